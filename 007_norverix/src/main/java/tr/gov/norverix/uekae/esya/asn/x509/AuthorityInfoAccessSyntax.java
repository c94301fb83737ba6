/*
 * Holds an ASN.1 SEQUENCE OF AccessDescription that must contain at least one element. decode
 * collects elements until the sequence content runs out and then checks the count. encode checks
 * the count first and writes the elements from last to first, so that with the runtime's
 * reverse-filling buffer the output keeps array order. equals and hashCode work element by
 * element, and print delegates to each element.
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
 * Java source for the ASN.1 type AuthorityInfoAccessSyntax.
 */
public class AuthorityInfoAccessSyntax extends Asn1Type {

    /** Static serial version UID */
    private static final long serialVersionUID = 55L;

    public AccessDescription elements[];

    /**
     * Default constructor.
     */
    public AuthorityInfoAccessSyntax() {
        // elements stays null, so getLength and encode need an array assigned first.
        elements = null;
    }

    /**
     * Our constructor with the number of sequence records.
     */
    public AuthorityInfoAccessSyntax(int numRecords) {
        // Allocates the slots but leaves them null; encode needs every slot filled.
        elements = new AccessDescription[numRecords];
    }

    /**
     * Constructor with init values.
     */
    public AuthorityInfoAccessSyntax(AccessDescription[] elements_) {
        elements = elements_;
    }

    /**
     * Requires elements to be non-null.
     */
    public int getLength() {
        return elements.length;
    }

    @Override
    public boolean equals (Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof AuthorityInfoAccessSyntax))
            return false;
        AuthorityInfoAccessSyntax other = (AuthorityInfoAccessSyntax) obj;

        AccessDescription[] otherEl = other.elements;

        // Arrays match when both are null, or when they have the same length and each pair of
        // entries matches, a null entry matching only a null.
        boolean cond0 = (elements == null);
        boolean cond1 = (otherEl == null);
        if (cond0 && !cond1) return false;
        else if (!cond0 && cond1) return false;
        else if (elements != null && otherEl != null) {

            if (elements.length != otherEl.length) return false;

            for (int i0 = 0; i0 < elements.length; i0++) {
                cond0 = (elements[i0] == null);
                cond1 = (otherEl[i0] == null);
                if (cond0 && !cond1) return false;
                else if (!cond0 && cond1) return false;
                else if (otherEl[i0] != null || elements[i0] != null) {
                    // Reached only when both entries are non-null, because the one-null cases have
                    // already returned.
                    if (!elements[i0].equals (otherEl[i0])) return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode () {
        int hash = 1;

        // The null array and null entries add nothing, so a null array and an empty array both
        // hash to 1.
        if (elements != null) {
            for (int i0 = 0; i0 < elements.length; i0++) {
                if(elements[i0] != null) {
                    hash = hash * 31 + elements[i0].hashCode();
                }
            }
        }

        return hash;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception, IOException {
        int seqLength;

        // With explicit set, the SEQUENCE tag is consumed here. Otherwise implLen gives the
        // content length of a tag the caller has already read.
        if(explicit)
            seqLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        else
            seqLength = implLen;

        // A list is used because the number of elements is known only once the context expires.
        LinkedList dv = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, seqLength);

        // Each pass decodes one complete AccessDescription with its own tag, and the loop stops
        // when the sequence's content bytes are used up.
        while (!context.expired()) {
            AccessDescription element = new AccessDescription();
            element.decode(buffer, true, 0);
            dv.add(element);
        }
        /* check if the number of values decoded is less than expected */
        elements = new AccessDescription[dv.size()];
        dv.toArray(elements);
        // The minimum of one is checked after elements is assigned. An empty sequence therefore
        // leaves an empty array in place and throws with a count of 0.
        if (elements.length < 1)
            throw new Asn1ConsVioException(messages[1], elements.length);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {

        // The count check runs before anything is written, so an empty array adds no bytes to the
        // buffer.
        int bytesEncoded = 0;

        /* check if number of values is fewer than expected */
        if (elements.length < 1)
            throw new Asn1ConsVioException(messages[0], elements.length);
        /* encode each element */
        for (int i0 = elements.length-1; i0 >= 0; i0--)
            bytesEncoded += elements[i0].encode(buffer, true);

        // The outer tag and length are added only when explicit is true, covering the sum of the
        // element sizes.
        if(explicit)
            bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        return bytesEncoded;
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
        if (elements != null) {
            for (int i0 = 0; i0 < elements.length; i0++) {
                // Each element prints at the same level under varName followed by its index, for
                // example "x0", "x1". No header line is printed for the sequence itself.
                elements[i0].print(out, varName + "" + i0 + "", level);
            }
        }
    }

    /*
     * Decodes the XOR-obfuscated string table used by this class and
     * registers the runtime key.
     */
    private static final String messages[];
    static {
        // Uses the same five-position XOR scheme as other such tables but with different
        // constants; index 0 is used by encode and index 1 by decode.
        String encoded[] = { "", "" };
        String m[] = new String[encoded.length];
        char a[];
        int i;
        int j;
        int n;

        for (i = 0; i < m.length; i++) {
            /* Separate string into characters */
            a = encoded[i].toCharArray();
            n = a.length;
            j = 0;
            for (; j < n; ++j) {
                switch (j % 5) {
                    case 0: a[j] ^= 0x58; break;
                    case 1: a[j] ^= 0x60; break;
                    case 2: a[j] ^= 0x4C; break;
                    case 3: a[j] ^= 0x73; break;
                    default: a[j] ^= 0x40; break;
                }
            }
            m[i] = (new String(a)).intern();
        }
        messages = m;
        // Called only after messages has been assigned.
        setKey(KeyConstantsB.KEY);
    }
}
