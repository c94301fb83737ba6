/*
 * Holds exactly one Asn1SCDO choice inside the context-specific constructed tag [7], and is one of
 * the node types through which Asn1SCDO nests inside itself. decode reads the optional outer
 * header, peeks at the next tag to check that it belongs to one of the SCDO alternatives, and
 * hands the buffer to Asn1SCDO.decode. encode writes the child first and then adds the [7] header
 * when explicit is set. The sCDO field is required, so both directions throw
 * Asn1MissingRequiredException when it is absent.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public
    class Asn1NOT extends Asn1Type {


        
        /**
         * The single contained choice. It is null after init() and stays null until decode runs or
         * the caller sets it, and encode refuses to run while it is null.
         */
        public Asn1SCDO sCDO;

        
        private static final long serialVersionUID = 55;
        /**
         * Context-specific ((short)128), constructed ((short)32), tag number 7. Asn1SCDO.decode
         * tests the same triple to pick its not option, so the two must stay in step.
         */
        public static final Asn1Tag TAG = new Asn1Tag(
            (short)128, 
            (short)32, 
            7
        );

        static {
            setKey(_asn1Rtkey._rtkey);
        }

        
        public Asn1NOT() {
          init ();
        }

        /**
         * Stores the given choice as it is, without calling init(). Passing null gives an object
         * that encode will reject.
         */
        public Asn1NOT(Asn1SCDO sCDO_) {
            sCDO = sCDO_;
        }

        public void init() {
          sCDO = null;
        }

        public void decode(
            Asn1BerDecodeBuffer buffer, 
            boolean explicit, 
            int implicitLength) 
            throws Asn1Exception, IOException { 
            // With explicit set, matchTag consumes the [7] header and returns its content length,
            // or -9999 if the length is indefinite. Otherwise the caller's implicitLength is used.
            int llen = explicit ? matchTag(buffer, TAG) : implicitLength;

          // Clears sCDO first, so a failed decode never leaves the value from an earlier decode in
          // place.
          init ();
          //////////
          // Start decoding sequence fields
          //////////
          Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
          IntHolder elemLen = new IntHolder();

          if (!_context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            // Peeks without consuming and accepts only the twelve tags that Asn1SCDO.decode
            // recognises. For example, a primitive [16] passes, while any other tag raises the
            // missing-field error before the choice decoder sees it.
            if (tag.equals((short)128, (short)32, 0) ||
              tag.equals((short)128, (short)32, 3) ||
              tag.equals((short)128, (short)32, 4) ||
              tag.equals((short)128, (short)32, 5) ||
              tag.equals((short)128, (short)32, 6) ||
              tag.equals((short)128, (short)32, 7) ||
              tag.equals((short)128, (short)32, 15) ||
              tag.equals((short)128, (short)0, 16) ||
              tag.equals((short)128, (short)32, 17) ||
              tag.equals((short)128, (short)32, 18) ||
              tag.equals((short)128, (short)32, 20) ||
              tag.equals((short)128, (short)0, 23)) {
              // Decode field sCDO
              sCDO = new Asn1SCDO();
              // Asn1SCDO.decode reads the tag and length itself and ignores the flag and length
              // passed here, so elemLen.value, still 0, has no effect.
              sCDO.decode(buffer, true, elemLen.value);
            }
            else {
              throw new Asn1MissingRequiredException(buffer, "sCDO");
            }
          }
          else {
            // Content that is already used up (an expired context) is also treated as the required
            // field being missing.
            throw new Asn1MissingRequiredException(buffer, "sCDO");
          }
          if (!_context.expired()) {
          }

          // -9999 marks an indefinite length
          if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
          }
        }

        public int encode(
            Asn1BerEncodeBuffer buffer, 
            boolean explicit)
            throws Asn1Exception { 
            int _aal = 0;

          //////////
          // Start encoding sequence fields
          //////////
          if (sCDO != null) {
            // Encode field sCDO
            int len = sCDO.encode(buffer, true);
            _aal += len;
          }
          else {
            throw new Asn1MissingRequiredException("sCDO");
          }

          if (explicit) {
            // The header is added after the content so that its length field equals _aal. The
            // returned total counts both, e.g. a 3-byte child plus a 2-byte header gives 5.
            _aal += buffer.encodeTagAndLength(TAG, _aal);
          }
          return _aal;
        }

        /**
         * Writes the name and an opening brace at _level, the child one level deeper under the
         * name sCDO, then the closing brace. A null sCDO prints just the braces.
         */
        public void print(PrintStream _out,
                                  String _varName,
                                  int _level) {
          indent(_out, _level);
          _out.println (_varName + " {");
            if (sCDO != null) {
                sCDO.print(_out, "sCDO", _level + 1);
            }
          indent(_out, _level);
          _out.println("}");
        }

      }
