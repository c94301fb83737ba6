/*
 * Models an ASN.1 ENUMERATED that allows only the values 0, 1 and 2, with one shared instance for
 * each value created in the static initializer. valueOf maps an int to its shared instance and
 * rejects anything else with Asn1InvalidEnumException. The nested Decoder reads a BER enumerated
 * value and passes it through valueOf, so decoded objects are those same instances. encode repeats
 * the range check, and toString and print take their text from a label table that is built before
 * any instance exists.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ObjectDigestInfo_digestedObjectType extends Asn1Enumerated {
   private static final long serialVersionUID = 55L;
   public static final int _PUBLICKEY = 0;
   public static final int _PUBLICKEYCERT = 1;
   public static final int _OTHEROBJECTTYPES = 2;
   protected static final ObjectDigestInfo_digestedObjectType _publicKey;
   protected static final ObjectDigestInfo_digestedObjectType _publicKeyCert;
   protected static final ObjectDigestInfo_digestedObjectType _otherObjectTypes;
   public static final ObjectDigestInfo_digestedObjectType.Decoder DECODER;
   private static final String[] digestedObjectTypeLabels;

   /**
    * Being protected, it leaves valueOf and the three accessors as the routes by which outside
    * code obtains instances.
    */
   protected ObjectDigestInfo_digestedObjectType(int value_) {
      super(value_);
   }

   public static ObjectDigestInfo_digestedObjectType publicKey() {
      return _publicKey;
   }

   public static ObjectDigestInfo_digestedObjectType publicKeyCert() {
      return _publicKeyCert;
   }

   public static ObjectDigestInfo_digestedObjectType otherObjectTypes() {
      return _otherObjectTypes;
   }

   public static ObjectDigestInfo_digestedObjectType valueOf(int _value) throws Asn1InvalidEnumException {
      switch(_value) {
      case 0:
         return publicKey();
      case 1:
         return publicKeyCert();
      case 2:
         return otherObjectTypes();
      default:
         throw new Asn1InvalidEnumException(_value);
      }
   }

   @Override
   public int encode(Asn1BerEncodeBuffer _buf, boolean _tagAndLen) throws Asn1Exception {
      // Only 0, 1 and 2 reach the base encoder; any other value throws Asn1InvalidEnumException
      // instead of producing output.
      switch(this.value) {
      case 0:
      case 1:
      case 2:
         return super.encode(_buf, _tagAndLen);
      default:
         throw new Asn1InvalidEnumException(this.value);
      }
   }

   @Override
   public String toString() {
      // Label indices do not follow enum order: 0 uses label 1, 1 uses label 4, 2 uses label 3,
      // and any other value falls back to label 2, so toString never throws.
      switch(this.value) {
      case 0:
         return digestedObjectTypeLabels[1];
      case 1:
         return digestedObjectTypeLabels[4];
      case 2:
         return digestedObjectTypeLabels[3];
      default:
         return digestedObjectTypeLabels[2];
      }
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      // Label 0 goes between the variable name and the enum text, giving one indented line per
      // value.
      _out.println(_varName + digestedObjectTypeLabels[0] + this.toString());
   }

   static {
      // Labels are stored obfuscated and decoded with a repeating five-value XOR mask.
      String[] encoded = new String[]{"", "", "", "", ""};
      String[] labels = new String[encoded.length];
      for(int i = 0; i < encoded.length; ++i) {
         char[] chars = encoded[i].toCharArray();
         for(int j = 0; j < chars.length; ++j) {
            int mask;
            // The mask depends on the character position modulo 5, so position 7 uses case 2 and
            // is XORed with 90.
            switch(j % 5) {
            case 0:
               mask = 120;
               break;
            case 1:
               mask = 11;
               break;
            case 2:
               mask = 90;
               break;
            case 3:
               mask = 8;
               break;
            default:
               mask = 125;
               break;
            }
            chars[j] = (char)(chars[j] ^ mask);
         }
         labels[i] = (new String(chars)).intern();
      }
      digestedObjectTypeLabels = labels;
      setKey(KeyHolder.CvcKeyConstants);
      // The shared instances are created after the label table is assigned, so toString on them
      // can already read labels.
      _publicKey = new ObjectDigestInfo_digestedObjectType(0);
      _publicKeyCert = new ObjectDigestInfo_digestedObjectType(1);
      _otherObjectTypes = new ObjectDigestInfo_digestedObjectType(2);
      DECODER = new ObjectDigestInfo_digestedObjectType.Decoder();
   }

   public static class Decoder implements Asn1BerDecoder {
      public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean _tagAndLen, int _expTags) throws Asn1Exception, IOException {
         int val = _buf.decodeEnumValue(_tagAndLen, _expTags);
         // An out-of-range decoded value surfaces here as Asn1InvalidEnumException from valueOf.
         return ObjectDigestInfo_digestedObjectType.valueOf(val);
      }
   }
}
