/*
 * Models a SET OF Attribute that must hold at least one member as a public array, and converts it
 * to and from BER/DER through decode and encode, with print for a nested text dump. decode reads
 * Attribute elements until its length context runs out, then rejects an empty result. encode
 * rejects a null or empty array, encodes each Attribute on its own, sorts those encodings and
 * writes them, then adds the SET tag and length when explicit is true.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 5652 (CMS) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import java.util.Arrays;
import java.util.LinkedList;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * ASN.1 type:
 * <pre>
 *   SignedAttributes ::= SET SIZE (1..MAX) OF Attribute
 * </pre>
 */
public class SignedAttributes extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Holds the members in decoded or caller-given order; encode never reorders this array, only
     * the byte copies it writes.
     */
    public Attribute[] elements;

    public SignedAttributes() {
        elements = null;
    }

    public SignedAttributes(int numRecords) {
        elements = new Attribute[numRecords];
    }

    public SignedAttributes(Attribute[] elements_) {
        elements = elements_;
    }

    /**
     * A null array counts as zero members, so callers can ask before any decode.
     */
    public int getLength() {
        return elements == null ? 0 : elements.length;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit true the SET tag is read here and its content length returned; otherwise
        // the caller has already consumed the tag and passes the content length in.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SET) : implicitLength;

        // decode the elements until the length (or end-of-contents octets) is reached
        LinkedList<Attribute> list = new LinkedList<Attribute>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        while (!context.expired()) {
            Attribute element = new Attribute();
            element.decode(buffer, true, 0);
            list.add(element);
        }
        elements = new Attribute[list.size()];
        list.toArray(elements);

        // The size check runs after decoding, so an empty SET is read in full and then rejected,
        // leaving elements as a zero-length array.
        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }

        // A length of -9999 is the case where the contents end with end-of-contents octets rather
        // than a byte count, so those octets are consumed here, but only when this method read the
        // opening tag itself.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (elements == null || elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements == null ? 0 : elements.length);
        }
        int len = 0;
        if (elements != null) {
            // DER requires the SET OF elements in ascending order of their encodings
            Asn1OctetString[] encodings = new Asn1OctetString[elements.length];
            // One DER buffer is reused for every element; reset after each copy makes each octet
            // string hold exactly one Attribute encoding.
            Asn1BerEncodeBuffer derBuffer = new Asn1DerEncodeBuffer();
            for (int i = elements.length - 1; i >= 0; --i) {
                elements[i].encode(derBuffer, true);
                encodings[i] = new Asn1OctetString(derBuffer.getMsgCopy());
                derBuffer.reset();
            }
            // The order comes from Asn1OctetString's own comparison of the byte copies, not from
            // the Attribute objects.
            Arrays.sort(encodings);
            // The buffer fills from its end, since contents are written before their tag, so
            // walking the sorted array from the back leaves the smallest encoding first; with
            // encodings A < B, B is written, then A in front of it. Passing false writes only the
            // stored bytes without an OCTET STRING tag, since each copy is already a complete
            // tagged Attribute.
            for (int i = encodings.length - 1; i >= 0; --i) {
                len += encodings[i].encode(buffer, false);
            }
        }

        if (explicit) {
            // The length passed is the total of all sorted member encodings, tags included.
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
