/*
 * Models ESSCertID, a SEQUENCE of a required certHash OCTET STRING followed by an optional
 * IssuerSerial, and handles its BER coding. decode resets both fields, then matches each member by
 * its universal tag in declared order, throws when certHash is absent, and simply leaves
 * issuerSerial null when the next tag is not a SEQUENCE. encode writes the members in reverse
 * order because the buffer fills from its end, throws on a null certHash, and adds a SEQUENCE
 * header when explicit. print shows only the fields that are set.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 2634/5035 (ESS) definition (the first commit lacks it).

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

/**
 * ASN.1 type:
 * <pre>
 *   ESSCertID ::= SEQUENCE {
 *     certHash Hash,
 *     issuerSerial IssuerSerial OPTIONAL }
 * </pre>
 */
public class ESSCertID extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Must be non-null for encode to succeed; decode throws if it is missing from the input.
     */
    public Asn1OctetString certHash;  // mandatory
    /**
     * Null means absent; encode skips it and print omits it.
     */
    public IssuerSerial issuerSerial;

    public ESSCertID() {
        init();
    }

    public ESSCertID(Asn1OctetString certHash_, IssuerSerial issuerSerial_) {
        certHash = certHash_;
        issuerSerial = issuerSerial_;
    }

    /**
     * Clears both fields so an object reused for a second decode keeps no issuerSerial from an
     * earlier one.
     */
    public void init() {
        certHash = null;
        issuerSerial = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Reset happens after the header is matched but before any member is read.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode certHash
        if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
            certHash = new Asn1OctetString();
            certHash.decode(buffer, true, elemLen.value);
        } else {
            // Without certHash the whole value is rejected and the exception carries the buffer
            // position.
            throw new Asn1MissingRequiredException(buffer, "certHash");
        }

        // decode issuerSerial
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            issuerSerial = new IssuerSerial();
            issuerSerial.decode(buffer, true, elemLen.value);
        }

        // Indefinite-length input, marked by -9999, still has end-of-contents octets after the
        // members.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        // Written first so that, with the buffer filling backward, it ends up after certHash in
        // the output.
        if (issuerSerial != null) {
            len += issuerSerial.encode(buffer, true);
        }

        // For a 32-byte hash the OCTET STRING takes 34 bytes; with no issuerSerial the explicit
        // header adds 2 and encode returns 36.
        if (certHash != null) {
            len += certHash.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("certHash");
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
        if (certHash != null) certHash.print(_out, "certHash", _level + 1);
        if (issuerSerial != null) issuerSerial.print(_out, "issuerSerial", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        // Class-load step passing KeyHolder.CvcKeyConstants to setKey.
        setKey(KeyHolder.CvcKeyConstants);
    }
}
