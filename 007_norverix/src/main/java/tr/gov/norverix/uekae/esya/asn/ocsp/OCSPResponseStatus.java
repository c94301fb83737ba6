/*
 * Represents the ENUMERATED status as one shared instance per allowed code: 0, 1, 2, 3, 5 and 6,
 * with no 4. valueOf maps a number to its instance and rejects every other number. encode checks
 * the value before handing it to the Asn1Enumerated superclass. Decoder reads a BER enum value and
 * passes it through valueOf, so decoded statuses are always those shared instances. toString and
 * print take their text from the class's own _messages table.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;

public class OCSPResponseStatus extends com.objsys.asn1j.runtime.Asn1Enumerated {

   private static final long serialVersionUID = 55;

    public static final int _SUCCESSFUL = (0);
    public static final int _MALFORMEDREQUEST = (1);
    public static final int _INTERNALERROR = (2);
    public static final int _TRYLATER = (3);
    /**
     * The codes jump from 3 to 5, so valueOf(4) throws Asn1InvalidEnumException.
     */
    public static final int _SIGREQUIRED = (5);
    public static final int _UNAUTHORIZED = (6);

   private static final String[] _messages;
   static {
      // Same derivation as in OCSPResponse but with a different mask table. This table is separate
      // from the one in OCSPResponse.
      String[] _encoded = { "", "", "", "", "", "", "", "" };
      _messages = new String[_encoded.length];
      for (int _n = 0; _n < _encoded.length; _n++) {
         char[] _chars = _encoded[_n].toCharArray();
         int _pos = 0;
         // each character is XOR-ed with a repeating five-value mask
         if (_chars.length > 0) do {
            int _mask;
            switch (_pos % 5) {
               case 0: _mask = 121; break;
               case 1: _mask = 120; break;
               case 2: _mask = 90; break;
               case 3: _mask = 11; break;
               default: _mask = 6; break;
            }
            _chars[_pos] = (char) (_chars[_pos] ^ _mask);
            _pos++;
         } while (_pos < _chars.length);
         _messages[_n] = new String(_chars).intern();
      }
      setKey(RuntimeKey.value);
   }

   /**
    * Static initializers run in text order, so _messages is complete before DECODER and the shared
    * instances below are created.
    */
   public static final Decoder DECODER = new Decoder();

   /**
    * Protected, so outside code gets instances only through the accessors or valueOf, apart from
    * subclasses.
    */
   protected OCSPResponseStatus (int value_)  {
      super (value_);
   }
   
   /**
    * The accessor returns this same object on every call, and so does valueOf, which makes
    * reference comparison between statuses reliable.
    */
   protected static final OCSPResponseStatus _successful =
      new OCSPResponseStatus (_SUCCESSFUL);
   public static OCSPResponseStatus successful()
   {
      return _successful;
   }
   
   protected static final OCSPResponseStatus _malformedRequest =
      new OCSPResponseStatus (_MALFORMEDREQUEST);
   public static OCSPResponseStatus malformedRequest()
   {
      return _malformedRequest;
   }
   
   protected static final OCSPResponseStatus _internalError =
      new OCSPResponseStatus (_INTERNALERROR);
   public static OCSPResponseStatus internalError()
   {
      return _internalError;
   }
   
   protected static final OCSPResponseStatus _tryLater =
      new OCSPResponseStatus (_TRYLATER);
   public static OCSPResponseStatus tryLater()
   {
      return _tryLater;
   }
   
   protected static final OCSPResponseStatus _sigRequired =
      new OCSPResponseStatus (_SIGREQUIRED);
   public static OCSPResponseStatus sigRequired()
   {
      return _sigRequired;
   }
   
   protected static final OCSPResponseStatus _unauthorized =
      new OCSPResponseStatus (_UNAUTHORIZED);
   public static OCSPResponseStatus unauthorized()
   {
      return _unauthorized;
   }
   
   /**
    * Example: valueOf(3) returns tryLater(), the _tryLater instance. valueOf(7) throws.
    */
   public static OCSPResponseStatus valueOf (int _value)
      throws com.objsys.asn1j.runtime.Asn1InvalidEnumException
   {
      switch (_value)
      { 
         case _SUCCESSFUL: return OCSPResponseStatus.successful();
            
         case _MALFORMEDREQUEST: return OCSPResponseStatus.malformedRequest();
            
         case _INTERNALERROR: return OCSPResponseStatus.internalError();
            
         case _TRYLATER: return OCSPResponseStatus.tryLater();
            
         case _SIGREQUIRED: return OCSPResponseStatus.sigRequired();
            
         case _UNAUTHORIZED: return OCSPResponseStatus.unauthorized();
            
      default: throw new com.objsys.asn1j.runtime.Asn1InvalidEnumException (_value);
      }
   }
   
   /**
    * Any value outside the six codes throws before super.encode is reached, so nothing is written
    * to the buffer for it.
    */
   public int encode (Asn1BerEncodeBuffer _buf, boolean _explicit)
      throws com.objsys.asn1j.runtime.Asn1Exception
   {
      switch (value) {
            case _SUCCESSFUL: break;
                case _MALFORMEDREQUEST: break;
                case _INTERNALERROR: break;
                case _TRYLATER: break;
                case _SIGREQUIRED: break;
                case _UNAUTHORIZED: break;
         default: throw new com.objsys.asn1j.runtime.Asn1InvalidEnumException (value);
      }

      return super.encode (_buf, _explicit);
   }

   public int getValue () { return value; }

   /**
    * The indexes into _messages do not follow code order; for example, code 0 uses entry 4. Any
    * other value falls back to entry 6.
    */
   public String toString () {
      String _str;
      switch (value) {
            case _SUCCESSFUL:
                 _str = OCSPResponseStatus._messages[4];
                 break;
            
            case _MALFORMEDREQUEST:
                 _str = OCSPResponseStatus._messages[2];
                 break;
            
            case _INTERNALERROR:
                 _str = OCSPResponseStatus._messages[0];
                 break;
            
            case _TRYLATER:
                 _str = OCSPResponseStatus._messages[1];
                 break;
            
            case _SIGREQUIRED:
                 _str = OCSPResponseStatus._messages[5];
                 break;
            
            case _UNAUTHORIZED:
                 _str = OCSPResponseStatus._messages[3];
                 break;
            
         default:
            _str = OCSPResponseStatus._messages[6];
            break;
      }
      return _str;
   }
   
   public void print (java.io.PrintStream _out, String _varName, int _level)
   {
      indent(_out, _level);
      // One line: the indent, _varName, _messages[7], then toString().
      _out.println(_varName + _messages[7] + toString());
   }

   /**
    * ASN.1 BER decoder for OCSPResponseStatus.
    */
   public static class Decoder implements com.objsys.asn1j.runtime.Asn1BerDecoder
   {

      /**
       * Reads the tag only when explicit is true, otherwise it uses expTaglen as the content
       * length. It returns a shared instance or throws for an unknown code.
       */
      public com.objsys.asn1j.runtime.Asn1Type decode
        ( com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _buf,
          boolean explicit, int expTaglen)
         throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
      {
         int enumval = _buf.decodeEnumValue (explicit, expTaglen);
         return OCSPResponseStatus.valueOf (enumval);
      }
   }

}
