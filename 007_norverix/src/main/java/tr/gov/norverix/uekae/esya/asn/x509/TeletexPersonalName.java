/*
 * Models a teletex personal name as an ASN.1 SET of four context-tagged T61 string members, of
 * which only surname is required, and converts it to and from BER. decode reads the SET body one
 * element at a time in any order and rejects duplicate tags, unknown tags and out-of-range
 * lengths; at the end it requires surname. encode writes the members backwards into the buffer so
 * that, read forward, they appear in tag order, and it can wrap them in a SET header. equals and
 * hashCode treat a null member as absent, and print lists the members that are present. A static
 * strings table, built once when the class loads, supplies the labels and exception messages these
 * methods use.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class TeletexPersonalName extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * A null member is absent: encode skips it, and decode leaves it null when its tag is not
     * seen. The allowed lengths are 1 to 40 characters for surname, 1 to 16 for given_name, 1 to 5
     * for initials and 1 to 3 for generation_qualifier.
     */
    public Asn1T61String surname;
    public Asn1T61String given_name;
    public Asn1T61String initials;
    public Asn1T61String generation_qualifier;

    /**
     * Constructor
     */
    public TeletexPersonalName() {
        // All four members start null, so encode fails until surname is set.
        init();
    }

    /**
     * Full Constructor
     */
    public TeletexPersonalName(Asn1T61String surname_, Asn1T61String given_name_, Asn1T61String initials_, Asn1T61String generation_qualifier_) {
        surname = surname_;
        given_name = given_name_;
        initials = initials_;
        generation_qualifier = generation_qualifier_;
    }

    /**
     * Constructor with the required surname only
     */
    public TeletexPersonalName(Asn1T61String surname_) {
        // The other three members stay null, so encode writes only the [0] surname element.
        surname = surname_;
    }

    /**
     * Full Constructor
     */
    public TeletexPersonalName(String surname_, String given_name_, String initials_, String generation_qualifier_) {
        // Each string is wrapped as given, and no length is checked here; the range checks run
        // only in encode and decode.
        surname = new Asn1T61String(surname_);
        given_name = new Asn1T61String(given_name_);
        initials = new Asn1T61String(initials_);
        generation_qualifier = new Asn1T61String(generation_qualifier_);
    }

    /**
     * Constructor with the required surname only
     */
    public TeletexPersonalName(String surname_) {
        surname = new Asn1T61String(surname_);
    }

    public void init() {
        this.surname = null;
        this.given_name = null;
        this.initials = null;
        this.generation_qualifier = null;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TeletexPersonalName)) {
            return false;
        } else {
            TeletexPersonalName rhs_val = (TeletexPersonalName) o;

            // Each pair of members matches when both are null, or when this side's equals accepts
            // the other side's value. The first mismatch returns false.
            if (this.surname == null) {
                if (rhs_val.surname != null) {
                    return false;
                }
            } else if (!this.surname.equals(rhs_val.surname)) {
                return false;
            }
            if (this.given_name == null) {
                if (rhs_val.given_name != null) {
                    return false;
                }
            } else if (!this.given_name.equals(rhs_val.given_name)) {
                return false;
            }
            if (this.initials == null) {
                if (rhs_val.initials != null) {
                    return false;
                }
            } else if (!this.initials.equals(rhs_val.initials)) {
                return false;
            }
            if (this.generation_qualifier == null) {
                if (rhs_val.generation_qualifier != null) {
                    return false;
                }
            } else if (!this.generation_qualifier.equals(rhs_val.generation_qualifier)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        if (this.surname != null) {
            // A null member is skipped rather than folded in as zero. With only surname set, the
            // result is 31 * 1 + surname.hashCode(), that is 31 plus that hash.
            result = prime * result + this.surname.hashCode();
        }
        if (this.given_name != null) {
            result = prime * result + this.given_name.hashCode();
        }
        if (this.initials != null) {
            result = prime * result + this.initials.hashCode();
        }
        if (this.generation_qualifier != null) {
            result = prime * result + this.generation_qualifier.hashCode();
        }
        return result;
    }

    /**
     * BER decode the type and all components from the given ByteBuffer.
     */
    public void decode(Asn1BerDecodeBuffer _bEncBuf, boolean expTag, int elmtLen1)
            throws Asn1Exception, IOException {

        boolean stopAfterElement = AlgorithmIdentifier.controlFlag;
        int vlen;
        // With expTag, the outer universal SET tag must be present, and its length bounds the
        // body. Without it, the caller has already read the tag and passes the body length in
        // elmtLen1.
        if (expTag) {
            vlen = matchTag(_bEncBuf, Asn1Tag.SET);
        } else {
            vlen = elmtLen1;
        }

        // Clears earlier values so that a reused instance does not keep members from a previous
        // decode.
        init();
        // The context tracks where the SET body ends and which tags have been read, which drives
        // both the loop exit and the duplicate checks.
        Asn1BerDecodeContext _setContext = new Asn1BerDecodeContext(_bEncBuf, vlen);

        Asn1Tag _tmpTag = new Asn1Tag();
        while (!(_setContext.expired())) {
            _bEncBuf.mark(8);
            vlen = _bEncBuf.decodeTagAndLength(_tmpTag);

            // Context-specific class (0x80), primitive form and tag number 0 mark surname. The
            // value is decoded with implicit tagging because its tag and length were just read.
            if (_tmpTag.equals((short) 0x80, (short) 0, 0)) {
                // A SET may list its members in any order, but each at most once, so a repeated
                // tag number stops the decode with an error.
                if (_setContext.hasDecoded(_tmpTag)) {
                    throw new Asn1SetDuplicateException(_bEncBuf, _tmpTag);
                }
                _setContext.addTag(_tmpTag);
                this.surname = new Asn1T61String();
                this.surname.decode(_bEncBuf, false, vlen);
                // The length is checked only after decoding, so a 41-character surname is read in
                // full and then rejected.
                if ((this.surname.getLength() < 1) || (this.surname.getLength() > 40)) {
                    throw new Asn1ConsVioException(strings[2],
                            this.surname.getLength());                }
            } else if (_tmpTag.equals((short) 0x80, (short) 0, 1)) {
                if (_setContext.hasDecoded(_tmpTag)) {
                    throw new Asn1SetDuplicateException(_bEncBuf, _tmpTag);
                }
                _setContext.addTag(_tmpTag);
                this.given_name = new Asn1T61String();
                this.given_name.decode(_bEncBuf, false, vlen);
                if ((this.given_name.getLength() < 1) || (this.given_name.getLength() > 16)) {
                    throw new Asn1ConsVioException(strings[3],
                            this.given_name.getLength());                }
            } else if (_tmpTag.equals((short) 0x80, (short) 0, 2)) {
                if (_setContext.hasDecoded(_tmpTag)) {
                    throw new Asn1SetDuplicateException(_bEncBuf, _tmpTag);
                }
                _setContext.addTag(_tmpTag);
                this.initials = new Asn1T61String();
                this.initials.decode(_bEncBuf, false, vlen);
                if ((this.initials.getLength() < 1) || (this.initials.getLength() > 5)) {
                    throw new Asn1ConsVioException(strings[0],
                            this.initials.getLength());                }
            } else if (_tmpTag.equals((short) 0x80, (short) 0, 3)) {
                if (_setContext.hasDecoded(_tmpTag)) {
                    throw new Asn1SetDuplicateException(_bEncBuf, _tmpTag);
                }
                _setContext.addTag(_tmpTag);
                this.generation_qualifier = new Asn1T61String();
                this.generation_qualifier.decode(_bEncBuf, false, vlen);
                if ((this.generation_qualifier.getLength() < 1)
                        || (this.generation_qualifier.getLength() > 3)) {
                    throw new Asn1ConsVioException(strings[1],
                            this.generation_qualifier.getLength());               }
            } else {
                // Any tag other than [0] to [3] ends decoding with an error instead of being
                // skipped.
                throw new Asn1NotInSetException(_bEncBuf, _tmpTag);
            }
            if (stopAfterElement) {
                break;
            }
        }

        // surname is the only mandatory member, so a body that holds only [1] to [3] fails here.
        if (null == surname) {
            throw new Asn1MissingRequiredException(_bEncBuf);
        }
    }

    /**
     * BER encode this type into the given buffer.
     */
    public int encode(Asn1BerEncodeBuffer _bEncBuf, boolean explicitTagging)
            throws Asn1Exception {

        int size = 0;
        int sizeIndex1 = 0;
        int sizeIndex2 = 0;

        // The BER encode buffer fills from the end backward, so members are written last to first,
        // [3] down to [0]. Each value's content goes in before its own tag and length header, and
        // read forward the output begins with surname.
        if (generation_qualifier != null) {
            if ((generation_qualifier.getLength() < 1)
                    || (generation_qualifier.getLength() > 3)) {
                throw new Asn1ConsVioException(strings[10],
                        generation_qualifier.getLength());            }
            sizeIndex2 = generation_qualifier.encode(_bEncBuf, false);
            size += sizeIndex2;
            // Each header counts toward size; for short values it is one tag byte plus one length
            // byte. A 2-character qualifier therefore adds 2 + 2 = 4.
            size += _bEncBuf.encodeTagAndLength((short) 0x80, (short) 0, 3, sizeIndex2);
        }

        if (initials != null) {
            if ((initials.getLength() < 1) || (initials.getLength() > 5)) {
                throw new Asn1ConsVioException(strings[12],
                        initials.getLength());            }
            sizeIndex2 = initials.encode(_bEncBuf, false);
            size += sizeIndex2;
            size += _bEncBuf.encodeTagAndLength((short) 0x80, (short) 0, 2, sizeIndex2);
        }

        if (given_name != null) {
            if ((given_name.getLength() < 1) || (given_name.getLength() > 16)) {
                throw new Asn1ConsVioException(strings[9],
                        given_name.getLength());            }
            sizeIndex2 = given_name.encode(_bEncBuf, false);
            size += sizeIndex2;
            size += _bEncBuf.encodeTagAndLength((short) 0x80, (short) 0, 1, sizeIndex2);
        }

        if (surname != null) {
            if ((surname.getLength() < 1) || (surname.getLength() > 40)) {
                throw new Asn1ConsVioException(strings[11],
                        surname.getLength());            }
            sizeIndex1 = surname.encode(_bEncBuf, false);
            size += sizeIndex1;
            size += _bEncBuf.encodeTagAndLength((short) 0x80, (short) 0, 0, sizeIndex1);
            if (AlgorithmIdentifier.controlFlag) {
                throw new Asn1MissingRequiredException(strings[13]);
            }
        } else {
            // A null surname cannot be encoded. Optional members written before this point stay in
            // the buffer when the exception is thrown.
            throw new Asn1MissingRequiredException(strings[13]);
        }

        // Worked example: surname "Doe" alone gives 3 content bytes plus a 2-byte [0] header, so
        // size is 5. With explicitTagging, the SET header adds 2 more and 7 is returned.
        if (explicitTagging) {
            size += _bEncBuf.encodeTagAndLength(Asn1Tag.SET, size);
        }

        // The count covers every byte this call added to the buffer, which a caller can use as the
        // length of this element.
        return size;
    }

    /**
     * Prints this type to the given output stream with the specified indentation.
     */
    public void print(PrintStream _out, String _varName, int _indent) {

        // Prints the variable name with a label from the table, then each present member one level
        // deeper, then an empty line at the original indent. Absent members print nothing.
        indent(_out, _indent);
        _out.println(_varName + strings[7]);

        if (surname != null) {
            surname.print(_out, strings[5], _indent + 1);
        }

        if (given_name != null) {
            given_name.print(_out, strings[8], _indent + 1);
        }

        if (initials != null) {
            initials.print(_out, strings[6], _indent + 1);
        }

        if (generation_qualifier != null) {
            generation_qualifier.print(_out, strings[4], _indent + 1);
        }

        indent(_out, _indent);
        _out.println("");
    }

    private static final String[] strings;

    static {
        // Each entry passes through decodeString, and the results form the shared table. decode,
        // encode and print index it from 0 to 13 for exception messages and field labels.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decodeString(encoded[i]);
        }
        strings = decoded;
        setKey(KeyHolder.key);
    }

    /**
     * Restores a stored string by XOR-ing each character with a repeating five-value mask.
     */
    private static String decodeString(String value) {
        // Each character is XOR-ed with a mask chosen by its position modulo 5, and positions 3
        // and 4 use the same mask. Applying the same pass twice gives back the input, so the
        // transform is its own inverse.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 20;
                    break;
                default:
                    mask = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
