/*
 * Represents a two-way ASN.1 CHOICE and reads or writes it in BER. The first alternative is an
 * IssuerAndSerialNumber carried under a universal constructed SEQUENCE tag. The second is a
 * RecipientKeyIdentifier carried under an implicit context-specific constructed [0] tag. decode
 * picks the alternative from the tag it reads and stores it with its choice number. encode writes
 * whichever alternative is stored. print and getElemName use the same choice number to pick the
 * labels they show.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Choice numbers 1 and 2 are the only values encode accepts; any other choice number makes it
 * throw.
 */
public class KeyAgreeRecipientIdentifier extends Asn1Choice {
    private static final long serialVersionUID = 55L;
    public static final byte _ISSUERANDSERIALNUMBER = 1;
    public static final byte _RKEYID = 2;
    private static final String[] choiceLabels = { 
        unmask(""), 
        unmask(""), 
        unmask(""), 
        unmask("")
    };

    static {
        // Runs once when the class loads, so it happens before any constructor or codec method is
        // called.
        setKey(RuntimeKey.key);
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        // Each character is XORed with the key value for its position modulo 5; for example, index
        // 7 gives 7 % 5 = 2 and so uses 6.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 6;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Leaves the choice unset so that decode can fill it in.
     */
    public KeyAgreeRecipientIdentifier() {
        
    }

    public KeyAgreeRecipientIdentifier(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    public String getElemName() {
        try {
            // Labels are looked up by index: choice 1 uses entry 2, choice 2 uses entry 0, and any
            // other value uses entry 1.
            switch (this.choiceID) {
                case 1:
                    return choiceLabels[2];
                case 2:
                    return choiceLabels[0];
                default: return choiceLabels[1];
            }
        } catch (Asn1InvalidChoiceOptionException e) {
            throw e;
        }
    }

    public void set_issuerAndSerialNumber(IssuerAndSerialNumber value) {
        setElement(1, value);
    }
    public void set_rKeyId(RecipientKeyIdentifier value) {
        setElement(2, value);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int flowFlag = CMSVersion.flowFlag;
        int implicitLen = implicitLength;
        Asn1Tag _tmpTag_ = new Asn1Tag();
        // The mark lets the SEQUENCE branch rewind, so IssuerAndSerialNumber can read its own tag
        // again, which is why it is decoded as explicit.
        buffer.mark(8);
        int content_len = buffer.decodeTagAndLength(_tmpTag_);
        int bytesDecoded = buffer.getByteCount();
        try {
            if (_tmpTag_.equals((short)0, (short)0x20, 0x10)) {
                buffer.reset();
                IssuerAndSerialNumber number = new IssuerAndSerialNumber();
                number.decode(buffer, true, content_len);
                setElement(1, number);
                if (flowFlag == 0) {
                    int bytesDecoded2 = (buffer.getByteCount()-bytesDecoded);
                    // A length of -9999 skips this check; the [0] branch treats that value as
                    // indefinite length and consumes an end-of-contents tag for it.
                    if (content_len != -9999 && content_len!=bytesDecoded2) throw new Asn1InvalidLengthException();
                    return;
                }
            }
            if (_tmpTag_.equals((short)0x80, (short)0x20, 0)) {
                RecipientKeyIdentifier identifier = new RecipientKeyIdentifier();
                // The [0] tag is implicit, so only the contents are decoded, using the length
                // already read.
                identifier.decode(buffer, false, content_len);
                setElement(2, identifier);
                if (content_len == -9999) matchTag(buffer, Asn1Tag.EOC);
                if (flowFlag == 0) {
                    int bytesDecoded3 = (buffer.getByteCount()-bytesDecoded);
                    if (content_len != -9999 && content_len!=bytesDecoded3) throw new Asn1InvalidLengthException();
                    return;
                }
            }

            throw new Asn1InvalidChoiceOptionException(buffer, _tmpTag_);
        }
        catch (Asn1Exception ex) { throw ex; }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int _bytes = 0;
        int flowFlag = CMSVersion.flowFlag;
        try {
            switch (this.choiceID) {
                case 1:
                    _bytes += ((IssuerAndSerialNumber) getElement()).encode(buffer, true);
                    if (flowFlag == 0) break;
                case 2:
                    // The contents are encoded without a tag of their own; the [0] constructed tag
                    // and their length are then added, and both byte counts are summed into the
                    // result.
                    int content_len = ((RecipientKeyIdentifier) getElement()).encode(buffer, false);
                    _bytes += content_len;
                    _bytes += buffer.encodeTagAndLength((short)0x80, (short)0x20, 0, content_len);
                    if (flowFlag == 0) break;
                default: throw new Asn1InvalidChoiceOptionException();
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        return _bytes;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            // Writes the variable name with a label, then prints the chosen element one level
            // deeper, but only if one is set.
            _out.println(_varName + choiceLabels[3]);
            if (this.element != null)
                element.print(_out, getElemName(), _level + 1);
        } catch (Asn1InvalidChoiceOptionException ex) { throw ex; }
        indent(_out, _level);
        _out.println("");
    }
}
