/*
 * Models an ASN.1 ENUMERATED type with two allowed values, 0 and 1, each backed by a shared
 * instance created in the static initializer. valueOf maps an integer to one of these instances or
 * rejects it. The nested Decoder reads an enumerated value from a BER buffer and passes it through
 * valueOf, so a decoded result is one of the two instances or an exception. encode checks the
 * value again before handing it to the base BER encoder. toString and print take their text from a
 * labels table that is built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAYeniSertifikaDurumu_durum extends Asn1Enumerated {
    /**
     * These are the integers written to the encoding, and valueOf and encode accept only these
     * two.
     */
    public static final int _ASKIDA = 0;
    public static final int _GECERLI = 1;
    /**
     * Shared instances returned by askida() and gecerli(); they are assigned only after labels in
     * the static initializer.
     */
    protected static final ESYAYeniSertifikaDurumu_durum _askida;
    protected static final ESYAYeniSertifikaDurumu_durum _gecerli;
    private static final long serialVersionUID = 55L;
    public static final ESYAYeniSertifikaDurumu_durum.Decoder DECODER;
   /**
    * Four display strings filled at class load: toString uses slots 0 to 2 and print uses slot 3
    * between the name and the value.
    */
   private static final String[] labels;

   /**
    * Not public: code outside the package and outside subclasses gets instances from valueOf or
    * the two factory methods.
    */
   protected ESYAYeniSertifikaDurumu_durum(int value_) {
      super(value_);
   }

   public static ESYAYeniSertifikaDurumu_durum askida() {
      return _askida;
   }

   public static ESYAYeniSertifikaDurumu_durum gecerli() {
      return _gecerli;
   }

   /**
    * Maps a wire integer to its shared instance, e.g. 1 returns the same object as gecerli(); any
    * other value, such as 2 or -1, throws Asn1InvalidEnumException, so results can be compared
    * with ==.
    */
   public static ESYAYeniSertifikaDurumu_durum valueOf(int _value) throws Asn1InvalidEnumException {
      try {
         switch(_value) {
         case 0:
            return askida();
         case 1:
            return gecerli();
         default:
            throw new Asn1InvalidEnumException(_value);
         }
      } catch (Asn1InvalidEnumException e) {
         throw e;
      }
   }

   @Override
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      try {
         // Only 0 and 1 are passed to the base encoder, with explicit unchanged; a value outside
         // that range, possible through a subclass, fails before anything is written.
         switch(this.value) {
         case 0:
         case 1:
            return super.encode(buffer, explicit);
         default:
            throw new Asn1InvalidEnumException(this.value);
         }
      } catch (Asn1Exception e) {
         throw e;
      }
   }

   @Override
   public String toString() {
      try {
          // The label slot is the value plus one: 0 reads labels[1] and 1 reads labels[2]; unknown
          // values fall back to labels[0] rather than throwing.
          switch (this.value) {
              case 0: return labels[1];
              case 1: return labels[2];
              default: return labels[0];
          }
      }  catch (Asn1InvalidEnumException e) {
          throw e;
      }
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      // Prints one line: indentation for the level, the variable name, the labels[3] separator,
      // then the toString text.
      _out.println(_varName + labels[3] + this.toString());
   }

   public static class Decoder implements Asn1BerDecoder {
      public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
         // Reads the enumerated integer using explicit and implicitLength, then validates it
         // through valueOf, so an unknown value makes decoding fail.
         return ESYAYeniSertifikaDurumu_durum.valueOf(buffer.decodeEnumValue(explicit, implicitLength));
      }
   }

      // Decodes the string table: each char is XORed with a repeating five-value mask.
      static {
         // Runs once at class load: steps -1, 0, 1 and 2 fill slots 0, 1, 2 and 3 in that order,
         // and step 2 leaves the loop.
         String[] decoded = new String[4];
         int slot = 0;
         String encoded = "";
         int step = -1;
         String[] target = decoded;

         decoding:
         while(true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;

            if (chars.length > 0) do {
               int mask;
               // The mask depends only on position modulo 5: index 0 uses 72, index 1 uses 62, and
               // index 5 starts the cycle again at 72.
               switch(index % 5) {
               case 0:
                  mask = 72;
                  break;
               case 1:
                  mask = 62;
                  break;
               case 2:
                  mask = 33;
                  break;
               case 3:
                  mask = 115;
                  break;
               default:
                  mask = 23;
               }

               chars[index] = (char)(chars[index] ^ mask);
               ++index;
            } while (index < length);

            // Interned so that equal label text shares one String instance.
            String text = (new String(chars)).intern();
            switch(currentStep) {
            case 0:
               target[slot] = text;
               target = decoded;
               slot = 2;
               encoded = "";
               step = 1;
               break;
            case 1:
               target[slot] = text;
               target = decoded;
               slot = 3;
               encoded = "";
               step = 2;
               break;
            case 2:
               target[slot] = text;
               break decoding;
            default:
               target[slot] = text;
               target = decoded;
               slot = 1;
               encoded = "";
               step = 0;
               break;
            }
         }

         labels = decoded;
         setKey(KeyHolder.CvcKeyConstants);
         // The instances and DECODER are created only after labels has been assigned.
         _askida = new ESYAYeniSertifikaDurumu_durum(0);
         _gecerli = new ESYAYeniSertifikaDurumu_durum(1);
         DECODER = new ESYAYeniSertifikaDurumu_durum.Decoder();
      }
   }
