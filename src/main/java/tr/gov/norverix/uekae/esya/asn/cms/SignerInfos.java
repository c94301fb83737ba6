/*
 * Holds a SET OF SignerInfo as a public array and converts it to and from BER, plus a nested
 * print. decode collects SignerInfo elements in arrival order until the length context expires;
 * encode writes them back to front and wraps them in a SET tag when explicit is true. There is no
 * size check and no sorting, so an empty set is accepted and members keep their array order.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 5652 (CMS) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import java.util.LinkedList;

/**
 * ASN.1 type:
 * <pre>
 *   SignerInfos ::= SET OF SignerInfo
 * </pre>
 */
public class SignerInfos extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public SignerInfo[] elements;

    public SignerInfos() {
        elements = null;
    }

    /**
     * Slots start null; encode and print dereference every slot, so all must be filled before
     * either is called.
     */
    public SignerInfos(int numRecords) {
        elements = new SignerInfo[numRecords];
    }

    public SignerInfos(SignerInfo[] elements_) {
        elements = elements_;
    }

    public int getLength() {
        return elements == null ? 0 : elements.length;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit false the caller has consumed the SET tag and passes its content length.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SET) : implicitLength;

        // decode the elements until the length (or end-of-contents octets) is reached
        LinkedList<SignerInfo> list = new LinkedList<SignerInfo>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        while (!context.expired()) {
            SignerInfo element = new SignerInfo();
            // Each SignerInfo reads its own tag, since explicit is true for every element.
            element.decode(buffer, true, 0);
            list.add(element);
        }
        // An empty SET yields a zero-length array, not null.
        elements = new SignerInfo[list.size()];
        list.toArray(elements);

        // For the end-of-contents case (length -9999), the closing octets are consumed only if
        // this method read the opening tag.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (elements != null) {
            // Walking backwards is needed because the buffer fills from its end, which leaves
            // elements[0] first in the output.
            for (int i = elements.length - 1; i >= 0; --i) {
                len += elements[i].encode(buffer, true);
            }
        }

        // A null or empty array with explicit true encodes as just the SET tag and a zero length
        // byte, so the method returns 2.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SET, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                elements[i].print(_out, "elements[" + i + "]", _level + 1);
            }
        }
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
