/*
 * Models a three-valued ASN.1 ENUMERATED (codes 0, 1 and 2) on top of the runtime's
 * Asn1Enumerated, with one shared instance per code. The static initializer fills a label table
 * and then creates the three instances. valueOf, the accessor methods and the nested Decoder hand
 * out only those instances, so decoded and constructed values can be compared by reference. encode
 * refuses any other code before it delegates to the base class, and toString and print turn the
 * value into a label from the shared table.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class CertInfoReq extends Asn1Enumerated {
    private static final long serialVersionUID = 55L;
    /**
     * Integer codes that valueOf, encode and toString switch on; they match the values given to
     * the three shared instances in the static initializer.
     */
    public static final int _NONE = 0;
    public static final int _SIGNERONLY = 1;
    public static final int _FULLPATH = 2;
    /**
     * Shared instances, assigned only in the static initializer; the public accessors return these
     * objects instead of creating new ones.
     */
    protected static final CertInfoReq _none;
    protected static final CertInfoReq _signerOnly;
    protected static final CertInfoReq _fullPath;
    public static final CertInfoReq.Decoder DECODER;
    /**
     * Five labels filled in the static initializer: index 0 is the fallback for unknown codes,
     * indexes 1 to 3 name codes 0 to 2, and index 4 is the separator that print puts between the
     * variable name and the label.
     */
    private static final String[] enumLabels;

    /**
     * Protected, so outside the class and its subclasses, instances come from the accessors or
     * from valueOf.
     */
    protected CertInfoReq(int _value) {
        super(_value);
    }

    public static CertInfoReq none() {
        return _none;
    }

    public static CertInfoReq signerOnly() {
        return _signerOnly;
    }

    public static CertInfoReq fullPath() {
        return _fullPath;
    }

    /**
     * Maps a code to its shared instance, so valueOf(2) returns the same object as fullPath(); any
     * other code, such as 3 or -1, throws Asn1InvalidEnumException, and the catch passes it to the
     * caller unchanged.
     */
    public static CertInfoReq valueOf(int _value) throws Asn1InvalidEnumException {
        try {
            switch(_value) {
            case 0:
                return none();
            case 1:
                return signerOnly();
            case 2:
                return fullPath();
            default:
                throw new Asn1InvalidEnumException(_value);
            }
        } catch (Asn1InvalidEnumException e) {
            throw e;
        }
    }

    /**
     * Checks the value before any bytes are written, so an instance holding a code outside 0 to 2
     * fails with Asn1InvalidEnumException and produces no encoding; valid codes are encoded by
     * Asn1Enumerated.encode, which returns the byte count.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
        try {
            if(this.value != 0 && this.value != 1 && this.value != 2) {
                throw new Asn1InvalidEnumException(this.value);
            } else {
                return super.encode(_buf, explicit);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * The label index is the code plus one, so code 1 gives enumLabels[2]; any code outside 0 to 2
     * falls back to enumLabels[0] and does not throw.
     */
    public String toString() {
        try {
            switch(this.value) {
            case 0:
                return enumLabels[1];
            case 1:
                return enumLabels[2];
            case 2:
                return enumLabels[3];
            default:
                return enumLabels[0];
            }
        } catch (Asn1InvalidEnumException e) {
            throw e;
        }
    }

    /**
     * Writes one line at the given indentation level: the variable name, the separator label, then
     * this value's label.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + enumLabels[4] + this.toString());
    }

    static {
        // Each of the five blocks below turns a literal into a char array, rewrites every
        // character with an XOR whose key cycles through five constants by position, and interns
        // the result into the next slot; enumLabels is assigned only after all five slots are set.
        String[] enums = (new String[5]);
        char[] enum1_ = (char[])("".toCharArray());

        int i;
        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 118);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 127);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 126);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 21);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 101);
            }
        }

        enums[0] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 118);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 127);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 126);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 21);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 101);
            }
        }

        enums[1] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 118);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 127);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 126);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 21);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 101);
            }
        }

        enums[2] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 118);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 127);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 126);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 21);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 101);
            }
        }

        enums[3] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 118);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 127);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 126);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 21);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 101);
            }
        }

        enums[4] = (new String(enum1_)).intern();
        enumLabels = enums;
        // Calls setKey with KeyHolder.CvcKeyConstants before the shared instances and the decoder
        // are created.
        setKey(KeyHolder.CvcKeyConstants);
        _none = new CertInfoReq(0);
        _signerOnly = new CertInfoReq(1);
        _fullPath = new CertInfoReq(2);
        DECODER = new CertInfoReq.Decoder();
    }

    /**
     * Reads the raw enumerated value from the buffer and maps it through valueOf, so decoding
     * returns a shared instance and a code outside 0 to 2 fails with Asn1InvalidEnumException.
     */
    public static class Decoder implements Asn1BerDecoder {
        public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean explicit, int tlen) throws Asn1Exception, IOException {
            return CertInfoReq.valueOf(_buf.decodeEnumValue(explicit, tlen));
        }
    }
}
