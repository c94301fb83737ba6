/*
 * Holds a revocation requirement as a mandatory enumerated value plus an optional extension list,
 * encoded in BER as a SEQUENCE. decode takes the ENUMERATED element through EnuRevReq.valueOf,
 * then reads extensions only if a SEQUENCE element follows. encode writes the extensions and then
 * the enumeration into a buffer filled from the end, so the output keeps the declared order.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

// Generated ASN.1 class written from the RFC 3125 / ETSI TR 102 272 (signature policies) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type:
 * <pre>
 *   RevReq ::= SEQUENCE {
 *     enuRevReq EnuRevReq,
 *     exRevReq SignPolExtensions OPTIONAL }
 * </pre>
 */
public class RevReq extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public EnuRevReq enuRevReq;  // mandatory
    public SignPolExtensions exRevReq;

    public RevReq() {
        init();
    }

    /**
     * exRevReq may be null to leave the extensions out; enuRevReq must be set before encode.
     */
    public RevReq(EnuRevReq enuRevReq_, SignPolExtensions exRevReq_) {
        enuRevReq = enuRevReq_;
        exRevReq = exRevReq_;
    }

    public void init() {
        enuRevReq = null;
        exRevReq = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Resets both fields so the optional extensions stay null unless they are present in this
        // input.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode enuRevReq
        if (context.matchElemTag((short) 0, (short) 0, 10, elemLen, false)) {
            // Universal primitive tag 10 is ENUMERATED; the decoded number is mapped to an
            // EnuRevReq through its valueOf.
            enuRevReq = EnuRevReq.valueOf(buffer.decodeEnumValue(Asn1Enumerated.TAG, true, elemLen.value));
        } else {
            throw new Asn1MissingRequiredException(buffer, "enuRevReq");
        }

        // decode exRevReq
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            // Optional field: it is decoded only when the next element is a constructed universal
            // tag 16 (SEQUENCE); otherwise exRevReq keeps the null from init and decoding goes on.
            exRevReq = new SignPolExtensions();
            exRevReq.decode(buffer, true, elemLen.value);
        }

        // An explicit decode whose length came back as -9999 has its contents closed by an
        // end-of-contents tag, consumed here.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        // Written before the enumeration because the buffer grows backwards, so the extensions
        // land after it in the output; when null they are left out.
        if (exRevReq != null) {
            len += exRevReq.encode(buffer, true);
        }

        if (enuRevReq != null) {
            len += enuRevReq.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("enuRevReq");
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
        if (enuRevReq != null) enuRevReq.print(_out, "enuRevReq", _level + 1);
        if (exRevReq != null) exRevReq.print(_out, "exRevReq", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
