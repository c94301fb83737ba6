/*
 * Holds an X.520 title as an ASN.1 CHOICE of five string types and moves it to and from BER,
 * allowing 1 to 128 characters. A static block fills the titleStrings table once per class load.
 * decode peeks at the universal tag, decodes the matching string type, and then checks the
 * declared length against the bytes used. encode dispatches on choiceID, and print and getElemName
 * take their labels from the same titleStrings table. The shared AlgorithmIdentifier.fallThrough
 * flag decides whether a matched alternative ends the dispatch in both decode and encode.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520Title extends Asn1Choice {

private static final long serialVersionUID = 55L;

    /**
     * Choice IDs stored in choiceID by setElement. They start at 1, so an unset choice with ID 0
     * hits the default paths in getElemName and encode.
     */
    public static final byte _UTF8STRING = 1;

    public static final byte _PRINTABLESTRING = 2;

    public static final byte _TELETEXSTRING = 3;

    public static final byte _UNIVERSALSTRING = 4;

    public static final byte _BMPSTRING = 5;
    
    /**
     * Seventeen labels and messages, indexed directly by getElemName, decode, encode and print.
     * Every slot from 0 to 16 must be filled before any of those methods runs.
     */
    private static final String[] titleStrings;

    static{
        // Each pass through the outer loop transforms str into one entry and stores it at index i.
        // The switch on previous then picks the next slot.
        String[] obsArray = new String[17];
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
                    case 0: key = 22;
                        break;
                    case 1: key = 119;
                        break;
                    case 2: key = 123;
                        break;
                    case 3: key = 71;
                        break;
                    default: key = 42;
                        break;
                }
                // Each char is XORed with key[j % 5]. For example, char 6 uses case 1 (6 % 5 = 1)
                // and so key 119.
                chArr[j] = (char) (chArr[j] ^ key);
                j = j + 1;
            }
            String obsString = new String(chArr).intern();
            obsStringArray[i] = obsString;
            // previous starts at -1, so the first pass hits default and sets i=1, previous=0. Each
            // case k then sets i=k+2 and previous=k+1. Slots are therefore written in the order 0,
            // 1, 2 and so on up to 16.
            switch(previous){
                case 0: obsStringArray = obsArray;
                    i = 2;
                    str = "";
                    previous = 1;
                    continue;
                case 1: obsStringArray = obsArray;
                    i = 3;
                    str = "";
                    previous = 2;
                    continue;
                case 2: obsStringArray = obsArray;
                    i = 4;
                    str = "";
                    previous = 3;
                    continue;
                case 3: obsStringArray = obsArray;
                    i = 5;
                    str = "";
                    previous = 4;
                    continue;
                case 4: obsStringArray = obsArray;
                    i = 6;
                    str = "";
                    previous = 5;
                    continue;
                case 5: obsStringArray = obsArray;
                    i = 7;
                    str = "";
                    previous = 6;
                    continue;
                case 6: obsStringArray = obsArray;
                    i = 8;
                    str = "";
                    previous = 7;
                    continue;
                case 7: obsStringArray = obsArray;
                    i = 9;
                    str = "";
                    previous = 8;
                    continue;
                case 8: obsStringArray = obsArray;
                    i = 10;
                    str = "";
                    previous = 9;
                    continue;
                case 9: obsStringArray = obsArray;
                    i = 11;
                    str = "";
                    previous = 10;
                    continue;
                case 10: obsStringArray = obsArray;
                    i = 12;
                    str = "";
                    previous = 11;
                    continue;
                case 11: obsStringArray = obsArray;
                    i = 13;
                    str = "";
                    previous = 12;
                    continue;
                case 12: obsStringArray = obsArray;
                    i = 14;
                    str = "";
                    previous = 13;
                    continue;
                case 13: obsStringArray = obsArray;
                    i = 15;
                    str = "";
                    previous = 14;
                    continue;
                case 14: obsStringArray = obsArray;
                    i = 16;
                    str = "";
                    previous = 15;
                    continue;
                // After the pass that wrote index 16, previous is 15 and the loop exits, so all 17
                // slots are filled exactly once.
                case 15:
                    break decodeStrings;
                default: obsStringArray = obsArray;
                    i = 1;
                    str = "";
                    previous = 0;
                    continue;
            }
        }
        titleStrings = obsArray;
        setKey(KeyHolder.CvcKeyConstants);
    }

   /**
    * Stores element under the given choice ID without checking that its type matches the ID. A
    * mismatch only surfaces as a ClassCastException in encode.
    */
   public X520Title(byte choiceID, Asn1Type element)
             {
      setElement(choiceID, element);
   }

   public X520Title()
      {
   }

   /**
    * Maps the active choice to its display label for print. Any ID outside 1 to 5, including the
    * unset 0, falls back to entry 7.
    */
   public String getElemName(){
      switch (choiceID) {
         case _UTF8STRING: return titleStrings[8];
         case _PRINTABLESTRING: return titleStrings[11];
         case _TELETEXSTRING: return titleStrings[6];
         case _UNIVERSALSTRING: return titleStrings[9];
         case _BMPSTRING: return titleStrings[10];
      }
      return titleStrings[7];
   }

   /**
    * Each setter fixes both the choice ID and the element, replacing whatever alternative was set
    * before. The 1 to 128 length rule is checked only in encode, not here.
    */
   public void set_utf8String(Asn1UTF8String val)
      {
      setElement(_UTF8STRING, val);
      }

   public void set_printableString(Asn1PrintableString val)
      {
      setElement(_PRINTABLESTRING, val);
      }

   public void set_teletexString(Asn1T61String val)
      {
      setElement(_TELETEXSTRING, val);
      }

   public void set_universalString(Asn1UniversalString val)
      {
      setElement(_UNIVERSALSTRING, val);
      }

   public void set_bmpString(Asn1BMPString val)
      {
      setElement(_BMPSTRING, val);
      }

   /**
    * __explicit and implicitLen are not used because a CHOICE has no tag of its own. The
    * alternative is picked from the next element's universal tag.
    */
   public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int implicitLen)
   throws Asn1Exception, IOException {
      
      Asn1Tag tag = new Asn1Tag();
      int    llen;
      int    __savedLen = 0;
 boolean fallThrough = AlgorithmIdentifier.fallThrough;
      // Marks the buffer before reading tag and length so each branch can reset() and let the
      // string type decode its own tag and length with explicit=true.
      __b.mark(8);
      llen = __b.decodeTagAndLength(tag);
      __savedLen = __b.getByteCount();

      choice: {
      // Universal class, primitive form, tag numbers 12, 19, 20, 28 and 30 are UTF8String,
      // PrintableString, TeletexString, UniversalString and BMPString. Only these five are
      // accepted.
      if ( tag.equals((short)0, (short)0, 12) ) {
         __b.reset();
         Asn1UTF8String cho_utf8String = new Asn1UTF8String();
         cho_utf8String.decode(__b, true, llen);
         // Enforces the SIZE(1..128) bound after decoding. An empty string or a 129-character
         // string throws Asn1ConsVioException with that alternative's label.
         if( cho_utf8String.getLength() <  1) throw new
         Asn1ConsVioException(titleStrings[12],
         cho_utf8String.getLength());
         if( cho_utf8String.getLength() >  128) throw new
         Asn1ConsVioException(titleStrings[12],
         cho_utf8String.getLength());
         setElement(_UTF8STRING, cho_utf8String);
         // With fallThrough false, a match leaves the labelled block and skips the final throw.
         // With it true, the remaining tag tests run and the throw at the end is reached.
         if (!fallThrough) {
             break choice;
         }
      }

      if ( tag.equals((short)0, (short)0, 19) ) {
         __b.reset();
         Asn1PrintableString cho_printableString = new Asn1PrintableString();
         cho_printableString.decode(__b, true, llen);
         if( cho_printableString.getLength() <  1) throw new
         Asn1ConsVioException(titleStrings[13],
         cho_printableString.getLength());
         if( cho_printableString.getLength() >  128) throw new
         Asn1ConsVioException(titleStrings[13],
         cho_printableString.getLength());
         setElement(_PRINTABLESTRING, cho_printableString);
         if (!fallThrough) {
             break choice;
         }
      }

      if ( tag.equals((short)0, (short)0, 20) ) {
         __b.reset();
         Asn1T61String cho_teletexString = new Asn1T61String();
         cho_teletexString.decode(__b, true, llen);
         if( cho_teletexString.getLength() <  1) throw new
         Asn1ConsVioException(titleStrings[14],
         cho_teletexString.getLength());
         if( cho_teletexString.getLength() >  128) throw new
         Asn1ConsVioException(titleStrings[14],
         cho_teletexString.getLength());
         setElement(_TELETEXSTRING, cho_teletexString);
         if (!fallThrough) {
             break choice;
         }
      }

      if ( tag.equals((short)0, (short)0, 28) ) {
         __b.reset();
         Asn1UniversalString cho_universalString = new Asn1UniversalString();
         cho_universalString.decode(__b, true, llen);
         if( cho_universalString.getLength() <  1) throw new
         Asn1ConsVioException(titleStrings[15],
         cho_universalString.getLength());
         if( cho_universalString.getLength() >  128) throw new
         Asn1ConsVioException(titleStrings[15],
         cho_universalString.getLength());
         setElement(_UNIVERSALSTRING, cho_universalString);
         if (!fallThrough) {
             break choice;
         }
      }

      if ( tag.equals((short)0, (short)0, 30) ) {
         __b.reset();
         Asn1BMPString cho_bmpString = new Asn1BMPString();
         cho_bmpString.decode(__b, true, llen);
         if( cho_bmpString.getLength() <  1) throw new
         Asn1ConsVioException(titleStrings[16],
         cho_bmpString.getLength());
         if( cho_bmpString.getLength() >  128) throw new
         Asn1ConsVioException(titleStrings[16],
         cho_bmpString.getLength());
         setElement(_BMPSTRING, cho_bmpString);
         if (!fallThrough) {
             break choice;
         }
      }

      // Reached when no branch matched and exited, such as for an INTEGER or SEQUENCE tag. The
      // failing tag is reported.
      throw new Asn1InvalidChoiceOptionException(__b, tag);
      }

      // -9999 stands for an indefinite length
      if (llen != -9999) {
         // Bytes read since just after the outer tag and length are compared with the declared
         // length. Any difference throws Asn1InvalidLengthException.
         int consumed = __b.getByteCount() - __savedLen;
         if (llen != consumed) {
            throw new Asn1InvalidLengthException();
         }
      }

 
   }

   /**
    * Returns the number of bytes written. __explicit is ignored because each alternative always
    * writes its own universal tag.
    */
   public int encode(Asn1BerEncodeBuffer __b, boolean __explicit)
   throws Asn1Exception {
      int size = 0;
 boolean fallThrough = AlgorithmIdentifier.fallThrough;
      // The cast in each case assumes the element matches choiceID, as the typed setters and
      // decode guarantee.
      switch (choiceID) {
         case _UTF8STRING:
            Asn1UTF8String val = (Asn1UTF8String)getElement();
            // Applies the same 1 to 128 length rule as decode, so a value that encodes here also
            // passes decode's check.
            if (val.getLength() < 1) {
                throw new Asn1ConsVioException(titleStrings[4], val.getLength());
            }
            if (val.getLength() > 128) {
                throw new Asn1ConsVioException(titleStrings[4], val.getLength());
            }
            // Passing true makes the string write its own tag and length, which decode relies on
            // to tell the alternatives apart.
            size += val.encode(__b, true);
            // Without this break, execution would fall into the next case and cast the same
            // element to a different string type.
            if (!fallThrough) break;
        case _PRINTABLESTRING:
            Asn1PrintableString printableVal = (Asn1PrintableString)getElement();
            if (printableVal.getLength() < 1) {
                throw new Asn1ConsVioException(titleStrings[1], printableVal.getLength());
            }
            if (printableVal.getLength() > 128) {
                throw new Asn1ConsVioException(titleStrings[1], printableVal.getLength());
            }
            size += printableVal.encode(__b, true);
            if (!fallThrough) break;
        case _TELETEXSTRING:
            Asn1T61String teletexVal = (Asn1T61String)getElement();
            if (teletexVal.getLength() < 1) {
                throw new Asn1ConsVioException(titleStrings[0], teletexVal.getLength());
            }
            if (teletexVal.getLength() > 128) {
                throw new Asn1ConsVioException(titleStrings[0], teletexVal.getLength());
            }
            size += teletexVal.encode(__b, true);
            if (!fallThrough) break;
        case _UNIVERSALSTRING:
            Asn1UniversalString universalVal = (Asn1UniversalString)getElement();
            if (universalVal.getLength() < 1) {
                throw new Asn1ConsVioException(titleStrings[2], universalVal.getLength());
            }
            if (universalVal.getLength() > 128) {
                throw new Asn1ConsVioException(titleStrings[2], universalVal.getLength());
            }
            size += universalVal.encode(__b, true);
            if (!fallThrough) break;
        case _BMPSTRING:
            Asn1BMPString bmpVal = (Asn1BMPString)getElement();
            if (bmpVal.getLength() < 1) {
                throw new Asn1ConsVioException(titleStrings[3], bmpVal.getLength());
            }
            if (bmpVal.getLength() > 128) {
                throw new Asn1ConsVioException(titleStrings[3], bmpVal.getLength());
            }
            size += bmpVal.encode(__b, true);
            if (!fallThrough) break;
         // Catches choiceID 0 or any unknown ID. With fallThrough set, every case also ends up
         // here and throws.
         default:
            throw new Asn1InvalidChoiceOptionException();
      }

      // size holds only the single alternative's encoded length, including its tag and length
      // octets.
      return size;
   }


   @Override
   public void print(PrintStream _o, String _fname, int _level)
   {
      // Prints the field name with a suffix from the table, then the active alternative one level
      // deeper under getElemName's label. A null element prints only the header and the closing
      // line.
      indent(_o, _level);
      _o.println(_fname + titleStrings[5]);
      if (this.element != null) {
         element.print(_o, getElemName(), _level+1);
      }

      indent(_o, _level);
      _o.println("");
   }

}
