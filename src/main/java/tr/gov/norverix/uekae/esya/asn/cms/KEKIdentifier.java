/*
 * Holds and converts a BER SEQUENCE made of a required key identifier octet string, an optional
 * GeneralizedTime and an optional nested OtherKeyAttribute. decode matches the elements in schema
 * order and leaves each optional field null when its tag is not next. encode writes the present
 * fields from last to first and then prepends the SEQUENCE header. Only keyIdentifier is enforced,
 * by a missing-required exception on both paths.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 5652 (CMS) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type:
 * <pre>
 *   KEKIdentifier ::= SEQUENCE {
 *     keyIdentifier OCTET STRING,
 *     date GeneralizedTime OPTIONAL,
 *     other OtherKeyAttribute OPTIONAL }
 * </pre>
 */
public class KEKIdentifier extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1OctetString keyIdentifier;  // mandatory
    public Asn1GeneralizedTime date;
    public OtherKeyAttribute other;

    public KEKIdentifier() {
        init();
    }

    public KEKIdentifier(Asn1OctetString keyIdentifier_, Asn1GeneralizedTime date_, OtherKeyAttribute other_) {
        keyIdentifier = keyIdentifier_;
        date = date_;
        other = other_;
    }

    public void init() {
        keyIdentifier = null;
        date = null;
        other = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit false the caller has already read the tag and supplies the content length
        // through implicitLength.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode keyIdentifier
        if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
            // Tag number 4, universal and primitive, is OCTET STRING. Without it the whole
            // sequence is rejected at once.
            keyIdentifier = new Asn1OctetString();
            keyIdentifier.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "keyIdentifier");
        }

        // decode date
        if (context.matchElemTag((short) 0, (short) 0, 24, elemLen, false)) {
            // Tag 24 is GeneralizedTime. If the next element carries another tag, date stays null
            // and that same element is offered to the following test.
            date = new Asn1GeneralizedTime();
            date.decode(buffer, true, elemLen.value);
        }

        // decode other
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            // Constructed form (32) with tag 16 marks a SEQUENCE. OtherKeyAttribute's own decode
            // then reads that element's tag and length itself.
            other = new OtherKeyAttribute();
            other.decode(buffer, true, elemLen.value);
        }

        // For a -9999 length, the closing end-of-contents tag is consumed here so the buffer sits
        // past this whole value.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        // Null optional fields are skipped and add no bytes. Order runs last field first because
        // the buffer fills from its end. Example: a 4-byte key identifier alone encodes as 6
        // bytes, and the SEQUENCE header brings the total to 8.
        if (other != null) {
            len += other.encode(buffer, true);
        }

        if (date != null) {
            len += date.encode(buffer, true);
        }

        if (keyIdentifier != null) {
            len += keyIdentifier.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("keyIdentifier");
        }

        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // Absent optional fields are left out of the printout instead of being shown as empty.
        if (keyIdentifier != null) keyIdentifier.print(_out, "keyIdentifier", _level + 1);
        if (date != null) date.print(_out, "date", _level + 1);
        if (other != null) other.print(_out, "other", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
