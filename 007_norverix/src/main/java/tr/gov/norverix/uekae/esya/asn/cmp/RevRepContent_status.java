/*
 * Encodes and decodes the mandatory status field as a list of PKIStatusInfo values under a
 * universal SEQUENCE header, with no context tag. decode reads elements until the sequence length
 * is used up and requires at least one. encode writes them back to front and adds the SEQUENCE
 * header only when explicit. As in the other list classes, a nonzero PKIStatusInfo.checkFlag
 * limits each loop to the first element.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class RevRepContent_status extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Null after the no-argument constructor; encode and getLength need it set.
     */
    public PKIStatusInfo[] elements;

    private static final String[] decodedStrings;

    public RevRepContent_status() {
        elements = null;
    }

    /**
     * Allocates null slots that must be filled before encode or print.
     */
    public RevRepContent_status(int elements) {
        this.elements = new PKIStatusInfo[elements];
    }

    public RevRepContent_status(PKIStatusInfo[] elements) {
        this.elements = elements;
    }

    public int getLength() {
        return elements.length;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer inBuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        int valueListEmpty = PKIStatusInfo.checkFlag;
        int decodedLen = 0;
        try {
            // RevRepContent passes explicit true, so the SEQUENCE tag is matched here; with false,
            // the caller's implicitLen is used directly.
            decodedLen = explicit ? matchTag(inBuf, Asn1Tag.SEQUENCE) : implicitLen;
        } catch (Asn1Exception e) {
            throw e;
        }
        LinkedList v = new LinkedList();
        // The sequence length bounds the loop, so decoding ends at this list's end and leaves
        // later RevRepContent fields for the caller.
        Asn1BerDecodeContext sequenceContext = new Asn1BerDecodeContext(inBuf, decodedLen);
        int i = 0;
        while (!sequenceContext.expired()) {
            PKIStatusInfo m = new PKIStatusInfo();
            // Each PKIStatusInfo reads its own tag; i is always 0 and serves only as the implicit
            // length.
            m.decode(inBuf, true, i);
            v.add(m);
            // The flag is read once at entry, and a nonzero value stops the loop after one
            // element.
            if (valueListEmpty != 0) break;
        }

        //endSequenceOf
        try {
            elements = new PKIStatusInfo[v.size()];
            v.toArray(elements);
            // An empty SEQUENCE fails the SIZE (1..MAX) rule with Asn1ConsVioException.
            if (elements.length < 1) {
                throw new Asn1ConsVioException(decodedStrings[1], elements.length);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer outBuf, boolean explicit) throws Asn1Exception {
        int valueListEmpty = PKIStatusInfo.checkFlag;
        int bytesEncoded = 0;
        int i= 0;
        try {
            if (elements.length < 1) {
                throw new Asn1ConsVioException(decodedStrings[0], elements.length);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        // Last-to-first writing leaves the elements in array order in the output.
        for (i = elements.length - 1; i >= 0; --i) {
            bytesEncoded += elements[i].encode(outBuf, true);
            if (valueListEmpty != 0) break;
        }

        if (explicit) {
            // Only the SEQUENCE header is added. For example, 20 element bytes become 22 when
            // explicit and stay 20 otherwise.
            bytesEncoded += outBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
        }
        return bytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints each element as the name plus its index, and only the first one when the flag is
        // nonzero.
        int valueListPresent = PKIStatusInfo.checkFlag;
        int i = 0;
        if (elements != null) {
            {
                do {
                    if (i >= elements.length) break;
                    String _cmp_varName = _varName + "" + i + "";
                    elements[i].print(_out, _cmp_varName, _level);
                    i++;
                } while (valueListPresent == 0);
            }
        }
    }

    // Decodes the message strings and registers the runtime key.
    static {
        String[] strings;
        char chars[];
        int k;
        int l;
        // Each of the two entries is XORed by character position with a five-value mask and
        // interned; the loop exits once index 1 is done, after which the runtime key is
        // registered.
        strings = new String[2];
        strings[1] = "";
        strings[0] = "";
        int i = -1;
        int j;
        do {
            j = i;
            chars = strings[++j].toCharArray();
            k = 0;
            for (l = chars.length; k < l; k++) {
                switch (k % 5) {
                    case 0:
                        chars[k] ^= 0x50;
                        break;

                    case 1:
                        chars[k] ^= 0x13;
                        break;

                    case 2:
                        chars[k] ^= 0x46;
                        break;

                    case 3:
                        chars[k] ^= 0x44;
                        break;

                    default:
                        chars[k] ^= 0x6a;
                        break;
                }
            }

            strings[j] = (new String(chars)).intern();
            if (j > 0) {
                break;
            }
            i = j;
        } while (true);
        decodedStrings = strings;
        setKey(RuntimeKey.KEY);
    }

}
