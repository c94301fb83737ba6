/*
 * Holds an ASN.1 SEQUENCE made of a required object identifier (policyId), an optional ClassList
 * and an optional set of security categories, and converts it to and from BER. decode reads the
 * three elements in order and fails if the identifier is absent. encode writes them last to first,
 * then adds the SEQUENCE header when asked. print writes an indented dump, and the messages array,
 * built once when the class loads, supplies its labels and error texts.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Clearance extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Required: decode throws if its tag is absent and encode throws if it is null.
     */
    public Asn1ObjectIdentifier policyId;

    /**
     * Optional; on decode it is recognized by universal primitive tag 3, the BIT STRING tag.
     */
    public ClassList classList;

    /**
     * Optional; on decode it is recognized by the constructed universal SET tag 17.
     */
    public _SetOfSecurityCategory securityCategories;

    public Clearance () {
        init();
    }

    public Clearance (
        Asn1ObjectIdentifier policyId_,
        ClassList classList_,
        _SetOfSecurityCategory securityCategories_
    )
    {
        policyId = policyId_;
        classList = classList_;
        securityCategories = securityCategories_;
    }

    /**
     * Leaves both optional fields null, so encode writes only the identifier.
     */
    public Clearance (
        Asn1ObjectIdentifier policyId_
    )
    {
        policyId = policyId_;
    }

    public Clearance (
        int[] policyId_,
        ClassList classList_,
        _SetOfSecurityCategory securityCategories_
    )
    {
        policyId = new Asn1ObjectIdentifier (policyId_);
        classList = classList_;
        securityCategories = securityCategories_;
    }

    public Clearance (
        int[] policyId_
    )
    {
        policyId = new Asn1ObjectIdentifier (policyId_);
    }

    /**
     * Called at the start of decode, so no field from an earlier decode survives into the new
     * value.
     */
    public void init () {
        policyId = null;
        classList = null;
        securityCategories = null;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException {

        boolean expired = false;
        // With explicit set, matchTag consumes the SEQUENCE tag and length and returns the content
        // length; otherwise the caller has already read the tag and passes that length.
        int tlvByteCount = explicit ? matchTag (buf, Asn1Tag.SEQUENCE) : implicitLen;
        boolean elementDecoded = false;
        init();

        // The context tracks how many of the content bytes are used, so matchElemTag returns false
        // once they run out instead of reading past this SEQUENCE.
        Asn1BerDecodeContext  encCtxt = new Asn1BerDecodeContext(buf, tlvByteCount);
        IntHolder  lenHolder = new IntHolder ();

        try {
            if (encCtxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
                policyId = new Asn1ObjectIdentifier ();
                policyId.decode (buf, true, lenHolder.value);
                elementDecoded = true;
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        if (!elementDecoded) {
            throw new Asn1MissingRequiredException (buf, messages[4]);
        }
        elementDecoded = false;

        try {
            if (encCtxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false)) {
                classList = new ClassList ();
                classList.decode (buf, true, lenHolder.value);
                elementDecoded = true;
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        // A missing classList is accepted, so the flag is reset without a check.
        elementDecoded = false;

        try {
            if (encCtxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 17, lenHolder, false)) {
                securityCategories = new _SetOfSecurityCategory ();
                securityCategories.decode (buf, true, lenHolder.value);
                elementDecoded = true;
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        elementDecoded = false;

        // If content bytes remain and the next tag is one of the three element tags, an element
        // came out of order or was repeated, for example an OID after the SET; any other tag is
        // left unread.
        expired = encCtxt.expired();
        if (!expired) {
            Asn1Tag  nextTlvTag = buf.peekTag();
            try {
                if ((nextTlvTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6))||(nextTlvTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 3))||(nextTlvTag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 17))
                ) {
                    throw new Asn1SeqOrderException ();
                }
            }
            catch (Asn1Exception e) {
                throw e;
            }
        }
    }

    /**
     * Returns the number of bytes written, including the header when explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception {

        int dataLen = 0;

        // The elements are encoded in reverse order (categories, then classList, then policyId)
        // because the BER encode buffer is filled from its end.
        if (securityCategories != null) {
            dataLen += securityCategories.encode (buf, true);
        }

        if (classList != null) {
            dataLen += classList.encode (buf, true);
        }
        if (policyId != null) {
            dataLen += policyId.encode (buf, true);
        }
        else {
            throw new Asn1MissingRequiredException (messages[5]);
        }

        if (explicit) {
            // The header's length counts only the contents: for example, 12 content bytes give a
            // two-byte header and a return value of 14.
            dataLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, dataLen);
        }

        return dataLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        try {
            indent (_out, _level);
            _out.println (_varName + messages[0]);

            if (policyId != null) {
                policyId.print (_out, messages[1], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {

            if (classList != null) {
                classList.print (_out, messages[3], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {

            if (securityCategories != null) {
                securityCategories.print (_out, messages[2], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        // A blank line at the same indent closes this value's block.
        indent (_out, _level);
        _out.println ("");
    }

    // XOR-unmasks an encoded string literal.
    private static String unmask (String s) {
        // Each character is XORed with a key value chosen by its position modulo 5, so the key
        // repeats every five characters, and applying it twice gives back the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 39;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String[] messages;
    static {
    // Indexes 0 to 3 are the print labels, and 4 and 5 are the missing-element texts used by
    // decode and encode.
    String[] m = new String[6];
        m[0] = unmask("");m[1] = unmask("");m[2] = unmask("");m[3] = unmask("");m[4] = unmask("");m[5] = unmask("");
    messages = m;
    // Runs once when the class loads, after messages is assigned.
    setKey (KeyHolder.KeyConstants);
    }
}
