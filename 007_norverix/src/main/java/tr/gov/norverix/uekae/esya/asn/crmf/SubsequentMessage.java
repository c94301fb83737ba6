/*
 * Holds an INTEGER with two named values, encrCert (0) and challengeResp (1), and prints it as one
 * indented line of name, label and value. The label is built once at class load by XORing each
 * character with a mask chosen by its position and interning the result, after which setKey is
 * called.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class SubsequentMessage extends Asn1Integer {
    private static final long serialVersionUID = 55L;

    /**
     * These are named values only; nothing here limits the stored number to 0 or 1.
     */
    public static final int encrCert = 0;

    public static final int challengeResp = 1;

    private static final String label;

    // Unmasks the XOR-encoded label string.
    static {
        // Masks 38, 98, 111, 122 and 12 repeat every five positions, so position 6 uses 6 % 5 = 1
        // and is XORed with 98.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        // A one-character string goes straight to unmasking; any other length checks for the end
        // first.
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }

        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int index = pos;
                while (true) {
                    char c = work[index];
                    int mask;
                    switch (pos % 5) {
                        case 0:
                            mask = 38;
                            break;
                        case 1:
                            mask = 98;
                            break;
                        case 2:
                            mask = 111;
                            break;
                        case 3:
                            mask = 122;
                            break;
                        default:
                            mask = 12;
                            break;
                    }

                    work[index] = (char) (c ^ mask);
                    pos++;
                    // Only one character is processed per pass, after which the end check runs
                    // again.
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    index = limit;
                }
                state = 1;
                continue;
            }

            if (limit <= pos) {
                label = new String(buffer).intern();
                setKey(KeyHolder.CvcKeyConstants);
                break;
            }

            state = 0;
        }
    }

    public SubsequentMessage() {
    }

    /**
     * Stores the given number as it is, such as challengeResp.
     */
    public SubsequentMessage(long value_) {
        super(value_);
    }

    /**
     * Indents to the given level and prints the name, the label and the value text on one line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        this.indent(_out, _level);
        _out.println(_varName + label + this.toString());
    }
}
