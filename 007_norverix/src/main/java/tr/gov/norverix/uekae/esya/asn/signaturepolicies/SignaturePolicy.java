/*
 * Holds a signature policy made of a hash algorithm, the policy info and an optional hash octet
 * string, and converts it to and from BER as an ASN.1 SEQUENCE. decode reads the fields in their
 * declared order through a context bounded by the sequence length. encode writes them in reverse
 * because the BER encode buffer fills from the end. print dumps the field tree, and all three
 * methods take field names from the static labels array.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class SignaturePolicy extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public AlgorithmIdentifier signPolicyHashAlg;
    public SignPolicyInfo signPolicyInfo;
    public Asn1OctetString signPolicyHash;

    public SignaturePolicy() {
        this.init();
    }

    public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg_, SignPolicyInfo signPolicyInfo_, 
            Asn1OctetString signPolicyHash_) {
        this.signPolicyHashAlg = signPolicyHashAlg_;
        this.signPolicyInfo = signPolicyInfo_;
        this.signPolicyHash = signPolicyHash_;
    }

    /**
     * Leaves signPolicyHash at its default null, so encode writes the sequence without the
     * optional hash.
     */
    public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg_, SignPolicyInfo signPolicyInfo_) {
        this.signPolicyHashAlg = signPolicyHashAlg_;
        this.signPolicyInfo = signPolicyInfo_;
    }

    /**
     * Wraps the raw bytes in an octet string so encode can emit them directly.
     */
    public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg_, SignPolicyInfo signPolicyInfo_, 
            byte[] signPolicyHash_) {
        this.signPolicyHashAlg = signPolicyHashAlg_;
        this.signPolicyInfo = signPolicyInfo_;
        this.signPolicyHash = new Asn1OctetString(signPolicyHash_);
    }

    /**
     * decode calls this before reading, so an optional field missing from the input ends up null
     * instead of keeping a value from an earlier decode.
     */
    public void init() {
        this.signPolicyHashAlg = null;
        this.signPolicyInfo = null;
        this.signPolicyHash = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // The shared flag is read once on entry. When it is set, each required element is still
        // decoded, but the call then fails with a missing-required error naming that element.
        boolean disabled = SignPolExtensions.disabled;
        try {
            if(explicit) {
                // With an outer tag, the SEQUENCE header is consumed here and its content length
                // replaces implicitLength, which then bounds the context below.
                implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        this.init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder elemLength = new IntHolder();

        // Universal class (0), constructed form (32) and tag number 16 mean a SEQUENCE; the hash
        // algorithm must come first or decoding stops.
        if(!context.matchElemTag((short) 0, (short) 32, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, labels[2]);
        }
        this.signPolicyHashAlg = new AlgorithmIdentifier();
        this.signPolicyHashAlg.decode(buffer, true, elemLength.value);
        if(disabled) {
            throw new Asn1MissingRequiredException(buffer, labels[2]);
        }

        if(!context.matchElemTag((short) 0, (short) 32, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, labels[3]);
        }
        this.signPolicyInfo = new SignPolicyInfo();
        this.signPolicyInfo.decode(buffer, true, elemLength.value);
        if(disabled) {
            throw new Asn1MissingRequiredException(buffer, labels[3]);
        }

        // Primitive universal tag 4 is an OCTET STRING. The hash is optional, so a tag that does
        // not match just leaves signPolicyHash null.
        if(context.matchElemTag((short) 0, (short) 0, 4, elemLength, false)) {
            this.signPolicyHash = new Asn1OctetString();
            this.signPolicyHash.decode(buffer, true, elemLength.value);
        }

        // Once every content byte has been used, the sequence is complete and nothing more is
        // checked.
        if(context.expired()) {
            return;
        }

        // Leftover content that starts with a SEQUENCE or OCTET STRING tag means a known field is
        // out of order or repeated, so it is rejected. Any other tag is left unread.
        Asn1Tag tag = buffer.peekTag();

        try {
            if(tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 4)) {
                throw new Asn1SeqOrderException();
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Fields are written last to first, and each part's byte count is added to the total; the
     * header is counted only when explicit is true. Example: hash 34 bytes, info 100 and algorithm
     * 15 give 149 content bytes, and the SEQUENCE tag plus the long-form length 0x81 0x95 add 3,
     * so 152 is returned.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        boolean disabled = SignPolExtensions.disabled;
        int length = 0;
        if(this.signPolicyHash != null) {
            length += this.signPolicyHash.encode(buffer, true);
        }

        // A null required field throws before anything is written for it, so a partly built object
        // cannot encode.
        if(this.signPolicyInfo == null) {
            throw new Asn1MissingRequiredException(labels[1]);
        }
        length += this.signPolicyInfo.encode(buffer, true);
        if(disabled) {
            throw new Asn1MissingRequiredException(labels[1]);
        }

        if(this.signPolicyHashAlg == null) {
            throw new Asn1MissingRequiredException(labels[0]);
        }
        length += this.signPolicyHashAlg.encode(buffer, true);
        if(disabled) {
            throw new Asn1MissingRequiredException(labels[0]);
        }

        if(explicit) {
            length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        }

        return length;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the name line, then each present field one level deeper, skips nulls, and ends
        // with an indented blank line.
        this.indent(_out, _level);
        _out.println(_varName + labels[6]);
        if(this.signPolicyHashAlg != null) {
            this.signPolicyHashAlg.print(_out, labels[4], _level + 1);
        }

        if(this.signPolicyInfo != null) {
            this.signPolicyInfo.print(_out, labels[7], _level + 1);
        }

        if(this.signPolicyHash != null) {
            this.signPolicyHash.print(_out, labels[5], _level + 1);
        }

        this.indent(_out, _level);
        _out.println("");
    }

    /**
     * Names used in error messages and print output. decode, encode and print use different
     * indexes, and every index must stay below the array length of eight.
     */
    private static final String[] labels;

    static {
        String[] masked = { "", "", "", "", "", "", "", "" };
        String[] decoded = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            // each character is XOR-ed with a five-value repeating mask
            char[] chars = masked[index].toCharArray();
            int position = 0;
            // The guard keeps the do-while from touching chars[0] when an entry has no characters.
            if (chars.length > 0) do {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 66;
                        break;
                    case 1:
                        mask = 54;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            } while (position < chars.length);
            // Interning makes equal labels share one String instance.
            decoded[index] = new String(chars).intern();
        }
        labels = decoded;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
