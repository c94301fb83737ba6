/*
 * Holds a signed structure made of an info block, a signature algorithm and a signature bit
 * string, and converts it to and from BER as a SEQUENCE. decode reads the three fields in order
 * and throws when any one is missing. encode writes them in reverse into the buffer and adds the
 * SEQUENCE header only when explicit is set. print writes an indented dump of the fields that are
 * set. All three methods take their labels and messages from a table that a static block fills at
 * class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ExtendedCertificate extends Asn1Type {
   /**
    * This is the first required element: decode throws if it is absent, and encode throws if it is
    * null.
    */
   public ExtendedCertificateInfo extendedCertificateInfo;

   public AlgorithmIdentifier signatureAlgorithm;

   public Asn1BitString signature;

   public ExtendedCertificate () 
   {
      init ();
   }
   /**
    * Stores the three references as given, with no checks; a null here is only caught when encode
    * runs.
    */
   public ExtendedCertificate 
   (
      ExtendedCertificateInfo extendedCertificateInfo_,
      AlgorithmIdentifier signatureAlgorithm_,
      Asn1BitString signature_
   )
   {
      extendedCertificateInfo = extendedCertificateInfo_;
      signatureAlgorithm = signatureAlgorithm_;
      signature = signature_;
      
   }

   public void init()
   {
      extendedCertificateInfo = null;
      signatureAlgorithm = null;
      signature = null;

   }


   /**
    * With explicit true, the SEQUENCE tag and length are read here; with false, the caller has
    * already matched the tag and passes the content length in lenImplicit.
    */
   public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int lenImplicit) throws Asn1Exception, IOException
   {
      int   seqLen;
      

      seqLen      = explicit ? matchTag(__b,Asn1Tag.SEQUENCE) : lenImplicit;
      

      // Clears the fields first, so a reused object keeps no values from an earlier decode if this
      // one fails part way.
      init();

      // The context limits matching to seqLen bytes, so matchElemTag stops at the end of this
      // SEQUENCE.
      Asn1BerDecodeContext s = new Asn1BerDecodeContext(__b,seqLen);
      IntHolder _lenHolder = new IntHolder();
      

      // Class 0, form 0x20 and number 16 make the universal constructed SEQUENCE tag; a match
      // consumes the tag and leaves the content length in _lenHolder for the nested decode.
      if (s.matchElemTag((short)0,(short)0x20,16,_lenHolder,false))
      {
         extendedCertificateInfo = new ExtendedCertificateInfo();
         extendedCertificateInfo.decode(__b,true,_lenHolder.value);
         
      }
      else
      {
         throw new Asn1MissingRequiredException(__b, strings[4]);
      }
      

      if (s.matchElemTag((short)0,(short)0x20,16,_lenHolder,false))
      {
         signatureAlgorithm = new AlgorithmIdentifier();
         signatureAlgorithm.decode(__b,true,_lenHolder.value);
         
      }
      else
      {
         throw new Asn1MissingRequiredException(__b, strings[5]);
      }
      

      // Number 3 in primitive form is the universal BIT STRING tag.
      if (s.matchElemTag((short)0,(short)0,3,_lenHolder,false))
      {
         signature = new Asn1BitString();
         signature.decode(__b,true,_lenHolder.value);
         
      }
      else
      {
         throw new Asn1MissingRequiredException(__b, strings[6]);
      }
      


      // extra elements are ignored unless they repeat one of the expected tags
      if (!s.expired())
      {
         // peekTag does not consume the tag, so an unknown trailing element is left in the buffer.
         Asn1Tag tmptag = __b.peekTag ();
         if (tmptag.equals ((short)0,(short)0x20,16) ||
            tmptag.equals ((short)0,(short)0,3))
         {
            throw new Asn1SeqOrderException();

         }

      }
      // indefinite length
      if (explicit && (seqLen == -9999))
      {
         // The code treats a length of -9999 as indefinite, so the end-of-contents marker that
         // closes the SEQUENCE must be consumed here.
         matchTag (__b, Asn1Tag.EOC);

      }
   }

   /**
    * Returns the total number of bytes written; the fields go in last to first, so the output
    * reads info, algorithm, signature.
    */
   public int encode(Asn1BerEncodeBuffer __b, boolean explicit) throws Asn1Exception
   {
      int len = 0;

      if (signature != null)
      {
         len += signature.encode(__b,true);
         
      }
      else
      {
         throw new Asn1MissingRequiredException(strings[8]);
      }
      
      if (signatureAlgorithm != null)
      {
         len += signatureAlgorithm.encode(__b,true);
         
      }
      else
      {
         throw new Asn1MissingRequiredException(strings[9]);
      }
      
      if (extendedCertificateInfo != null)
      {
         len += extendedCertificateInfo.encode(__b,true);
         
      }
      else
      {
         throw new Asn1MissingRequiredException(strings[7]);
      }
      
      if (explicit)
      {
         // Example: contents of 20, 10 and 5 bytes give len 35; one tag byte and one short-form
         // length byte add 2, so 37 is returned.
         len += __b.encodeTagAndLength (Asn1Tag.SEQUENCE, len);

      }
      return len;
   }
   @Override
   public void print(PrintStream _out, String _varName, int _level)
   {
      // Prints the name with its label, then each non-null field one level deeper; null fields are
      // skipped.
      indent(_out, _level);
      _out.println(_varName + strings[1]);
      
      if (extendedCertificateInfo != null)
         
      {
         extendedCertificateInfo.print(_out,strings[2],_level+1);

      }
      
      if (signatureAlgorithm != null)
         
      {
         signatureAlgorithm.print(_out,strings[3],_level+1);

      }
      
      if (signature != null)
         
      {
         signature.print(_out,strings[0],_level+1);

      }
      indent(_out, _level);
      _out.println("");
   }
   
   private static final long serialVersionUID = 55L;
   /**
    * Labels and error messages shared by decode, encode and print.
    */
   private static final String[] strings;
