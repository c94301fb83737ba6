package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class _SetOfCertificate extends Asn1Type {

   private static final long serialVersionUID = 55L;

   public Certificate[] elements;


   /**
    * Constructor. Sets this element to null.
    */
   public _SetOfCertificate() {
      elements = null;
   }

   /**
    * Constructor. Sets the size of the array.
    * @param numRecords The number of elements in the set.
    */
   public _SetOfCertificate(int numRecords) {
      elements = new Certificate[numRecords];
   }

   /**
    * Constructor. Sets the array of elements.
    * @param elements_ The array of elements.
    */
   public _SetOfCertificate(Certificate[] elements_) {
      elements = elements_;
   }

   public void decode(
      Asn1BerDecodeBuffer _b,
      boolean _explicit,
      int _len)
      throws Asn1Exception, IOException {

      int     implicitTagLength=0;
      boolean xOptionsSkipChecks=PassportCVCertificateBody.skipChecks;

      int len;

      if (_explicit) 
      {
         len = matchTag (_b, Asn1Tag.SET);
      }
      else 
      {
          len = _len;
      }

      LinkedList<Certificate> list_ = new LinkedList<>();
      
      
      Asn1BerDecodeContext _context =
         new Asn1BerDecodeContext (_b, len);

      int     index=0; 

      while (_context.expired() == false) 
     {
         _b.getContext().eventDispatcher.startElement (elementNames [0], index++);
        
         Certificate j_;
         j_ = new Certificate();
         (j_).decode
            (_b, true, implicitTagLength);
    
         _b.getContext().eventDispatcher.endElement (elementNames [1], index);

         list_.add(j_);
         
         if(xOptionsSkipChecks)
            break;   
      }

      elements = new Certificate[list_.size()];

      list_.toArray(elements);       
    
   } // decode () 

   public int encode(
      Asn1BerEncodeBuffer _b,
      boolean _explicit)
      throws Asn1Exception {

      // Each element is encoded into a scratch buffer first so the encodings can be sorted.
      Asn1BerEncodeBuffer  dummEnc = new Asn1DerEncodeBuffer();

      Asn1OctetString[] x=new Asn1OctetString[elements.length];
      
      int total = 0;

      boolean xOptionsSkipChecks=PassportCVCertificateBody.skipChecks;

      for(int i =elements.length-1;i>=0;i--)
      {
         dummEnc.getContext().eventDispatcher.startElement (elementNames [3]+i+"", -1);
         total+=(elements[i]).encode (dummEnc, true);
         dummEnc.getContext().eventDispatcher.endElement (elementNames [2]+i+"", -1);
         x[i]=new Asn1OctetString(dummEnc.getMsgCopy());
         dummEnc.reset();
         if(xOptionsSkipChecks)
            break;
      }

      // Sort values
      Arrays.sort(x);
       
      for(int i =elements.length-1;i>=0;i--)
      {
         x[i].encode(_b,false);
         if(xOptionsSkipChecks)
            break;
      }

      if (_explicit) 
      {
        total += _b.encodeTagAndLength (Asn1Tag.SET, total);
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

   boolean xOptionsSkipChecks=PassportCVCertificateBody.skipChecks;

      if (elements != null) 
     {
         for (int i = 0; i <  elements.length; i++) 
        {
           String _x = _varName + "" + i + "";
           (elements [i]).print
              (_out, _x, _level);
            if(xOptionsSkipChecks)
               break;
         }
      }

   }//print

   /** Removes the XOR mask from an entry of the string table. */
   private static String unmask(String masked) {
      char[] chars = masked.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 85;
               break;
            case 1:
               key = 46;
               break;
            case 2:
               key = 124;
               break;
            case 3:
               key = 38;
               break;
            default:
               key = 69;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }


   private static final String[] elementNames;
   static {

      elementNames = new String[] {
         unmask(""),
         unmask(""),
         unmask(""),
         unmask("")
      };

      setKey(AsnKeyHolder.KEY);

   } /* static */

}
