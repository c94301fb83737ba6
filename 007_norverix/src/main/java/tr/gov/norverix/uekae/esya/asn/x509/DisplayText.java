/*
 * Holds one of four ASN.1 string kinds (UTF8String, IA5String, VisibleString, BMPString), selected
 * by a choice ID from 1 to 4. Setters and the two-argument constructor store the element through
 * setElement, decode picks the option by reading the next universal tag, and encode writes the
 * stored element with its own tag. Both directions require getLength() to be between 1 and 200.
 * Element names and error texts come from a static table that is built once, when the class is
 * initialised, before any method can use it.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;
import java.io.PrintStream;

/**
 * The "DisplayText" ASN.1 choice type.
 */
public class DisplayText extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * Choice IDs stored in choiceID. setElement, getElemName and encode all switch on these four
     * values, so a new option needs a case in each of them plus a branch in decode.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _IA5STRING = 2;
    public static final byte _VISIBLESTRING = 3;
    public static final byte _BMPSTRING = 4;

    /**
     * Constructs a "DisplayText" ASN.1 type.
     */
    public DisplayText() {
    }

    /**
     * Constructs a "DisplayText" ASN.1 type.
     * @param id Interger ID of element to set.
     * @param value Initial value of element.
     */
    public DisplayText(byte id, Asn1Type value) {
        // The value's class is not checked against id here; a mismatch surfaces later as a
        // ClassCastException from the cast in encode.
        setElement(id, value);
    }

    public String getElemName() {
        // Maps each choice ID to an entry in texts. The indices are not in ID order (ID 1 reads
        // index 2, ID 2 reads index 0), and any other ID falls to index 4.
        switch ((int)choiceID) {
            case _UTF8STRING:
                return texts[2];
            case _IA5STRING:
                return texts[0];
            case _VISIBLESTRING:
                return texts[3];
            case _BMPSTRING:
                return texts[1];
            default:
                return texts[4];
        }
    }

    public void set_utf8String(Asn1UTF8String value) {
        setElement(_UTF8STRING, value);
    }

    public void set_ia5String(Asn1IA5String value) {
        setElement(_IA5STRING, value);
    }

    public void set_visibleString(Asn1VisibleString value) {
        setElement(_VISIBLESTRING, value);
    }

    public void set_bmpString(Asn1BMPString value) {
        setElement(_BMPSTRING, value);
    }

    /* Decoder method */
    public void decode(Asn1BerDecodeBuffer __aBuf, boolean __explicit, int implLength) throws Asn1Exception, IOException {
        boolean elemFound = false;
        Asn1Tag lastTag = new Asn1Tag();
        // The buffer is marked before the header is read so that each branch can reset and let the
        // chosen string type re-read its own tag and length. The 8 is the read-ahead allowed for
        // that rewind.
        __aBuf.mark(8);
        int __length = __aBuf.decodeTagAndLength(lastTag);

        // Byte count just after the header. It is used at the end to measure how many bytes the
        // element consumed.
        int origLength = __aBuf.getByteCount();

        // Universal class, primitive form, tag number 12 is UTF8String. The later branches test 22
        // (IA5String), 26 (VisibleString) and 30 (BMPString), and elemFound ensures that only the
        // first match runs.
        if (lastTag.equals((short) 0, (short) 0, 12)) {
                elemFound = true;
                __aBuf.reset();
                Asn1UTF8String __val = new Asn1UTF8String();
                try {
                    // The element is decoded with explicit true after the reset, so it consumes
                    // the tag and length again itself.
                    __val.decode(__aBuf, true, __length);
                    // Values outside 1..200 are rejected before setElement, so a failed check
                    // leaves the previously stored element untouched.
                    if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[8], __val.getLength()); }
                    if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[8], __val.getLength()); }
                    setElement(_UTF8STRING, __val);
                } catch (Asn1Exception ae) {
                    throw ae;
                }
        }
        if (!elemFound)
            if (lastTag.equals((short) 0, (short) 0, 22)) {
                elemFound = true;
                __aBuf.reset();
                Asn1IA5String __val = new Asn1IA5String();
                try {
                    __val.decode(__aBuf, true, __length);
                    if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[5], __val.getLength()); }
                    if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[5], __val.getLength()); }
                    setElement(_IA5STRING, __val);
                } catch (Asn1Exception ae) {
                    throw ae;
                }
            }
        if (!elemFound)
            if (lastTag.equals((short) 0, (short) 0, 26)) {
                elemFound = true;
                __aBuf.reset();
                Asn1VisibleString __val = new Asn1VisibleString();
                try {
                    __val.decode(__aBuf, true, __length);
                    if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[6], __val.getLength()); }
                    if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[6], __val.getLength()); }
                    setElement(_VISIBLESTRING, __val);
                } catch (Asn1Exception ae) {
                    throw ae;
                }
            }
        if (!elemFound)
            if (lastTag.equals((short) 0, (short) 0, 30)) {
                elemFound = true;
                __aBuf.reset();
                Asn1BMPString __val = new Asn1BMPString();
                try {
                    __val.decode(__aBuf, true, __length);
                    if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[7], __val.getLength()); }
                    if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[7], __val.getLength()); }
                    setElement(_BMPSTRING, __val);
                } catch (Asn1Exception ae) {
                    throw ae;
                }
            }
        // Reached when the tag matches none of the four string types. No reset is done, so the
        // buffer stays past the header that was read.
        if (!elemFound) {
                throw new Asn1InvalidChoiceOptionException(__aBuf, lastTag);
        }
		// endIndex becomes the bytes counted since origLength. With a definite length of 5, for
		// example, the difference must be exactly 5, or the decode fails.
		int endIndex = __aBuf.getByteCount();
		endIndex -= origLength;
        // -9999 marks an indefinite length
        if (__length != -9999) {
            if (__length != endIndex) {
                throw new Asn1InvalidLengthException();
            }
        }
    }

    /* Encoder method */
    public int encode(Asn1BerEncodeBuffer __aBuf, boolean __explicit) throws Asn1Exception {
        int __aCodeLength = 0;
        // Only the selected element is encoded, with explicit true so that it writes its own
        // universal tag and length. The choice adds no tag of its own, and the result is the
        // element's encoded byte count.
        switch ((int)choiceID) {
            case _UTF8STRING:
                {
                    Asn1UTF8String __val = (Asn1UTF8String)getElement();
                    try {
                        // The same 1..200 bound as in decode is checked before encoding, so an
                        // out-of-range value throws before its own encode is called.
                        if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[11], __val.getLength()); }
                        if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[11], __val.getLength()); }
                        __aCodeLength += __val.encode(__aBuf, true);
                    } catch (Asn1Exception ae) {
                        throw ae;
                    }
                }
                break;
            case _IA5STRING:
                {
                    Asn1IA5String __val = (Asn1IA5String)getElement();
                    try {
                        if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[10], __val.getLength()); }
                        if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[10], __val.getLength()); }
                        __aCodeLength += __val.encode(__aBuf, true);
                    } catch (Asn1Exception ae) {
                        throw ae;
                    }
                }
                break;
            case _VISIBLESTRING:
                {
                    Asn1VisibleString __val = (Asn1VisibleString)getElement();
                    try {
                        if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[13], __val.getLength()); }
                        if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[13], __val.getLength()); }
                        __aCodeLength += __val.encode(__aBuf, true);
                    } catch (Asn1Exception ae) {
                        throw ae;
                    }
                }
                break;
            case _BMPSTRING:
                {
                    Asn1BMPString __val = (Asn1BMPString)getElement();
                    try {
                        if (__val.getLength() < 1) { throw new Asn1ConsVioException(texts[12], __val.getLength()); }
                        if (__val.getLength() > 200) { throw new Asn1ConsVioException(texts[12], __val.getLength()); }
                        __aCodeLength += __val.encode(__aBuf, true);
                    } catch (Asn1Exception ae) {
                        throw ae;
                    }
                }
                break;
            default:
                {
                    // Any choiceID other than 1 to 4 throws here.
                    throw new Asn1InvalidChoiceOptionException();
                }
        }
        return __aCodeLength;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the variable name followed by texts[9], then the selected element one level
        // deeper under its choice name, then a blank line at the original indent. With no element
        // set, only the header and the blank line appear.
        indent(_out, _level);
        _out.println(_varName + texts[9]);
        if (element != null) {
        	element.print(_out, getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] texts;
    static {
        // The table has 14 entries. Indices 0 to 4 name elements, 5 to 8 label decode constraint
        // errors, 9 is the print suffix, and 10 to 13 label encode constraint errors. Each entry
        // passes through unmask before it is stored.
        String[] source = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        texts = new String[source.length];
        for (int i = 0; i < source.length; i++) {
            texts[i] = unmask(source[i]);
        }
		setKey(CryptoKeyHolder.key);
	}

    /* XORs each character with a mask cycling over five values */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every five characters and is chosen by i % 5. For example, index 7
            // gives 7 % 5 = 2 and uses 28.
            switch (i % 5) {
                case 0:
                    mask = 26;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 28;
                    break;
                case 3:
                    mask = 38;
                    break;
                default:
                    mask = 11;
                    break;
            }
            // XOR is its own inverse, so running the same cycle over the output restores the
            // input, and the length never changes.
            chars[i] = (char) (chars[i] ^ mask);
        }
        // The result is interned, so equal results share one String instance.
        return new String(chars).intern();
    }
}
