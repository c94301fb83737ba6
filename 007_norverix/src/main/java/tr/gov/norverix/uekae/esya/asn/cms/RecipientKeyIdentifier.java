/*
 * Models a BER SEQUENCE made of a required OCTET STRING key identifier, an optional
 * GeneralizedTime and an optional OtherKeyAttribute, held in three public fields. decode reads the
 * members in that fixed order inside a length-bounded context. Because init clears all three
 * fields first, optional members that are absent stay null. encode writes the members last to
 * first into a buffer that grows toward its front, so they come out in schema order. Both decode
 * and encode reject a missing key identifier, and print labels its output from the static
 * lookupStrings table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class RecipientKeyIdentifier extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required member: decode throws when its tag is absent, and encode throws when it is null.
     */
    public Asn1OctetString subjectKeyIdentifier;
    /**
     * Optional member; null means the element is not present, and encode then skips it.
     */
    public Asn1GeneralizedTime date;
    /**
     * Optional member; null means the element is absent and is neither encoded nor printed.
     */
    public OtherKeyAttribute other;


    /**
     * Leaves all three fields null, so the object must be filled before encode, which rejects a
     * null key identifier.
     */
    public RecipientKeyIdentifier () {
        init();
    }


    /**
     * Stores the given objects without checks; a null date or other simply omits that optional
     * element.
     */
    public RecipientKeyIdentifier(Asn1OctetString subjectKeyIdentifier_,
                                  Asn1GeneralizedTime date_,
                                  OtherKeyAttribute other_) {
        subjectKeyIdentifier = subjectKeyIdentifier_;
        date = date_;
        other = other_;
    }
    /**
     * Sets only the required member; date and other keep the Java default of null.
     */
    public RecipientKeyIdentifier(Asn1OctetString subjectKeyIdentifier_) {
        this.subjectKeyIdentifier = subjectKeyIdentifier_;
    }
    /**
     * Wraps raw bytes and a time string in library types; Asn1GeneralizedTime parses the string.
     */
    public RecipientKeyIdentifier(byte []subjectKeyIdentifier_,
                                  String date_,
                                  OtherKeyAttribute other_) {
        this.subjectKeyIdentifier = new Asn1OctetString(subjectKeyIdentifier_);
        this.date =  new Asn1GeneralizedTime(date_);
        this.other = other_;
    }
    public RecipientKeyIdentifier(byte [] subjectKeyIdentifier_) {
        this.subjectKeyIdentifier = new Asn1OctetString(subjectKeyIdentifier_);
    }


    /**
     * Initialize with default values.
     */
    public void init () {
        subjectKeyIdentifier = null;
        date = null;
        other = null;
    }


    /**
     * Decodes the receiver from the specified <code>Asn1BerDecodeBuffer</code>.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int justReadLength)
        throws Asn1Exception, IOException {

        int len;

        // With explicit set, the SEQUENCE tag and length are read here; otherwise the caller has
        // already consumed them and passes the length in justReadLength.
        if (explicit) {
            try {
                len = matchTag(_buf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception asn1exc) {
                throw asn1exc;
            }
        } else {
            len = justReadLength;
        }

        // Clears the fields so that optional elements missing from this encoding do not keep
        // values from an earlier decode of the same object.
        init();

        // The context bounds tag matching to the len bytes of this SEQUENCE, so bytes after it are
        // never taken as members.
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, len);
        IntHolder _lenHolder = new IntHolder();

        boolean b;


        try {
            // The first element must be a primitive universal OCTET STRING; any other tag raises a
            // missing-required error named by lookupStrings[0].
            b = _context.matchElemTag((short)0, //universal class
                                      (short)0, //primitive form
                                      4, //OCTET STRING
                                      _lenHolder, //returns element length
                                      false);
            if (b) {
                subjectKeyIdentifier = new Asn1OctetString();
                // The tag was only matched, not consumed, so the member decodes with explicit true
                // and reads its own tag and length again.
                subjectKeyIdentifier.decode(_buf, true, _lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(_buf, lookupStrings[0]);
            }
        } catch (Asn1Exception asn1ex) {
            throw asn1ex;
        }

        try {
            // Optional time member; if the next tag differs, date stays null and matching moves on
            // to the third member.
            b = _context.matchElemTag((short)0, //universal class
                                      (short)0, //primitive form
                                      24, //GeneralizedTime
                                      _lenHolder, //returns element length
                                      false);
            if (b) {
                date = new Asn1GeneralizedTime(false);
                date.decode(_buf, true, _lenHolder.value);
            }
        } catch (Asn1Exception asn1ex) {
            throw asn1ex;
        }

        try {
            // Optional constructed universal SEQUENCE (form flag 32, number 16), decoded as
            // OtherKeyAttribute.
            b = _context.matchElemTag((short)0, //universal class
                                      (short)32, //constructed form
                                      16, //SEQUENCE
                                      _lenHolder, //returns element length
                                      false);
            if (b) {
                other = new OtherKeyAttribute();
                other.decode(_buf, true, _lenHolder.value);
            }
        } catch (Asn1Exception asn1ex) {
            throw asn1ex;
        }

        // If bytes remain and the next tag is one of the three member tags, a member is out of
        // order or repeated, for example a second OCTET STRING after the date, and
        // Asn1SeqOrderException is thrown; other leftover tags are not rejected here.
        if (!_context.expired()) {
            Asn1Tag _tag = _buf.peekTag();
            boolean _tagInSet = false;
            try {
                _tagInSet = _tagInSet || _tag.equals((short)0,
                                                     (short)0, 4);
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            try {
                _tagInSet = _tagInSet || _tag.equals((short)0,
                                                     (short)0, 24);
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            try {
                _tagInSet = _tagInSet || _tag.equals((short)0,
                                                     (short)32, 16);
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            if (_tagInSet) throw new Asn1SeqOrderException();
        }

        // -9999 marks an indefinite length
        if (explicit && (len == -9999))
            matchTag(_buf, Asn1Tag.EOC);

    }


    /**
     * Encodes the receiver into the specified <code>Asn1BerEncodeBuffer</code>.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
        throws Asn1Exception {

        // Running total of bytes written, covering each member's tag, length and content, plus the
        // outer header when explicit is set.
        int _bytes = 0;



        // Members are written in reverse (other, then date, then key identifier) because the BER
        // encode buffer fills from the end backward.
        if (other != null) {
            _bytes += other.encode(_buf, true);
        }

        if (date != null) {
            _bytes += date.encode(_buf, true);
        }

        if (subjectKeyIdentifier != null) {
            _bytes += subjectKeyIdentifier.encode(_buf, true);
        } else {
            // This check runs after other and date have already been written, so the buffer holds
            // partial output when it fails.
            throw new Asn1MissingRequiredException(lookupStrings[5]);
        }


        if (explicit) {
            // The header length is the sum of the members; for example, a 20-byte key identifier
            // encodes as 22 bytes, so with no date or other the 2-byte header makes the method
            // return 24.
            _bytes += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytes);
        }

        return _bytes;
    }



    /**
     * Positional labels: entries 0 and 5 name the key identifier in the missing-member errors, 2
     * follows the variable name in print, and 3, 4 and 1 label the three members.
     */
    private static final String[] lookupStrings = {
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
    };


    /**
     * Reverses the XOR masking of an embedded string.
     */
    private static String unmask(String masked) {
        // XORs each character with a key chosen by its index modulo 5; for example, index 7 gives
        // 7 % 5 = 2, which selects 78.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interned, so equal labels share a single String instance.
        return new String(chars).intern();
    }


    /**
     * Prints a textual representation of the receiver.
     *
     * @param _out      The stream the representation should be put out to.
     * @param _varName  Name of the variable containing this instance.
     * @param _level    The indent level to be used.
     */
    @Override
    public void print (PrintStream _out, String _varName, int _level) {
        try {
            // Prints the name line at _level and each present member one level deeper, then closes
            // the block with an indented empty line; null members are skipped.
            indent(_out, _level);
            _out.println(_varName + lookupStrings[2]);
            if (subjectKeyIdentifier != null) {
                subjectKeyIdentifier.print(_out, lookupStrings[3], _level+1);
            }
        } catch (Asn1MissingRequiredException asn1exc) {
            throw asn1exc;
        }

        try {
            if (date != null) {
                date.print(_out, lookupStrings[4], _level+1);
            }
        } catch (Asn1MissingRequiredException asn1exc) {
            throw asn1exc;
        }

        try {
            if (other != null) {
                other.print(_out, lookupStrings[1], _level+1);
            }
        } catch (Asn1MissingRequiredException asn1exc) {
            throw asn1exc;
        }
        indent(_out, _level);
        _out.println("");
    }


    static {
        // Runs once at class load and passes RuntimeKey.key to the inherited setKey.
        setKey(RuntimeKey.key);
    }

}
