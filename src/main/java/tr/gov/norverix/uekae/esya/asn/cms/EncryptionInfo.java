/*
 * Holds and converts a two-part BER SEQUENCE: an object identifier followed by a value of any
 * type, whose meaning that identifier selects. decode reads the SEQUENCE header if asked, then the
 * identifier, then takes the next whole element as raw open-type content. encode writes the same
 * two parts in reverse and then prepends the header. Both fields are required, so decode and
 * encode throw Asn1MissingRequiredException when either one is absent.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 4998 (ERS) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type:
 * <pre>
 *   EncryptionInfo ::= SEQUENCE {
 *     encryptionInfoType OBJECT IDENTIFIER,
 *     encryptionInfoValue ANY DEFINED BY encryptionInfoType }
 * </pre>
 */
public class EncryptionInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier encryptionInfoType;  // mandatory
    public Asn1OpenType encryptionInfoValue;  // mandatory

    public EncryptionInfo() {
        init();
    }

    public EncryptionInfo(Asn1ObjectIdentifier encryptionInfoType_, Asn1OpenType encryptionInfoValue_) {
        encryptionInfoType = encryptionInfoType_;
        encryptionInfoValue = encryptionInfoValue_;
    }

    public void init() {
        encryptionInfoType = null;
        encryptionInfoValue = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit true the SEQUENCE tag is matched here and its length is read. With false
        // the caller has already consumed the tag and passes the content length in implicitLength.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Clears both fields first, so values from an earlier decode on a reused object never
        // carry into this one.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode encryptionInfoType
        if (context.matchElemTag((short) 0, (short) 0, 6, elemLen, false)) {
            // Universal class, primitive form, tag number 6 is the OBJECT IDENTIFIER tag. On a
            // match, elemLen holds the element's length, and the field's decode is told to read
            // the element's own tag and length.
            encryptionInfoType = new Asn1ObjectIdentifier();
            encryptionInfoType.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "encryptionInfoType");
        }

        // decode encryptionInfoValue
        if (!context.expired()) {
            // There is no tag test here: whatever element remains inside the sequence is taken
            // whole, of any tag, and kept as undecoded open-type content.
            encryptionInfoValue = new Asn1OpenType();
            encryptionInfoValue.decode(buffer, true, 0);
        } else {
            throw new Asn1MissingRequiredException(buffer, "encryptionInfoValue");
        }

        // When matchTag returned -9999, the contents close with an end-of-contents tag. It is
        // matched here so the caller's next read starts past this value.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        if (encryptionInfoValue != null) {
            // Fields go in last-first because the header is written after the contents are sized,
            // so the buffer fills from its end. Example: an identifier encoding of 5 bytes plus a
            // 4-byte value gives len 9, and a two-byte SEQUENCE header makes 11.
            len += encryptionInfoValue.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("encryptionInfoValue");
        }

        if (encryptionInfoType != null) {
            len += encryptionInfoType.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("encryptionInfoType");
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
        if (encryptionInfoType != null) encryptionInfoType.print(_out, "encryptionInfoType", _level + 1);
        if (encryptionInfoValue != null) encryptionInfoValue.print(_out, "encryptionInfoValue", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
