/*
 * Represents an OCSP certificate status as one of three alternatives, good, revoked or unknown,
 * each under its own context-specific tag. A setter or decode stores the chosen value and its
 * choiceID through setElement, and encode, getElemName and print all switch on that choiceID, so
 * the stored id and element type must match. decode picks the alternative from the tag it reads,
 * while encode writes the value first and its tag afterwards because the BER encode buffer fills
 * from the end.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

// Generated ASN.1 class written from the RFC 6960 (OCSP) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type:
 * <pre>
 *   CertStatus ::= CHOICE {
 *     good [0] IMPLICIT NULL,
 *     revoked [1] IMPLICIT RevokedInfo,
 *     unknown [2] IMPLICIT UnknownInfo }
 *   UnknownInfo ::= NULL
 * </pre>
 */
public class CertStatus extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    public static final byte _GOOD = 1;
    public static final byte _REVOKED = 2;
    public static final byte _UNKNOWN = 3;

    public CertStatus() {
        super();
    }

    /**
     * choiceId_ should be _GOOD, _REVOKED or _UNKNOWN with an element of the matching class,
     * otherwise encode fails on the cast or on the default branch.
     */
    public CertStatus(byte choiceId_, Asn1Type element_) {
        super();
        setElement(choiceId_, element_);
    }

    /**
     * Any choiceID other than the three constants yields UNDEFINED, which print then uses as the
     * element label.
     */
    public String getElemName() {
        switch (choiceID) {
            case _GOOD:
                return "good";
            case _REVOKED:
                return "revoked";
            case _UNKNOWN:
                return "unknown";
            default:
                return "UNDEFINED";
        }
    }

    public void set_good(Asn1Null value) {
        setElement(_GOOD, value);
    }

    public void set_revoked(RevokedInfo value) {
        setElement(_REVOKED, value);
    }

    public void set_unknown(Asn1Null value) {
        setElement(_UNKNOWN, value);
    }

    /**
     * A CHOICE carries no tag of its own, so explicit and implicitLength are not consulted; the
     * next tag in the buffer selects the alternative.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);

        // Class 128 is context-specific and form 0 primitive, so the bytes 80 00 give tag 0 with
        // length 0 and decode an empty NULL as good.
        if (tag.equals((short) 128, (short) 0, 0)) {
            Asn1Null value = new Asn1Null();
            value.decode(buffer, false, len);
            setElement(_GOOD, value);
        }
        else if (tag.equals((short) 128, (short) 32, 1)) {
            RevokedInfo value = new RevokedInfo();
            value.decode(buffer, false, len);
            // A length of -9999 means no definite length was given, so the end-of-contents octets
            // after the value are consumed here.
            if (len == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
            setElement(_REVOKED, value);
        }
        else if (tag.equals((short) 128, (short) 0, 2)) {
            Asn1Null value = new Asn1Null();
            value.decode(buffer, false, len);
            setElement(_UNKNOWN, value);
        }
        else {
            // Unknown tags are rejected instead of skipped, and setElement is not called, so the
            // stored element stays as it was.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len;
        switch (choiceID) {
            case _GOOD:
                len = ((Asn1Null) getElement()).encode(buffer, false);
                // len first counts the content, then adds the tag and length octets; for good the
                // NULL adds no content, giving 80 00 and a result of 2.
                len += buffer.encodeTagAndLength((short) 128, (short) 0, 0, len);
                break;
            case _REVOKED:
                len = ((RevokedInfo) getElement()).encode(buffer, false);
                len += buffer.encodeTagAndLength((short) 128, (short) 32, 1, len);
                break;
            case _UNKNOWN:
                len = ((Asn1Null) getElement()).encode(buffer, false);
                len += buffer.encodeTagAndLength((short) 128, (short) 0, 2, len);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (element != null) {
            element.print(_out, getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println("}");
    }

    static {
        // Runs once when the class loads, passing the package KeyHolder constant to setKey before
        // any instance exists.
        setKey(KeyHolder.CvcKeyConstants);
    }
}
