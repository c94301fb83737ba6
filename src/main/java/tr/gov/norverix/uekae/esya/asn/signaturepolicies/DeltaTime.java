/*
 * Holds a time span as four mandatory INTEGER fields (seconds, minutes, hours, days) and converts
 * it to and from BER as an ASN.1 SEQUENCE. decode reads the fields in declared order and stops
 * with an exception at the first one whose INTEGER tag is not next. encode writes them in reverse
 * order into a buffer that is filled from the end, and throws for any null field. print writes
 * only the non-null fields as an indented block.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

// Generated ASN.1 class written from the RFC 3125 / ETSI TR 102 272 (signature policies) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type:
 * <pre>
 *   DeltaTime ::= SEQUENCE {
 *     deltaSeconds INTEGER,
 *     deltaMinutes INTEGER,
 *     deltaHours INTEGER,
 *     deltaDays INTEGER }
 * </pre>
 */
public class DeltaTime extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1Integer deltaSeconds;  // mandatory
    public Asn1Integer deltaMinutes;  // mandatory
    public Asn1Integer deltaHours;  // mandatory
    public Asn1Integer deltaDays;  // mandatory

    /**
     * Leaves every field null; each one must be set before encode, which throws
     * Asn1MissingRequiredException naming the first missing field it meets.
     */
    public DeltaTime() {
        init();
    }

    /**
     * Stores the four references as given, with no null checks, so a null argument only surfaces
     * when encode runs.
     */
    public DeltaTime(Asn1Integer deltaSeconds_, Asn1Integer deltaMinutes_, Asn1Integer deltaHours_, Asn1Integer deltaDays_) {
        deltaSeconds = deltaSeconds_;
        deltaMinutes = deltaMinutes_;
        deltaHours = deltaHours_;
        deltaDays = deltaDays_;
    }

    public void init() {
        deltaSeconds = null;
        deltaMinutes = null;
        deltaHours = null;
        deltaDays = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With an explicit tag the SEQUENCE tag is matched here and its content length is used;
        // otherwise the caller has already read the tag and passes the content length in.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Clears the fields so a reused instance keeps nothing from an earlier decode; if a later
        // field is missing, the fields decoded before it stay set and the rest stay null.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        // Each field must arrive as universal primitive tag 2 (INTEGER) in the order seconds,
        // minutes, hours, days; a missing or reordered field throws Asn1MissingRequiredException
        // with that field's name.
        IntHolder elemLen = new IntHolder();

        // decode deltaSeconds
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            deltaSeconds = new Asn1Integer();
            deltaSeconds.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "deltaSeconds");
        }

        // decode deltaMinutes
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            deltaMinutes = new Asn1Integer();
            deltaMinutes.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "deltaMinutes");
        }

        // decode deltaHours
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            deltaHours = new Asn1Integer();
            deltaHours.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "deltaHours");
        }

        // decode deltaDays
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            deltaDays = new Asn1Integer();
            deltaDays.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "deltaDays");
        }

        // When an explicit tag was read and the length came back as -9999, the contents are closed
        // by an end-of-contents tag, which is consumed here so the buffer ends up past the whole
        // value.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    /**
     * Fields are written from last to first because the buffer is filled from the end, which puts
     * deltaSeconds first in the output. For 30 seconds, 0 minutes, 0 hours and 1 day, each small
     * INTEGER takes 3 bytes (tag, length, one content byte), so len reaches 12; the explicit
     * SEQUENCE header adds 2, and 14 is returned.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        if (deltaDays != null) {
            len += deltaDays.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("deltaDays");
        }

        if (deltaHours != null) {
            len += deltaHours.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("deltaHours");
        }

        if (deltaMinutes != null) {
            len += deltaMinutes.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("deltaMinutes");
        }

        if (deltaSeconds != null) {
            len += deltaSeconds.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("deltaSeconds");
        }

        // The SEQUENCE header is added only for an explicit encode, since an implicit caller
        // writes its own tag; the returned count includes the header only in that case.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    /**
     * Prints only the non-null fields, each one level deeper, so a partly filled object can still
     * be shown.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (deltaSeconds != null) deltaSeconds.print(_out, "deltaSeconds", _level + 1);
        if (deltaMinutes != null) deltaMinutes.print(_out, "deltaMinutes", _level + 1);
        if (deltaHours != null) deltaHours.print(_out, "deltaHours", _level + 1);
        if (deltaDays != null) deltaDays.print(_out, "deltaDays", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
