/*
 * Holds one of five ASN.1 string alternatives (UTF8, Printable, Teletex, Universal and BMP) as an
 * asn1j choice and converts it to and from BER. The setters or the two-argument constructor store
 * an element under choice IDs 1 to 5. Encode switches on that ID, casts the element, checks that
 * its length is between 1 and 256 and writes it. Decode peeks at the universal tag, decodes the
 * matching string type, applies the same length bound and records the ID. Both methods read the
 * shared static flag AlgorithmIdentifier.fallThrough to decide whether a handled alternative ends
 * the call, and all message texts come from the table filled when the class loads.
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
 * Only one alternative is held at a time; the choice ID tested by encode and getElemName is the
 * one last passed to setElement.
 */
public class X520CommonName extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * These five constants equal the literals 1 to 5 that the setters, decode and the switches in
     * encode and getElemName use directly, so changing a value here alone would not change
     * behavior.
     */
    public static final byte _UTF8STRING = 1;

    public static final byte _PRINTABLESTRING = 2;

    public static final byte _TELETEXSTRING = 3;

    public static final byte _UNIVERSALSTRING = 4;

    public static final byte _BMPSTRING = 5;

    /**
     * Seventeen texts filled by the static initializer: indices 0 to 4 are constraint messages
     * used by decode, 5 to 10 are element names, 11 is the print header, and 12 to 16 are
     * constraint messages used by encode.
     */
    private static final String[] messages;

    /**
     * Leaves the choice unselected until a setter or decode stores an element.
     */
    public X520CommonName() {
    }

    /**
     * The element must be of the class that matches the type ID, for example type 2 with an
     * Asn1PrintableString. Encode casts getElement() by ID, so a mismatch throws
     * ClassCastException only when encode runs, not here.
     */
    public X520CommonName(byte type, Asn1Type element) {
        setElement(type, element);
    }

    /**
     * Maps IDs 1 to 5 to messages 5, 8, 10, 6 and 9. Any other ID falls out of the switch and
     * returns messages[7]. The catch only rethrows the exception unchanged.
     */
    public String getElemName() {
        try {
            switch (choiceID) {
            case 1: {
                return messages[5];
            }
            case 2: {
                return messages[8];
            }
            case 3: {
                return messages[10];
            }
            case 4: {
                return messages[6];
            }
            case 5: {
                return messages[9];
            }
            }
        }
        catch (Asn1ConsVioException e) {
            throw e;
        }
        return messages[7];
    }

    /**
     * Each setter stores its value under the fixed ID of its type without checking the 1 to 256
     * length bound; only encode enforces that bound on set values.
     */
    public void set_utf8String(Asn1UTF8String val) {
        this.setElement(1, val);
    }

    public void set_printableString(Asn1PrintableString val) {
        this.setElement(2, val);
    }

    public void set_teletexString(Asn1T61String val) {
        this.setElement(3, val);
    }

    public void set_universalString(Asn1UniversalString val) {
        this.setElement(4, val);
    }

    public void set_bmpString(Asn1BMPString val) {
        this.setElement(5, val);
    }

    /**
     * Reads one tag and length, rewinds, and lets the string type whose universal tag matches
     * decode the whole tag-length-value itself. A length outside 1 to 256 throws
     * Asn1ConsVioException, and an unknown tag throws Asn1InvalidChoiceOptionException.
     */
    public void decode(final Asn1BerDecodeBuffer asn1BerDecodeBuffer, final boolean decodeTag, final int length) throws Asn1Exception, IOException {
        // when set, a decoded alternative does not end the tag matching
        final boolean fallThrough = AlgorithmIdentifier.fallThrough;
        final Asn1Tag bufferTagObj = new Asn1Tag();
        // Marking before the header is read lets each reset() return to the start of the tag, so
        // the chosen string's decode, called with decodeTag true, can read its own tag and length
        // again.
        asn1BerDecodeBuffer.mark(8);
        // The returned header length is passed to the chosen string's decode and kept for the
        // final length comparison.
        final int decodeTagAndLength = asn1BerDecodeBuffer.decodeTagAndLength(bufferTagObj);
        // The byte count taken after the header is the starting point for measuring how much the
        // alternative consumed.
        final int lengthStarted = asn1BerDecodeBuffer.getByteCount();
        // Breaking out of this labeled block is the only way past the
        // Asn1InvalidChoiceOptionException at its end. Each alternative breaks right after
        // setElement unless fallThrough is set.
        decoded: {
            try {
                // Universal class, primitive form, tag number 12 is UTF8String; the numbers 19,
                // 20, 28 and 30 tested below are PrintableString, TeletexString (decoded as
                // Asn1T61String), UniversalString and BMPString.
                if (bufferTagObj.equals((short)0, (short)0, 12)) {
                    asn1BerDecodeBuffer.reset();
                    final Asn1UTF8String val = new Asn1UTF8String();
                    try {
                        val.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                        try {
                            // The length bound is 1 to 256 inclusive: a decoded length of 0 or 257
                            // throws, while 1 or 256 passes. Every alternative repeats the same
                            // pair of checks with its own message index.
                            if (val.getLength() < 1) {
                                throw new Asn1ConsVioException(messages[2], val.getLength());
                            }
                        }
                        catch (Asn1ConsVioException e) {
                            throw e;
                        }
                        try {
                            if (val.getLength() > 256) {
                                throw new Asn1ConsVioException(messages[2], val.getLength());
                            }
                        }
                        catch (Asn1ConsVioException e) {
                            throw e;
                        }
                        // The ID is recorded only after both bounds pass, so a rejected value
                        // leaves any previously stored choice in place.
                        this.setElement(1, val);
                        if (!fallThrough) {
                            break decoded;
                        }
                    }
                    catch (Asn1Exception e) {
                        throw e;
                    }
                }
                try {
                    // A tag equals only one number, so with fallThrough false at most one of these
                    // independent tests runs its branch.
                    if (bufferTagObj.equals((short)0, (short)0, 19)) {
                        asn1BerDecodeBuffer.reset();
                        final Asn1PrintableString val2 = new Asn1PrintableString();
                        try {
                            val2.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                            try {
                                if (val2.getLength() < 1) {
                                    throw new Asn1ConsVioException(messages[0], val2.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            try {
                                if (val2.getLength() > 256) {
                                    throw new Asn1ConsVioException(messages[0], val2.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            this.setElement(2, val2);
                            if (!fallThrough) {
                                break decoded;
                            }
                        }
                        catch (Asn1Exception e) {
                            throw e;
                        }
                    }
                    if (bufferTagObj.equals((short)0, (short)0, 20)) {
                        asn1BerDecodeBuffer.reset();
                        final Asn1T61String val3 = new Asn1T61String();
                        try {
                            val3.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                            try {
                                if (val3.getLength() < 1) {
                                    throw new Asn1ConsVioException(messages[1], val3.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            try {
                                if (val3.getLength() > 256) {
                                    throw new Asn1ConsVioException(messages[1], val3.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            this.setElement(3, val3);
                            if (!fallThrough) {
                                break decoded;
                            }
                        }
                        catch (Asn1Exception e) {
                            throw e;
                        }
                    }
                }
                catch (Asn1Exception e) {
                    throw e;
                }
                try {
                    if (bufferTagObj.equals((short)0, (short)0, 28)) {
                        asn1BerDecodeBuffer.reset();
                        final Asn1UniversalString val4 = new Asn1UniversalString();
                        try {
                            val4.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                            try {
                                if (val4.getLength() < 1) {
                                    throw new Asn1ConsVioException(messages[3], val4.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            try {
                                if (val4.getLength() > 256) {
                                    throw new Asn1ConsVioException(messages[3], val4.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            this.setElement(4, val4);
                            if (!fallThrough) {
                                break decoded;
                            }
                        }
                        catch (Asn1Exception e) {
                            throw e;
                        }
                    }
                }
                catch (Asn1Exception e) {
                    throw e;
                }
                try {
                    if (bufferTagObj.equals((short)0, (short)0, 30)) {
                        asn1BerDecodeBuffer.reset();
                        final Asn1BMPString val5 = new Asn1BMPString();
                        try {
                            val5.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                            try {
                                if (val5.getLength() < 1) {
                                    throw new Asn1ConsVioException(messages[4], val5.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            try {
                                if (val5.getLength() > 256) {
                                    throw new Asn1ConsVioException(messages[4], val5.getLength());
                                }
                            }
                            catch (Asn1ConsVioException e) {
                                throw e;
                            }
                            this.setElement(5, val5);
                            if (!fallThrough) {
                                break decoded;
                            }
                        }
                        catch (Asn1Exception e) {
                            throw e;
                        }
                    }
                }
                catch (Asn1Exception e) {
                    throw e;
                }
                // Reached when the tag matches none of the five numbers, for example tag 4 (OCTET
                // STRING).
                throw new Asn1InvalidChoiceOptionException(asn1BerDecodeBuffer, bufferTagObj);
            }
            catch (Asn1Exception e) {
                throw e;
            }
        }
        // Bytes consumed since the count was taken after the first header read.
        final int n = asn1BerDecodeBuffer.getByteCount() - lengthStarted;
        try {
            // A header length of -9999 skips the comparison. Any other value must equal n exactly:
            // for example, header length 5 with n of 7 throws Asn1InvalidLengthException.
            if (decodeTagAndLength != -9999) {
                if (decodeTagAndLength != n) {
                    throw new Asn1InvalidLengthException();
                }
            }
        }
        catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Returns the byte count reported by the selected alternative's own encode, which is always
     * called with true so that its tag is written.
     */
    public int encode(final Asn1BerEncodeBuffer asn1BerEncodeBuffer, final boolean encodeTag) throws Asn1Exception {
        // when set, an encoded alternative falls through to the next one
        final boolean fallThrough = AlgorithmIdentifier.fallThrough;
        // Accumulates the byte counts returned by the encode calls reached in the switch.
        int n = 0;
        try {
            switch (choiceID) {
            case 1: {
                // The cast relies on the element under ID 1 being an Asn1UTF8String, which is how
                // set_utf8String and decode store it.
                final Asn1UTF8String asn1UTF8String = (Asn1UTF8String)getElement();
                try {
                    // The same 1 to 256 bound as in decode is checked before anything is written,
                    // so a length of 0 or 257 throws with nothing added to the buffer.
                    if (asn1UTF8String.getLength() < 1) {
                        throw new Asn1ConsVioException(messages[14], asn1UTF8String.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                try {
                    if (asn1UTF8String.getLength() > 256) {
                        throw new Asn1ConsVioException(messages[14], asn1UTF8String.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                n += asn1UTF8String.encode(asn1BerEncodeBuffer, true);
                // With fallThrough false the count is returned here; without this return,
                // execution continues into case 2 and its cast.
                if (!fallThrough) {
                    return n;
                }
            }
            case 2: {
                final Asn1PrintableString asn1PrintableString = (Asn1PrintableString)getElement();
                try {
                    if (asn1PrintableString.getLength() < 1) {
                        throw new Asn1ConsVioException(messages[15], asn1PrintableString.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                try {
                    if (asn1PrintableString.getLength() > 256) {
                        throw new Asn1ConsVioException(messages[15], asn1PrintableString.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                n += asn1PrintableString.encode(asn1BerEncodeBuffer, true);
                if (!fallThrough) {
                    return n;
                }
            }
            case 3: {
                final Asn1T61String asn1T61String = (Asn1T61String)getElement();
                try {
                    if (asn1T61String.getLength() < 1) {
                        throw new Asn1ConsVioException(messages[13], asn1T61String.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                try {
                    if (asn1T61String.getLength() > 256) {
                        throw new Asn1ConsVioException(messages[13], asn1T61String.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                n += asn1T61String.encode(asn1BerEncodeBuffer, true);
                if (!fallThrough) {
                    return n;
                }
            }
            case 4: {
                final Asn1UniversalString asn1UniversalString = (Asn1UniversalString)getElement();
                try {
                    if (asn1UniversalString.getLength() < 1) {
                        throw new Asn1ConsVioException(messages[12], asn1UniversalString.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                try {
                    if (asn1UniversalString.getLength() > 256) {
                        throw new Asn1ConsVioException(messages[12], asn1UniversalString.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                n += asn1UniversalString.encode(asn1BerEncodeBuffer, true);
                if (!fallThrough) {
                    return n;
                }
            }
            case 5: {
                final Asn1BMPString asn1BMPString = (Asn1BMPString)getElement();
                try {
                    if (asn1BMPString.getLength() < 1) {
                        throw new Asn1ConsVioException(messages[16], asn1BMPString.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                try {
                    if (asn1BMPString.getLength() > 256) {
                        throw new Asn1ConsVioException(messages[16], asn1BMPString.getLength());
                    }
                }
                catch (Asn1ConsVioException e) {
                    throw e;
                }
                n += asn1BMPString.encode(asn1BerEncodeBuffer, true);
                if (!fallThrough) {
                    return n;
                }
            }
            // Any choice ID other than 1 to 5 throws Asn1InvalidChoiceOptionException.
            default: {
                throw new Asn1InvalidChoiceOptionException();
            }
            }
        }
        catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Prints the prefix plus messages[11] at the given indent, then the element one level deeper
     * under the name from getElemName, then an indented empty line. With no element, only the
     * header and the empty line appear.
     */
    @Override
    public void print(final PrintStream printStream, final String prefix, final int indent) {
        try {
            indent(printStream, indent);
            printStream.println(prefix + messages[11]);
            if (this.element != null) {
                this.element.print(printStream, this.getElemName(), indent + 1);
            }
        }
        catch (Asn1ConsVioException e) {
            throw e;
        }
        indent(printStream, indent);
        printStream.println("");
    }

    static {
        // the strings are stored XOR-encoded and decoded once when the class loads
        final String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // One output slot per encoded entry; the loop indexes encoded by values.length, so both
        // arrays must keep the same 17 entries.
        final String[] values = new String[17];
        for (int index = 0; index < values.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                // The key depends only on position modulo 5, so five keys repeat every five
                // characters and each entry restarts at the first key.
                switch (position % 5) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 40;
                        break;
                    default:
                        key = 52;
                        break;
                }
                // XOR with a key is its own inverse, so the stored characters are turned back into
                // the texts the methods print and throw.
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            // intern() returns the pooled instance of each resulting string.
            values[index] = new String(chars).intern();
        }
        // The field is assigned only after every entry is built, so the class's methods never see
        // a partly filled table.
        messages = values;
        // Passes RuntimeKey.key to the inherited setKey once the messages are ready.
        setKey(RuntimeKey.key);
    }
}
