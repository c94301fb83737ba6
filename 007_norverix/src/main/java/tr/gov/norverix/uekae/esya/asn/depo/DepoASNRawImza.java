/*
 * Holds a pair of byte strings, a public key hash and a signature ("imza"), and converts them to
 * and from BER as a SEQUENCE whose members are tagged context-specific [0] and [1] as primitive
 * OCTET STRINGs. decode fills both fields from a buffer and rejects a missing, badly sized or
 * repeated member, while encode writes them back and computes the total length. print writes an
 * indented dump of the fields that are set. A static initializer fills the labels and error texts
 * in stringTable, which print, encode and decode read by index.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class DepoASNRawImza extends Asn1Type {

    private final static long serialVersionUID = 0x37L;

    /**
     * Both fields are required by encode and decode; a null publicKeyHash or imza makes encode
     * throw Asn1MissingRequiredException.
     */
    public Asn1OctetString publicKeyHash;
    public Asn1OctetString imza;

    /**
     * Leaves both fields null, so the object must be filled by decode or by assignment before
     * encode will succeed.
     */
    public DepoASNRawImza() {
        init();
    }

    public DepoASNRawImza(Asn1OctetString publicKeyHash, Asn1OctetString imza) {
        this.publicKeyHash = publicKeyHash;
        this.imza = imza;
    }

    /**
     * Wraps the given arrays in new Asn1OctetString values.
     */
    public DepoASNRawImza(byte[] publicKeyHash, byte[] imza) {
        this.publicKeyHash = new Asn1OctetString(publicKeyHash);
        this.imza = new Asn1OctetString(imza);
    }

    /**
     * decode calls this before reading, so a failed decode can leave publicKeyHash set while imza
     * stays null.
     */
    public void init() {
        publicKeyHash = null;
        imza = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len;
        // With explicit set, the outer SEQUENCE tag and its length are read here; otherwise the
        // caller has already consumed the tag and passes its length as implicitLength.
        if (explicit) {
            try {
                len = matchTag(_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
        } else {
            len = implicitLength;
        }
        int lengthBefore = 0;
        init();
        // The context limits the member lookups below to len bytes of content.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_b, len);
        IntHolder lenHolder = new IntHolder();
        try {
            // Short values 128 and 0 select the context-specific class and primitive form, so this
            // matches tag [0]; a missing tag fails with the text at stringTable[6].
            if (!context.matchElemTag((short) 128, (short) 0, 0, lenHolder, true)) {
                throw new Asn1MissingRequiredException(_b, stringTable[6]);
            }
            lengthBefore = _b.getByteCount();
            publicKeyHash = new Asn1OctetString();
            publicKeyHash.decode(_b, false, lenHolder.value);
            int lengthAfter = _b.getByteCount();
            try {
                // The byte count consumed by the octet string must equal the length announced
                // after its tag, unless the holder reports -9999, in which case the comparison is
                // skipped.
                if (lengthAfter - lengthBefore != lenHolder.value && lenHolder.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            // Member [1] must follow [0] directly; a missing one fails with the text at
            // stringTable[5].
            if (!context.matchElemTag((short) 128, (short) 0, 1, lenHolder, true)) {
                throw new Asn1MissingRequiredException(_b, stringTable[5]);
            }
            lengthBefore = _b.getByteCount();
            imza = new Asn1OctetString();
            imza.decode(_b, false, lenHolder.value);
            lengthAfter = _b.getByteCount();
            try {
                if (lengthAfter - lengthBefore != lenHolder.value && lenHolder.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            try {
                // If content is left after both members and the next tag is [0] or [1] again, the
                // member is duplicated or out of order and decoding fails; other trailing tags are
                // not checked here.
                if (!context.expired()) {
                    Asn1Tag tmpTag = _b.peekTag();
                    if (tmpTag.equals((short) 128, (short) 0, 0) || tmpTag.equals((short) 128, (short) 0, 1)) {
                        throw new Asn1SeqOrderException();
                    }
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            return;
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
        int len = 0;
        try {
            // Members are encoded last to first, imza before publicKeyHash, because the encode
            // buffer grows from its end, so [0] still comes first in the output.
            if (imza != null) {
                int _off = imza.encode(_b, false);
                // For example, a 3-byte imza gives _off 3 plus 2 bytes of tag and short length, so
                // len is 5; a 20-byte hash then adds 22, giving 27.
                len += _off +
                        _b.encodeTagAndLength(
                                (short) 128, (short) 0, 1, _off);
            } else {
                throw new Asn1MissingRequiredException(stringTable[4]);
            }
            try {
                if (publicKeyHash != null) {
                    int _off = publicKeyHash.encode(_b, false);
                    len += _off +
                            _b.encodeTagAndLength(
                                    (short) 128, (short) 0, 0, _off);
                } else {
                    throw new Asn1MissingRequiredException(stringTable[3]);
                }
                // Continuing the example, the SEQUENCE tag and a one-byte length add 2 more, so 29
                // is returned; with explicit false only the 27 content bytes are counted.
                if (explicit) {
                    len += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
                }
                return len;
            } catch (Asn1Exception ex2) {
                throw ex2;
            }
        } catch (Asn1Exception ex1) {
            throw ex1;
        }
    }

    /**
     * Seven entries: indices 0 to 2 are print labels, 3 and 4 are encode errors, 5 and 6 are
     * decode errors.
     */
    private static final String[] stringTable = new String[7];

    // Builds the string table, unmasking each entry with a rotating XOR key.
    static {
        {
            String[] table = stringTable;
            int n = 0;
            String tmp = "";
            // state starts at -1, so the first pass takes the default branch and stores into index
            // 0; each later pass stores into n, which advances 1, 2 and so on up to 6, and the
            // pass with state 5 writes index 6 and leaves the loop.
            int state = -1;
            label0:
            for (; ; ) {
                int old = state;
                char[] tmpCharArray = tmp.toCharArray();
                int i = 0;
                int len = tmpCharArray.length;
                boolean unmask = len == 1;
                for (; ; ) {
                    if (unmask) {
                        // The key for a character depends on its position modulo 5, so the same
                        // five values repeat along the string.
                        switch (i % 5) {
                            case 0:
                                tmpCharArray[i] ^= 73;
                                break;
                            case 1:
                                tmpCharArray[i] ^= 10;
                                break;
                            case 2:
                                tmpCharArray[i] ^= 54;
                                break;
                            case 3:
                                tmpCharArray[i] ^= 25;
                                break;
                            default:
                                tmpCharArray[i] ^= 127;
                                break;
                        }
                        i++;
                        unmask = false;
                        continue;
                    }
                    if (len <= i) break;
                    unmask = true;
                }
                // Interning makes each table entry the shared canonical instance of its text.
                tmp = new String(tmpCharArray).intern();
                switch (old) {
                    case 0:
                        table[n] = tmp;
                        table = stringTable;
                        n = 2;
                        tmp = "";
                        state = 1;
                        break;

                    case 1:
                        table[n] = tmp;
                        table = stringTable;
                        n = 3;
                        tmp = "";
                        state = 2;
                        break;

                    case 2:
                        table[n] = tmp;
                        table = stringTable;
                        n = 4;
                        tmp = "";
                        state = 3;
                        break;

                    case 3:
                        table[n] = tmp;
                        table = stringTable;
                        n = 5;
                        tmp = "";
                        state = 4;
                        break;

                    case 4:
                        table[n] = tmp;
                        table = stringTable;
                        n = 6;
                        tmp = "";
                        state = 5;
                        break;

                    case 5:
                        table[n] = tmp;
                        break label0;

                    default:
                        table[n] = tmp;
                        table = stringTable;
                        n = 1;
                        tmp = "";
                        state = 0;
                }
            }
            setKey(KeyHolder.CvcKeyConstants);
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            // The header line is the variable name with stringTable[1] appended; fields print one
            // level deeper, and null fields are skipped rather than reported.
            _out.println(_varName + stringTable[1]);
            try {
                if (publicKeyHash != null)
                    publicKeyHash.print(_out, stringTable[0], _level + 1);
            } catch (Asn1InvalidLengthException ex) {
                throw ex;
            }
            if (imza != null) imza.print(_out, stringTable[2], _level + 1);
            // Closes the dump with an indented empty line at the caller's level.
            indent(_out, _level);
            _out.println("");
        } catch (Asn1InvalidLengthException ex1) {
            throw ex1;
        }
    }
}
