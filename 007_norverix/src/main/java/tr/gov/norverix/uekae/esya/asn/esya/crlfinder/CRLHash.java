/*
 * Models a two-field ASN.1 SEQUENCE that holds a hash algorithm identifier and the hash bytes,
 * with BER decode, BER encode and a text dump. decode reads the algorithm first and then the
 * value, and rejects a repeat of either tag in any bytes that remain. encode writes the fields in
 * reverse order, value first and then algorithm, and adds the SEQUENCE header last when explicit
 * is set. This order matches a BER buffer that is filled from back to front. Both decode and
 * encode read the static CRLResponseStatus.branchFlag, and decode can flip it, so one call can
 * change how later calls behave on any CRLHash.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class CRLHash extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Required first element; it is null until it is set or decoded, and encode throws if it is
     * still null.
     */
    public AlgorithmIdentifier hashAlgorithm;
    /**
     * Required second element holding the raw hash bytes, with the same null rule as
     * hashAlgorithm.
     */
    public Asn1OctetString hashValue;
    /**
     * Seven strings filled at class load: slots 0 to 3 name fields in missing-element errors, and
     * slots 4 to 6 are used by print.
     */
    private static final String[] labels;

    /**
     * Leaves both fields null, so they must be assigned before encode is called.
     */
    public CRLHash() {
        this.init();
    }

    public CRLHash(AlgorithmIdentifier hashAlgorithm_, Asn1OctetString hashValue_) {
        this.hashAlgorithm = hashAlgorithm_;
        this.hashValue = hashValue_;
    }

    /**
     * Wraps a plain byte array in an Asn1OctetString.
     */
    public CRLHash(AlgorithmIdentifier hashAlgorithm_, byte[] hashValue_) {
        this.hashAlgorithm = hashAlgorithm_;
        this.hashValue = new Asn1OctetString(hashValue_);
    }

    public void init() {
        this.hashAlgorithm = null;
        this.hashValue = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
       // Reads the shared flag once on entry, so the two element checks and the final toggle all
       // use the same value.
       boolean flag = CRLResponseStatus.branchFlag;

        try {
            if (explicit) {
                // When explicit is set, the outer SEQUENCE tag is consumed and its length replaces
                // implicitLength; the context below limits element matching to that length.
                implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Clears any fields left over from an earlier use of this object before reading new ones.
        this.init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder holder = new IntHolder();

        try {
            // Universal class, constructed form, tag 16: the first element must be a SEQUENCE;
            // holder receives its length for the AlgorithmIdentifier decoder.
            if (!context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
                throw new Asn1MissingRequiredException(buffer, labels[3]);
            }

            this.hashAlgorithm = new AlgorithmIdentifier();
            this.hashAlgorithm.decode(buffer, true, holder.value);
            if (flag) {
                throw new Asn1MissingRequiredException(buffer, labels[3]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            // Universal class, primitive form, tag 4 is an OCTET STRING; if it is absent, the
            // error names labels[2].
            if (!context.matchElemTag((short) 0, (short) 0, 4, holder, false)) {
                throw new Asn1MissingRequiredException(buffer, labels[2]);
            }

            this.hashValue = new Asn1OctetString();
            this.hashValue.decode(buffer, true, holder.value);
            if (flag) {
                throw new Asn1MissingRequiredException(buffer, labels[2]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            // If bytes remain in the sequence, a further SEQUENCE or OCTET STRING there is
            // reported as Asn1SeqOrderException; trailing elements of any other kind are left
            // unread.
            if (!context.expired()) {
                Asn1Tag tag = buffer.peekTag();
                if (tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 4)) {
                    throw new Asn1SeqOrderException();
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            // When BaseASNWrapper.branchCounter is nonzero, a completed decode sets the shared
            // flag to the opposite of its value on entry.
            if (BaseASNWrapper.branchCounter != 0) {
                CRLResponseStatus.branchFlag = !flag;
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
       boolean flag = CRLResponseStatus.branchFlag;
        int length = 0;

        try {
            // The length adds up the bytes of both fields. For example, a 20-byte hash encodes as
            // 22 bytes (tag, length, content); an 11-byte algorithm identifier brings the total to
            // 33, and with explicit set the two-byte SEQUENCE header makes 35.
            if (this.hashValue != null) {
                length += this.hashValue.encode(buffer, true);
                if (flag) {
                    throw new Asn1MissingRequiredException(labels[0]);
                }
            } else {
                throw new Asn1MissingRequiredException(labels[0]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            if (this.hashAlgorithm != null) {
                length += this.hashAlgorithm.encode(buffer, true);
                if (flag) {
                    throw new Asn1MissingRequiredException(labels[1]);
                }
            } else {
                throw new Asn1MissingRequiredException(labels[1]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // With explicit false, the caller writes the outer tag, so only the content length is
        // returned.
        if (explicit) {
            length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        }

        return length;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            // Prints a header line, then each field that is not null one level deeper under the
            // labels[5] and labels[6] names, then a closing line; null fields are skipped
            // silently.
            indent(_out, _level);
            _out.println(_varName + labels[4]);
            if (this.hashAlgorithm != null) {
                this.hashAlgorithm.print(_out, labels[5], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.hashValue != null) {
                this.hashValue.print(_out, labels[6], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        indent(_out, _level);
        _out.println("");
    }

      // Decodes the string table: each char is XORed with a repeating five-value mask.
      static {
         // Uses the same stepped decoding for seven slots: steps -1 through 5 fill slots 0 through
         // 6 in order, and step 5 leaves the loop.
         String[] decoded = new String[7];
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
               // Position modulo 5 selects the mask 115, 35, 42, 78 or 83, and index 5 starts the
               // cycle again.
               switch(index % 5) {
               case 0:
                  mask = 115;
                  break;
               case 1:
                  mask = 35;
                  break;
               case 2:
                  mask = 42;
                  break;
               case 3:
                  mask = 78;
                  break;
               default:
                  mask = 83;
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
               target = decoded;
               slot = 4;
               encoded = "";
               step = 3;
               break;
            case 3:
                target[slot] = text;
                target = decoded;
                slot = 5;
                encoded = "";
                step = 4;
               break;
            case 4:
                target[slot] = text;
               target = decoded;
               slot = 6;
               encoded = "";
               step = 5;
               break;
            case 5:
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

         // labels is assigned only once, after all seven slots have been filled.
         labels = decoded;
         setKey(KeyHolder.CvcKeyConstants);
      }
}
