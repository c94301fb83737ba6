/*
 * Models a BER SEQUENCE of two optional components: an object identifier and a
 * NameRegistrationAuthorities value. decode clears both fields and then reads each component in
 * turn, keeping only those whose tag appears, while encode writes them last-first with the
 * SEQUENCE header written after its content. A null field means the component is absent. print
 * writes an indented tree whose labels come from stringTable.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SemanticsInformation extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Labels used only by print: index 1 follows the variable name on the header line, index 0
     * labels the identifier and index 2 labels the authorities.
     */
    private static final String[] stringTable;

    static {
        String[] table = new String[3];
        table[0] = decodeString("");
        table[1] = decodeString("");
        table[2] = decodeString("");
        stringTable = table;
        setKey(KeyHolder.key);
    }

    // Undoes the XOR masking applied to the stored strings
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 120;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 46;
                    break;
                default:
                    mask = 18;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * MEMBERS
     */
    public Asn1ObjectIdentifier semanticsIndentifier;

    /**
     * Null means this optional component is absent; encode then skips it and print omits it.
     */
    public NameRegistrationAuthorities
    nameRegistrationAuthorities;

    /**
     * CONSTRUCTORS
     */
    public SemanticsInformation() {
        // With both fields null, encode writes no content, so an explicit encoding is just a
        // SEQUENCE header with length 0.
        init();
    }

    public SemanticsInformation(Asn1ObjectIdentifier semanticsIndentifier_,
                                NameRegistrationAuthorities nameRegistrationAuthorities_) {
        semanticsIndentifier = semanticsIndentifier_;
        nameRegistrationAuthorities = nameRegistrationAuthorities_;
    }

    public SemanticsInformation(int[] semanticsIndentifier_,
                                NameRegistrationAuthorities nameRegistrationAuthorities_) {
        semanticsIndentifier = new Asn1ObjectIdentifier(semanticsIndentifier_);
        nameRegistrationAuthorities = nameRegistrationAuthorities_;
    }

    public void init() {
        semanticsIndentifier = null;
        nameRegistrationAuthorities = null;
    }

    /**
     * DECODE
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int len)
            throws Asn1Exception, IOException {
        if (explicit) {
            try {
                // When explicit, matchTag consumes the SEQUENCE tag and length, and len becomes
                // the declared content length; otherwise the caller's len is used.
                len = matchTag(_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
        }

        // Clearing first stops a reused instance from keeping a component from an earlier decode
        // when that component is absent this time.
        init();
        Asn1BerDecodeContext _context =
                new Asn1BerDecodeContext(_b, len);

        IntHolder intHolder = new IntHolder();

        // Decode OPTIONAL element
        try {
            // Tag (universal, primitive, 6) is OBJECT IDENTIFIER; a false result means the element
            // is absent and nothing is consumed, while a match leaves its length in intHolder.
            if (_context.matchElemTag((short) 0, (short)
                    0, 6, intHolder, false)) {
                semanticsIndentifier = new Asn1ObjectIdentifier();
                semanticsIndentifier.decode(_b, true, intHolder.value);
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }

        // Decode OPTIONAL element
        try {
            // Form 32 with id 16 is a constructed SEQUENCE, the tag the authorities component is
            // decoded under.
            if (_context.matchElemTag((short) 0, (short)
                    32, 16, intHolder, false)) {
                nameRegistrationAuthorities =
                        new NameRegistrationAuthorities();
                nameRegistrationAuthorities.decode(_b, true, intHolder.value);
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }

        // If bytes remain and the next tag belongs to one of the two components, they arrived in
        // the wrong order (for example an OID after the authorities), so decoding fails; other
        // leftover tags are not rejected here.
        if (!_context.expired()) {
            Asn1Tag _tag = _b.peekTag();
            try {
                if (_tag.equals((short) 0, (short) 0, 6) ||
                        (_tag.equals((short) 0, (short) 32, 16))) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
        }
    }

    /**
     * ENCODE
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception {
        int _bytesEncoded = 0;

        // The authorities are written before the identifier, the reverse of decode's order,
        // matching a buffer filled from the end.
        if (nameRegistrationAuthorities != null) {
            _bytesEncoded += nameRegistrationAuthorities.encode(_b, true);
        }

        if (semanticsIndentifier != null) {
            _bytesEncoded += semanticsIndentifier.encode(_b, true);
        }

        if (explicit) {
            // The header's length covers the component bytes counted so far, and the returned
            // total includes the header itself.
            _bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
        }

        return _bytesEncoded;
    }

    /**
     * PRINT
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + stringTable[1]);

            if (semanticsIndentifier != null) {
                semanticsIndentifier.print(_out, stringTable[0], _level + 1);
            }

            if (nameRegistrationAuthorities != null) {
                nameRegistrationAuthorities.print(_out, stringTable[2],
                        _level + 1);
            }

            indent(_out, _level);
            _out.println("");
        } catch (Asn1SeqOrderException e) {
            throw e;
        }
    }
}
