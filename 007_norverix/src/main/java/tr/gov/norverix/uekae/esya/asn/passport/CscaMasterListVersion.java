/*
 * Represents the master list version as an ASN.1 INTEGER, adding a v1 constant of 1 and a print
 * form that prefixes the value with a label built once in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class CscaMasterListVersion extends Asn1Integer {
	private static final long serialVersionUID = 55L;

	/**
	 * Value of the first version; nothing in this class checks decoded values against it.
	 */
	public static final int v1 = 1;

    public CscaMasterListVersion() {}

    public CscaMasterListVersion(long value_) {
        super(value_);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + versionLabel + toString());
    }

    private static final int XOR_CIPHERS[] = {37, 116, 58, 6, 35};
    private static final String versionLabel;

    static {
        char sb[] = "".toCharArray();
        int k = sb.length;
        int j = 0;
        // a one-character string is transformed once before the length check
        boolean flag = k != 1;
        // Each character is XORed once with XOR_CIPHERS at its position modulo 5 before the label
        // is interned.
        do {
            if(!flag) {
                sb[j] = (char)(sb[j] ^ XOR_CIPHERS[j % XOR_CIPHERS.length]);
                j++;
            }
            flag = false;
        } while(j < k);
        versionLabel = (new String(sb)).intern();
        setKey(KeyHolder.CvcKeyConstants);
    }

}
