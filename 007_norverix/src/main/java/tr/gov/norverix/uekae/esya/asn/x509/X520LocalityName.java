/*
 * Represents a value that is exactly one of five ASN.1 string types, each limited to a length of 1
 * to 128, and converts it to and from BER. The choice is kept in the inherited choiceID and
 * element: the constructor or a setter stores them, decode picks the variant from the universal
 * tag it reads, and encode and print dispatch on the stored choiceID. The length rule is checked
 * on decode after the element is read, and on encode before anything is written. Labels and
 * exception messages come from a static string table filled once when the class is loaded.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Each value holds one alternative, and setElement pairs the alternative's id with the element
 * object; decode and encode cast the element to the type that matches the id, so an id and element
 * set out of step fail with a ClassCastException.
 */
public class X520LocalityName extends Asn1Choice {
	private static final long serialVersionUID = 55L;
    /**
     * Choice ids run 1 to 5; any other choiceID, including an instance that was never set, makes
     * encode throw and makes getElemName fall back to its default entry.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _BMPSTRING = 5;
    /**
         * Obfuscated string table, decoded once when the class is loaded.
         */
    private static final String[] stringTable;

    static {
        // Every entry goes through decodeString, so the table always has the same length as this
        // array and the same index order.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
        };
        stringTable = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            stringTable[i] = decodeString(encoded[i]);
        }
        // This runs after the table is filled, so anything it triggers can already read
        // stringTable.
        setKey(KeyHolder.key);
    }

    /**
         * Reverses the XOR masking of an obfuscated string.
         */
    private static String decodeString(String value) {
        // Works on a copy of the characters, so the argument string is left unchanged.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles through five values by character position; for example, position 7
            // gives 7 % 5 = 2 and so uses 77, and position 10 starts the cycle again with 79.
            switch (i % 5) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 19;
                    break;
                default:
                    mask = 91;
                    break;
            }
            // XOR with the same mask is its own inverse, so applying this twice gives back the
            // input.
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal decoded entries share one String instance.
        return new String(chars).intern();
    }
    /**
         * Default constructor.
         */
    public X520LocalityName() {
    }
    /**
         * Constructor. Creates the object with the given choice id and element.
         */
    public X520LocalityName(byte choiceId_, Asn1Type element_) {
        // No check is made that element_ has the type that choiceId_ implies; encode depends on
        // that match.
        setElement(choiceId_, element_);
    }
    /**
         * Gets the name of the element by its id.
         */
    public String getElemName() {
        try {
            // The table indices do not follow the choice ids in order; for example, id 1 maps to
            // entry 1 but id 4 maps to entry 0.
            switch (choiceID) {
                case _UTF8STRING:
                    return stringTable[1];
                case _PRINTABLESTRING:
                    return stringTable[3];
                case _TELETEXSTRING:
                    return stringTable[2];
                case _UNIVERSALSTRING:
                    return stringTable[0];
                case _BMPSTRING:
                    return stringTable[5];
                default:
                    return stringTable[4];
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }
    }
    /**
         * Sets the element.
         */
    public void set_utf8String(Asn1UTF8String value) {
        setElement(_UTF8STRING, value);
    }
    /**
         * Sets the element.
         */
    public void set_printableString(Asn1PrintableString value) {
        setElement(_PRINTABLESTRING, value);
    }
    /**
         * Sets the element.
         */
    public void set_teletexString(Asn1T61String value) {
        setElement(_TELETEXSTRING, value);
    }
    /**
         * Sets the element.
         */
    public void set_universalString(Asn1UniversalString value) {
        setElement(_UNIVERSALSTRING, value);
    }
    /**
         * Sets the element.
         */
    public void set_bmpString(Asn1BMPString value) {
        setElement(_BMPSTRING, value);
    }

    /**
     * The ASN.1 decoding function. Decodes ASN.1 BER encoded byte stream into
     * the current object representation.
     * @param   buffer the ASN.1 BER decode buffer.
     * @param   explicit true if the EXPLICIT information is expected,
     * false otherwise.
     * @param   lenImpl the IMPLICIT decoding parameter (length).
     * @exception Asn1ConsVioException
     * @exception Asn1InvalidChoiceOptionException
     * @exception Asn1InvalidLengthException
     */
    public void decode(Asn1BerDecodeBuffer buffer,
            boolean explicit, int lenImpl)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        int lenExpl, eLen;

        // The mark lets the buffer rewind past the tag and length just read, so the chosen element
        // can decode its own header.
        buffer.mark(8);
        // lenExpl is the declared content length, or -9999 when the length is indefinite.
        lenExpl = buffer.decodeTagAndLength(tag);
        eLen = buffer.getByteCount();

        // The tag numbers are the ASN.1 universal tags: 12 is UTF8String, 19 is PrintableString,
        // 20 is TeletexString (T61), 28 is UniversalString and 30 is BMPString, all primitive.
        if (tag.equals((short) 0, (short) 0, 12)) {	// universal, primitive, UTF8String

            // After the rewind the element is decoded with explicit set to true, so it reads its
            // own tag and length.
            buffer.reset();
            Asn1UTF8String utf8String = new Asn1UTF8String();
            try {
                utf8String.decode(buffer, true, lenExpl);
                // A zero-length string is rejected even when its BER form is well formed.
                if (utf8String.getLength() < 1) {
                    throw new Asn1ConsVioException(stringTable[12],
                            utf8String.getLength());
                }

                // The upper bound is inclusive: a length of exactly 128 is accepted and 129
                // throws.
                if (utf8String.getLength() > 128) {
                    throw new Asn1ConsVioException(stringTable[12],
                            utf8String.getLength());
                }
                // The element is stored only after both bounds pass, so a failed decode leaves the
                // earlier choice in place.
                setElement(_UTF8STRING, utf8String);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } else if (tag.equals((short) 0, (short) 0, 19)) {

            buffer.reset();
            Asn1PrintableString printableString = new Asn1PrintableString();
            try {
                printableString.decode(buffer, true, lenExpl);
                if (printableString.getLength() < 1) {
                    throw new Asn1ConsVioException(stringTable[13],
                            printableString.getLength());
                }

                if (printableString.getLength() > 128) {
                    throw new Asn1ConsVioException(stringTable[13],
                            printableString.getLength());
                }
                setElement(_PRINTABLESTRING, printableString);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } else if (tag.equals((short) 0, (short) 0, 20)) {

            buffer.reset();
            Asn1T61String t61String = new Asn1T61String();
            try {
                t61String.decode(buffer, true, lenExpl);
                if (t61String.getLength() < 1) {
                    throw new Asn1ConsVioException(stringTable[16],
                            t61String.getLength());
                }

                if (t61String.getLength() > 128) {
                    throw new Asn1ConsVioException(stringTable[16],
                            t61String.getLength());
                }
                setElement(_TELETEXSTRING, t61String);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } else if (tag.equals((short) 0, (short) 0, 28)) {

            buffer.reset();
            Asn1UniversalString universalString = new Asn1UniversalString();
            try {
                universalString.decode(buffer, true, lenExpl);
                if (universalString.getLength() < 1) {
                    throw new Asn1ConsVioException(stringTable[14],
                            universalString.getLength());
                }

                if (universalString.getLength() > 128) {
                    throw new Asn1ConsVioException(stringTable[14],
                            universalString.getLength());
                }
                setElement(_UNIVERSALSTRING, universalString);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } else if (tag.equals((short) 0, (short) 0, 30)) {

            buffer.reset();
            Asn1BMPString bMPString = new Asn1BMPString();
            try {
                bMPString.decode(buffer, true, lenExpl);
                if (bMPString.getLength() < 1) {
                    throw new Asn1ConsVioException(stringTable[15],
                            bMPString.getLength());
                }

                if (bMPString.getLength() > 128) {
                    throw new Asn1ConsVioException(stringTable[15],
                            bMPString.getLength());
                }
                setElement(_BMPSTRING, bMPString);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } else {
            // Any tag other than these five universal primitive tags is rejected, including
            // constructed forms of the same string types.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }

        // eLen now holds the bytes counted since the header was first read, and this is compared
        // with the declared length.
        eLen = buffer.getByteCount() - eLen;
        // A definite length must match the consumed count exactly, otherwise
        // Asn1InvalidLengthException is raised; an indefinite length skips the check.
        try {
            // -9999 marks an indefinite length
            if ((lenExpl == -9999) || (lenExpl == eLen)) {
                return;
            }
            throw new Asn1InvalidLengthException();
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
         * The ASN.1 encoding function. Encodes the object into a ASN.1 BER encoded
         * buffer. The length constraint is checked before anything is written.
         */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        // Stays 0 only when the switch throws; every branch that completes adds the element's
        // encoded length.
        int totalEncodedLen = 0;

        try {
            switch (choiceID) {

                case _UTF8STRING:

                    try {
                        // Checked before encoding so that a value outside 1 to 128 leaves the
                        // buffer untouched; the message text comes from a different table index
                        // than decode uses for the same type.
                        if ((((Asn1UTF8String) getElement()).getLength() < 1) || (((Asn1UTF8String) getElement()).getLength() > 128)) {
                            throw new Asn1ConsVioException(stringTable[8],
                                    ((Asn1UTF8String) getElement()).getLength());
                        }

                    } catch (Asn1Exception e) {
                        throw e;
                    }

                    // The element writes its own universal tag, because explicit is always true
                    // here whatever the caller passed.
                    totalEncodedLen += ((Asn1UTF8String) getElement()).encode(buffer, true);
                    break;

                case _PRINTABLESTRING:

                    try {
                        if ((((Asn1PrintableString) getElement()).getLength() < 1) || (((Asn1PrintableString) getElement()).getLength() > 128)) {
                            throw new Asn1ConsVioException(stringTable[9],
                                    ((Asn1PrintableString) getElement()).getLength());
                        }

                    } catch (Asn1Exception e) {
                        throw e;
                    }

                    totalEncodedLen += ((Asn1PrintableString) getElement()).encode(buffer, true);
                    break;

                case _TELETEXSTRING:

                    try {
                        if ((((Asn1T61String) getElement()).getLength() < 1) || (((Asn1T61String) getElement()).getLength() > 128)) {
                            throw new Asn1ConsVioException(stringTable[7],
                                    ((Asn1T61String) getElement()).getLength());
                        }

                    } catch (Asn1Exception e) {
                        throw e;
                    }

                    totalEncodedLen += ((Asn1T61String) getElement()).encode(buffer, true);
                    break;

                case _UNIVERSALSTRING:

                    try {
                        if ((((Asn1UniversalString) getElement()).getLength() < 1) || (((Asn1UniversalString) getElement()).getLength() > 128)) {
                            throw new Asn1ConsVioException(stringTable[11],
                                    ((Asn1UniversalString) getElement()).getLength());
                        }

                    } catch (Asn1Exception e) {
                        throw e;
                    }

                    totalEncodedLen += ((Asn1UniversalString) getElement()).encode(buffer, true);
                    break;

                case _BMPSTRING:

                    try {
                        if ((((Asn1BMPString) getElement()).getLength() < 1) || (((Asn1BMPString) getElement()).getLength() > 128)) {
                            throw new Asn1ConsVioException(stringTable[10],
                                    ((Asn1BMPString) getElement()).getLength());
                        }

                    } catch (Asn1Exception e) {
                        throw e;
                    }

                    totalEncodedLen += ((Asn1BMPString) getElement()).encode(buffer, true);
                    break;

                default:
                    // Reached for an unset or unknown choiceID, so encoding an instance built with
                    // the default constructor fails until a setter is called.
                    throw new Asn1InvalidChoiceOptionException();
            }

        } catch (Asn1Exception e) {
            throw e;
        }

        // The returned count is only the element's own encoding; this choice adds no tag or length
        // of its own.
        return totalEncodedLen;
    }

    /**
         * Prints the fields of the object in a human readable form.
         */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        try {
            indent(_out, _level);
            // The variable name is printed at the current indent, with a table suffix.
            _out.println(_varName + stringTable[6]);
            // A null element prints only the header line and the trailing blank line.
            if (element != null) {
                // The child is printed one level deeper under the label that getElemName picks for
                // the current choiceID.
                element.print(_out, getElemName(), _level + 1);
            }

        } catch (Asn1ConsVioException e) {
            throw e;
        }
        // The indent and empty line are printed whether or not an element is set.
        indent(_out, _level);
        _out.println("");
    }
}
