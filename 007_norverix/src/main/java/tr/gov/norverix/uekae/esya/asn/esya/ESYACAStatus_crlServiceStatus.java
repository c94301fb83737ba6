/*
 * Represents a CRL service status as an ASN.1 ENUMERATED with legal values 0, 1 and 2, using the
 * objsys BER runtime. Class initialization builds the label table and then the three shared
 * instances that valueOf returns. The nested Decoder reads an enumerated integer from a BER buffer
 * and hands it to valueOf, while encode re-checks the range before writing. Numbers outside 0..2
 * raise Asn1InvalidEnumException on both paths, but toString maps them to a fallback label.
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

public class ESYACAStatus_crlServiceStatus extends Asn1Enumerated {

    private static final long serialVersionUID = 55L;
    /**
     * One shared instance per legal value, set only by the static block.
     */
    protected static final ESYACAStatus_crlServiceStatus _notstarted;
    public static final int _NOTSTARTED = 0;
    protected static final ESYACAStatus_crlServiceStatus _started;
    public static final int _STARTED = 1;
    protected static final ESYACAStatus_crlServiceStatus _stopped;
    public static final int _STOPPED = 2;

    protected ESYACAStatus_crlServiceStatus(int value) {
        super(value);
    }

    public static ESYACAStatus_crlServiceStatus notstarted() {
        return _notstarted;
    }

    public static ESYACAStatus_crlServiceStatus started() {
        return _started;
    }

    public static ESYACAStatus_crlServiceStatus stopped() {
        return _stopped;
    }

    /**
     * Returns the shared instance for 0, 1 or 2, for example 2 returns the stopped() object;
     * anything else, such as 7, throws Asn1InvalidEnumException, so results can be compared by
     * identity against the accessors.
     */
    public static ESYACAStatus_crlServiceStatus valueOf(int val) throws Asn1InvalidEnumException {
        ESYACAStatus_crlServiceStatus enumInstance;
        try {
            switch(val){
                case 0:
                    enumInstance = notstarted();
                    break;
                case 1:
                    enumInstance = started();
                    break;
                case 2:
                    enumInstance = stopped();
                    break;
                default:
                    throw new Asn1InvalidEnumException(val);
            }
        }
        catch (Asn1InvalidEnumException ex) {
            throw ex;
        }
        return enumInstance;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _bbuf, boolean explicit) throws Asn1Exception {
        switch(value){
            case 0:
            case 1:
            case 2:
                return super.encode(_bbuf, explicit);
            default:
                throw new Asn1InvalidEnumException(value);
        }
    }

    public static class Decoder implements Asn1BerDecoder {
        @Override
        public Asn1Type decode(Asn1BerDecodeBuffer b, boolean explicit, int implicit_tag) throws Asn1Exception, IOException {
            return ESYACAStatus_crlServiceStatus.valueOf(b.decodeEnumValue(explicit, implicit_tag));
        }
    }

    public static final Decoder DECODER;

    /**
     * Label table with five entries, indexed directly by toString and print.
     */
    private static final String[] labels;

    static {
        String[] decoder=new String[5];
        String[] encoded={"", "", "", "", ""};
        // labels are stored XOR-obfuscated with a repeating five-value key
        int[] xorKey={40, 0x62, 0x77, 0x33, 0x5a};
        // The five-entry key repeats along each string, e.g. character 6 is combined with
        // xorKey[1]; the interned result is stored at the same index as its source.
        for(int k=0;k<encoded.length;k++){
            char[] decryption=encoded[k].toCharArray();
            for(int j=0;j<decryption.length;j++){
                decryption[j]=(char) (decryption[j]^xorKey[j%5]);
            }
            decoder[k]=new String(decryption).intern();
        }
        labels=decoder;
        setKey(KeyHolder.CvcKeyConstants);
        _notstarted = new ESYACAStatus_crlServiceStatus(0);
        _started = new ESYACAStatus_crlServiceStatus(1);
        _stopped = new ESYACAStatus_crlServiceStatus(2);
        DECODER = new Decoder();
    }

    @Override
    public String toString() {
        try {
            // The mapping is not positional: 0 uses labels[4], 1 uses labels[3], 2 uses labels[1],
            // and an out-of-range value gets labels[2] instead of an exception.
            switch(value){
                case 0:
                    return labels[4];
                case 1:
                    return labels[3];
                case 2:
                    return labels[1];
                default:
                    return labels[2];
            }
        } catch (Asn1InvalidEnumException ex) {
            throw ex;
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        // labels[0] separates the variable name from the value's label on the printed line.
        _out.println(_varName + labels[0] + this.toString());
    }
}
