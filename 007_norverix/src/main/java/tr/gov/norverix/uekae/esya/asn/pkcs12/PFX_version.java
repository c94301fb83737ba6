/*
 * Models the PFX version as an ASN.1 INTEGER, with `v3` = 3 as a named value. Its `print` writes
 * the variable name, a separator loaded once when the class loads, and the number, all on one
 * line.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

public class PFX_version extends com.objsys.asn1j.runtime.Asn1Integer {
    private static final long serialVersionUID = 55L;
    public final static int v3 = 3;

    private static final String separator;

    // The string is stored XOR-masked and unmasked when the class loads.
    static {
        separator = xorDecode("");
        setKey(RuntimeKey.value);
    }

    /**
     * Leaves the value unset, ready for `decode` to fill in.
     */
    public PFX_version() {}

    public PFX_version(long new_val) {
        super(new_val);
    }

    @Override
    public void print(java.io.PrintStream _out, java.lang.String _varName,
                      int _level) {
        indent(_out, _level);
        // Prints on one line, unlike the SEQUENCE types, which open an indented block.
        _out.println(_varName + separator + this.toString());
    }

    /**
     * Each character is XORed with a key chosen by its index modulo 5. For example, index 4 uses
     * 113 and index 5 wraps back to 49.
     */
    private static String xorDecode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
