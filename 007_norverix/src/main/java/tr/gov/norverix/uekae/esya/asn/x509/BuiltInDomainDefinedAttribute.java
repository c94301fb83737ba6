/*
 * Holds one attribute made of two PrintableStrings, a type of 1 to 8 characters and a value of 1
 * to 128 characters, and converts it to and from ASN.1 BER. decode reads an optional SEQUENCE
 * header, then the type and the value in that order, checking each size bound. encode writes value
 * before type and adds the header after the contents, so the buffer is built from the end and type
 * comes out first. Error and print texts come from a static messages array that is built once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 <pre>
 BuiltInDomainDefinedAttribute ::= SEQUENCE {
 type  PrintableString (SIZE (1..8)),
 value PrintableString (SIZE (1..128)) }
 </pre>
 */
public class BuiltInDomainDefinedAttribute extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Required field, null after init(); its length must be 1 to 8 both when decoding and when
     * encoding.
     */
    public Asn1PrintableString type;
    /**
     * Required field, null after init(); its length must be 1 to 128 both when decoding and when
     * encoding.
     */
    public Asn1PrintableString value;

    static {
        // decodes the XOR-masked message strings
        {
            // Stays null until the last state stores the filled array, which is what ends the
            // while loop below.
            String[] messageArr = null;
            {
                // Eleven slots filled in order: the first pass (action -1) takes the default
                // branch and fills slot 0, then case k fills slot k+1, so case 9 fills slot 10.
                final String[] strings0 = new String[11];
                int stringIndex = 0;
                String constant = "";
                int action = -1;
                while (true) {
                    int actionNext = action;
                    char[] chars = constant.toCharArray();
                    int cI = 0;
                    for (int c = cI; c < chars.length; ) {
                        int cNext = c;
                        // Each character is XORed with one of five values chosen by its position
                        // mod 5, e.g. position 7 uses the value for remainder 2.
                        chars[cNext] ^= (cNext % 5 == 0 ? 126 :
                                cNext % 5 == 1 ? 78 :
                                        cNext % 5 == 2 ? 25 :
                                                cNext % 5 == 3 ? 66 : 22
                        );
                        if ((cI = cNext + 1) >= chars.length) {
                            break;
                        }
                        c = cI;
                    }
                    switch (actionNext) {
                        case 0:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 2;
                            constant = "";
                            action = 1;
                            break;
                        case 1:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 3;
                            constant = "";
                            action = 2;
                            break;
                        case 2:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 4;
                            constant = "";
                            action = 3;
                            break;
                        case 3:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 5;
                            constant = "";
                            action = 4;
                            break;
                        case 4:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 6;
                            constant = "";
                            action = 5;
                            break;
                        case 5:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 7;
                            constant = "";
                            action = 6;
                            break;
                        case 6:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 8;
                            constant = "";
                            action = 7;
                            break;
                        case 7:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 9;
                            constant = "";
                            action = 8;
                            break;
                        case 8:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 10;
                            constant = "";
                            action = 9;
                            break;
                        case 9:
                            strings0[stringIndex] = new String(chars).intern();
                            // Publishing the array stops the loop, and setKey runs only here,
                            // after all eleven slots are set.
                            messageArr = strings0;

                            setKey(AsnKeyHolder.KeyConstants);
                            break;
                        default:
                            strings0[stringIndex] = new String(chars).intern();
                            stringIndex = 1;
                            constant = "";
                            action = 0;
                            break;
                    }
                    if (messageArr != null) break;
                }
            }
            // Assigned once; indexes 0 to 3 are used by encode, 4 to 6 by print and 7 to 10 by
            // decode.
            messages = messageArr;
        }
    }

    private static final String[] messages;

    /**
     * Leaves both fields null, so they must be set or decoded before encode, which throws on a
     * missing field.
     */
    public BuiltInDomainDefinedAttribute() {
        init();
    }

    public BuiltInDomainDefinedAttribute(Asn1PrintableString type, Asn1PrintableString value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Only wraps the strings; the size bounds are checked later, by encode and decode, not here.
     */
    public BuiltInDomainDefinedAttribute(String type, String value) {
        this.type = new Asn1PrintableString(type);
        this.value = new Asn1PrintableString(value);
    }

    /**
     * decode calls this first, so a reused object carries no field over from earlier content; if
     * decoding fails partway, the fields not yet reached stay null.
     */
    public void init() {
        this.type = null;
        this.value = null;
    }

    /**
     * Compares the specified object with this {@link BuiltInDomainDefinedAttribute} for equality.
     * Returns {@code true} if and only if the specified object is also a {@link BuiltInDomainDefinedAttribute}, and all their member variables are equal.
     * Return {@code false} in any other case.
     *
     * @param obj the object to be compared for equality with this {@link BuiltInDomainDefinedAttribute}
     * @return {@code true} if the specified object is equal to this {@link BuiltInDomainDefinedAttribute}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BuiltInDomainDefinedAttribute))
            return false;

        BuiltInDomainDefinedAttribute that = (BuiltInDomainDefinedAttribute) obj;
        // Null-safe comparison: two null fields count as equal, while null against non-null does
        // not.
        if (this.type == null) {
            if (that.type != null)
                return false;
        } else if (!this.type.equals(that.type)) {
            return false;
        }

        if (this.value == null) {
            if (that.value != null)
                return false;
        } else if (!this.value.equals(that.value)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the hash code value for this {@link BuiltInDomainDefinedAttribute}.
     * @return the hash code value for this {@link BuiltInDomainDefinedAttribute}.
     */
    @Override
    public int hashCode() {
        // Starts at 1 and folds in each non-null field with multiplier 31, e.g. a null type and a
        // value hashing to h give 31 + h.
        int hash = 1;
        if (this.type != null) {
            hash = 31 * hash + type.hashCode();
        }
        if (this.value != null) {
            hash = 31 * hash + value.hashCode();
        }
        return hash;
    }

    /**
     * When explicit is true, the SEQUENCE tag and length are read from buf; otherwise implLen is
     * the content length given by the enclosing type.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        int elemLen;
        if (explicit) {
            elemLen = matchTag(buf, Asn1Tag.SEQUENCE);
        } else {
            elemLen = implLen;
        }
        init();
        // Bounds the reads to elemLen bytes, so matchElemTag and expired can tell where this
        // sequence's content ends.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elemLen);
        IntHolder implicitLen = new IntHolder();
        // Universal class, primitive form, tag number 19 is the PrintableString tag; implicitLen
        // receives its content length for the decode call below.
        if (context.matchElemTag((short) 0, (short) 0, 19, implicitLen, false)) {
            type = new Asn1PrintableString();
            type.decode(buf, true, implicitLen.value);
            // A 9-character type fails here, and the exception carries the actual length 9.
            if (type.getLength() < 1 || type.getLength() > 8) {
                throw new Asn1ConsVioException(messages[8], type.getLength());
            }
        } else {
            throw new Asn1MissingRequiredException(buf, messages[7]);
        }
        // The second element must also be a PrintableString; anything else is reported as a
        // missing required value.
        if (context.matchElemTag((short) 0, (short) 0, 19, implicitLen, false)) {
            value = new Asn1PrintableString();
            value.decode(buf, true, implicitLen.value);
            if (value.getLength() < 1 || value.getLength() > 128) {
                throw new Asn1ConsVioException(messages[9], value.getLength());
            }
        } else {
            throw new Asn1MissingRequiredException(buf, messages[10]);
        }
        // If content remains and the next tag is another PrintableString, it is an order
        // violation; other trailing tags raise nothing here.
        if (!context.expired()) {
            Asn1Tag nextTag = buf.peekTag();
            if (nextTag.equals((short) 0, (short) 0, 19)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the number of bytes written; both fields must be non-null and within their bounds,
     * or an exception is thrown.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int elemLen = 0;
        // value is written before type because each encode writes in front of what is already in
        // the buffer.
        if (value != null) {
            if (value.getLength() < 1 || value.getLength() > 128) {
                throw new Asn1ConsVioException(messages[2], value.getLength());
            }
            elemLen += value.encode(buf, true);
        } else {
            throw new Asn1MissingRequiredException(messages[0]);
        }
        if (type != null) {
            if (type.getLength() < 1 || type.getLength() > 8) {
                throw new Asn1ConsVioException(messages[3], type.getLength());
            }
            elemLen += type.encode(buf, true);
        } else {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        // E.g. type encoding to 5 bytes and value to 7 gives elemLen 12; a one-byte tag and a
        // short-form length then add 2 bytes, for 14 in all.
        if (explicit) {
            elemLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, elemLen);
        }
        return elemLen;
    }

    @Override
    public void print(PrintStream ps, String identifier, int level) {
        // Prints the identifier with a header text, then each non-null field one level deeper,
        // with a closing line at the starting level.
        indent(ps, level);
        ps.println(identifier + messages[5]);
        if (type != null) {
            type.print(ps, messages[4], level + 1);
        }
        if (value != null) {
            value.print(ps, messages[6], level + 1);
        }

        indent(ps, level);
        ps.println("");
    }
}
