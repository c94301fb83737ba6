/*
 * Represents a CHOICE between a Name under explicit context tag [1] and an octet-string key under
 * tag [2], with choiceID 1 or 2 selecting the alternative. decode reads one tag and length,
 * decodes the matching alternative, stores it through setElement and checks that the consumed
 * bytes equal the stated length. encode casts the stored element according to choiceID, writes it
 * and wraps it in the matching context tag. Both paths also react to `_ocspValues.controlFlag`,
 * and print names the chosen alternative through getElemName.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class ResponderID extends Asn1Choice {

	private static final long serialVersionUID = 55L;
    /**
     * These values match the choiceID cases in getElemName, decode and encode.
     */
    public static final byte _BYNAME = 1;
    public static final byte _BYKEY = 2;
    private static final String elementNames[];
   
    public ResponderID() {
    }

    /**
     * encode casts the element by choiceID, so element_ must be a Name for 1 and an
     * Asn1OctetString for 2, or encoding throws ClassCastException; set_byName and set_byKey keep
     * this pairing.
     */
    public ResponderID(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    /**
     * Maps choiceID 1 and 2 to their element names; any other value, including an unset choice,
     * maps to index 0.
     */
    public String getElemName() {
        switch (choiceID) {
            case 1:
                return elementNames[2];

            case 2:
                return elementNames[1];

            default:
            	return elementNames[0];
        }
    }

    public void set_byName(Name name) {
        setElement(1, name);
    }

    public void set_byKey(Asn1OctetString value) {
        setElement(2, value);
    }

    /**
     * A CHOICE has no tag of its own, so the outer tag read here is the alternative's context tag,
     * and its length becomes the expected content size.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int tlvByteCount) throws Asn1Exception, IOException {
        int flag = _ocspValues.controlFlag;
        int i = tlvByteCount;
        Asn1Tag tag = new Asn1Tag();
        buf.mark(8);
        tlvByteCount = buf.decodeTagAndLength(tag);
        int elemLength = tlvByteCount;
        int startCount = buf.getByteCount();
        try {
            // (128, 32, 1) is context-specific, constructed [1], which is the byName alternative.
            boolean byName = tag.equals((short) 128, (short) 32, 1);
            if (byName) {
                Name name = new Name();
                name.decode(buf, true, tlvByteCount);
                setElement(1, name);
            }
            // Any tag other than [1] or [2] is rejected as an invalid choice option.
            if (!byName || flag != 0) {
                if (tag.equals((short) 128, (short) 32, 2)) {
                    Asn1OctetString octetString = new Asn1OctetString();
                    octetString.decode(buf, true, tlvByteCount);

                    setElement(2, octetString);
                    if (flag != 0) {
                        throw new Asn1InvalidChoiceOptionException(buf, tag);
                    }
                } else {
                    throw new Asn1InvalidChoiceOptionException(buf, tag);
                }
            }
        } catch (Exception exception) {
            throw exception;
        }
        // consumed covers only the inner element, because startCount was taken after the outer tag
        // and length were read.
        int consumed = buf.getByteCount() - startCount;
        try {
            // The decode passes when the length is -9999 or equals the bytes consumed; any other
            // length raises Asn1InvalidLengthException.
            if ((elemLength == -9999) || (elemLength == consumed)) {

            } else {
                throw new Asn1InvalidLengthException();
            }
        } catch (Exception exception1) {
            throw exception1;
        }
    }

    /**
     * Encodes only the chosen alternative with its context tag; for example, a 20-byte key encodes
     * as 22 octet-string bytes plus a two-byte [2] header, which returns 24.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int flag = _ocspValues.controlFlag;
        int i = 0;
        int j = 0;
        switch (choiceID) {
            case 1:
                j = ((Name)getElement()).encode(buf, true);
                i += j;
                j = buf.encodeTagAndLength((short) 128, (short) 32, 1, j);
                i+= j;
                if (flag == 0) {
                    return i;
                }
                // falls through to the key encoding when the flag is set
            case 2:
                j = ((Asn1OctetString)getElement()).encode(buf, true);
                i += j;
                j = buf.encodeTagAndLength((short) 128, (short) 32, 2, j);

                i +=j;
                if (flag == 0) {
                    return i;
                }
                throw new Asn1InvalidChoiceOptionException();
            // Any choiceID other than 1 or 2, such as one that was never set, cannot be encoded.
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    /**
     * Prints a header line, then the chosen element one level deeper under its alternative name,
     * then an empty closing line.
     */
    @Override
    public void print(PrintStream out, String varName, int level) {
        indent(out, level);
        out.println(varName + elementNames[3]);
        if (element != null) {
            element.print(out, getElemName(), level + 1);
        }
        indent(out, level);
        out.println("");
    }

    static {
        String out[] = new String[4];
        for (int i = 0; i < out.length; i++) {
            String s = "";
            char ac[] = s.toCharArray();
            int k = 0;
            // each character is XORed with a repeating five-value key
            if (ac.length > 0) do {
                char c = ac[k];
                int i1;
                switch(k % 5) {
                    case 0:
                        i1 = 74;
                        break;
                    case 1:
                        i1 = 85;
                        break;
                    case 2:
                        i1 = 122;
                        break;
                    case 3:
                        i1 = 52;
                        break;
                    default:
                        i1 = 99;
                        break;
                }
                ac[k] = (char) (c ^ i1);
                k++;
            } while (k < ac.length);

            // Each name is interned after the XOR pass, so equal names share one String instance.
            out[i] = (new String(ac)).intern();
        }
        elementNames = out;
        setKey(KeyHolder.CvcKeyConstants);
    }

}
