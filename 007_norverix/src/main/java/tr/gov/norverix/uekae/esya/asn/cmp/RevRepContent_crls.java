/*
 * Encodes and decodes the optional crls field as a list of CertificateList values, wrapped first
 * in a universal SEQUENCE and then in the constructed context tag [1]. decode reads elements until
 * the inner sequence's length is used up, gathering them in a list before copying them to the
 * array. encode writes the array back to front under both headers. Both directions enforce at
 * least one element, and a nonzero PKIStatusInfo.checkFlag stops every loop after its first
 * element.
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

import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class RevRepContent_crls extends Asn1Type {

    /**
     * Context-specific constructed [1], built in the static block; RevRepContent matches the same
     * class, form and number before calling decode.
     */
    public static final Asn1Tag TAG;
    private static final long serialVersionUID = 55L;
    /**
     * Stays null after the no-argument constructor, and getLength and encode then throw
     * NullPointerException.
     */
    public CertificateList[] elements;

    private static final String[] decodedStrings;

    public RevRepContent_crls() {
        elements = null;
    }

    /**
     * Allocates a slot for each element, all null, and each slot must be filled before encode or
     * print.
     */
    public RevRepContent_crls(int elements) {
        this.elements = new CertificateList[elements];
    }

    public RevRepContent_crls(CertificateList[] elements) {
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
            // The [1] length found here is overwritten at once, because the inner SEQUENCE header
            // is always matched next.
            decodedLen = explicit ? matchTag(inBuf, TAG) : implicitLen;
        } catch (Asn1Exception e) {
            throw e;
        }
        //startSequenceOf
        decodedLen = matchTag(inBuf, Asn1Tag.SEQUENCE);
        LinkedList v = new LinkedList();
        // The inner SEQUENCE length bounds the element loop, so decoding stops at the list's own
        // end.
        Asn1BerDecodeContext sequenceContext = new Asn1BerDecodeContext(inBuf, decodedLen);
        int i = 0;
        while (!sequenceContext.expired()) {
            CertificateList m = new CertificateList();
            // explicit is true, so each CertificateList reads its own tag and length; i stays 0
            // and is passed only as the unused implicit length.
            m.decode(inBuf, true, i);
            v.add(m);
            // A nonzero flag ends the loop after one element and leaves the rest of the list
            // unread.
            if (valueListEmpty != 0) break;
        }

        //endSequenceOf
        try {
            elements = new CertificateList[v.size()];
            v.toArray(elements);
            // Enforces SIZE (1..MAX): an empty inner SEQUENCE throws Asn1ConsVioException with
            // count 0.
            if (elements.length < 1) {
                throw new Asn1ConsVioException(decodedStrings[0], elements.length);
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
                throw new Asn1ConsVioException(decodedStrings[1], elements.length);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        // Writes elements from last to first, so in the finished bytes they appear in array order.
        for (i = elements.length - 1; i >= 0; --i) {
            bytesEncoded += elements[i].encode(outBuf, true);
            if (valueListEmpty != 0) break;
        }
        // Example: two CRLs of 300 and 200 bytes give 500; the SEQUENCE tag plus a three-byte
        // length makes 504, and the explicit [1] header adds another 4 for 508.
        bytesEncoded += outBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
        if (explicit) {
            bytesEncoded += outBuf.encodeTagAndLength(TAG, bytesEncoded);
        }
        return bytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Each element prints under the name followed by its index at the same level; a nonzero
        // flag prints only element 0.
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

    // Decodes the message strings, builds the tag and registers the runtime key.
    static {
        String[] strings;
        char chars[];
        int k;
        int l;
        // Both entries are XORed with a repeating five-value mask by character position and
        // interned, index 0 first and then index 1, before TAG is built.
        strings = new String[2];
        strings[1] = "";
        strings[0] = "";
        int i = -1;
        int j;
        loop:
        do {
            j = i;
            chars = strings[++j].toCharArray();
            k = 0;
            for (l = chars.length; k < l; k++) {
                switch (k % 5) {
                    case 0:
                        chars[k] ^= 0x18;
                        break;

                    case 1:
                        chars[k] ^= 0x11;
                        break;

                    case 2:
                        chars[k] ^= 0x1f;
                        break;

                    case 3:
                        chars[k] ^= 2;
                        break;

                    default:
                        chars[k] ^= 0x51;
                        break;
                }
            }

            strings[j] = (new String(chars)).intern();
            switch (j) {
                case 0:
                    i = 0;
                    break;

                default:
                    break loop;
            }
        } while (true);
        decodedStrings = strings;
        TAG = new Asn1Tag((short) 128, (short) 32, 0x1);
        setKey(RuntimeKey.KEY);
    }



}
