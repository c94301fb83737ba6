/*
 * Models a SEQUENCE of two optional, non-negative context-tagged integers, [0]
 * requireExplicitPolicy and [1] inhibitPolicyMapping. decode first clears both fields through
 * init, then reads each tagged element in order and leaves a field null when its tag is absent.
 * encode writes the fields that are present and, when asked, the SEQUENCE header. Both paths
 * reject negative values with a constraint violation, and print, equals and hashCode treat a null
 * field as an absent element.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Policy Constraints
 * <pre>
 *      Asn1 Definition ::= SEQUENCE
 *      {
 *           requireExplicitPolicy [0] SkipCerts  OPTIONAL,
 *           inhibitPolicyMapping  [1] SkipCerts  OPTIONAL
 *      }
 * </pre>
 */
public class PolicyConstraints extends Asn1Type {
    private static final long serialVersionUID = 0x37l;

    private static final String[] labels;

    static {
        // The indices have fixed roles: 0 heads the printout, 1 and 2 name the fields, 3 and 4 go
        // with decode errors, and 5 and 6 go with encode errors.
        labels = new String[] {
                unscramble(""), unscramble(""), unscramble(""), unscramble(""),
                unscramble(""), unscramble(""), unscramble("")
        };
        setKey(SequenceRuntimeKey.key);
    }

    // Label strings are stored XOR-scrambled with a five-step key cycle
    private static String unscramble(final String scrambled) {
        final char[] chars = scrambled.toCharArray();
        // Each character is XORed with the key picked by its position modulo five, so applying the
        // same call twice gives back the input.
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 24;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Null means the [0] element is absent; a value that is set must be zero or more for encode to
     * succeed.
     */
    public Asn1Integer requireExplicitPolicy;

    public Asn1Integer inhibitPolicyMapping;

    /**
     * Leaves both fields null, so an explicit encode produces an empty SEQUENCE, the two bytes 30
     * 00.
     */
    public PolicyConstraints() {
        init();
    }

    /**
     * Stores the given objects as they are; passing null for either one omits that element.
     */
    public PolicyConstraints(final Asn1Integer requireExplicitPolicy_, final Asn1Integer inhibitPolicyMapping_) {
        requireExplicitPolicy = requireExplicitPolicy_;
        inhibitPolicyMapping = inhibitPolicyMapping_;
    }

    /**
     * Always creates both integers, so this form cannot express an absent element.
     */
    public PolicyConstraints(final long requireExplicitPolicy_, final long inhibitPolicyMapping_) {
        requireExplicitPolicy = new Asn1Integer(requireExplicitPolicy_);
        inhibitPolicyMapping = new Asn1Integer(inhibitPolicyMapping_);
    }

    /**
     * Initialize fields
     */
    public void init() {
        requireExplicitPolicy = null;
        inhibitPolicyMapping = null;
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        try {
            if (this == o)
                return true;
            if (!(o instanceof PolicyConstraints))
                return false;

            final PolicyConstraints other = (PolicyConstraints) o;
            // Null-aware comparison: two nulls match, and a null never matches a set value.
            if (requireExplicitPolicy == null) {
                if (other.requireExplicitPolicy != null)
                    return false;
            } else if (!requireExplicitPolicy.equals(other.requireExplicitPolicy))
                return false;
            if (inhibitPolicyMapping == null) {
                if (other.inhibitPolicyMapping != null)
                    return false;
            } else if (!inhibitPolicyMapping.equals(other.inhibitPolicyMapping))
                return false;
            return true;

        } catch (final Asn1ConsVioException _ex) {
            throw _ex;
        }
    }

    /**
     * Returns hash code of ASN.1 type.
     *
     * @return hash code.
     */
    @Override
    public int hashCode() {
        // With only one field set and hashing to h, the result is 31 + h, whichever field it is;
        // equals still tells such values apart.
        int result = 1;
        if (requireExplicitPolicy != null)
            result = 31 * result + requireExplicitPolicy.hashCode();
        if (inhibitPolicyMapping != null)
            result = 31 * result + inhibitPolicyMapping.hashCode();
        return result;
    }

    /**
     * Deserialize ASN.1 Sequence type from the stream.
     *
     * @param _bis        buffer to read from.
     * @param _explicit   whether the tag and length are to be matched here
     * @param _nTagLength length to use when the tag and length were already decoded
     * @throws Asn1Exception
     * @throws IOException
     */
    public void decode(final Asn1BerDecodeBuffer _bis, final boolean _explicit, final int _nTagLength)
            throws Asn1Exception, IOException {
        final int nTagLength1;

        // When _explicit is false, the caller has already consumed the tag and length and passes
        // the content length in.
        if (_explicit)
            nTagLength1 = this.matchTag(_bis, Asn1Tag.SEQUENCE);
        else
            nTagLength1 = _nTagLength;
        // Clears values left from an earlier decode so that absent elements end up null.
        init();
        final Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_bis, nTagLength1);
        final IntHolder elemLen = new IntHolder();
        try {
            // Matches context class (0x80), primitive form, tag 0. Because the tagging is
            // implicit, the integer is decoded without its own tag, using the length just read.
            if (_context.matchElemTag((short) 0x80, (short) 0, 0, elemLen, true)) {
                requireExplicitPolicy = new Asn1Integer();
                requireExplicitPolicy.decode(_bis, false, elemLen.value);
                // Negative counts are rejected here, as they are in encode.
                if (requireExplicitPolicy.value < 0)
                    throw new Asn1ConsVioException(labels[3], requireExplicitPolicy.value);
            }

            if (_context.matchElemTag((short) 0x80, (short) 0, 1, elemLen, true)) {
                inhibitPolicyMapping = new Asn1Integer();
                inhibitPolicyMapping.decode(_bis, false, elemLen.value);
                if (inhibitPolicyMapping.value < 0)
                    throw new Asn1ConsVioException(labels[4], inhibitPolicyMapping.value);
            }

            // If content remains, a trailing [0] or [1] means the elements arrived out of order or
            // repeated, so a sequence-order error is thrown. Any other tag is left unread.
            if (!_context.expired()) {
                final Asn1Tag _tag = _bis.peekTag();
                if (!(_tag.equals((short) 0x80, (short) 0, 0))
                        && !(_tag.equals((short) 0x80, (short) 0, 1)))
                    return;
                throw new Asn1SeqOrderException();
            }
        } catch (final Asn1Exception _ex) {
            throw _ex;
        }
    }

