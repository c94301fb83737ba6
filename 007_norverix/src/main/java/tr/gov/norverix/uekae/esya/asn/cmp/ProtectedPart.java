/*
 * Models a two-field ASN.1 SEQUENCE, a PKIHeader followed by a PKIBody, and converts it to and
 * from BER. decode optionally matches the outer SEQUENCE tag, then reads the header and then a
 * body recognised by a context-specific constructed tag [0] to [27], throwing when either is
 * absent. encode writes the body before the header because the encode buffer is filled from the
 * end, then adds the outer tag and length when explicit. print writes an indented text dump, and
 * all three methods take their labels and error texts from a static string table built once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class gives implementation of the following ASN1 type: ProtectedPart ::= SEQUENCE { header                            PKIHeader, body                              PKIBody }
 */
public class ProtectedPart extends Asn1Type {
   /**
    * Fixed serialization version id, so serialized forms stay compatible while this value is
    * unchanged.
    */
   private static final long serialVersionUID = 55L;

   /**
    * First element of the SEQUENCE; encode throws if it is null, while print simply skips it.
    */
   public PKIHeader header;
   /**
    * Second element, holding one of the alternatives tagged [0] to [27]; like header, it is
    * required for encode and optional for print.
    */
   public PKIBody body;

   /**
    * Leaves both fields null, so the instance must be filled by decode or by direct assignment
    * before encode can succeed.
    */
   public ProtectedPart() {
      init();
   }


   /**
    * Stores the given references as they are without calling init; passing null is accepted here
    * but makes encode throw later.
    */
   public ProtectedPart(PKIHeader header, PKIBody body) {
      this.header = header;
      this.body = body;
   }

   /**
    * Called at the start of each decode so values from an earlier decode on a reused instance
    * never leak into a new result.
    */
   public void init() {
      header = null;
      body = null;
   }

