/*
 * Holds a root-certificate entry made of an OCTET STRING value and a KOKGuvenSeviyesi enumeration,
 * both required and in that order. decode resets the fields with init and then expects the two
 * elements in sequence, encode writes them back and rejects a null field, and print shows
 * whichever fields are set.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

// Generated ASN.1 class written from the its sibling DepoASNSilinecekKokSertifika definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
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
 *   DepoASNEklenecekKokSertifika ::= SEQUENCE {
 *     kokSertifikaValue OCTET STRING,
 *     kokGuvenSeviyesi KOKGuvenSeviyesi }
 * </pre>
 */
public class DepoASNEklenecekKokSertifika extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1OctetString kokSertifikaValue;  // mandatory
    public KOKGuvenSeviyesi kokGuvenSeviyesi;  // mandatory

    public DepoASNEklenecekKokSertifika() {
        init();
    }

    public DepoASNEklenecekKokSertifika(Asn1OctetString kokSertifikaValue_, KOKGuvenSeviyesi kokGuvenSeviyesi_) {
        // Arguments are stored as given, without null checks; a null field only fails later, in
        // encode.
        kokSertifikaValue = kokSertifikaValue_;
        kokGuvenSeviyesi = kokGuvenSeviyesi_;
    }

    public void init() {
        kokSertifikaValue = null;
        kokGuvenSeviyesi = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Clearing first means a decode that throws part-way leaves only the fields read so far
        // set.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode kokSertifikaValue
        if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
            // Only a universal primitive tag 4, OCTET STRING, is accepted as the first element; it
            // is then decoded with explicit true, reading its own tag and length.
            kokSertifikaValue = new Asn1OctetString();
            kokSertifikaValue.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "kokSertifikaValue");
        }

        // decode kokGuvenSeviyesi
        if (context.matchElemTag((short) 0, (short) 0, 10, elemLen, false)) {
            // The second element must carry universal tag 10, ENUMERATED, and its raw value goes
            // through KOKGuvenSeviyesi.valueOf. Example: if the sequence holds only the octet
            // string, this check fails and the exception names kokGuvenSeviyesi while
            // kokSertifikaValue stays set.
            kokGuvenSeviyesi = KOKGuvenSeviyesi.valueOf(buffer.decodeEnumValue(Asn1Enumerated.TAG, true, elemLen.value));
        } else {
            throw new Asn1MissingRequiredException(buffer, "kokGuvenSeviyesi");
        }

        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        if (kokGuvenSeviyesi != null) {
            // Fields are written in reverse of their order in the sequence because the buffer
            // fills from the back. Example: a 3-byte value (04 03 plus 3 octets) and a one-octet
            // enumeration (0A 01 plus 1 octet) give len 8, and the explicit header 30 08 makes 10.
            len += kokGuvenSeviyesi.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("kokGuvenSeviyesi");
        }

        if (kokSertifikaValue != null) {
            len += kokSertifikaValue.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("kokSertifikaValue");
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
        // Null fields are skipped, so a partly filled object prints without error.
        if (kokSertifikaValue != null) kokSertifikaValue.print(_out, "kokSertifikaValue", _level + 1);
        if (kokGuvenSeviyesi != null) kokGuvenSeviyesi.print(_out, "kokGuvenSeviyesi", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
