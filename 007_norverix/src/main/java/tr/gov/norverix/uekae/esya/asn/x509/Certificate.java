/*
 * Holds a certificate as three parts (the signed body, the signature algorithm and the signature
 * bit string) and converts them to and from BER through the ASN.1 runtime. decode reads one
 * SEQUENCE and requires the three parts in that order, throwing if any part is missing or if an
 * already-read element type appears again. encode writes the parts last to first and adds the
 * SEQUENCE header at the end, which suits a buffer filled from the back. The decodedStrings table,
 * filled once in the static initializer, supplies the print labels and the names used in
 * missing-element errors.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Certificate extends Asn1Type {

	/**
	 * Class Version Number
	 */
	private static final long serialVersionUID = 55L;

	/**
	 * All three fields are null after the no-argument constructor or init, and encode throws if
	 * any of them is still null.
	 */
	public TBSCertificate tbsCertificate;
	public AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signature;

	public Certificate () {
		init();
	}

	/**
	 * Stores the given references unchanged; null arguments are accepted here and only fail later
	 * in encode.
	 */
	public Certificate ( TBSCertificate tbsCertificate_, AlgorithmIdentifier signatureAlgorithm_, Asn1BitString signature_)
	{
		tbsCertificate = tbsCertificate_;
		signatureAlgorithm = signatureAlgorithm_;
		signature = signature_;
	}

	public void init ()
	{
		this.tbsCertificate = null;
		this.signatureAlgorithm = null;
		this.signature = null;
	}

	/**
	 * A field matches when both sides are null or when its equals method agrees; instanceof also
	 * lets a subclass instance compare equal.
	 */
	@Override
	public boolean equals (Object o)
	{
		if (this == o) return true;

		if (!(o instanceof Certificate)) return (false);

		Certificate v = (Certificate) o;
		if (((tbsCertificate == null) && (v.tbsCertificate != null)) ||
			((tbsCertificate != null) && (!tbsCertificate.equals(v.tbsCertificate))))
			return (false);

		if (((signatureAlgorithm == null) && (v.signatureAlgorithm != null)) ||
			((signatureAlgorithm != null) && (!signatureAlgorithm.equals(v.signatureAlgorithm))))
			return (false);

		if (((signature == null) && (v.signature != null)) ||
			((signature != null) && (!signature.equals(v.signature))))
			return (false);

		return (true);
	}

	/**
	 * Null fields are skipped rather than mixed in as zero, so an instance with only signature set
	 * hashes to 1*31 + signature.hashCode().
	 */
	@Override
	public int hashCode ()
	{
		int code = 0x1;

		if (tbsCertificate != null) code = code * 31 + tbsCertificate.hashCode();
		if (signatureAlgorithm != null) code = code * 31 + signatureAlgorithm.hashCode();
		if (signature != null) code = code * 31 + signature.hashCode();

		return (code);
	}

	/**
	 * decode ASN.1 using BER rules
	 * @param implicitLength implicit length for this element (not to be used if element is EXPLICIT)
	 */
	public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		Asn1BerDecodeContext context;
		Asn1Tag tag;
		IntHolder lenHolder = new IntHolder();
		// When explicit, matchTag consumes the SEQUENCE tag and returns its content length;
		// otherwise the caller has already read the tag and passes the length in.
		int l = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		// Clears any values left from an earlier decode before the elements are read.
		init();
		context = new Asn1BerDecodeContext(buffer, l);

		// Class 0, constructed form 0x20 and number 0x10 is the universal SEQUENCE tag; the body
		// must come first and the algorithm second.
		if (context.matchElemTag((short)0x00, (short)0x20, 0x10, lenHolder, false)) {
			tbsCertificate = new TBSCertificate();
			tbsCertificate.decode (buffer, true, lenHolder.value);
		} else throw new Asn1MissingRequiredException (buffer, decodedStrings[7]);

		if (context.matchElemTag((short)0x00, (short)0x20, 0x10, lenHolder, false)) {
			signatureAlgorithm = new AlgorithmIdentifier();
			signatureAlgorithm.decode (buffer, true, lenHolder.value);
		} else throw new Asn1MissingRequiredException (buffer, decodedStrings[9]);

		// Universal primitive tag 3 is BIT STRING, and it must be the third element.
		if (context.matchElemTag((short)0x00, (short)0x00, 0x03, lenHolder, false)) {
			signature = new Asn1BitString();
			signature.decode (buffer, true, lenHolder.value);
		} else throw new Asn1MissingRequiredException (buffer, decodedStrings[8]);

		// If content remains and the next tag is a SEQUENCE or BIT STRING, it is reported as out
		// of order; any other trailing tag is left unread.
		if (context.expired() == false) {
			tag = buffer.peekTag();

			if (tag.equals((short)0x00, (short)0x20, 0x10) ||
				tag.equals((short)0x00, (short)0x00, 0x03))
				throw new Asn1SeqOrderException ();
		}

	}

	/**
	 * Returns the total number of bytes written; each missing field raises the error named by its
	 * own decodedStrings entry.
	 */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
	{
		int sublen;
		int totalLen = 0;

		if (signature != null) {
			sublen = signature.encode (buffer, true);
			totalLen += sublen;
		} else {
			throw new Asn1MissingRequiredException (decodedStrings[2]);
		}

		if (signatureAlgorithm != null) {
			sublen = signatureAlgorithm.encode (buffer, true);
			totalLen += sublen;
		} else {
			throw new Asn1MissingRequiredException (decodedStrings[0]);
		}

		if (tbsCertificate != null) {
			sublen = tbsCertificate.encode (buffer, true);
			totalLen += sublen;
		} else {
			throw new Asn1MissingRequiredException (decodedStrings[1]);
		}

		// Without explicit, only the content is written and the caller supplies the surrounding
		// tag.
		if (explicit) {
			sublen = buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
			totalLen += sublen;
		}

		return (totalLen);
	}

	/**
	 * Prints a header line, then each non-null field one level deeper, and ends with an indented
	 * blank line.
	 */
	@Override
	public void print (PrintStream _pstream, String _varname, int _level)
	{
		indent (_pstream, _level);
		_pstream.println (_varname + decodedStrings[6]);
		if (tbsCertificate != null)
			tbsCertificate.print (_pstream, decodedStrings[5], _level + 1);
		if (signatureAlgorithm != null)
			signatureAlgorithm.print (_pstream, decodedStrings[3], _level + 1);
		if (signature != null)
			signature.print (_pstream, decodedStrings[4], _level + 1);
		indent (_pstream, _level);
		_pstream.println ("");
	}

	/**
	 * The code reads these entries by fixed index, so the order of the slots matters.
	 */
	private static final String[] decodedStrings;
	
	static {
		String[] target = new String[10];
		int i = 0;

		String s = "";
		// Starting at -1 sends the first pass through default to slot 1. Each case then moves both
		// state and slot forward by one, and the loop stops after writing slot 9 at state 8, so
		// slots 0 through 9 are each written once.
		int state = -1;
		for (;;) {
			// each string is XOR-ed with a repeating 5-byte key
			char[] c = s.toCharArray();
			for (int j = 0; j < c.length; j++) {
				c[j] = (char)(c[j] ^ (j % 5 == 0 ? 0x49 : j % 5 == 1 ? 0x1b : j % 5 == 2 ? 0x43 : j % 5 == 3 ? 0xa : 0x69));
			}
			target[i] = new String(c).intern();
			if (state == 8) {
				break;
			}
			switch (state) {
			case 0:
				state = 1;
				i = 2;
				s = "";
				break;
			case 1:
				state = 2;
				i = 3;
				s = "";
				break;
			case 2:
				state = 3;
				i = 4;
				s = "";
				break;
			case 3:
				state = 4;
				i = 5;
				s = "";
				break;
			case 4:
				state = 5;
				i = 6;
				s = "";
				break;
			case 5:
				state = 6;
				i = 7;
				s = "";
				break;
			case 6:
				state = 7;
				i = 8;
				s = "";
				break;
			case 7:
				state = 8;
				i = 9;
				s = "";
				break;
			default:
				state = 0;
				i = 1;
				s = "";
				break;
			}
		}
		decodedStrings = target;

		setKey(KeyHolder.key);
	}
}
