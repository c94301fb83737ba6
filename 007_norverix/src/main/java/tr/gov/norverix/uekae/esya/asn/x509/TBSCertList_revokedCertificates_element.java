/*
 * Holds one revoked-certificate entry of a CRL's to-be-signed list: a required serial INTEGER, a
 * required revocation time and optional entry extensions. Decoding reads these three in order
 * inside one SEQUENCE, then rejects a trailing INTEGER or SEQUENCE as out of order. Encoding
 * writes them in reverse field order, and the SEQUENCE tag and length go on last, once the content
 * length is known. The static messages array supplies both the exception texts and the print
 * labels.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;

public class TBSCertList_revokedCertificates_element extends com.objsys.asn1j.runtime.Asn1Type {
    /**
     * Serial number of the revoked certificate; required, so decode and encode both throw when it
     * is absent.
     */
    public com.objsys.asn1j.runtime.Asn1BigInteger userCertificate;
    public Time revocationDate;
    /**
     * Optional; when null, encode leaves the element out entirely.
     */
    public Extensions crlEntryExtensions;

    /**
     * Starts with every field null, so encode fails until the serial and date are set.
     */
    public TBSCertList_revokedCertificates_element() {
        init();
    }

    public TBSCertList_revokedCertificates_element(com.objsys.asn1j.runtime.Asn1BigInteger that_userCertificate, Time that_revocationDate, Extensions that_crlEntryExtensions) {
        userCertificate = that_userCertificate;
        revocationDate = that_revocationDate;
        crlEntryExtensions = that_crlEntryExtensions;
    }

    /**
     * Leaves crlEntryExtensions null, so the encoded entry carries no extensions.
     */
    public TBSCertList_revokedCertificates_element(com.objsys.asn1j.runtime.Asn1BigInteger that_userCertificate, Time that_revocationDate) {
        userCertificate = that_userCertificate;
        revocationDate = that_revocationDate;
    }

    public void init() {
        userCertificate = null;
        revocationDate = null;
        crlEntryExtensions = null;
    }

    /**
     * Compares field by field and treats two nulls as equal; an instance of a subclass also passes
     * the instanceof check.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TBSCertList_revokedCertificates_element)) {
            return false;
        }
        TBSCertList_revokedCertificates_element lhs = (TBSCertList_revokedCertificates_element) obj;
        if (userCertificate != null) {
            if (!userCertificate.equals(lhs.userCertificate)) return false;
        } else {
            if (lhs.userCertificate != null) return false;
        }
        if (revocationDate != null) {
            if (!revocationDate.equals(lhs.revocationDate)) return false;
        } else {
            if (lhs.revocationDate != null) return false;
        }
        if (crlEntryExtensions != null) {
            if (!crlEntryExtensions.equals(lhs.crlEntryExtensions)) return false;
        } else {
            if (lhs.crlEntryExtensions != null) return false;
        }
        return true;
    }

    /**
     * Null fields are skipped rather than folded in as zero, so an entry with all three fields
     * null hashes to 1. Equal objects share the same null pattern, which keeps this consistent
     * with equals.
     */
    public int hashCode() {
        int result = 1;
        if (userCertificate != null)
            result = 31 * result + userCertificate.hashCode();
        if (revocationDate != null)
            result = 31 * result + revocationDate.hashCode();
        if (crlEntryExtensions != null)
            result = 31 * result + crlEntryExtensions.hashCode();
        return result;
    }


    /**
     * With explicit true the SEQUENCE tag is read here and its length used; otherwise tagLength is
     * the content length already read by the caller.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int tagLength) throws com.objsys.asn1j.runtime.Asn1Exception, IOException {

        int len = tagLength;

        if (explicit) {
            len = matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Clears old values first, so a reused object does not keep extensions from earlier input
        // that the new input lacks.
        init();
        // Bounds reading to len content bytes, so expired() reports whether any elements remain in
        // this SEQUENCE.
        Asn1BerDecodeContext subCon = new Asn1BerDecodeContext(buffer, len);
        com.objsys.asn1j.runtime.IntHolder i = new com.objsys.asn1j.runtime.IntHolder();

        // Universal class, primitive form, tag 2 (INTEGER); on a match i.value holds the element's
        // length.
        if (subCon.matchElemTag((short) 0, (short) 0, 0x02, i, false)) {
            userCertificate = new Asn1BigInteger();
            userCertificate.decode(buffer, true, i.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, messages[2]);
        }

        if (! subCon.expired()) {
            // Check for time (timeType): UTCTime or GeneralizedTime
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 0x17) ||  // UTCTime
                    tag.equals((short) 0, (short) 0, 0x18)) { // GeneralizedTime
                revocationDate = new Time();
                revocationDate.decode(buffer, true, i.value);
            } else {
                // A tag that is present but not a time gets a different message from content that
                // has already run out.
                throw new Asn1MissingRequiredException(buffer, messages[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(buffer, messages[1]);
        }

        // Constructed form (32) with tag 16 is a SEQUENCE; when it is absent no exception is
        // raised, because the extensions are optional.
        if (subCon.matchElemTag((short) 0, (short) 32, 0x10, i, false)) {
            crlEntryExtensions = new Extensions();
            crlEntryExtensions.decode(buffer, true, i.value);
        }

        // Only a further INTEGER or SEQUENCE is rejected as out of order; other trailing tags are
        // not checked here.
        if (! subCon.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 0x02) ||  // INTEGER
                    tag.equals((short) 0, (short) 32, 0x10))  // SEQUENCE
            {
                throw new Asn1SeqOrderException();
            }
        }
    }


    /**
     * Returns the number of bytes written, and the SEQUENCE header is counted only when explicit
     * is true.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws com.objsys.asn1j.runtime.Asn1Exception {

        int totalLen = 0;

        if (crlEntryExtensions != null) {
            totalLen += crlEntryExtensions.encode(buffer, true);
        }
        if (revocationDate != null) {
            totalLen += revocationDate.encode(buffer, true);
        } else
        throw new Asn1MissingRequiredException(messages[4]);

        if (userCertificate != null) {
            totalLen += userCertificate.encode(buffer, true);
        } else
        throw new Asn1MissingRequiredException(messages[3]);

        if (explicit) {
            totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        }

        return totalLen;
    }


    private static final long serialVersionUID = 55L;

    /**
     * Indices 0 to 2 are decode-time missing-field texts and 3 to 4 are encode-time ones; index 7
     * heads print output, and 5, 6 and 8 label the three fields.
     */
    private static final String[] messages;

    static {
        messages = new String[] {
                decodeMessage(""),
                decodeMessage(""),
                decodeMessage(""),
                decodeMessage(""),
                decodeMessage(""),
                decodeMessage(""),
                decodeMessage(""),
                decodeMessage(""),
                decodeMessage("")
        };
        setKey(LicenseKey.VALUE);
    }

    // Reverses the XOR scrambling applied to the stored message texts
    private static String decodeMessage(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // For example, position 7 gives 7 % 5 = 2, so that character is XORed with 85.
            switch (pos % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Prints a header line prefixed with substitute, then each non-null field one indent level
     * deeper, and closes with an indented empty line.
     */
    public void print(java.io.PrintStream out, String substitute, int indent) {
        indent(out, indent);
        out.println(substitute + messages[7]);
        try {
            if (userCertificate != null) {
                userCertificate.print(out, messages[5], indent + 1);
            }
        } catch (Asn1MissingRequiredException err) {
            throw err;
        }
        try {
            if (revocationDate != null) {
                revocationDate.print(out, messages[6], indent + 1);
            }
        } catch (Asn1MissingRequiredException err) {
            throw err;
        }
        try {
            if (crlEntryExtensions != null) {
                crlEntryExtensions.print(out, messages[8], indent + 1);
            }
        } catch (Asn1MissingRequiredException err) {
            throw err;
        }
        indent(out, indent);
        out.println("");
    }


}
