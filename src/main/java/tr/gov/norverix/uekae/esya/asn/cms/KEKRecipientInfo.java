/*
 * Holds and converts a four-field BER SEQUENCE: a version number, a nested KEKIdentifier, an
 * algorithm identifier and an encrypted key octet string. decode requires each field in schema
 * order and throws Asn1MissingRequiredException naming the first one whose tag is not found.
 * encode checks and writes the fields in reverse, so a gap is reported starting from the last
 * field. Nested types use their own decode and encode, and this class adds only the outer header.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 5652 (CMS) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * ASN.1 type:
 * <pre>
 *   KEKRecipientInfo ::= SEQUENCE {
 *     version CMSVersion,  -- always set to 4
 *     kekid KEKIdentifier,
 *     keyEncryptionAlgorithm KeyEncryptionAlgorithmIdentifier,
 *     encryptedKey EncryptedKey }
 * </pre>
 */
public class KEKRecipientInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public CMSVersion version;  // mandatory
    public KEKIdentifier kekid;  // mandatory
    public AlgorithmIdentifier keyEncryptionAlgorithm;  // mandatory
    public Asn1OctetString encryptedKey;  // mandatory

    public KEKRecipientInfo() {
        init();
    }

    public KEKRecipientInfo(CMSVersion version_, KEKIdentifier kekid_, AlgorithmIdentifier keyEncryptionAlgorithm_, Asn1OctetString encryptedKey_) {
        version = version_;
        kekid = kekid_;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        encryptedKey = encryptedKey_;
    }

    public void init() {
        version = null;
        kekid = null;
        keyEncryptionAlgorithm = null;
        encryptedKey = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // Explicit mode reads the SEQUENCE tag and length here. Otherwise the caller passes the
        // already-known content length.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Resets all four fields so nothing from an earlier decode remains on a reused object.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode version
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            // Tag 2, universal and primitive, is INTEGER, the encoding CMSVersion is read from.
            // The number itself is not checked here, so any version value passes.
            version = new CMSVersion();
            version.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "version");
        }

        // decode kekid
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            // kekid and keyEncryptionAlgorithm both arrive as constructed SEQUENCEs (form 32, tag
            // 16), so only their position tells them apart. The first such element becomes kekid
            // and the second the algorithm.
            kekid = new KEKIdentifier();
            kekid.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "kekid");
        }

        // decode keyEncryptionAlgorithm
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            keyEncryptionAlgorithm = new AlgorithmIdentifier();
            keyEncryptionAlgorithm.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "keyEncryptionAlgorithm");
        }

        // decode encryptedKey
        if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
            // Tag 4 is OCTET STRING. The encrypted key bytes are kept exactly as read.
            encryptedKey = new Asn1OctetString();
            encryptedKey.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "encryptedKey");
        }

        // A -9999 length means the contents end with an end-of-contents tag, which is matched so
        // the caller's next read begins after this value.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        // Written last-first since the buffer fills from its end: encryptedKey, then the
        // algorithm, kekid and version. When several fields are null, the exception names
        // encryptedKey before the others, the reverse of decode's order.
        if (encryptedKey != null) {
            len += encryptedKey.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("encryptedKey");
        }

        if (keyEncryptionAlgorithm != null) {
            len += keyEncryptionAlgorithm.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("keyEncryptionAlgorithm");
        }

        if (kekid != null) {
            len += kekid.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("kekid");
        }

        if (version != null) {
            len += version.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("version");
        }

        if (explicit) {
            // Example: field encodings of 3, 12, 15 and 18 bytes give len 48, and a two-byte
            // SEQUENCE header makes 50.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // Each present field prints one level deeper, and null fields are skipped.
        if (version != null) version.print(_out, "version", _level + 1);
        if (kekid != null) kekid.print(_out, "kekid", _level + 1);
        if (keyEncryptionAlgorithm != null) keyEncryptionAlgorithm.print(_out, "keyEncryptionAlgorithm", _level + 1);
        if (encryptedKey != null) encryptedKey.print(_out, "encryptedKey", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