   public void decode(
      Asn1BerDecodeBuffer buffer,
      boolean explicit,
      int bufferLength)
      throws
         Asn1Exception,
         IOException {
      Asn1BerDecodeContext ctxt;

      // With explicit set, matchTag consumes the universal SEQUENCE tag and returns its content
      // length; otherwise the caller has already read the tag and passes the content length in
      // bufferLength.
      int llen = (explicit) ?
         matchTag(buffer, Asn1Tag.SEQUENCE) : bufferLength;

      init();
      // The context bounds reading to llen bytes, so expired() tells when all content of this
      // SEQUENCE has been consumed.
      ctxt = new Asn1BerDecodeContext(buffer, llen);

      // Tag class 0, form 32 and number 16 mean a universal, constructed SEQUENCE, which is how
      // the header must start; the header is required, so a mismatch throws.
      IntHolder elemLength = new IntHolder();
      /* Decode elements from the stream. */
      if (ctxt.matchElemTag((short) 0, (short) 32, 16, elemLength, false)) {
         header = new PKIHeader();
         // The header decodes its own tag again (explicit true), so elemLength is only the value
         // filled in by the match above.
         header.decode(buffer, true, elemLength.value);
      }
      else {
         throw new Asn1MissingRequiredException(buffer, strings[4]);
      }
      // Content ending right after the header means the required body is missing, which is
      // reported by the else branch with strings[5].
      if (!ctxt.expired()) {
         // The next tag is only peeked, not consumed, so the body's own decode can still read it.
         Asn1Tag lookaheadTag = buffer.peekTag();
         // Class 128 with form 32 means context-specific constructed; only numbers 0 through 27
         // are accepted as body alternatives, so for example a peeked tag [28] falls to the else
         // branch.
         if (lookaheadTag.equals((short)128, (short)32, 0) ||
             lookaheadTag.equals((short)128, (short)32, 1) ||
             lookaheadTag.equals((short)128, (short)32, 2) ||
             lookaheadTag.equals((short)128, (short)32, 3) ||
             lookaheadTag.equals((short)128, (short)32, 4) ||
             lookaheadTag.equals((short)128, (short)32, 5) ||
             lookaheadTag.equals((short)128, (short)32, 6) ||
             lookaheadTag.equals((short)128, (short)32, 7) ||
             lookaheadTag.equals((short)128, (short)32, 8) ||
             lookaheadTag.equals((short)128, (short)32, 9) ||
             lookaheadTag.equals((short)128, (short)32, 10) ||
             lookaheadTag.equals((short)128, (short)32, 11) ||
             lookaheadTag.equals((short)128, (short)32, 12) ||
             lookaheadTag.equals((short)128, (short)32, 13) ||
             lookaheadTag.equals((short)128, (short)32, 14) ||
             lookaheadTag.equals((short)128, (short)32, 15) ||
             lookaheadTag.equals((short)128, (short)32, 16) ||
             lookaheadTag.equals((short)128, (short)32, 17) ||
             lookaheadTag.equals((short)128, (short)32, 18) ||
             lookaheadTag.equals((short)128, (short)32, 19) ||
             lookaheadTag.equals((short)128, (short)32, 20) ||
             lookaheadTag.equals((short)128, (short)32, 21) ||
             lookaheadTag.equals((short)128, (short)32, 22) ||
             lookaheadTag.equals((short)128, (short)32, 23) ||
             lookaheadTag.equals((short)128, (short)32, 24) ||
             lookaheadTag.equals((short)128, (short)32, 25) ||
             lookaheadTag.equals((short)128, (short)32, 26) ||
             lookaheadTag.equals((short)128, (short)32, 27)) {
            body = new PKIBody();
            // Explicit true makes the body read the context tag it was just matched on.
            body.decode(buffer, true, elemLength.value);
         }
         else {
            // Content is left but its tag is not a body alternative, so the body is reported as
            // missing rather than skipped.
            throw new Asn1MissingRequiredException(buffer, strings[3]);
         }
         // A trailing element is only inspected when content remains; any tag other than SEQUENCE
         // is left unread without raising an error.
         if (!ctxt.expired()) {
            lookaheadTag = buffer.peekTag();
            if (lookaheadTag.equals((short)0, (short)32, 16)) {
               // A SEQUENCE after the body looks like a header placed out of order, so the element
               // order is rejected.
               throw new Asn1SeqOrderException();
            }
         }
      }
      else {
         throw new Asn1MissingRequiredException(buffer, strings[5]);
      }
   }

