/*
 * Holds a SEQUENCE OF OcspResponsesID as a public array and converts it to and from BER, with a
 * nested print. decode reads OcspResponsesID elements in input order until the length context
 * expires, then copies them into a new array; encode writes them from last to first and adds a
 * universal SEQUENCE tag when explicit is true. The element count is never checked.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 5126 (CAdES) definition (the first commit lacks it).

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
 *   ocspResponses SEQUENCE OF OcspResponsesID
 * </pre>
 */
public class _SeqOfOcspResponsesID extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public OcspResponsesID[] elements;

    public _SeqOfOcspResponsesID() {
        elements = null;
    }

    /**
     * Slots start null; encode and print dereference every one, so all need values first.
     */
    public _SeqOfOcspResponsesID(int numRecords) {
        elements = new OcspResponsesID[numRecords];
    }

    public _SeqOfOcspResponsesID(OcspResponsesID[] elements_) {
        elements = elements_;
    }

    /**
     * A null array gives zero.
     */
    public int getLength() {
        return elements == null ? 0 : elements.length;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit false the caller has consumed the tag and passes the content length; with
        // true the SEQUENCE tag is read here.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // decode the elements until the length (or end-of-contents octets) is reached
        LinkedList<OcspResponsesID> list = new LinkedList<OcspResponsesID>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        while (!context.expired()) {
            OcspResponsesID element = new OcspResponsesID();
            // Each OcspResponsesID matches its own tag because explicit is true.
            element.decode(buffer, true, 0);
            list.add(element);
        }
        // The previous array is replaced; zero elements give a zero-length array.
        elements = new OcspResponsesID[list.size()];
        list.toArray(elements);

        // Length -9999 marks contents ended by end-of-contents octets, which are matched here only
        // if this method read the opening tag.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (elements != null) {
            for (int i = elements.length - 1; i >= 0; --i) {
                // The buffer is written from its end, so encoding the last element first makes
                // elements[0] lead the output.
                len += elements[i].encode(buffer, true);
            }
        }

        // A null array with explicit true encodes to just a tag and a zero length, returning 2.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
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
