/*
 * Holds the action INTEGER, with its BER handling inherited from Asn1Integer and its two named
 * values given as constants.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Integer;

public class PKIPublicationInfo_action extends Asn1Integer
{
    private static final long serialVersionUID = 55L;

    /**
     * Only 0 and 1 are named; the value held is a long and can be set to other numbers through the
     * constructor.
     */
    public static final int dontPublish = 0;
    public static final int pleasePublish = 1;

    public PKIPublicationInfo_action() {}

    public PKIPublicationInfo_action(long value_) {
        super(value_);
    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        // Prints the name, the static label, then the inherited text form of the value, e.g. the
        // number 1.
        _out.println(_varName + label + toString());
    }
    private static final String label;
    // Decodes the printed label, then registers the runtime key
    static {
        // Each character is XORed with the mask for its position modulo 5, so position 6 uses the
        // case-1 mask 85.
        char[] chars = "".toCharArray();
        int pos = 0;
        if (chars.length > 0) do {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 112;
                    break;
                case 1:
                    mask = 85;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 87;
                    break;
                default:
                    mask = 7;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
        } while (pos < chars.length);
        label = new String(chars).intern();
        setKey(KeyHolder.CvcKeyConstants);
    }
}
