/*
 * Holds a signature validation policy made of a signing period, common rules, commitment rules and
 * optional policy extensions, and converts it to and from a BER SEQUENCE. Every field carries the
 * same SEQUENCE tag, so decode tells them apart only by position. It matches each one in turn
 * within the length-bounded context and hands the content to that field's own decoder. encode
 * walks the fields in reverse for the backward-filling encode buffer and adds the outer header
 * only when asked. print reports the fields that are present, and all three methods read names
 * from the static labels array.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignatureValidationPolicy extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public SigningPeriod signingPeriod;
    public CommonRules commonRules;
    public CommitmentRules commitmentRules;
    public SignPolExtensions signPolExtensions;

    public SignatureValidationPolicy() {
        this.init();
    }

    public SignatureValidationPolicy(SigningPeriod signingPeriod_, CommonRules commonRules_, 
            CommitmentRules commitmentRules_, SignPolExtensions signPolExtensions_) {
        this.signingPeriod = signingPeriod_;
        this.commonRules = commonRules_;
        this.commitmentRules = commitmentRules_;
        this.signPolExtensions = signPolExtensions_;
    }

    /**
     * The three-argument form leaves signPolExtensions null, so encode omits it.
     */
    public SignatureValidationPolicy(SigningPeriod signingPeriod_, CommonRules commonRules_, 
            CommitmentRules commitmentRules_) {
        this.signingPeriod = signingPeriod_;
        this.commonRules = commonRules_;
        this.commitmentRules = commitmentRules_;
    }

    public void init() {
        this.signingPeriod = null;
        this.commonRules = null;
        this.commitmentRules = null;
        this.signPolExtensions = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // The flag is the same static one SignaturePolicy reads, captured once per call. When it
        // is set, each required field is decoded and then the call fails with that field's label.
        boolean disabled = SignPolExtensions.disabled;
        try {
            if(explicit) {
                // The content length returned for the outer SEQUENCE becomes the bound of the
                // decode context.
                implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Resetting first ensures an absent optional extensions element reads back as null.
        this.init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder elemLength = new IntHolder();

        // Each of the first three elements must carry the universal constructed SEQUENCE tag (0,
        // 32, 16). Because the tags are identical, swapping two fields in the input is not caught
        // here; their own decoders see the wrong content.
        if(!context.matchElemTag((short) 0, (short) 32, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, labels[5]);
        }
        this.signingPeriod = new SigningPeriod();
        this.signingPeriod.decode(buffer, true, elemLength.value);
        if(disabled) {
            throw new Asn1MissingRequiredException(buffer, labels[5]);
        }

        if(!context.matchElemTag((short) 0, (short) 32, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, labels[4]);
        }
        this.commonRules = new CommonRules();
        this.commonRules.decode(buffer, true, elemLength.value);
        if(disabled) {
            throw new Asn1MissingRequiredException(buffer, labels[4]);
        }

        if(!context.matchElemTag((short) 0, (short) 32, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, labels[3]);
        }
        this.commitmentRules = new CommitmentRules();
        this.commitmentRules.decode(buffer, true, elemLength.value);
        if(disabled) {
            throw new Asn1MissingRequiredException(buffer, labels[3]);
        }

        // The fourth SEQUENCE is optional. When it does not match, signPolExtensions stays null
        // from init.
        if(context.matchElemTag((short) 0, (short) 32, 16, elemLength, false)) {
            this.signPolExtensions = new SignPolExtensions();
            this.signPolExtensions.decode(buffer, true, elemLength.value);
        }

        // No bytes left means the sequence ended cleanly after the last element read.
        if(context.expired()) {
            return;
        }

        // All fields share the SEQUENCE tag, so a further SEQUENCE after the optional extensions
        // is an extra element and raises a sequence-order error. Other tags are tolerated and left
        // in the buffer.
        Asn1Tag tag = buffer.peekTag();

        try {
            if(tag.equals((short) 0, (short) 32, 16)) {
                throw new Asn1SeqOrderException();
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Fields go in reverse order because the encode buffer grows backwards. The returned count
     * includes the header only when explicit is true. Example: with no extensions, commitment
     * rules of 40 bytes, common rules of 60 and a signing period of 20 give 120 content bytes; a
     * one-byte tag and a short-form length byte, since 120 is below 128, bring the result to 122.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        boolean disabled = SignPolExtensions.disabled;
        int length = 0;
        if(this.signPolExtensions != null) {
            length += this.signPolExtensions.encode(buffer, true);
        }

        // Each required field is checked for null just before it is written, so the error names
        // the first missing one in reverse order.
        if(this.commitmentRules == null) {
            throw new Asn1MissingRequiredException(labels[2]);
        }
        length += this.commitmentRules.encode(buffer, true);
        if(disabled) {
            throw new Asn1MissingRequiredException(labels[2]);
        }

        if(this.commonRules == null) {
            throw new Asn1MissingRequiredException(labels[1]);
        }
        length += this.commonRules.encode(buffer, true);
        if(disabled) {
            throw new Asn1MissingRequiredException(labels[1]);
        }

        if(this.signingPeriod == null) {
            throw new Asn1MissingRequiredException(labels[0]);
        }
        length += this.signingPeriod.encode(buffer, true);
        if(disabled) {
            throw new Asn1MissingRequiredException(labels[0]);
        }

        if(explicit) {
            // The header length is computed from the content total gathered so far, which is why
            // it must come after all fields.
            length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        }

        return length;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Writes the name line, then each non-null field indented one level deeper, and closes
        // with an indented blank line.
        this.indent(_out, _level);
        _out.println(_varName + labels[10]);
        if(this.signingPeriod != null) {
            this.signingPeriod.print(_out, labels[9], _level + 1);
        }

        if(this.commonRules != null) {
            this.commonRules.print(_out, labels[7], _level + 1);
        }

        if(this.commitmentRules != null) {
            this.commitmentRules.print(_out, labels[8], _level + 1);
        }

        if(this.signPolExtensions != null) {
            this.signPolExtensions.print(_out, labels[6], _level + 1);
        }

        this.indent(_out, _level);
        _out.println("");
    }

    /**
     * Eleven names for messages and printing. decode uses indexes 3 to 5, encode uses 0 to 2 and
     * print uses 6 to 10.
     */
    private static final String[] labels;

    static {
        String[] masked = { "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            // each character is XOR-ed with a five-value repeating mask
            char[] chars = masked[index].toCharArray();
            int position = 0;
            // The guard skips the do-while for entries with no characters, so chars[0] is never
            // read on an empty array.
            if (chars.length > 0) do {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 40;
                        break;
                    case 1:
                        mask = 112;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 7;
                        break;
                    default:
                        mask = 101;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            } while (position < chars.length);
            // Interned so that labels with equal text share one instance.
            decoded[index] = new String(chars).intern();
        }
        labels = decoded;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
