/*
 * Models an ASN.1 INTEGER whose BER decoding and encoding are inherited unchanged from
 * Asn1Integer, since both overrides only forward to the superclass. The one added behaviour is
 * print, which writes an indented line joining the caller's variable name, a separator computed
 * once at class load, and the integer's text form.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class Trinomial extends Asn1Integer {
    private static final long serialVersionUID = 55L;

    private static final String separator;

    static {
        // Runs before any instance exists, so every print call on every instance shares this one
        // separator.
        separator = unmask("");
        setKey(AlgorithmKeys.KEY);
    }

    // strings are kept XOR-masked and unmasked once when the class loads
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask depends on the position modulo five, so positions 0, 5 and 10 all use 69
            // and position 7 uses 62; because XOR undoes itself, a second pass returns the input.
            switch (i % 5) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 62;
                    break;
                case 3:
                    mask = 37;
                    break;
                default:
                    mask = 90;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal results from separate calls the same String object.
        return new String(chars).intern();
    }

    public Trinomial() {
    }

    public Trinomial(long value_) {
        super(value_);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // With explicit false the caller has already read an outer tag and supplies the content
        // length through implicitLength.
        super.decode(buffer,explicit,implicitLength);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return super.encode(buffer,explicit);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + separator + toString());
    }
}
