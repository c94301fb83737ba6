/*
 * Represents one CHOICE item that is either a NULL or a CommitmentType, kept in the inherited
 * choiceID and element. decode reads the next tag, rewinds, and hands the whole item to the type
 * that tag selects. encode switches on choiceID and casts the stored element to that type.
 * getElemName supplies the label print uses for the chosen alternative.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

// Generated ASN.1 class written from the RFC 3125 / ETSI TR 102 272 (signature policies) definition (the first commit lacks it).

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
 *   CHOICE {
 *     empty NULL,
 *     recognizedCommitmentType CommitmentType }
 * </pre>
 */
public class SelectedCommitmentTypes_element extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * Choice ids: 1 selects empty and 2 selects recognizedCommitmentType; any other id names as
     * "UNDEFINED" and makes encode throw.
     */
    public static final byte _EMPTY = 1;
    public static final byte _RECOGNIZEDCOMMITMENTTYPE = 2;

    public SelectedCommitmentTypes_element() {
        super();
    }

    /**
     * The id must match the element's type, since encode casts the stored element according to the
     * id.
     */
    public SelectedCommitmentTypes_element(byte choiceId_, Asn1Type element_) {
        super();
        setElement(choiceId_, element_);
    }

    public String getElemName() {
        switch (choiceID) {
            case _EMPTY:
                return "empty";
            case _RECOGNIZEDCOMMITMENTTYPE:
                return "recognizedCommitmentType";
            default:
                return "UNDEFINED";
        }
    }

    public void set_empty(Asn1Null value) {
        setElement(_EMPTY, value);
    }

    public void set_recognizedCommitmentType(CommitmentType value) {
        setElement(_RECOGNIZEDCOMMITMENTTYPE, value);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        // Marks the position before the tag and length are read, so reset can rewind and the
        // chosen type decodes the item from its own tag.
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);

        // Universal primitive tag 5 is NULL, chosen as the empty alternative.
        if (tag.equals((short) 0, (short) 0, 5)) {
            Asn1Null value = new Asn1Null();
            buffer.reset();
            value.decode(buffer, true, len);
            setElement(_EMPTY, value);
        }
        else if (tag.equals((short) 0, (short) 32, 16)) {
            // Universal constructed tag 16 (SEQUENCE) is taken as the CommitmentType alternative.
            CommitmentType value = new CommitmentType();
            buffer.reset();
            value.decode(buffer, true, len);
            setElement(_RECOGNIZEDCOMMITMENTTYPE, value);
        }
        else {
            // Any other tag is not an alternative of this choice; the exception carries the tag
            // that was found.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len;
        // The chosen value is written with its own tag, and the explicit argument is not used, as
        // an untagged CHOICE adds no tag of its own.
        switch (choiceID) {
            case _EMPTY:
                len = ((Asn1Null) getElement()).encode(buffer, true);
                break;
            case _RECOGNIZEDCOMMITMENTTYPE:
                len = ((CommitmentType) getElement()).encode(buffer, true);
                break;
            default:
                // Reached when no alternative has been set, or the id is neither 1 nor 2.
                throw new Asn1InvalidChoiceOptionException();
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // element is null until an alternative is set, in which case only the braces are printed.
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
