/*
 * Reads, writes and prints an ASN.1 SEQUENCE made of an optional [0] version, a responder choice
 * tagged [1] or [2], a GeneralizedTime, a nested SEQUENCE of responses and optional [1]
 * extensions. decode resets the fields with init() and then reads the elements in that fixed order
 * within the sequence's length. encode writes them back to front and rejects null required fields.
 * The label strings used in errors and printing are built once, at class load, by decodeLabel.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class ResponseData extends com.objsys.asn1j.runtime.Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Falls back to 0 through init(), and encode leaves out a version equal to 0, so input without
	 * a [0] element and an object built with version 0 encode the same.
	 */
	public Version version;
	public ResponderID responderID;
	public com.objsys.asn1j.runtime.Asn1GeneralizedTime producedAt;
	public _SeqOfSingleResponse responses;
	public Extensions responseExtensions;
	/**
	 * Entries are passed to the missing-required exceptions in decode and encode and used as field
	 * captions in print, so their index positions must not shift.
	 */
	private static final String[] labels = {
			decodeLabel(""), decodeLabel(""), decodeLabel(""), decodeLabel(""),
			decodeLabel(""), decodeLabel(""), decodeLabel(""), decodeLabel(""),
			decodeLabel(""), decodeLabel(""), decodeLabel(""), decodeLabel(""),
			decodeLabel("") };

	static{
		setKey(KeyHolder.CvcKeyConstants);
	}

	// Labels are stored XOR-masked with a rolling five-value key
	private static String decodeLabel(String masked) {
		// XOR is its own inverse, so this routine both masks and unmasks; the mask depends only on
		// the index modulo 5, so index 7 takes the case 2 mask of 69 and index 10 wraps to case 0,
		// and interning makes equal labels share one String instance.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 61;
					break;
				case 1:
					mask = 120;
					break;
				case 2:
					mask = 69;
					break;
				case 3:
					mask = 88;
					break;
				default:
					mask = 24;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Starts from version 0 with every other field null, the same state decode begins from.
	 */
	public ResponseData() {
		init();
	}

	public ResponseData(Version version,
                                                 ResponderID responderID,
                                                 com.objsys.asn1j.runtime.Asn1GeneralizedTime producedAt,
                                                 _SeqOfSingleResponse responses,
                                                 Extensions responseExtensions) {
		this.version = version;
		this.responderID = responderID;
		this.producedAt = producedAt;
		this.responses = responses;
		this.responseExtensions = responseExtensions;
	}

	/**
	 * Leaves the extensions null and fixes the version at 0, which encode then omits.
	 */
	public ResponseData(ResponderID responderID,
                                                 com.objsys.asn1j.runtime.Asn1GeneralizedTime producedAt,
                                                 _SeqOfSingleResponse responses) {
		this.version = new Version(0L);
		this.responderID = responderID;
		this.producedAt = producedAt;
		this.responses = responses;
	}

	/**
	 * Takes the version as a number and the production time as text, wrapping each in its ASN.1
	 * type.
	 */
	public ResponseData(long version,
                                                 ResponderID responderID,
                                                 String producedAt,
                                                 _SeqOfSingleResponse responses,
                                                 Extensions responseExtensions) {
		this.version = new Version(version);
		this.responderID = responderID;
		this.producedAt = new com.objsys.asn1j.runtime.Asn1GeneralizedTime(producedAt);
		this.responses = responses;
		this.responseExtensions = responseExtensions;
	}

	public ResponseData(ResponderID responderID,
                                                 String producedAt,
                                                 _SeqOfSingleResponse responses) {
		this.version = new Version(0L);
		this.responderID = responderID;
		this.producedAt = new com.objsys.asn1j.runtime.Asn1GeneralizedTime(producedAt);
		this.responses = responses;
	}
	/**
	 * Resetting lets decode reuse an instance: elements absent from the input end up null, apart
	 * from version, which becomes 0.
	 */
	public void init() {
		version = new Version(0L);
		responderID = null;
		producedAt = null;
		responses = null;
		responseExtensions = null;
	}

	public void decode(Asn1BerDecodeBuffer
                                                       per,
                                    boolean explicit,
                                    int            implicitLength)
    throws Asn1Exception, java.io.IOException {
		int flag = _ocspValues.flag;
		int sLength;
		// When explicit is set, the outer SEQUENCE tag is read here and supplies the length;
		// otherwise a caller that already consumed the tag passes the length in.
		if (explicit) {
			try {
				sLength = matchTag(per, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		} else {
			sLength = implicitLength;
		}
		init();
		// Limits the element matching below to the sLength bytes of this sequence; expired()
		// reports when they are used up.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext
                                        (per, sLength);
		IntHolder lenHolder = new IntHolder();

		if (context.matchElemTag((short)0x80, (short)0x20, 0, lenHolder, true)) {
			int before = per.getByteCount();

			version = new Version();
			version.decode(per, true, lenHolder.value);
			int after = per.getByteCount();
			// The bytes the version decode consumed must equal the length in its tag unless the
			// holder carries -9999, so a [0] declaring 3 bytes that reads 4 raises
			// Asn1InvalidLengthException.
			try {
				if (after-before != lenHolder.value
						&& lenHolder.value != -9999)
					throw new Asn1InvalidLengthException();
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		if (!context.expired()){
			Asn1Tag tag = per.peekTag();
			try{
				// The responder is a choice between [1] and [2], so the tag is only peeked and
				// left for ResponderID.decode to consume.
				if ((tag.equals((short)0x80, (short)0x20, 1) ||
						tag.equals((short)0x80, (short)0x20, 2))){
					responderID = new ResponderID();
					responderID.decode(per, true, lenHolder.value);
				}
				else
					throw new Asn1MissingRequiredException(per, labels[0]);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}

			if(flag != 0) {
				BaseASNWrapper.counter++;
				throw new Asn1MissingRequiredException(per, labels[0]);
			}

			try{
					// producedAt is required and must be a universal GeneralizedTime, tag 0x18.
					if (context.matchElemTag((short)0x0, (short)0x0, 0x18, 
							lenHolder, false)) {
						producedAt = new com.objsys.asn1j.runtime.Asn1GeneralizedTime(true);
						producedAt.decode(per, true, lenHolder.value);
					}
					else
						throw new Asn1MissingRequiredException(per, labels[1]);
				}
				catch (Asn1Exception ex) {
					throw ex;
				}
			try {
				// responses is required and must be a universal constructed SEQUENCE, tag 0x10.
				if (context.matchElemTag((short)0x0, (short)0x20, 0x10,
                                        lenHolder, false)) {
					responses = new _SeqOfSingleResponse();
					responses.decode(per, true, lenHolder.value);
				}
				else
					throw new Asn1MissingRequiredException(per, labels[2]);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}

			// Optional [1] extensions, checked against their declared length in the same way as
			// the version.
			if (context.matchElemTag((short)0x80, (short)0x20, 1, lenHolder, true)) {
				int before = per.getByteCount();

				responseExtensions = new Extensions();
				responseExtensions.decode(per, true, lenHolder.value);
				int after = per.getByteCount();
				try {
					if (after-before != lenHolder.value
							&& lenHolder.value != -9999)
						throw new Asn1InvalidLengthException();
				}
				catch (Asn1Exception ex) {
					throw ex;
				}
			}
			// Bytes left after the extensions are rejected only when their tag belongs to one of
			// this sequence's own elements; a tag of any other kind passes without error.
			if (!context.expired()) {
				Asn1Tag alt_tag = per.peekTag();
				try {
					// a known element tag after the last element means the sequence is out of order
					if (alt_tag.equals((short)0x80, (short)0x20, 0) ||
                            alt_tag.equals((short)0x0, (short)0x0, 0x18) ||
                            alt_tag.equals((short)0x0, (short)0x20, 0x10) ||
                            alt_tag.equals((short)0x80, (short)0x20, 1))
						throw new Asn1SeqOrderException();
				}
				catch (Asn1Exception ex) {
					throw ex;
				}
			}
		}
		else{
			// Reached when the sequence content is already used up after the optional version, so
			// every required element is missing.
			throw new Asn1MissingRequiredException(per, labels[3]);
		}
}	
			
	/**
	 * Fields are written last to first, each tag and length after its contents, because a length
	 * is known only once its contents are in the buffer; totalCount sums every byte written so it
	 * can serve as the outer SEQUENCE length.
	 */
	public int encode(Asn1BerEncodeBuffer per,boolean explicit)
    		throws Asn1Exception {
		int flag = _ocspValues.flag;
		int totalCount=0;
		if(responseExtensions != null)
{
int seqLength = responseExtensions.encode(per, true);
totalCount += seqLength;
totalCount += per.encodeTagAndLength((short)0x80, (short)0x20, 1, seqLength);
}
		// The required fields are nested in write order, so a null responses, producedAt or
		// responderID raises Asn1MissingRequiredException with its label.
		if(responses != null)
{
totalCount += responses.encode(per, true);
if(flag != 0)
throw new Asn1MissingRequiredException(labels[10]);
if(producedAt != null)
{
totalCount += producedAt.encode(per, true);
if(flag != 0)
throw new Asn1MissingRequiredException(labels[12]);
if(responderID != null)
{
totalCount += responderID.encode(per, true);
if(flag != 0)
throw new Asn1MissingRequiredException(labels[11]);
// Skipping 0 matches the default decode assumes when [0] is absent; a version of 1 gets its
// contents plus a [0] header counted in totalCount.
if(version != null && !version.equals(0L))
{
int seqLength = version.encode(per, true);
totalCount += seqLength;
totalCount += per.encodeTagAndLength((short)0x80, (short)0x20, 0, seqLength);
}
}
else
throw new Asn1MissingRequiredException(labels[11]);
}
else
throw new Asn1MissingRequiredException(labels[12]);
}
else
throw new Asn1MissingRequiredException(labels[10]);
		// Without explicit, the caller writes its own tag, so only the content byte count is
		// returned.
		if (explicit) {
			totalCount += per.encodeTagAndLength(Asn1Tag.SEQUENCE, totalCount);

		}

		return totalCount;
	}
	
	/**
	 * Prints a header line, then each non-null field one level deeper with its label, then a
	 * closing line at the starting indent; null fields print nothing.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			_out.println(_varName + labels[7]);
		if(version != null) version.print(_out, labels[9], _level + 1);
		}
		catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
		if(responderID != null) responderID.print(_out, labels[4], _level + 1);
		}
		catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
		if(producedAt != null) producedAt.print(_out, labels[5], _level + 1);
		}
		catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
		if(responses != null) responses.print(_out, labels[6], _level + 1);
		}
		catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
		if(responseExtensions != null) responseExtensions.print(_out, labels[8], _level + 1);
		}
		catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		indent(_out, _level);
		_out.println("");
	}

	}
