/*
 * Wraps an ASN.1 INTEGER holding a certificate version, with constants naming the stored values 0,
 * 1 and 2 as v1, v2 and v3. print writes the indented name, a fixed label and the integer's text
 * on one line.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * <p>Represents the following ASN.1 type:
 * <pre>
 *     Version ::= INTEGER {
 *        v1               (0),
 *        v2               (1),
 *        v3               (2) }
 * </pre></p>
 *
 */
public class Version extends Asn1Integer 
{
    private static final long serialVersionUID = 55L;

    /**
     * The stored integer is one less than the version number, so a v3 certificate carries 2.
     */
    public static final int v1 = 0;
    public static final int v2 = 1;
    public static final int v3 = 2;

    public Version()
    {
    }

    /** Does not check for bounds. */

    public Version(long value) 
    {
        super(value);
    }
    
    @Override
    public void print(PrintStream ps, String name, int indent)
    {
        indent(ps, indent);
        ps.println(name + label + toString());
    }

    private static final String label = decrypt("");

    static {
        setKey(EncodingKey.key);
    }

    // Reverses the XOR masking applied to the stored string literal
    private static String decrypt(String s)
    {
        // Each char is XORed with a mask chosen by its index modulo 5; an empty input returns an
        // empty interned string.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 23;
                    break;
                default:
                    mask = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
