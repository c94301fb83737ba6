/*
 * Holds a two-field ASN.1 SEQUENCE, a seed bit string followed by a pgenCounter integer, and
 * converts it to and from BER. decode checks the outer SEQUENCE tag when asked, clears both
 * fields, then requires a universal BIT STRING and then a universal INTEGER in that order. encode
 * writes the same fields in reverse, because each write lands in front of what the buffer already
 * holds, and it refuses to run with either field null. print renders whichever fields are set as
 * an indented block.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ValidationParms extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Required: a null here makes encode throw, and decode either sets it or fails.
     */
    public Asn1BitString seed;

    /**
     * Required like seed; the long constructor wraps the primitive in a new Asn1Integer.
     */
    public Asn1Integer pgenCounter;

    public ValidationParms() {
        // Both fields start null, so an object built this way cannot be encoded until both are
        // assigned.
        init();
    }

    public ValidationParms(Asn1BitString seed_, Asn1Integer pgenCounter_) {
        seed = seed_;
        pgenCounter = pgenCounter_;
    }

    public ValidationParms(Asn1BitString seed_, long pgenCounter_) {
        seed = seed_;
        pgenCounter = new Asn1Integer(pgenCounter_);
    }

    public void init() {
        seed = null;
        pgenCounter = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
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

        // Fields are cleared only after the outer tag matched, so a tag mismatch leaves earlier
        // contents in place.
        init();

        // The context limits element matching and expired to the len content bytes of this
        // SEQUENCE.
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();

        try {
            // Universal class, primitive form, number 3 is BIT STRING; on a match lenHolder
            // receives the element's length, which the inner decode then uses.
            status = _context.matchElemTag((short) 0, (short) 0, 3, lenHolder, false);
            if (status) {
                seed = new Asn1BitString();
                seed.decode(buffer, true, lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, labels[0]);
            }
        } catch (Asn1Exception ase) {
            throw ase;
        }

        try {
            // Number 2 is INTEGER, and it must follow the seed, which has already been read at
            // this point.
            status = _context.matchElemTag((short) 0, (short) 0, 2, lenHolder, false);
            if (status) {
                pgenCounter = new Asn1Integer();
                pgenCounter.decode(buffer, true, lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, labels[1]);
            }
        } catch (Asn1Exception ase) {
            throw ase;
        }

        // Bytes left after both fields are accepted unless they begin with another BIT STRING or
        // INTEGER tag, which is reported as out of order; any other trailing element passes
        // silently.
        if (!_context.expired()) {
            Asn1Tag _nextTag = buffer.peekTag();

            try {
                if (_nextTag.equals((short) 0, (short) 0, 3) || _nextTag.equals((short) 0, (short) 0, 2)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ase) {
                throw ase;
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int totalLen = 0;
        try {
            // pgenCounter is written before seed so that the finished output reads seed first, the
            // order decode expects.
            if (pgenCounter != null) {
                totalLen += pgenCounter.encode(buffer, true);
            } else {
                throw new Asn1MissingRequiredException(labels[6]);
            }

            if (seed != null) {
                totalLen += seed.encode(buffer, true);
            } else {
                throw new Asn1MissingRequiredException(labels[5]);
            }
            if (explicit) {
                // The SEQUENCE header goes on last so it can wrap totalLen, the bytes of both
                // fields; the returned total includes the header.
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
            _out.println(_varName + labels[4]);
            // Null fields are skipped instead of reported, so print also works on partly filled
            // objects.
            if (seed != null) {
                seed.print(_out, labels[3], _level + 1);
            }
        } catch (Asn1MissingRequiredException m) {
            throw m;
        }
        try {
            if (pgenCounter != null) pgenCounter.print(_out, labels[2], _level + 1);
        } catch (Asn1MissingRequiredException m) {
            throw m;
        }
        indent(_out, _level);

        _out.println("");
    }

    private static final String[] labels = new String[7];
    
    static {
        // Filled once at class load: indices 0 and 1 feed decode's missing-field exceptions, 5 and
        // 6 encode's, and 2 to 4 serve print.
        labels[0] = unmask("");
        labels[1] = unmask("");
        labels[2] = unmask("");
        labels[3] = unmask("");
        labels[4] = unmask("");
        labels[5] = unmask("");
        labels[6] = unmask("");
        setKey(AlgorithmKeys.KEY);
    }

    // strings are kept XOR-masked and unmasked once when the class loads
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Same position-cycled XOR as in the other unmask methods but with its own five
            // values; position 6, for example, uses 48.
            switch (i % 5) {
                case 0:
                    mask = 93;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 59;
                    break;
                default:
                    mask = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
