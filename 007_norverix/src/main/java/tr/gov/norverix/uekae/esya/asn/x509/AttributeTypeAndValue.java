/*
 * Holds one ASN.1 SEQUENCE that pairs an object identifier with an open-type value, and converts
 * it to and from BER through the asn1j runtime. decode reads the identifier and then the value,
 * and throws if either is absent. encode writes them in reverse order, value first, and adds the
 * SEQUENCE header last, which is how the runtime's BER encode buffer builds output. The static
 * messages table supplies the texts used in exceptions and by print.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Java source for the ASN.1 type AttributeTypeAndValue.
 */
public class AttributeTypeAndValue extends Asn1Type {

    /** Static serial version UID */
    private static final long serialVersionUID = 55L;

    /** Member variable type */
    public Asn1ObjectIdentifier type;

    /** Member variable value */
    public Asn1OpenType value;

    /**
     * Default constructor.
     */
    public AttributeTypeAndValue() {
        // Clears both fields, so a default instance has neither element and encode throws until
        // both are assigned.
        init();
    }

    /**
     * Constructor.
     */
    public AttributeTypeAndValue(Asn1ObjectIdentifier type_,
                                 Asn1OpenType value_) {
        type = type_;
        value = value_;
    }

    /**
     * Constructor.
     */
    public AttributeTypeAndValue(int[] type_,
                                 Asn1OpenType value_) {
        // Builds the identifier from its arc numbers, one int per arc.
        type = new Asn1ObjectIdentifier(type_);
        value = value_;
    }

    public void init() {
        type = null;
        value = null;
    }

    @Override
    public boolean equals (Object obj) {
        // Fields compare null-aware: two nulls match, a null against a non-null does not, and
        // otherwise the fields' own equals decides.
        if (this == obj)
            return true;
        if (!(obj instanceof AttributeTypeAndValue))
            return false;
        AttributeTypeAndValue other = (AttributeTypeAndValue) obj;

        boolean cond0 = (type == null);
        boolean cond1 = (other.type == null);
        if (cond0 != cond1) return false;
        else if (type != null && !type.equals(other.type)) return false;

        cond0 = (value == null);
        cond1 = (other.value == null);
        if (cond0 != cond1) return false;
        else if (value != null && !value.equals(other.value)) return false;

        return true;
    }

    @Override
    public int hashCode () {
        // Null fields are skipped rather than mixed in as zero, so an instance with both fields
        // null hashes to 1.
        int hash = 1;

        if (type != null) {
            hash = hash * 31 + type.hashCode();
        }

        if (value != null) {
            hash = hash * 31 + value.hashCode();
        }

        return hash;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception, IOException {
        int len;
        Asn1Tag tag;

        // With explicit set, matchTag consumes the SEQUENCE tag and returns the content length.
        // Otherwise the caller has already read the tag and passes that length in implLen.
        if(explicit)
            len = matchTag(buffer, Asn1Tag.SEQUENCE);
        else
            len = implLen;

        /* decode sequence preamble */
        init();
        // The context limits reads to len content bytes, so expired() reports the end of this
        // sequence's content.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();

        /* decode explicitly tagged element type */
        if (context.matchElemTag((short)0, (short)0, 6, lenHolder, false)) {
            // Only tag 6, the universal OBJECT IDENTIFIER number, is accepted as the first
            // element.
            type = new Asn1ObjectIdentifier();
            type.decode(buffer, true, lenHolder.value);
        }
        else {
            throw new Asn1MissingRequiredException(buffer, messages[5]);
        }

        /* decode whole element */
        if (!context.expired()) {
            // Decoding with explicit true and length 0 makes the open type read the complete next
            // element, tag and length included, whatever its type.
            value = new Asn1OpenType();
            value.decode(buffer, true, 0);
        }
        else {
            // Content that ends right after the identifier means the required value is missing.
            throw new Asn1MissingRequiredException(buffer);
        }

        /* check for possibly 'more' sequence elements */
        if (!context.expired()) {
            // Only a second identifier tag is rejected as out of order; any other leftover tag
            // raises no error here.
            tag = buffer.peekTag();
            if (tag.equals((short)0, (short)0, 6)) throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {

        // bytesEncoded sums each element's size, so the SEQUENCE length written below covers
        // exactly the two elements.
        int bytesEncoded = 0;

        /* encode whole element */
        if (value != null) bytesEncoded += value.encode(buffer, true);
        else throw new Asn1MissingRequiredException(messages[0]);

        /* encode explicitly tagged element type */
        if (type != null) bytesEncoded += type.encode(buffer, true);
        else throw new Asn1MissingRequiredException(messages[1]);

        /* encode tag and length for sequence */
        if(explicit)
            bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        // The count includes the SEQUENCE header only when explicit is true.
        return bytesEncoded;
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
        // Children print one indent level deeper under a header line, and null fields are left
        // out.
        indent(out, level); out.println(varName + messages[3]);
        if (type != null) type.print(out, messages[2], level+1);
        if (value != null) value.print(out, messages[4], level+1);
        indent(out, level); out.println("");
    }

    /*
     * Decodes the XOR-obfuscated string table used by this class and
     * registers the runtime key.
     */
    private static final String messages[];
    static {
        // Each character is XORed with one of five constants chosen by its index mod 5, so the key
        // repeats every five characters. Each result is interned and stored in messages at the
        // same index.
        String encoded[] = { "", "", "", "", "", "" };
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
                    case 0: a[j] ^= 0x6D; break;
                    case 1: a[j] ^= 0x1C; break;
                    case 2: a[j] ^= 0x50; break;
                    case 3: a[j] ^= 0x4D; break;
                    default: a[j] ^= 0x67; break;
                }
            }
            m[i] = (new String(a)).intern();
        }
        messages = m;
        // setKey is called only after messages has been assigned.
        setKey(AsnKeyHolder.KeyConstants);
    }
}
