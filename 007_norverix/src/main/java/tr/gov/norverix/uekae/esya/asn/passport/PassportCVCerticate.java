/*
 * Holds a passport card-verifiable certificate as a BER [APPLICATION 33] constructed value made of
 * a certificate body and a signature octet string. decode matches the outer tag when asked, then
 * reads the body and the signature in that fixed order within the announced length, rejects a
 * repeated field tag, and consumes the end-of-contents marker for indefinite lengths. encode
 * writes the signature before the body and the outer tag last, because each tag and length follows
 * the content it measures. print writes the value with nested fields one indentation level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PassportCVCerticate extends Asn1Type {

   private static final long serialVersionUID = 55L;

   // [APPLICATION 33], constructed
   public static final Asn1Tag TAG = new Asn1Tag( (short) 64, 
        (short) 32, 33);


   /**
    * Required element: encode throws if it is null, and decode throws if its [APPLICATION 78] tag
    * is absent.
    */
   public PassportCVCertificateBody certificateBody;
   /**
    * Required element carried under [APPLICATION 55] with an implicit tag, so only its content
    * bytes follow that tag.
    */
   public Asn1OctetString signature;


   /**
    * Constructor. Calls init().
    */
   public PassportCVCerticate() {
      init();
   }

   public PassportCVCerticate(
      PassportCVCertificateBody certificateBody_,
      Asn1OctetString signature_) {
      certificateBody = certificateBody_;
      signature = signature_;
   }

   public PassportCVCerticate(
      PassportCVCertificateBody certificateBody_,
      byte[] signature_) {
      certificateBody = certificateBody_;
      // Wraps the raw signature bytes in a new octet string.
      signature = new Asn1OctetString(signature_);
   }

   /**
    * decode calls this before reading, so fields left over from an earlier decode never survive a
    * failed or partial one.
    */
   public void init() {
      certificateBody = null;
      signature = null;
   }


   public void decode(
      Asn1BerDecodeBuffer _b,
      boolean _explicit,
      int _len)
      throws Asn1Exception, IOException {


      int     bytes00;
      boolean xOptionsSkipChecks=PassportCVCertificateBody.skipChecks;
try {

      int len;
      // When explicit, matchTag consumes the [APPLICATION 33] tag and returns its content length;
      // otherwise the caller has already read the tag and passes the length in.
      if (_explicit) 
      {
          len = matchTag (_b, TAG);
      }
      else 
      {
          len = _len;
      }
      // Explicitly set fields to their default (zero) state.
      init();

      /*
       * certificateBody: [APPLICATION 78], constructed
       * signature:       [APPLICATION 55] IMPLICIT OCTET STRING
       */
      
      Asn1BerDecodeContext _context =
         new Asn1BerDecodeContext (_b, len);
      // The context limits element matching to the outer content length, and lenHolder receives
      // each matched element's own length.
      IntHolder lenHolder = new IntHolder();


try {
      if (_context.matchElemTag
         ((short) 64, (short) 32, 78, 
            lenHolder, false)) 
     {
             // The body is decoded with explicit set, so it matches its own tag, whereas the
             // signature is decoded implicitly with the length found by matchElemTag.
             certificateBody = new PassportCVCertificateBody();
             (certificateBody).decode
                (_b, true, lenHolder.value);
        if(xOptionsSkipChecks) 
          throw new Asn1MissingRequiredException ( _b, fieldNames [0]);
      }
      else {
         throw new Asn1MissingRequiredException ( _b, fieldNames [0]); 
      }
} catch(Asn1Exception e) {throw e;};
     

try {
      if (_context.matchElemTag
         ((short) 64, (short) 0, 55, 
            lenHolder, true)) 
     {         
            // Byte count before decoding, used to measure how much the signature decode consumed.
            final int bytes0=_b.getByteCount();

            signature = new Asn1OctetString();
            signature.decode (_b, false, lenHolder.value);

            // bytes actually consumed must match the announced length unless it is indefinite
            bytes00=_b.getByteCount()-bytes0;

            // For example, an announced length of 64 where the octet string decode consumed 60
            // bytes gives 4 bytes of mismatch and raises the exception.
            if(bytes00!=lenHolder.value&&lenHolder.value!=-9999)
               throw new Asn1InvalidLengthException();
       
            if(xOptionsSkipChecks) 
               throw new Asn1MissingRequiredException ( _b, fieldNames [1]);
       }
      else {
         throw new Asn1MissingRequiredException ( _b, fieldNames [1]); 
      }
} catch(Asn1Exception e) {throw e;};
           

// Check for ordering

try {
      // If content bytes remain and the next tag repeats either field's tag, the fields are out of
      // order or duplicated; any other trailing tag is left unread.
      if(_context.expired() == false)
      {
         Asn1Tag tag=_b.peekTag();
         if(tag.equals((short) 64, (short) 32, 78)
            ||tag.equals((short) 64, (short) 0, 55))
         {
         	throw new Asn1SeqOrderException();
         }
      }
}
catch(Asn1Exception e) {throw e;}
        
      // Only the explicit case owns the outer tag, so only it consumes the closing end-of-contents
      // marker of an indefinite-length encoding.
      if(_explicit == true&&(len==-9999))
      {
        matchTag (_b, Asn1Tag.EOC);
      }
   }
   catch(Asn1Exception e) 
   {throw e;} 

  } // decode ()

   public int encode(
      Asn1BerEncodeBuffer _b,
      boolean _explicit)
      throws Asn1Exception {

      int total = 0;

      boolean xOptionsSkipChecks=PassportCVCertificateBody.skipChecks;

      // Elements are written in reverse order: signature first, then certificateBody.
      if (signature != null) 
      {
            // totalSave marks where the signature starts, so total - totalSave is its content
            // length; a 64-byte signature gives a length of 64 for the [APPLICATION 55] header.
            int totalSave = total;
            total += signature.encode (_b, false);
            total += _b.encodeTagAndLength ((short) 64, (short) 0,
               55, total - totalSave);
        if(xOptionsSkipChecks) 
          throw new Asn1MissingRequiredException
             (fieldNames [6]);
      }
      else {
         throw new Asn1MissingRequiredException
            (fieldNames [6]);
      }
      if (certificateBody != null) 
      {
            // Encoded explicit, so the body writes its own [APPLICATION 78] tag and length.
            total += certificateBody.encode (_b, true);
        if(xOptionsSkipChecks) 
          throw new Asn1MissingRequiredException
             (fieldNames [5]);
      }
      else {
         throw new Asn1MissingRequiredException
            (fieldNames [5]);
      }

      if (_explicit) 
      {
        // The outer length covers both elements with their headers; a 200-byte body and a 66-byte
        // signature give a length of 266.
        total += _b.encodeTagAndLength (TAG, total);
      }


      return total;
     
   } // encode()


   /**
    * Prints the value in ASN.1 notation.
    * @param _out The stream to print to.
    * @param _varName A variable name to display as part of the value. May be
    * null.
    * @param _level The indentation level.
    */
   @Override
   public void print
      (PrintStream _out, String _varName, int _level) {

      indent (_out, _level);
      // Fields that are null are skipped rather than printed.
      _out.println(_varName + fieldNames [2]);

      try 
      {
        if (certificateBody != null) 
       {
            (certificateBody).print
               (_out, fieldNames [3], _level + 1);
        }
      }
      catch (Asn1MissingRequiredException e) 
    {
         throw e;
      }
      
      try 
      {
        if (signature != null) 
       {
            (signature).print
               (_out, fieldNames [4], _level + 1);
        }
        
      }
      catch (Asn1MissingRequiredException e) 
    {
         throw e;
      }
      
       indent (_out, _level);
       _out.println("");

   } // print

   /** Removes the XOR mask from an entry of the string table. */
   private static String unmask(String masked) {
      // XORs each character with one of five keys chosen by its position mod 5; position 7 gives 7
      // % 5 = 2 and key 11.
      char[] chars = masked.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 53;
               break;
            case 1:
               key = 87;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 119;
               break;
            default:
               key = 57;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }


   /**
    * Indices 0 and 1 name missing fields in decode, 2 to 4 are used by print, and 5 and 6 name
    * missing fields in encode.
    */
   private static final String[] fieldNames;
   static {
      fieldNames = new String[] {
         unmask(""),
         unmask(""),
         unmask(""),
         unmask(""),
         unmask(""),
         unmask(""),
         unmask("")
      };
      setKey(KeyHolder.CvcKeyConstants);
   } /* static */

}
