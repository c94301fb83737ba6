/*
 * Holds a four-element ASN.1 SEQUENCE: an optional non-negative path length, optional permitted
 * and excluded attribute specs under context tags [0] and [1], and a boolean that defaults to
 * true. It converts this SEQUENCE to and from BER. decode walks the elements in that order, each
 * one optional, and rejects a negative path length and any repeated or misplaced element. encode
 * writes them in reverse into the front-filled buffer, leaving out null fields and a true boolean.
 * init sets the defaults that the no-argument constructor and decode both rely on.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AAControls extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Optional; when present it must be zero or more, which decode and encode both check but
     * neither constructor does.
     */
    public Asn1Integer pathLenConstraint;

    /**
     * Optional; carried under context-specific constructed tag [0], with AttrSpec content written
     * without its own outer tag.
     */
    public AttrSpec permittedAttrs;

    public AttrSpec excludedAttrs;

    /**
     * Defaults to true: when the element is absent, decode keeps the true that init set.
     */
    public Asn1Boolean permitUnSpecified;

    public AAControls() {
        init();
    }

    public AAControls(Asn1Integer pathLenConstraint_, AttrSpec permittedAttrs_,
                      AttrSpec excludedAttrs_,
                      Asn1Boolean permitUnSpecified_) {
        pathLenConstraint = pathLenConstraint_;
        permittedAttrs = permittedAttrs_;
        excludedAttrs = excludedAttrs_;
        permitUnSpecified = permitUnSpecified_;
    }

    /**
     * This overload wraps both primitives, so pathLenConstraint and permitUnSpecified are never
     * null when it is used.
     */
    public AAControls(long pathLenConstraint_, AttrSpec permittedAttrs_,
                      AttrSpec excludedAttrs_, boolean permitUnSpecified_) {
        pathLenConstraint = new Asn1Integer(pathLenConstraint_);
        permittedAttrs = permittedAttrs_;
        excludedAttrs = excludedAttrs_;
        permitUnSpecified = new Asn1Boolean(permitUnSpecified_);
    }

    public void init() {
        pathLenConstraint = null;
        permittedAttrs = null;
        excludedAttrs = null;
        // Not cleared to null like the others, because an absent boolean means true and decode
        // calls init before reading.
        permitUnSpecified = new Asn1Boolean(true);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
            IOException {
        boolean status;

        int len;
        try {
            if (explicit) {
                len = matchTag(buffer, Asn1Tag.SEQUENCE);
            } else {
                len = implicitLength;
            }
        } catch (Asn1Exception ase) {
            throw ase;
        }

        init();

        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();

        try {
            // Universal INTEGER; if it is absent the field stays null and matching moves to the
            // next element.
            status = _context.matchElemTag((short) 0, (short) 0, 2, lenHolder, false);
            if (status) {
                pathLenConstraint = new Asn1Integer();
                pathLenConstraint.decode(buffer, true, lenHolder.value);
                // A decoded -1, for example, throws a constraint violation at once, carrying
                // labels[6] and the value.
                if (pathLenConstraint.value < 0)
                    throw new Asn1ConsVioException(labels[6], pathLenConstraint.value);
            }

            // Class 128 is context-specific and form 32 constructed, so this matches the [0]
            // wrapper around permittedAttrs.
            status = _context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true);
            // The count is taken after the wrapper's tag and length were read, so the later
            // difference is exactly the content bytes the inner decode consumed.
            int tlen = buffer.getByteCount();

            if (status) {
                permittedAttrs = new AttrSpec();
                permittedAttrs.decode(buffer, false, lenHolder.value);
                // If AttrSpec consumed a different count than the wrapper declared, say 10 of 12
                // bytes, the length is invalid; a lenHolder value of -9999 skips this check.
                if ((buffer.getByteCount() - tlen != lenHolder.value)
                        && !(lenHolder.value == -9999))
                    throw new Asn1InvalidLengthException();
            }

            status = _context.matchElemTag((short) 128, (short) 32, 1, lenHolder, true);
            tlen = buffer.getByteCount();

            if (status) {
                excludedAttrs = new AttrSpec();
                excludedAttrs.decode(buffer, false, lenHolder.value);
                if ((buffer.getByteCount() - tlen != lenHolder.value)
                        && !(lenHolder.value == -9999))
                    throw new Asn1InvalidLengthException();
            }

            // Universal BOOLEAN, number 1; encode writes it only when it is not true.
            status = _context.matchElemTag((short) 0, (short) 0, 1, lenHolder, false);
            if (status) {
                permitUnSpecified = new Asn1Boolean();
                permitUnSpecified.decode(buffer, true, lenHolder.value);
            }

        } catch (Asn1Exception ase) {
            throw ase;
        }

        // Leftover bytes are accepted unless they start with one of the four element tags, since
        // such a tag at this point means a repeat or a wrong order.
        if (!_context.expired()) {
            Asn1Tag _nextTag = buffer.peekTag();
            try {
                if (_nextTag.equals((short) 0, (short) 0, 2)
                        || _nextTag.equals((short) 128, (short) 32, 0)
                        || _nextTag.equals((short) 128, (short) 32, 1)
                        || _nextTag.equals((short) 0, (short) 0, 1)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ase) {
                throw ase;
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int vlen;
        int totalLen = 0;

        try {

            // A true value is not written, and a null writes nothing; both decode back to true
            // through init.
            if (permitUnSpecified != null) {
                if (!permitUnSpecified.equals(true)) {
                    totalLen += permitUnSpecified.encode(buffer, true);
                }
            }

            if (excludedAttrs != null) {
                // AttrSpec writes its content without a tag, then the [1] tag and length are
                // placed in front of those vlen bytes, and both sizes add to the total.
                vlen = excludedAttrs.encode(buffer, false);
                totalLen += (vlen + buffer.encodeTagAndLength((short) 128, (short) 32, 1, vlen));
            }

            if (permittedAttrs != null) {
                vlen = permittedAttrs.encode(buffer, false);
                totalLen += (vlen + buffer.encodeTagAndLength((short) 128, (short) 32, 0, vlen));
            }

            // Written last, the integer ends up first in the output, where decode reads it first.
            if (pathLenConstraint != null) {
                if (pathLenConstraint.value >= 0)
                    totalLen += pathLenConstraint.encode(buffer, true);
                else {
                    // Negative values are refused here as in decode, this time with labels[5].
                    throw new Asn1ConsVioException(labels[5], pathLenConstraint.value);
                }
            }

            if (explicit) {
                totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
            }
        } catch (Asn1Exception ase) {
            throw ase;
        }
        return totalLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            // Fields print in decode order, not encode order, and each null field is skipped.
            _out.println(_varName + labels[0]);
            if (pathLenConstraint != null)
                pathLenConstraint.print(_out, labels[2], _level + 1);
        } catch (Asn1ConsVioException m) {
            throw m;
        }

        try {
            if (permittedAttrs != null)
                permittedAttrs.print(_out, labels[4], _level + 1);
        } catch (Asn1ConsVioException m) {
            throw m;
        }

        try {
            if (excludedAttrs != null)
                excludedAttrs.print(_out, labels[3], _level + 1);
        } catch (Asn1ConsVioException m) {
            throw m;
        }

        try {
            if (permitUnSpecified != null)
                permitUnSpecified.print(_out, labels[1], _level + 1);
        } catch (Asn1ConsVioException m) {
            throw m;
        }

        indent(_out, _level);
        _out.println("");
    }


    private static final String[] labels = new String[7];
    
    static {
        // Set once at class load: indices 0 to 4 serve print, and 5 and 6 the path length
        // constraint exceptions.
        labels[0] = unmask("");
        labels[1] = unmask("");
        labels[2] = unmask("");
        labels[3] = unmask("");
        labels[4] = unmask("");
        labels[5] = unmask("");
        labels[6] = unmask("");
        setKey(AttrCertKeys.KEY);
    }

    // strings are kept XOR-masked and unmasked once when the class loads
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Its own five-value cycle; positions 3 and 8 both use 99.
            switch (i % 5) {
                case 0:
                    mask = 93;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 99;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
