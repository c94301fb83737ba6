/*
 * Holds an OCSP-style response as an ASN.1 SEQUENCE: a required ENUMERATED status and an optional
 * element under context tag [0], converted to and from BER through the runtime library. decode
 * checks the SEQUENCE header when asked, clears both fields, reads the status, then reads the
 * optional [0] element and checks its length, and finally rejects a repeated known tag. encode
 * writes each value before its own tag and length, so it fills the buffer back to front:
 * responseBytes first, then the status, then the SEQUENCE header. print writes the same two fields
 * as indented text.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;

public class OCSPResponse extends com.objsys.asn1j.runtime.Asn1Type {

   private static final long serialVersionUID = 55;
   /**
    * Required. encode throws Asn1MissingRequiredException while this is null.
    */
   public tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponseStatus responseStatus = null;
   /**
    * Optional. A null value is left out by encode, and decode leaves it null when no [0] element
    * is present.
    */
   public tr.gov.norverix.uekae.esya.asn.ocsp.ResponseBytes responseBytes;
   
   public OCSPResponse () {
      init ();
   }
   
   public OCSPResponse (OCSPResponseStatus responseStatus_, ResponseBytes responseBytes_) {
      responseStatus = responseStatus_;
      responseBytes = responseBytes_;
   }
   
   public OCSPResponse (OCSPResponseStatus responseStatus_) {
      responseStatus = responseStatus_;
   }
   
   /**
    * decode calls this before it reads anything, so a reused object keeps no responseBytes from an
    * earlier message.
    */
   public void init () {
      responseStatus = null;
      responseBytes = null;
   }

   
   /**
    * With _explicit true the SEQUENCE tag is matched here and its length is used; with false the
    * caller has already read the tag and passes the content length in _expTaglen.
    */
   public void decode (Asn1BerDecodeBuffer _buf,  boolean _explicit, int _expTaglen)
      throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
   {
      int _taglen;
      if (_explicit)
         _taglen = matchTag(_buf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
      else _taglen = _expTaglen;
      
      init ();

      // The context limits element matching to the _taglen bytes of this sequence, which is what
      // expired() checks further down.
      Asn1BerDecodeContext _context =
         new Asn1BerDecodeContext(_buf, _taglen);
      
      com.objsys.asn1j.runtime.IntHolder _lenHolder = new com.objsys.asn1j.runtime.IntHolder();

      // Matches a universal, primitive tag with number 10 (ENUMERATED). If it is absent the decode
      // fails, because the status is required.
      if (_context.matchElemTag((short)0,
                                (short)0, 10, _lenHolder, false)) {
         int _enum = _buf.decodeEnumValue(
            OCSPResponseStatus.TAG, true, _lenHolder.value);
         // valueOf throws Asn1InvalidEnumException for any number other than 0, 1, 2, 3, 5 or 6.
         responseStatus = OCSPResponseStatus.valueOf(_enum);
         // Even after a valid status has been read, a nonzero _ocspValues.controlFlag makes decode
         // throw.
         if (_ocspValues.controlFlag != 0)
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
               (_buf, _messages[4]);
      }
      else {
         throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
            (_buf, _messages[4]);
      }
      
      // Context class (128), constructed form (32), tag number 0, the [0] wrapper. The inner
      // decode gets _explicit true, so ResponseBytes reads its own tag inside the wrapper.
      if (_context.matchElemTag((short)128,
                                (short)32, 0, _lenHolder, true)) {
      int _startCount = _buf.getByteCount();
      responseBytes = new ResponseBytes();
      responseBytes.decode(_buf, true, _lenHolder.value);
      // Bytes consumed by the inner decode. For example, a [0] length of 20 with only 18 bytes
      // consumed throws Asn1InvalidLengthException. A length holder of -9999 skips the check.
      int _actualValueLength = _buf.getByteCount() - _startCount;

      if (_actualValueLength != _lenHolder.value &&
          _lenHolder.value != -9999)
         throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();

      }
      
      // Leftover bytes are accepted unless the next tag repeats one of the two element tags
      // already handled, which raises Asn1SeqOrderException.
      if (!_context.expired())
         {
         com.objsys.asn1j.runtime.Asn1Tag _tag = _buf.peekTag();
         if (_tag.equals((short)0,
                          (short)0, 10) ||
             _tag.equals((short)128,
                          (short)32, 0))
            throw new Asn1SeqOrderException();
      }
   }

   /**
    * Returns the total number of bytes written, including the SEQUENCE header when _explicit is
    * true.
    */
   public int encode (Asn1BerEncodeBuffer _buf, boolean _explicit)
      throws com.objsys.asn1j.runtime.Asn1Exception
   {
      int _totalLen = 0;

      if (responseBytes != null) {
         int _valLen = responseBytes.encode (_buf, true);
         _totalLen += _valLen;

         // The [0] header is written after the value so that it lands in front of it. Its length
         // is _valLen, the inner encoding including its own tag.
         _totalLen += _buf.encodeTagAndLength((short)128, (short)32, 0, _valLen);
      }

      if (responseStatus == null)
         throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_messages[0]);
      else {
         int _valLen = responseStatus.encode (_buf, true);
         _totalLen += _valLen;
         // This check runs after the status bytes are already in the buffer, so a throw here
         // leaves a partial encoding behind.
         if (_ocspValues.controlFlag != 0)
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_messages[0]);
      }

      if (_explicit)
         _totalLen += _buf.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _totalLen);

      return _totalLen;
   }

   /**
    * Prints a header line, then each non-null field one indent level deeper, then an indented
    * empty line.
    */
   public
   void print (java.io.PrintStream _out, String _varName, int _level)
   {
      indent(_out, _level);
      _out.println(_varName + _messages[1]);

      if (responseStatus != null) {
         responseStatus.print(_out, _messages[2], _level+1);
      }

      if (responseBytes != null) {
         responseBytes.print(_out, _messages[3], _level+1);
      }

      indent(_out, _level);
      _out.println("");
   }
   
/*** Static utility methods and fields ***/

private static final String[] _messages;
static {
   // Each _messages entry is made from the _encoded entry at the same index: every character is
   // XOR-ed with a mask chosen by its position modulo 5, so the length is unchanged. Entries with
   // no characters skip the loop.
   String[] _encoded = { "", "", "", "", "" };
   _messages = new String[_encoded.length];
   for (int _n = 0; _n < _encoded.length; _n++) {
      char[] _chars = _encoded[_n].toCharArray();
      int _pos = 0;
      // each character is XOR-ed with a repeating five-value mask
      if (_chars.length > 0) do {
         int _mask;
         switch (_pos % 5) {
            case 0: _mask = 100; break;
            case 1: _mask = 92; break;
            case 2: _mask = 123; break;
            case 3: _mask = 94; break;
            default: _mask = 85; break;
         }
         _chars[_pos] = (char) (_chars[_pos] ^ _mask);
         _pos++;
      } while (_pos < _chars.length);
      _messages[_n] = new String(_chars).intern();
   }
   // Runs once per class load, after _messages has been filled.
   setKey(RuntimeKey.value);
}

}
