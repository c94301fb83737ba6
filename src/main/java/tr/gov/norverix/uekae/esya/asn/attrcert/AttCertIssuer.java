/*
 * Maps the ASN.1 AttCertIssuer CHOICE: either a GeneralNames (choice 1) or a V2Form under context
 * tag [0] (choice 2). decode picks the alternative from the first tag it reads and stores it with
 * setElement. encode writes whichever alternative is set, and print names it through getElemName.
 * Loading the class registers KeyHolder.CvcKeyConstants with setKey.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

// Generated ASN.1 class written from the RFC 5755 (attribute certificates) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/**
 * ASN.1 type:
 * <pre>
 *   AttCertIssuer ::= CHOICE {
 *     v1Form GeneralNames,  -- MUST NOT be used in this profile
 *     v2Form [0] V2Form }   -- v2 only
 * </pre>
 */
public class AttCertIssuer extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    public static final byte _V1FORM = 1;
    public static final byte _V2FORM = 2;

    public AttCertIssuer() {
        super();
    }

    /**
     * Stores the element under the given id without checking its type; encode casts by id, so a
     * mismatched pair fails there with a ClassCastException.
     */
    public AttCertIssuer(byte choiceId_, Asn1Type element_) {
        super();
        setElement(choiceId_, element_);
    }

    public String getElemName() {
        // Any id other than 1 or 2, including an unset choice, maps to UNDEFINED.
        switch (choiceID) {
            case _V1FORM:
                return "v1Form";
            case _V2FORM:
                return "v2Form";
            default:
                return "UNDEFINED";
        }
    }

    public void set_v1Form(GeneralNames value) {
        setElement(_V1FORM, value);
    }

    public void set_v2Form(V2Form value) {
        setElement(_V2FORM, value);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        // The mark lets the GeneralNames branch rewind to the start of the header about to be
        // read.
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);

        // Universal constructed tag 16 is SEQUENCE, the outer tag of GeneralNames; the buffer is
        // rewound so that GeneralNames reads that tag itself.
        if (tag.equals((short) 0, (short) 32, 16)) {
            GeneralNames value = new GeneralNames();
            buffer.reset();
            value.decode(buffer, true, len);
            setElement(_V1FORM, value);
        }
        else if (tag.equals((short) 128, (short) 32, 0)) {
            // The [0] tag replaces V2Form's own SEQUENCE tag, so V2Form decodes its content
            // implicitly, using the length already read.
            V2Form value = new V2Form();
            value.decode(buffer, false, len);
            // For a length of -9999 the content is closed by an end-of-contents tag, which is
            // consumed here.
            if (len == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
            setElement(_V2FORM, value);
        }
        else {
            // Any other first tag, for example a universal SET, is not a valid alternative.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len;
        // A CHOICE has no tag of its own, so the output is exactly the chosen alternative's
        // encoding, and the explicit flag is not consulted.
        switch (choiceID) {
            case _V1FORM:
                len = ((GeneralNames) getElement()).encode(buffer, true);
                break;
            case _V2FORM:
                // V2Form is written without its SEQUENCE tag, and then the constructed [0] header
                // is put in front; because the buffer fills backward, the header comes first in
                // the output.
                len = ((V2Form) getElement()).encode(buffer, false);
                len += buffer.encodeTagAndLength((short) 128, (short) 32, 0, len);
                break;
            default:
                // Reached when no alternative has been set.
                throw new Asn1InvalidChoiceOptionException();
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // An unset choice prints just the braces.
        if (element != null) {
            element.print(_out, getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
