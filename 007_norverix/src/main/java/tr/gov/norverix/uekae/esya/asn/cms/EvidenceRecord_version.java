/*
 * Represents the version field of an evidence record as an ASN.1 INTEGER, adding the constant v1
 * and a print that writes the name, a separator and the value on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1Integer;

public class EvidenceRecord_version extends Asn1Integer {

    private static final long serialVersionUID = 55L;

    /**
     * The only named version value; EvidenceRecord's long-taking constructors pass such numbers to
     * the value constructor.
     */
    public static final int v1 = 1;

    public EvidenceRecord_version() {

    }

    public EvidenceRecord_version(long value_) {
        super(value_);

    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + valueSeparator + toString());
    }

    private static final String valueSeparator;

    // The separator is stored XOR-masked with a rolling five-value key
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Computed once at class load; print places it between the variable name and the value.
        valueSeparator = unmask("");
        setKey(CertIdKeyConstants.KEY);
    }
}
