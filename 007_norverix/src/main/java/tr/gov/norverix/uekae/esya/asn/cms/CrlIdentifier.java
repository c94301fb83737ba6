/*
 * Maps a CRL identifier record (issuer name, issue time, optional CRL number) to and from ASN.1
 * BER/DER as a SEQUENCE, and prints it. Decoding reads the three elements in order within a
 * length-bounded context, and rejects a missing issuer or issue time. Encoding writes the elements
 * in reverse order and adds the SEQUENCE header last. A static block fills the label and message
 * table that print and the exceptions use.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTCTime;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class CrlIdentifier extends Asn1Type
{
	/**
	 * Constructor.
	 */
	public CrlIdentifier()
	{
		init();
	}
	/**
	 * Sets fields directly without calling init; Java already defaults fields to null.
	 */
	public CrlIdentifier(Name crlissuer_, Asn1UTCTime crlIssuedTime_, Asn1BigInteger crlNumber_)
	{
		crlissuer = crlissuer_;
		crlIssuedTime = crlIssuedTime_;
		crlNumber = crlNumber_;
	}

	/**
	 * crlNumber stays null, so encode omits it and print skips it.
	 */
	public CrlIdentifier(Name crlissuer_, Asn1UTCTime crlIssuedTime_)
	{
		crlissuer = crlissuer_;
		crlIssuedTime = crlIssuedTime_;
	}
	/**
	 * The time string is parsed by the Asn1UTCTime constructor, which may throw on a malformed
	 * value.
	 */
	public CrlIdentifier(Name crlissuer_, String crlIssuedTime_, Asn1BigInteger crlNumber_)
	{
		crlissuer = crlissuer_;
		crlIssuedTime = new Asn1UTCTime( crlIssuedTime_);
		crlNumber = crlNumber_;
	}

	public CrlIdentifier(Name crlissuer_, String crlIssuedTime_)
	{
		crlissuer = crlissuer_;
		crlIssuedTime = new Asn1UTCTime( crlIssuedTime_);
	}

	/**
	 * Initialize all types declared in this class.
	 */
	public void init()
	{
		// Decode calls this first, so a reused object does not keep fields from an earlier decode
		// when an optional element is absent.
		this.crlissuer = null;
		this.crlIssuedTime = null;
		this.crlNumber = null;
	}

	/**
	 * Decode from ASN.1 BER/DER.
	 * 
	 * @param  buf      The buffer containing data to decode.
	 * @param  explicit If tag is explicit (included).
	 * @param  implicitLength The implicit length of this structure.
	 */
	public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
        int expContentLen = CMSVersion.flag;
		int elemLen;
		if (explicit) {
			try {
				// matchTag consumes the SEQUENCE tag and returns its content length; when explicit
				// is false, the caller has already read the tag and passes the length in.
				elemLen = matchTag(buf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		} else elemLen = implicitLength;
		init();
		// Bounds element matching to elemLen bytes, so matchElemTag reports absence once the
		// sequence content is used up.
		Asn1BerDecodeContext dc = new Asn1BerDecodeContext (buf, elemLen);
		IntHolder elemLenHolder = new IntHolder();

		// Decode crlissuer of type Name
		if (dc.matchElemTag ((short)0, 
				(short)Asn1Tag.CONS, 16, elemLenHolder, false)) {
			try {
				crlissuer = new Name ();
				crlissuer.decode (buf, true, elemLenHolder.value);
                if(expContentLen != 0)
                   throw new Asn1MissingRequiredException
                   (buf, lookupStrings[2]);
			} catch (Asn1Exception e) {
				throw e;
			}
		} else
		{
			// The issuer must come first as a universal constructed tag 16 (SEQUENCE); any other
			// first element fails here.
			throw new Asn1MissingRequiredException
			(buf, lookupStrings[2]);
		}
		// Decode crlIssuedTime of type Asn1UTCTime
		if (dc.matchElemTag ((short)0, 
				(short)Asn1Tag.PRIM, 23, elemLenHolder, false)) {
			crlIssuedTime = new Asn1UTCTime (true);
			try {
				crlIssuedTime.decode (buf, true, elemLenHolder.value);
                if(expContentLen != 0)
                   throw new Asn1MissingRequiredException
                   (buf, lookupStrings[3]);
			} catch (Asn1Exception e) {
				throw e;
			}
		} else
		{
			// The issue time is required and must be a universal primitive tag 23 (UTCTime).
			throw new Asn1MissingRequiredException
			(buf, lookupStrings[3]);
		}
		// Decode crlNumber of type Asn1BigInteger
		if (dc.matchElemTag ((short)0, 
				(short)Asn1Tag.PRIM, 2, elemLenHolder, false)) {
			// crlNumber is optional (INTEGER, tag 2); when absent it stays null from init.
			crlNumber = new Asn1BigInteger ();
			try {
				crlNumber.decode (buf, true, elemLenHolder.value);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		// If bytes remain, a further UTCTime or INTEGER tag means a repeated or misplaced element,
		// so decoding fails; other trailing tags are not read.
		if (!dc.expired()) {
			Asn1Tag nextTag = buf.peekTag();
			try {
				if (nextTag.equals((short)0, (short)Asn1Tag.PRIM, 23) ||
					nextTag.equals((short)0, (short)Asn1Tag.PRIM, 2))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception e) {
				throw e;
			}
		}
	} // decode
	/**
	 * Encode to ASN.1 BER/DER.
	 * 
	 * @param  buf      The buffer to encode to.
	 * @param  explicit If tag is explicit (included).
	 */

	public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
        int expContentLen = CMSVersion.flag;
		// Fields are encoded last to first, and the SEQUENCE header goes after them because it
		// needs the total length. For example, a 3-byte number, a 15-byte time and a 40-byte
		// issuer give 58, and the header adds 2 bytes, returning 60.
		int dataLen = 0;
		if (crlNumber != null) {
			int length = crlNumber.encode (buf, true);
			dataLen += length;
		}
		if (crlIssuedTime != null) {
			int length = crlIssuedTime.encode (buf, true);
			dataLen += length;
            if(expContentLen != 0)
            {
                throw new Asn1MissingRequiredException(lookupStrings[0]);
            }
		} else
		{
			// A null issue time makes encoding fail before anything further is written.
			throw new Asn1MissingRequiredException(lookupStrings[0]);
		}

		if (crlissuer != null) {
			int length = crlissuer.encode (buf, true);
			dataLen += length;
            if(expContentLen != 0)
            {
                throw new Asn1MissingRequiredException(lookupStrings[1]);
            }
		} else
		{
			throw new Asn1MissingRequiredException(lookupStrings[1]);
		}
		// With explicit false, only the content length is returned, for callers that write their
		// own tag.
		if (explicit) dataLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, dataLen);
		return dataLen;
	} // encode


	/**
	 * Print to the given output stream.
	 * 
	 * @param  out    The PrintStream to output results.
	 * @param  varName The variable name used to label this output.
	 * @param  indent  The indentation level for this structure.
	 */
	@Override
	public void print (PrintStream out, String varName, int indent)
	{
		// Each present field is printed one indent level deeper; null fields are skipped.
		indent (out, indent);
		out.println (varName + lookupStrings[4]);

		if (crlissuer != null)
		{
			crlissuer.print (out, lookupStrings[5], indent+1);
		}
		if (crlIssuedTime != null)
		{
			crlIssuedTime.print (out, lookupStrings[7], indent+1);
		}
		if (crlNumber != null)
		{
			crlNumber.print (out, lookupStrings[6], indent+1);
		}
		indent (out, indent);
		out.println ("");
	}

	/**
	 * Filled once in the static block; indices serve as print labels and as names in missing-field
	 * exceptions.
	 */
	private static final String lookupStrings[];

	private static final long serialVersionUID = 55L;
	/**
	 * Required on encode, as is crlIssuedTime; crlNumber may be null.
	 */
	public Name crlissuer ;
	public Asn1UTCTime crlIssuedTime ;
	public Asn1BigInteger crlNumber;

	static
	{
		// Each entry is turned into its plain form character by character and stored in plain at
		// the same index.
		String[] masked = { "", "", "", "", "", "", "", "" };
		String[] plain = new String[8];
		for (int n = 0; n < masked.length; n++)
		{
			char[] chars = masked[n].toCharArray();
			int pos = 0;
			// each character is XOR-ed with a repeating five-value key
			if (chars.length > 0) do
			{
				int key;
				// The key depends on the position modulo 5, so the same five values repeat along
				// the string.
				switch (pos % 5)
				{
					case 0:
						key = 53;
						break;
					case 1:
						key = 48;
						break;
					case 2:
						key = 94;
						break;
					case 3:
						key = 27;
						break;
					default:
						key = 8;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			// Interning lets equal table entries share one String instance.
			plain[n] = new String(chars).intern();
		}
		lookupStrings = plain;
		// Runs once at class load, after the table is set.
		setKey(CertIdKeyConstants.KEY);
	}
}
