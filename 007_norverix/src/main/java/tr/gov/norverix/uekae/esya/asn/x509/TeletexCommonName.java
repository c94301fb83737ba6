/*
 * A T61 (Teletex) string restricted to between 1 and 256 characters. The length is checked after
 * decoding and before encoding, and a value out of range raises a constraint-violation exception
 * that carries the offending length.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1T61String;

import java.io.IOException;

//
// Teletex (t61) based upper-bounded string
//
public class TeletexCommonName extends Asn1T61String {

    /**
     * Creates a null-value string.
     */
    public TeletexCommonName() {
        super();
    }
    /**
     * Creates an Asn1String from a Java string.
     */
    public TeletexCommonName(String value) {
        super(value);
    }
    /**
     * The check runs after super.decode, so the input has already been consumed when the length is
     * rejected; for example, a 300-character value decodes and then throws with messages[0] and
     * 300.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int tagLength) throws com.objsys.asn1j.runtime.Asn1Exception, IOException {
        
        super.decode(buffer, explicit, tagLength);
        
        
    // Make sure length of the string is valid
    
        if (getLength() < 1 || getLength() > 256)
            throw new Asn1ConsVioException (messages[0], getLength());
    }
    /**
     * The check comes before super.encode, so this method writes nothing for a bad value; for
     * example, a zero-length value throws with messages[1] and 0.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws com.objsys.asn1j.runtime.Asn1Exception {
        
    // Make sure length of the string is valid
    
        if (getLength() < 1 || getLength() > 256)
            throw new Asn1ConsVioException (messages[1], getLength());
        return super.encode(buffer, explicit);
    }
    private static final long serialVersionUID = 55L;
    
    /**
     * Index 0 is the decode-time violation text and index 1 the encode-time one.
     */
    private static final String[] messages;

    static {
        messages = new String[] {
                decodeMessage(""),
                decodeMessage("")
        };
        setKey(LicenseKey.VALUE);
    }

    // Reverses the XOR scrambling applied to the stored message texts
    private static String decodeMessage(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        return new String(chars).intern();
    }
    
}
