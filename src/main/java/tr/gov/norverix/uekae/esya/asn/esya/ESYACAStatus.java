/*
 * Holds three required ENUMERATED status values, for initialization, certification service and CRL
 * service, as one SEQUENCE. All three share the universal tag 10, so decode tells them apart only
 * by position and reads them in that fixed order, while encode writes them in reverse, as the
 * back-filled buffer needs. init clears the fields before each decode, and a missing value stops
 * either direction with an Asn1MissingRequiredException naming that field.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

// Generated ASN.1 class written from the its ESYACAStatus_* element classes definition (the first commit lacks it).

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
 *   ESYACAStatus ::= SEQUENCE {
 *     initializationStatus ENUMERATED,
 *     certificationServiceStatus ENUMERATED,
 *     crlServiceStatus ENUMERATED }
 * </pre>
 */
public class ESYACAStatus extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public ESYACAStatus_initializationStatus initializationStatus;  // mandatory
    public ESYACAStatus_certificationServiceStatus certificationServiceStatus;  // mandatory
    public ESYACAStatus_crlServiceStatus crlServiceStatus;  // mandatory

    public ESYACAStatus() {
        init();
    }

    public ESYACAStatus(ESYACAStatus_initializationStatus initializationStatus_, ESYACAStatus_certificationServiceStatus certificationServiceStatus_, ESYACAStatus_crlServiceStatus crlServiceStatus_) {
        // Values are stored without null checks; a null is reported only when encode reaches it.
        initializationStatus = initializationStatus_;
        certificationServiceStatus = certificationServiceStatus_;
        crlServiceStatus = crlServiceStatus_;
    }

    public void init() {
        initializationStatus = null;
        certificationServiceStatus = null;
        crlServiceStatus = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Reset first so nothing from an earlier decode survives; after a failure only the fields
        // before the missing one hold values.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode initializationStatus
        if (context.matchElemTag((short) 0, (short) 0, 10, elemLen, false)) {
            // The match is on tag 10 alone, so whatever enumeration comes first is taken as
            // initializationStatus; two values swapped in the input are not told apart here.
            initializationStatus = ESYACAStatus_initializationStatus.valueOf(buffer.decodeEnumValue(Asn1Enumerated.TAG, true, elemLen.value));
        } else {
            throw new Asn1MissingRequiredException(buffer, "initializationStatus");
        }

        // decode certificationServiceStatus
        if (context.matchElemTag((short) 0, (short) 0, 10, elemLen, false)) {
            certificationServiceStatus = ESYACAStatus_certificationServiceStatus.valueOf(buffer.decodeEnumValue(Asn1Enumerated.TAG, true, elemLen.value));
        } else {
            throw new Asn1MissingRequiredException(buffer, "certificationServiceStatus");
        }

        // decode crlServiceStatus
        if (context.matchElemTag((short) 0, (short) 0, 10, elemLen, false)) {
            // Example: a sequence holding only two enumerations passes the first two checks, this
            // one finds no element left, and the exception names crlServiceStatus while the other
            // two fields stay set.
            crlServiceStatus = ESYACAStatus_crlServiceStatus.valueOf(buffer.decodeEnumValue(Asn1Enumerated.TAG, true, elemLen.value));
        } else {
            throw new Asn1MissingRequiredException(buffer, "crlServiceStatus");
        }

        // Only a tag read here with the length -9999 makes this method consume the closing
        // end-of-contents octets.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        if (crlServiceStatus != null) {
            // Encoding starts with the last field so the buffer, filled from the back, yields
            // initializationStatus first. Example: three one-octet values take 3 bytes each (0A 01
            // v), len 9, and the explicit header 30 09 brings the result to 11.
            len += crlServiceStatus.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("crlServiceStatus");
        }

        if (certificationServiceStatus != null) {
            len += certificationServiceStatus.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("certificationServiceStatus");
        }

        if (initializationStatus != null) {
            len += initializationStatus.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("initializationStatus");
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
        // Only non-null fields print, each one level deeper than the braces.
        if (initializationStatus != null) initializationStatus.print(_out, "initializationStatus", _level + 1);
        if (certificationServiceStatus != null) certificationServiceStatus.print(_out, "certificationServiceStatus", _level + 1);
        if (crlServiceStatus != null) crlServiceStatus.print(_out, "crlServiceStatus", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
