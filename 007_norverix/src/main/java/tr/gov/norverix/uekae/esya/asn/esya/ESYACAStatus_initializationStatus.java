/*
 * Encodes an initialization status as a two-valued ASN.1 ENUMERATED (0 and 1) through the objsys
 * BER runtime. The static block fills a four-entry label table and creates the two shared
 * instances that valueOf returns. Decoding reads the enumerated integer and passes it through
 * valueOf; encoding checks the range first. Any other number is refused with
 * Asn1InvalidEnumException when decoding or encoding, while toString maps it to a fallback label.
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

public class ESYACAStatus_initializationStatus extends Asn1Enumerated {

    private static final long serialVersionUID = 55L;

    /**
     * The two shared instances, assigned only in the static block.
     */
    protected static final ESYACAStatus_initializationStatus _notinitialized;
    public static final int _NOTINITIALIZED = 0;
    protected static final ESYACAStatus_initializationStatus _initialized;
    public static final int _INITIALIZED = 1;

    protected ESYACAStatus_initializationStatus(int value) {
        super(value);
    }

    public static ESYACAStatus_initializationStatus notinitialized() {
        return _notinitialized;
    }

    public static ESYACAStatus_initializationStatus initialized() {
        return _initialized;
    }

    /**
     * Gives back the shared instance for 0 or 1, so 0 returns the same object as notinitialized();
     * every other number, e.g. 2, throws Asn1InvalidEnumException.
     */
    public static ESYACAStatus_initializationStatus valueOf(int val) throws Asn1InvalidEnumException {
        ESYACAStatus_initializationStatus enumInstance;
        try {
            switch(val){
                case 0:
                    enumInstance = notinitialized();
                    break;
                case 1:
                    enumInstance = initialized();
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
                return super.encode(_bbuf, explicit);
            default:
                throw new Asn1InvalidEnumException(value);
        }
    }

    public static class Decoder implements Asn1BerDecoder {
        @Override
        public Asn1Type decode(Asn1BerDecodeBuffer b, boolean explicit, int implicit_tag) throws Asn1Exception, IOException {
            // Relies on valueOf for the range check, so an undefined number read from the buffer
            // stops decoding with an exception.
            return ESYACAStatus_initializationStatus.valueOf(b.decodeEnumValue(explicit, implicit_tag));
        }
    }

    public static final Decoder DECODER;

    /**
     * Four labels, read by fixed index in toString and print.
     */
    private static final String[] labels;

    static {

        String[] decoder=new String[4];
        String[] encoded={"", "", "", ""};
        // labels are stored XOR-obfuscated with a repeating five-value key
        int[] xorKey={0x50, 0x69, 0x6e, 0x2c, 0x32};
        // The key has five entries but there are four labels; the modulo applies per character
        // position, so character 5 of any label wraps back to xorKey[0].
        for(int k=0;k<encoded.length;k++){
            char[] decryption=encoded[k].toCharArray();
            for(int j=0;j<decryption.length;j++){
                decryption[j]=(char) (decryption[j]^xorKey[j%5]);
            }
            decoder[k]=new String(decryption).intern();
        }
        labels=decoder;
        setKey(KeyHolder.CvcKeyConstants);
        _notinitialized = new ESYACAStatus_initializationStatus(0);
        _initialized = new ESYACAStatus_initializationStatus(1);
        DECODER = new Decoder();
    }

    @Override
    public String toString() {
        try {
            // 0 gives labels[0], 1 gives labels[2], and any other number returns labels[1] instead
            // of throwing.
            switch(value){
                case 0:
                    return labels[0];
                case 1:
                    return labels[2];
                default:
                    return labels[1];
            }
        } catch (Asn1InvalidEnumException ex) {
            throw ex;
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        // labels[3] is printed between the variable name and the value's label, after indenting to
        // the given level.
        _out.println(_varName + labels[3] + this.toString());
    }
}