    /**
     * Serialize ASN.1 Sequence type into the stream.
     *
     * @param _bos     buffer to write to.
     * @param explicit encode tag and length (in not implicit encoding)
     * @return encoded length
     */
    public int encode(final Asn1BerEncodeBuffer _bos, final boolean explicit) throws Asn1Exception {
        int _totalLen = 0;
        try {

            // The encode buffer is filled back to front, so [1] is written before [0] in order to
            // appear after it in the output.
            if (inhibitPolicyMapping != null) {
                if (inhibitPolicyMapping.value >= 0) {
                    int _len = inhibitPolicyMapping.encode(_bos, false);
                    // Example: a value of 0 takes one content byte, and the [1] header adds two,
                    // giving 3.
                    _totalLen += _len + _bos.encodeTagAndLength((short) 0x80, (short) 0, 1, _len);
                } else
                    throw new Asn1ConsVioException(labels[6], inhibitPolicyMapping.value);
            }

            if (requireExplicitPolicy != null) {
                if (requireExplicitPolicy.value >= 0) {
                    int _len = requireExplicitPolicy.encode(_bos, false);
                    _totalLen += _len + _bos.encodeTagAndLength((short) 0x80, (short) 0, 0, _len);
                } else
                    throw new Asn1ConsVioException(labels[5], requireExplicitPolicy.value);
            }

            // The SEQUENCE header comes last because its length is only known once the contents
            // are written. For a single 0-valued field the total becomes 3 + 2 = 5.
            if (explicit)
                _totalLen += _bos.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
        } catch (final Asn1Exception _ex) {
            throw _ex;
        }
        return _totalLen;
    }

    @Override
    public void print(final PrintStream _out, final String _varName, final int _level) {
        try {
            indent(_out, _level);
            // Only the fields that are present are printed, one indent level deeper than the
            // heading.
            _out.println(_varName + labels[0]);
            if (requireExplicitPolicy != null)
                requireExplicitPolicy.print(_out, labels[1], _level + 1);
            if (inhibitPolicyMapping != null)
                inhibitPolicyMapping.print(_out, labels[2], _level + 1);
        } catch (final Asn1ConsVioException _ex) {
            throw _ex;
        }

        indent(_out, _level);
        _out.println("");
    }

}
