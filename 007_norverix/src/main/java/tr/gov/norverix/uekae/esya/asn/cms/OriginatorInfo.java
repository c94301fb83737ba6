/*
 * Reads and writes the CMS OriginatorInfo SEQUENCE in BER: two optional fields carried under
 * context tags [0] and [1]. decode matches the outer SEQUENCE tag when explicit and clears both
 * fields. It then tries each context tag in order, lets the nested type decode the content
 * implicitly, and checks that the bytes it consumed equal the stated length. encode works from the
 * last field back, writing each tag and length after its content, and print lists whichever fields
 * are set under a header label.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OriginatorInfo extends Asn1Type {

    /**
     * Optional; null means the [0] element is absent, and encode then writes nothing for it.
     */
    public CertificateSet certs;

    public RevocationInfoChoices crls;

    private static final long serialVersionUID = 55L;

    public OriginatorInfo() {
        init();
    }

    public OriginatorInfo(CertificateSet certs_, RevocationInfoChoices crls_) {
        certs = certs_;
        crls = crls_;
    }

    public void init() {
        certs = null;
        crls = null;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit,
                       int numBytes) throws Asn1Exception, IOException {
        // When explicit is false the caller has already read the tag, so numBytes is the content
        // length the decode context counts down.
        int numDecodedBytes = 0;

        if (explicit) {
            numDecodedBytes += matchTag(buf, Asn1Tag.SEQUENCE);
        }
        else
            numDecodedBytes = numBytes;

        // Clearing here means a field that is not matched ends up null instead of keeping a value
        // from an earlier decode into this object.
        init();

        Asn1BerDecodeContext context =
                new Asn1BerDecodeContext (buf, numDecodedBytes);
        IntHolder lenHolder = new IntHolder();

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) { {
            int sublen = buf.getByteCount();
            certs = new CertificateSet();
            certs.decode(buf, false, lenHolder.value);
            // Bytes actually consumed by the nested decode, taken as the difference of the
            // buffer's byte count before and after, and compared below against the stated length.
            sublen = buf.getByteCount() - sublen;

            // A length of -9999 gives no count to check; the code treats that content as closed by
            // an EOC tag, which is matched next.
            if (sublen != lenHolder.value && lenHolder.value != -9999)
                throw new Asn1InvalidLengthException();

            if (lenHolder.value == -9999)
                matchTag(buf, Asn1Tag.EOC);
        }
        }

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) { {
            int sublen = buf.getByteCount();
            crls = new RevocationInfoChoices();
            crls.decode(buf, false, lenHolder.value);
            sublen = buf.getByteCount() - sublen;

            if (sublen != lenHolder.value && lenHolder.value != -9999)
                throw new Asn1InvalidLengthException();

            if (lenHolder.value == -9999)
                matchTag(buf, Asn1Tag.EOC);
        }
        }

        // Data left inside the sequence that starts with [0] or [1] means a field was repeated or
        // came out of order, so it is rejected instead of ignored.
        if (!context.expired()) {
            Asn1Tag _dupTag = buf.peekTag();
            if (_dupTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
                    _dupTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
                throw new Asn1SeqOrderException();
            }
        }

        if (explicit) {
            if (numDecodedBytes == -9999)
                matchTag(buf, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int sublen = 0, seqlen = 0;

        // The encode buffer grows toward the front, so crls is written before certs to land after
        // it in the output. sublen carries each content length into the tag and length written
        // right after it.
        if (crls != null) {
            seqlen += sublen = crls.encode(buf, false);
            seqlen += sublen = buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, sublen);
        }
        if (certs != null) {
            seqlen += sublen = certs.encode(buf, false);
            seqlen += sublen = buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, sublen);
        }
        if (explicit) {
            // seqlen here is the total of both elements, their tags included, and becomes the
            // SEQUENCE length.
            seqlen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, seqlen);
        }
        return seqlen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int indent) {
        indent(_out, indent);
        // Index 1 of fieldLabels heads the block, index 2 labels certs and index 0 labels crls.
        _out.println(_varName + fieldLabels[1]);
        if (certs != null) {
            certs.print(_out, fieldLabels[2], indent+1);
        }
        if (crls != null) {
            crls.print(_out, fieldLabels[0], indent+1);
        }
        indent(_out, indent);
        _out.println("");
    }

    private static final String[] fieldLabels;
    static {
        // labels are stored XOR-masked with a repeating five-value mask and unmasked at class load
        int[] mask = { 61, 11, 100, 31, 27 };
        String[] labels = { "", "", "" };
        for (int n = 0; n < labels.length; n++) {
            char[] chars = labels[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] = (char) (chars[k] ^ mask[k % mask.length]);
            }
            labels[n] = new String(chars).intern();
        }
        fieldLabels = labels;
        setKey(CipherKeys.CvcKeyConstants);
    }
}
