/*
 * Holds a sequence of one to four attribute entries and converts it to and from ASN.1 BER. decode
 * reads an optional SEQUENCE header, decodes entries until the content length is used up and then
 * checks the count. encode checks the count first, then writes the entries from last to first so
 * that they come out in array order, and adds the header last. The texts for the two count errors
 * come from a static messages array built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 <pre>
 BuiltInDomainDefinedAttributes ::= SEQUENCE SIZE(1..4) OF
 BuiltInDomainDefinedAttribute
 </pre>
 */
public class BuiltInDomainDefinedAttributes extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Null after the default constructor; encode needs it to hold 1 to 4 entries, each of them
     * non-null.
     */
    public BuiltInDomainDefinedAttribute[] elements;

    static {
        // decodes the XOR-masked message strings
        {
            String[] messageArr = null;
            {
                // Two slots: the first pass takes the default branch and fills slot 0, then case 0
                // fills slot 1 and ends the loop.
                final String[] strings0 = new String[2];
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
                        // mod 5.
                        chars[cNext] ^= (cNext % 5 == 0 ? 53 :
                                cNext % 5 == 1 ? 87 :
                                        cNext % 5 == 2 ? 56 :
                                                cNext % 5 == 3 ? 4 : 120
                        );
                        if ((cI = cNext + 1) >= chars.length) {
                            break;
                        }
                        c = cI;
                    }
                    switch (actionNext) {
                        case 0:
                            strings0[stringIndex] = new String(chars).intern();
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
            // messages[0] is used by decode and messages[1] by encode for count violations.
            messages = messageArr;
        }
    }

    private static final String[] messages;

    public BuiltInDomainDefinedAttributes() {
        elements = null;
    }

    /**
     * All entries start null and must each be set before encode, which calls encode on every
     * entry.
     */
    public BuiltInDomainDefinedAttributes(int size) {
        elements = new BuiltInDomainDefinedAttribute[size];
    }

    /**
     * Keeps the caller's array itself, so later changes to that array are seen by this object.
     */
    public BuiltInDomainDefinedAttributes(BuiltInDomainDefinedAttribute[] that) {
        elements = that;
    }

    /**
     * Needs elements to be non-null.
     */
    public int getLength() {
        return elements.length;
    }

    /**
     * Compares the specified object with this {@link BuiltInDomainDefinedAttributes} for equality.
     * Returns {@code true} if and only if the specified object is also a {@link BuiltInDomainDefinedAttributes}, and all their member variables are equal.
     * Return {@code false} in any other case.
     *
     * @param obj the object to be compared for equality with this {@link BuiltInDomainDefinedAttributes}
     * @return {@code true} if the specified object is equal to this {@link BuiltInDomainDefinedAttributes}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BuiltInDomainDefinedAttributes))
            return false;

        BuiltInDomainDefinedAttributes that = (BuiltInDomainDefinedAttributes) obj;
        // Null arrays are equal only to null arrays; after these checks both are non-null.
        if (this.elements == null && that.elements != null) {
            return false;
        }
        if (this.elements != null && that.elements == null) {
            return false;
        }
        if (this.elements == null && that.elements == null) {
            return true;
        }
        if (this.elements.length != that.elements.length) {
            return false;
        }
        // Compares entries by position, with null entries equal only to null entries in the same
        // place.
        for (int i = 0; i < this.elements.length; i++) {
            if (this.elements[i] == null && that.elements[i] != null) {
                return false;
            }
            if (this.elements[i] != null && that.elements[i] == null) {
                return false;
            }
            if (this.elements[i] != null && that.elements[i] != null) {
                if (!this.elements[i].equals(that.elements[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the hash code value for this {@link BuiltInDomainDefinedAttributes}.
     * @return the hash code value for this {@link BuiltInDomainDefinedAttributes}.
     */
    @Override
    public int hashCode() {
        // Null entries are skipped and order matters, e.g. swapping two different entries usually
        // changes the hash.
        int hash = 1;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] != null) {
                    hash = 31 * hash + elements[i].hashCode();
                }
            }
        }
        return hash;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        int elemLen;
        if (explicit) {
            elemLen = matchTag(buf, Asn1Tag.SEQUENCE);
        } else {
            elemLen = implLen;
        }
        // decode SEQUENCE OF
        LinkedList seqOf1 = new LinkedList();
        // Entries are gathered in a list because their count is known only once the context runs
        // out of content.
        Asn1BerDecodeContext seqContext = new Asn1BerDecodeContext(buf, elemLen);
        while (!seqContext.expired()) {
            BuiltInDomainDefinedAttribute element = new BuiltInDomainDefinedAttribute();
            // Each entry reads its own SEQUENCE header, so the implLen of 0 is not used.
            element.decode(buf, true, 0);
            seqOf1.add(element);
        }
        elements = new BuiltInDomainDefinedAttribute[seqOf1.size()];
        seqOf1.toArray(elements);
        // Checked only after every entry is decoded: empty content gives 0 and five entries give
        // 5, and both throw.
        if (elements.length < 1 || elements.length > 4) {
            throw new Asn1ConsVioException(messages[0], elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int totLen = 0;
        // Checked before anything is written, so a rejected count leaves buf unchanged.
        if (elements.length < 1 || elements.length > 4) {
            throw new Asn1ConsVioException(messages[1], elements.length);
        }

        int i;
        // Reverse order because each write goes in front of the previous one, so elements[0] ends
        // up first.
        for (i = elements.length - 1; i >= 0; i--) {
            totLen += elements[i].encode(buf, true);
        }
        if (explicit) {
            totLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
        }
        return totLen;
    }

    @Override
    public void print(PrintStream ps, String identifier, int level) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                // Each entry's label is the identifier followed by its index, e.g. "attrs" and
                // index 2 give "attrs2"; entries print at the same level as the list.
                String elemIdent = identifier + "" + i + "";
                elements[i].print(ps, elemIdent, level);
            }
        }
    }
}
