/*
 * Holds a country name as a PrintableString that must have exactly two characters, enforced on
 * both decode and encode. A static block fills the two-entry message table once per class load,
 * using the same XOR and slot-advancing loop as the other name types.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class X520countryName extends Asn1PrintableString {

private static final long serialVersionUID = 55L;

   
   private static final String[] countryNameStrings;

    static{
        // The first pass sees previous == -1, so it writes slot 0 and moves to i=1 and previous=0.
        // The second pass writes slot 1 and exits, leaving both slots filled.
        String[] obsArray = new String[2];
        int i = 0;
        String str = "";
        int previous = -1;
        String[] obsStringArray = obsArray;
        decodeStrings:
        while(true){
            char[] chArr = str.toCharArray();
            int length = chArr.length;
            int j = 0;
            // XOR every char with a rolling five-value key
            while (j < length){
                int key;
                switch(j % 5){
                    case 0: key = 94;
                        break;
                    case 1: key = 84;
                        break;
                    case 2: key = 36;
                        break;
                    case 3: key = 98;
                        break;
                    default: key = 31;
                        break;
                }
                chArr[j] = (char) (chArr[j] ^ key);
                j = j + 1;
            }
            String obsString = new String(chArr).intern();
            obsStringArray[i] = obsString;
            switch(previous){
                case 0:
                    break decodeStrings;
                default: obsStringArray = obsArray;
                    i = 1;
                    str = "";
                    previous = 0;
                    continue;
            }
        }
        countryNameStrings = obsArray;
        setKey(KeyHolder.CvcKeyConstants);
    }

   public X520countryName (String str)
      {
      super(str);
   }

   public X520countryName()
      {
     super();
   }

   @Override
   public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int implicitLen)
   throws Asn1Exception, IOException {


      // The base decode runs first, consuming tag, length and content. The length check then runs
      // on the decoded value, so a bad value has already advanced the buffer when the exception is
      // thrown.
      super.decode(__b,__explicit, implicitLen);

      // Any length other than 2 is rejected. For example, "TR" has length 2 and passes, while
      // "TUR" has length 3 and throws with message slot 0.
      if(getLength() != 2) throw new Asn1ConsVioException(countryNameStrings[0], getLength());

 
   }

   @Override
   public int encode(Asn1BerEncodeBuffer __b, boolean __explicit)
   throws Asn1Exception {

      // Checked before writing anything, so a wrong-length value such as an empty string throws
      // with message slot 1 and adds no bytes to the buffer.
      if(getLength() != 2) throw new Asn1ConsVioException(countryNameStrings[1], getLength());

      return(super.encode(__b, __explicit));
 
   }
}
