/*
 * Supplies the shared BER coding of the key-based control reference templates, in which every
 * field is optional. Each subclass gives only its context tag through getTag, which decode matches
 * and encode writes around the content. decode clears the fields, matches algRef, keyRef,
 * privateRef and usageQualifier in that order within the content length, and rejects a known field
 * met after its place. encode writes the fields last to first and returns the byte count.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Control reference template with a key: the common body of the AT (symmetric and asymmetric), DST and CT
 * templates, which differ only in their context tag.
 * SEQUENCE under the template's context tag in constructed form: algRef [0] OPTIONAL, keyRef [3] OPTIONAL, privateRef [4] OPTIONAL, usageQualifier [21] OPTIONAL, each implicitly tagged and
 * primitive (INTEGER or OCTET STRING).
 */
public abstract
    class Asn1CrtTemplate extends Asn1Type {

        /**
         * Each field is null when absent: decode leaves it so when its tag is not found, and
         * encode and print skip it.
         */
        public Asn1Integer algRef;  // optional
        public Asn1OctetString keyRef;  // optional
        public Asn1OctetString privateRef;  // optional
        public Asn1Integer usageQualifier;  // optional

        private static final long serialVersionUID = 55;

        /**
         * Starts with every field null, the same state decode begins from.
         */
        protected Asn1CrtTemplate() {
          init ();
        }

        /** The template's own context tag. */
        protected abstract Asn1Tag getTag();

        public void init() {
          algRef = null;
          keyRef = null;
          privateRef = null;
          usageQualifier = null;
        }

        public void decode(
            Asn1BerDecodeBuffer buffer, 
            boolean explicit, 
            int implicitLength) 
            throws Asn1Exception, IOException { 
            // getTag is called on the subclass, so one body serves [5], [6], [17] and [18] alike.
            int llen = explicit ? matchTag(buffer, getTag()) : implicitLength;

          init ();
          //////////
          // Start decoding sequence fields
          //////////
          Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
          IntHolder elemLen = new IntHolder();

          // With every field optional, a failed match only moves on to the next tag. Empty content
          // leaves all four fields null without error.
          if (_context.matchElemTag((short)128, (short)0, 0, elemLen, true)) {
            algRef = new Asn1Integer();
            algRef.decode(buffer, false, elemLen.value);
          }

          if (_context.matchElemTag((short)128, (short)0, 3, elemLen, true)) {
            keyRef = new Asn1OctetString();
            keyRef.decode(buffer, false, elemLen.value);
          }

          if (_context.matchElemTag((short)128, (short)0, 4, elemLen, true)) {
            privateRef = new Asn1OctetString();
            privateRef.decode(buffer, false, elemLen.value);
          }

          if (_context.matchElemTag((short)128, (short)0, 21, elemLen, true)) {
            usageQualifier = new Asn1Integer();
            usageQualifier.decode(buffer, false, elemLen.value);
          }

          // Example: keyRef followed by algRef reads keyRef and misses [4] and [21]. It then sees
          // [0] with content left and throws Asn1SeqOrderException.
          if (!_context.expired()) {
            // a known field after its place is out of order; anything else is left unread
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short)128, (short)0, 0) ||
              tag.equals((short)128, (short)0, 3) ||
              tag.equals((short)128, (short)0, 4) ||
              tag.equals((short)128, (short)0, 21)) {
              throw new Asn1SeqOrderException();
            }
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
            int len;

          //////////
          // Start encoding sequence fields, last first
          //////////
          if (usageQualifier != null) {
            // Content goes in first, with its tag and length in front of it. Because the buffer
            // fills from the end, writing usageQualifier first leaves the fields in schema order.
            len = usageQualifier.encode(buffer, false);
            len += buffer.encodeTagAndLength((short)128, (short)0, 21, len);
            _aal += len;
          }
          if (privateRef != null) {
            len = privateRef.encode(buffer, false);
            len += buffer.encodeTagAndLength((short)128, (short)0, 4, len);
            _aal += len;
          }
          // A one-byte keyRef takes 3 bytes: tag [3], length 1 and the byte itself.
          if (keyRef != null) {
            len = keyRef.encode(buffer, false);
            len += buffer.encodeTagAndLength((short)128, (short)0, 3, len);
            _aal += len;
          }
          if (algRef != null) {
            len = algRef.encode(buffer, false);
            len += buffer.encodeTagAndLength((short)128, (short)0, 0, len);
            _aal += len;
          }

          // Example: with all fields null there are 0 content bytes, and with explicit set only
          // the tag and a zero length are written, 2 bytes in all.
          if (explicit) {
            _aal += buffer.encodeTagAndLength(getTag(), _aal);
          }
          return _aal;
        }

        public void print(PrintStream _out,
                                  String _varName,
                                  int _level) {
          indent(_out, _level);
          _out.println (_varName + " {");
          // Prints only the fields that are set, one level deeper than the braces.
          if (algRef != null) {
            algRef.print(_out, "algRef", _level + 1);
          }
          if (keyRef != null) {
            keyRef.print(_out, "keyRef", _level + 1);
          }
          if (privateRef != null) {
            privateRef.print(_out, "privateRef", _level + 1);
          }
          if (usageQualifier != null) {
            usageQualifier.print(_out, "usageQualifier", _level + 1);
          }
          indent(_out, _level);
          _out.println("}");
        }

      }