   /**
    * Returns the total number of bytes written, including the outer tag and length only when
    * explicit is true.
    */
   public int encode(
      Asn1BerEncodeBuffer buffer,
      boolean explicit)
      throws Asn1Exception {
      int bufferLength = 0;
      // The buffer is filled back to front, so the last element of the SEQUENCE, the body, must be
      // written first to end up after the header.
      if (body != null) {
         bufferLength += body.encode(buffer, true);
      } else
         throw new Asn1MissingRequiredException(strings[6]);
      // A missing header is only detected after the body has already been written into the buffer,
      // so the buffer should not be reused after this exception.
      if (header != null) {
         bufferLength += header.encode(buffer, true);
      } else
         throw new Asn1MissingRequiredException(strings[7]);
      /* If not being implicit then need to encode length and tag. */
      if (explicit) {
         // Worked example: a 20-byte body and a 30-byte header give 50 content bytes; a definite
         // length of 50 fits in one byte, so one tag byte and one length byte raise the total to
         // 52.
         bufferLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bufferLength);
      }
      return bufferLength;
   }

   @Override
   public void print(PrintStream out, String varName, int indent) {
      // Prints the variable name and an opening text at the caller's indent, each present child
      // one level deeper, then a closing line back at the caller's indent.
      indent(out, indent);
      out.println(varName + strings[2]);
      // Null fields are skipped, so print works on partly filled or partly decoded instances where
      // encode would throw.
      if (header != null) {
         header.print(out, strings[0], indent + 1);
      }
      if (body != null) {
         body.print(out, strings[1], indent + 1);
      }
      indent(out, indent);
      // Ends the block with a plain line break after the indent.
      out.println("");
   }

   /** **********************************************************************
    * String table used by decode, encode and print
    * ********************************************************************** */
   private static final String[] strings;

   static {
      {
         // Eight slots, indices 0 to 7, matching every index that decode, encode and print read
         // from strings.
         java.lang.String[] _t0 = new java.lang.String[8];

         java.lang.String _t1 = "";

         // _idx selects the slot being built and _off walks the characters of the current entry.
         int _idx = -1;
         int _off = -1;

         /************************* Table elem #0 *************************/
         _idx = 0;
         // Each character is XORed with one of five keys chosen by its position modulo 5, so
         // position 7 uses the key in case 2.
         for (_off = 0;
              _off < _t1.toCharArray().length;
              _off += 1) {
            // The string is rebuilt around the changed character because Java strings are
            // immutable and cannot be edited in place.
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         // Interning gives all users of the table one shared instance per distinct text.
         _t0[_idx] = _t1.intern();

         /************************* Table elem #1 *************************/
         _t1 = "";

         // Each later entry repeats the same per-character transform with the same five keys,
         // stored at its own index.
         _idx = 1;
         for (_off = 0; _off < _t1.toCharArray().length; _off += 1) {
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         _t0[_idx] = _t1.intern();

         /************************* Table elem #2 *************************/
         _t1 = "";

         // Index 2 is the text print appends after the variable name.
         _idx = 2;
         for (_off = 0; _off < _t1.toCharArray().length; _off += 1) {
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         _t0[_idx] = _t1.intern();

         /************************* Table elem #3 *************************/
         _t1 = "";

         // Index 3 is the error text for a body whose tag is not one of [0] to [27].
         _idx = 3;
         for (_off = 0; _off < _t1.toCharArray().length; _off += 1) {
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         _t0[_idx] = _t1.intern();

         /************************* Table elem #4 *************************/
         _t1 = "";

         // Index 4 is the error text when the first element is not a SEQUENCE header.
         _idx = 4;
         for (_off = 0; _off < _t1.toCharArray().length; _off += 1) {
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         _t0[_idx] = _t1.intern();

         /************************* Table elem #5 *************************/
         _t1 = "";

         // Index 5 is the error text when content ends before any body.
         _idx = 5;
         for (_off = 0; _off < _t1.toCharArray().length; _off += 1) {
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         _t0[_idx] = _t1.intern();

         /************************* Table elem #6 *************************/
         _t1 = "";

         // Index 6 is the error text used when encode finds the body null.
         _idx = 6;
         for (_off = 0; _off < _t1.toCharArray().length; _off += 1) {
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         _t0[_idx] = _t1.intern();

         /************************* Table elem #7 *************************/
         _t1 = "";

         // Index 7 is the error text used when encode finds the header null.
         _idx = 7;
         for (_off = 0; _off < _t1.toCharArray().length; _off += 1) {
            switch (_off % 5) {
               case 0:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 81) +
                     _t1.substring(_off + 1);
                  break;
               case 1:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 118) +
                     _t1.substring(_off + 1);
                  break;
               case 2:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 77) +
                     _t1.substring(_off + 1);
                  break;
               case 3:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 57) +
                     _t1.substring(_off + 1);
                  break;
               default:
                  _t1 = _t1.substring(0, _off) +
                     (char) (_t1.charAt(_off) ^ 72) +
                     _t1.substring(_off + 1);
                  break;
            }
         }
         _t0[_idx] = _t1.intern();

         // The table is published only after all eight entries are built, so no method can see a
         // partly filled array.
         strings = _t0;
         // Runs once per class load, after the table is in place.
         setKey(KeyHolder.CvcKeyConstants);
      }
   }
}
