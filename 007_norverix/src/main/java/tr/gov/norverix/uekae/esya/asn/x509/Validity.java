/*
 * Holds the pair of Time values that bound an X.509 validity period and moves them to and from BER
 * as a two-element SEQUENCE. decode clears both fields, then reads notBefore and notAfter in that
 * order, accepting only UTCTime or GeneralizedTime tags. encode writes them back to front and
 * needs both to be set. equals and hashCode compare by the two fields, and print writes them
 * indented under a name, with labels from the messages table.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <p>Represents the following ASN.1 type:
 * <pre>
 *     Validity ::= SEQUENCE {
 *        notBefore               Time,
 *        notAfter                Time }
 * </pre></p>
 *
 */
public class Validity extends Asn1Type {
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// The instanceof test also rejects null, so equals(null) returns false.
		if (!(obj instanceof Validity)) return false;
		Validity other = (Validity) obj;
		if (notBefore == null) {
			if (other.notBefore != null) return false;
		} else if (!notBefore.equals(other.notBefore)) return false;
		if (notAfter == null) {
			if (other.notAfter != null) return false;
		} else if (!notAfter.equals(other.notAfter)) return false;
		
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field is skipped, not hashed as zero, so both null gives 1; a value in only one
		// field hashes the same whichever field holds it, which equals still tells apart.
		if (notBefore != null) result = prime * result + notBefore.hashCode();
		if (notAfter != null) result = prime * result + notAfter.hashCode();
		return result;
	}

	private static final long serialVersionUID = 55L;

    public Time notBefore;
    public Time notAfter;

    public Validity()
    {
        init();
    }

    /**
     * Stores the given references with no null check; a null here only surfaces when encode
     * throws.
     */
    public Validity (Time notBefore, Time notAfter)
    {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    /**
     * Shared by the no-arg constructor and decode, so a reused object starts each decode with no
     * leftover values.
     */
    public void init()
    {
        this.notBefore = null;
        this.notAfter = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException
    {
        int len;

        if (explicit)
        {
            // With explicit set, the SEQUENCE tag is matched and the content length read from the
            // stream; otherwise the caller supplies the length of an implicitly tagged body.
            len = matchTag(buffer, Asn1Tag.SEQUENCE);
        }
        else
            len = implLength;

        init();

        // Bounds reads to len bytes, so expired() can tell when the SEQUENCE content runs out
        // before a required field.
        Asn1BerDecodeContext lcontext = new Asn1BerDecodeContext(buffer, len);
        IntHolder llen = new IntHolder();

        if (lcontext.expired()) throw new Asn1MissingRequiredException(buffer, messages[6]);

        // Begin list: notBefore
        // Universal primitive tag 23 is UTCTime, 24 is GeneralizedTime
        Asn1Tag ltag = buffer.peekTag();
        // The tag is only inspected here; class 0, form 0 with number 23 or 24 selects Time, and
        // any other tag is treated as the field missing.
        if (ltag.equals
                ((short) 0, (short) 0, 23) ||
                ltag.equals((short) 0, (short) 0, 24))
        {
            notBefore = new Time();
            // Time is decoded with explicit set, so it handles its own tag; llen is never filled
            // in before this call.
            notBefore.decode(buffer, true, llen.value);
        }
        else
        throw new Asn1MissingRequiredException(buffer, messages[5]);
        // End list: notBefore

        // Begin list: notAfter
        if (lcontext.expired()) throw new Asn1MissingRequiredException(buffer, messages[8]);

        // The expired check above stops a SEQUENCE that ends right after notBefore from reading
        // past its bounds.
        ltag = buffer.peekTag();
        if (ltag.equals
                ((short) 0, (short) 0, 23) ||
                ltag.equals((short) 0, (short) 0, 24))
        {
            notAfter = new Time();
            notAfter.decode(buffer, true, llen.value);
        }
        else
        throw new Asn1MissingRequiredException(buffer, messages[7]);
        // End list: notAfter
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)  throws Asn1Exception
    {

        int sublen, total = 0;

        // The BER encode buffer fills from the end backwards, so notAfter is written first to land
        // last, and the SEQUENCE header goes in after both bodies.
        if (notAfter != null)
        {
            sublen = notAfter.encode(buffer, true);
            total += sublen;
        }
        else
            throw new Asn1MissingRequiredException (messages[0]);

        if (notBefore != null)
        {
            sublen = notBefore.encode(buffer, true);
            total += sublen;
        }
        else
            throw new Asn1MissingRequiredException (messages[1]);


        // Example: two 15-byte UTCTime encodings give total 30; a SEQUENCE tag byte plus one
        // length byte brings the returned total to 32.
        if (explicit)
        {
            sublen = buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
            total += sublen;
        }

        return total;
    }

    @Override
    public void print(PrintStream ps, String name, int indent)
    {
        indent(ps, indent);
        // A null field is left out of the printout rather than causing an error, unlike encode.
        ps.println(name + messages[4]);

        if (notBefore != null)
	    notBefore.print(ps, messages[2], indent + 1);

        if (notAfter != null)
	    notAfter.print(ps, messages[3], indent + 1);

	 indent(ps, indent);
        ps.println("");
    }

    // Constraint and display strings
    private static final String[] messages = {
        /* 0 */ decrypt(""),
        /* 1 */ decrypt(""),
        /* 2 */ decrypt(""),
        /* 3 */ decrypt(""),
        /* 4 */ decrypt(""),
        /* 5 */ decrypt(""),
        /* 6 */ decrypt(""),
        /* 7 */ decrypt(""),
        /* 8 */ decrypt("")
    };

    static {
        setKey(EncodingKey.key);
    }

    // Reverses the XOR masking applied to the stored string literals
    private static String decrypt(String s)
    {
        // Each char is XORed with a mask picked by its index modulo 5, so the pattern repeats
        // every five chars; an empty input yields an empty interned string.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 26;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
