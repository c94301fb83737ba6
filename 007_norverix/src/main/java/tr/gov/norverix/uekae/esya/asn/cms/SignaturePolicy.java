/*
 * Models a BER choice between a NULL alternative (choice 1) and a SignaturePolicyId structure
 * (choice 2). Decoding reads the next tag only to pick the alternative, rewinds, and lets that
 * alternative decode itself. It then checks the bytes consumed against the header length. Encoding
 * delegates to whichever alternative choiceID selects and adds no tag of its own, so the output is
 * exactly that alternative's bytes.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class SignaturePolicy extends Asn1Choice {

    private static final long serialVersionUID = 55L;
    /**
     * choiceID holds 1 or 2 after a set call or decode; with any other value, encode throws
     * Asn1InvalidChoiceOptionException and getElemName falls back to labels[3].
     */
    public static final byte _SIGNATUREPOLICYIMPLIED = 1;
    public static final byte _SIGNATUREPOLICYID = 2;

    public SignaturePolicy() {
    }

    /**
     * The element's type is not checked against choiceId_; encode casts by ID, so a mismatched
     * pair fails there with a ClassCastException.
     */
    public SignaturePolicy(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    public String getElemName() {
        switch (choiceID) {
            case _SIGNATUREPOLICYIMPLIED:
                return labels[1];

            case _SIGNATUREPOLICYID:
                return labels[2];

            default:
                return labels[3];
        }
    }

    public void set_signaturePolicyImplied() {
        setElement(_SIGNATUREPOLICYIMPLIED, Asn1Null.NULL_VALUE);
    }

    public void set_signaturePolicyId(SignaturePolicyId element_) {
        setElement(_SIGNATUREPOLICYID, element_);
    }

    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean berElement_, int explicitLength_)
        throws Asn1Exception, IOException {
        Asn1Tag tempTag = new Asn1Tag();
        // The buffer is marked so it can be rewound. Each alternative decodes with its tag flag
        // set to true, so it must read the tag and length again itself.
        decodeBuffer.mark(8);
        int tempLength = decodeBuffer.decodeTagAndLength(tempTag);
        int consumedCount = decodeBuffer.getByteCount();
        // Universal primitive tag 5 is the ASN.1 NULL type.
        if (tempTag.equals((short)0, (short)0, 5)) {
            decodeBuffer.reset();
            Asn1Null an_choice = new Asn1Null();
            an_choice.decode(decodeBuffer, true, tempLength);
            setElement(_SIGNATUREPOLICYIMPLIED, an_choice);
        } else
        if (tempTag.equals((short)0, (short)32, 16)) {
            decodeBuffer.reset();
            SignaturePolicyId an_choice1 = new SignaturePolicyId();
            an_choice1.decode(decodeBuffer, true, tempLength);
            setElement(_SIGNATUREPOLICYID, an_choice1);
        } else {
            throw new Asn1InvalidChoiceOptionException(decodeBuffer, tempTag);
        }
        consumedCount = decodeBuffer.getByteCount() - consumedCount;
        // A header length of -9999 skips the comparison. Any other mismatch throws, after the
        // element has already been stored by setElement.
        if (tempLength == -9999 || tempLength == consumedCount) {
            return;
        } else {
            throw new Asn1InvalidLengthException();
        }
    }

    public int encode(Asn1BerEncodeBuffer reverseOS_, boolean berElement_)
        throws Asn1Exception {
        int elemlen = 0;
        // Each alternative writes its own tag and length, so its returned size is the whole
        // encoding.
        switch (choiceID) {
            case _SIGNATUREPOLICYIMPLIED:
                elemlen += ((Asn1Null)getElement()).
                    encode(reverseOS_, true);
                break;

            case _SIGNATUREPOLICYID:
                elemlen += ((SignaturePolicyId)getElement()).
                        encode(reverseOS_, true);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
        return elemlen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        // Prints a header line, then the selected element one level deeper under its getElemName
        // label.
        _out.println(_varName + labels[0]);
        if (element != null)
        element.print(_out, getElemName(), _level + 1);
        indent(_out, _level);
        _out.println("");
    }

    private static final String labels[];

    static {
        // Label texts are stored XOR-scrambled with a rolling five-value key.
        String[] data = { "", "", "", "" };
        String[] decoded = new String[data.length];
        for (int index = 0; index < data.length; index++) {
            char[] chars = data[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int code_i;
                // Position 7 takes case 2, because 7 % 5 is 2.
                switch (pos % 5) {
                    case 0:
                        code_i = 0x26;
                        break;
                    case 1:
                        code_i = 0x66;
                        break;
                    case 2:
                        code_i = 0x73;
                        break;
                    case 3:
                        code_i = 0x29;
                        break;
                    default:
                        code_i = 0x68;
                }
                chars[pos] = (char)(chars[pos] ^ code_i);
            }
            decoded[index] = new String(chars).intern();
        }

        // Set once at class initialization; getElemName and print index entries 0 to 3, so data
        // must keep four entries.
        labels = decoded;
        setKey(RuntimeKey.key);
    }
}
