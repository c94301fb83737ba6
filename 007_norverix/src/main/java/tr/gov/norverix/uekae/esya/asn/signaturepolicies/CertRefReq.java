/*
 * Models a two-valued ASN.1 ENUMERATED whose only legal codes are 1 and 2; there is no code 0.
 * Each code has one shared instance created in the static initializer, and valueOf, the accessors
 * and the nested Decoder return only those instances. encode rejects other codes before it
 * delegates to Asn1Enumerated. toString and print map the value to entries of a four-entry label
 * table.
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

public class CertRefReq extends Asn1Enumerated {
    private static final long serialVersionUID = 55L;
    /**
     * Codes that valueOf, encode and toString switch on; they equal the values passed to the two
     * shared instances.
     */
    public static final int _SIGNERONLY = 1;
    public static final int _FULLPATH = 2;
    protected static final CertRefReq _signerOnly;
    protected static final CertRefReq _fullPath;
    public static final CertRefReq.Decoder DECODER;
    /**
     * Four labels: index 0 is print's separator, index 1 names code 2, index 2 names code 1, and
     * index 3 is the fallback for any other code.
     */
    private static final String[] enumLabels;

    protected CertRefReq(int _value) {
        super(_value);
    }

    public static CertRefReq signerOnly() {
        return _signerOnly;
    }

    public static CertRefReq fullPath() {
        return _fullPath;
    }

    /**
     * Maps codes 1 and 2 to their shared instances; every other code, including 0, throws
     * Asn1InvalidEnumException, so valueOf(0) fails here.
     */
    public static CertRefReq valueOf(int _value) throws Asn1InvalidEnumException {
        try {
            switch(_value) {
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
     * Validation happens before anything is written: a value other than 1 or 2 throws
     * Asn1InvalidEnumException, and otherwise the base class encodes it and returns the byte
     * count.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
        try {
            if(this.value != 1 && this.value != 2) {
                throw new Asn1InvalidEnumException(this.value);
            } else {
                return super.encode(_buf, explicit);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * The label order differs from the code order: code 1 returns enumLabels[2] and code 2 returns
     * enumLabels[1]; any other code returns enumLabels[3] and does not throw.
     */
    public String toString() {
        try {
            switch(this.value) {
            case 1:
                return enumLabels[2];
            case 2:
                return enumLabels[1];
            default:
                return enumLabels[3];
            }
        } catch (Asn1InvalidEnumException e) {
            throw e;
        }
    }

    /**
     * Prints the variable name, the separator at enumLabels[0] and the value's label on one
     * indented line.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + enumLabels[0] + this.toString());
    }

    static {
        // The four slots are filled in turn; each is made by rewriting a literal's characters with
        // an XOR key that cycles through five constants by position, then interning the result.
        String[] enums = (new String[4]);
        char[] enum1_ = (char[])("".toCharArray());

        int i;
        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 55);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 40);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 6);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 88);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 94);
            }
        }

        enums[0] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 55);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 40);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 6);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 88);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 94);
            }
        }

        enums[1] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 55);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 40);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 6);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 88);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 94);
            }
        }

        enums[2] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 55);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 40);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 6);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 88);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 94);
            }
        }

        enums[3] = (new String(enum1_)).intern();
        enumLabels = enums;
        // setKey runs with KeyHolder.CvcKeyConstants before the instances and the decoder are
        // created.
        setKey(KeyHolder.CvcKeyConstants);
        _signerOnly = new CertRefReq(1);
        _fullPath = new CertRefReq(2);
        DECODER = new CertRefReq.Decoder();
    }

    /**
     * Decodes the raw enumerated value and passes it to valueOf, so a decoded code other than 1 or
     * 2 raises Asn1InvalidEnumException, and valid codes yield the shared instances.
     */
    public static class Decoder implements Asn1BerDecoder {
        public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean explicit, int tlen) throws Asn1Exception, IOException {
            return CertRefReq.valueOf(_buf.decodeEnumValue(explicit, tlen));
        }
    }
}