static
{
   /**
    * The strings are stored XOR-masked and unmasked here.
    */
   String[] strs = new String[10];
   String temp = "";
   int state = -1;
   int index = 0;

   // On each pass, the chars of temp are XORed with a five-value repeating key, interned and
   // stored at index; prevState steps from -1 through 8, so indices 0 to 9 are each filled once.
   for(;;){
      int prevState = state;
      char[] ta = temp.toCharArray();
      int len = ta.length;

      int i = 0;
      if (ta.length > 0) do {
         ta[i] ^= i % 5 == 0 ? 0x4f :
                  i % 5 == 1 ? 0x1d :
                  i % 5 == 2 ? 0x0b :
                  i % 5 == 3 ? 0x13 : 0x56;
         i++;
      } while (i < len);
      String value = new String(ta).intern();

      switch (prevState) {case 0: strs[index] = value;
      index = 2;
      temp = "";
      state = 1;
      continue;
      case 1: strs[index] = value;
      index = 3;
      temp = "";
      state = 2;
      continue;
      case 2: strs[index] = value;
      index = 4;
      temp = "";
      state = 3;
      continue;
      case 3: strs[index] = value;
      index = 5;
      temp = "";
      state = 4;
      continue;
      case 4: strs[index] = value;
      index = 6;
      temp = "";
      state = 5;
      continue;
      case 5: strs[index] = value;
      index = 7;
      temp = "";
      state = 6;
      continue;
      case 6: strs[index] = value;
      index = 8;
      temp = "";
      state = 7;
      continue;
      case 7: strs[index] = value;
      index = 9;
      temp = "";
      state = 8;
      continue;
      // State 8 fills the last slot, index 9, and reaches the break that ends the loop.
      case 8: strs[index] = value;
      break;
      default: strs[index] = value;
      index = 1;
      temp = "";
      state = 0;
      continue;
      }
      break;
   }
   strings = strs;
   setKey(CipherKeys.CvcKeyConstants);
}

}
