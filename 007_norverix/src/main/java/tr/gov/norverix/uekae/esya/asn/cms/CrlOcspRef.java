package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CrlOcspRef extends Asn1Type
{
	/**
	 * Constructor.
	 */
	public CrlOcspRef()
	{
		init();
	}
	public CrlOcspRef(CRLListID crlids_, OcspListID ocspids_, OtherRevRefs otherRev_)
	{
		crlids = crlids_;
		ocspids = ocspids_;
		otherRev = otherRev_;
	}


	/**
	 * Initialize all types declared in this class.
	 */
	public void init()
	{
		this.crlids = null;
		this.ocspids = null;
		this.otherRev = null;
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
		int elemLen;
		if (explicit) {
			try {
				elemLen = matchTag(buf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		} else elemLen = implicitLength;
		init();
		Asn1BerDecodeContext dc = new Asn1BerDecodeContext (buf, elemLen);
		IntHolder elemLenHolder = new IntHolder();
		// Decode crlids of type CRLListID
		if (dc.matchElemTag ((short)128, 
				(short)Asn1Tag.CONS, 0, elemLenHolder, true))
		{
			int lenVerify = buf.getByteCount();
			crlids = new CRLListID ();
			crlids.decode (buf, true, elemLenHolder.value);
			lenVerify = buf.getByteCount() - lenVerify;
			try {
				if ((lenVerify != elemLenHolder.value) && (elemLenHolder.value != -9999))
					throw new Asn1InvalidLengthException();
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		// Decode ocspids of type OcspListID
		if (dc.matchElemTag ((short)128, 
				(short)Asn1Tag.CONS, 1, elemLenHolder, true))
		{
			int lenVerify = buf.getByteCount();
			ocspids = new OcspListID ();
			ocspids.decode (buf, true, elemLenHolder.value);
			lenVerify = buf.getByteCount() - lenVerify;
			try {
				if ((lenVerify != elemLenHolder.value) && (elemLenHolder.value != -9999))
					throw new Asn1InvalidLengthException();
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		// Decode otherRev of type OtherRevRefs
		if (dc.matchElemTag ((short)128, 
				(short)Asn1Tag.CONS, 2, elemLenHolder, true))
		{
			int lenVerify = buf.getByteCount();
			otherRev = new OtherRevRefs ();
			otherRev.decode (buf, true, elemLenHolder.value);
			lenVerify = buf.getByteCount() - lenVerify;
			try {
				if ((lenVerify != elemLenHolder.value) && (elemLenHolder.value != -9999))
					throw new Asn1InvalidLengthException();
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		if (!dc.expired()) {
			Asn1Tag nextTag = buf.peekTag();
			try {
				if (nextTag.equals((short)128, (short)Asn1Tag.CONS, 0) ||
					nextTag.equals((short)128, (short)Asn1Tag.CONS, 1) ||
					nextTag.equals((short)128, (short)Asn1Tag.CONS, 2))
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
		int dataLen = 0;
		if (otherRev != null) {
			int length = otherRev.encode (buf, true);
			dataLen += length;
			dataLen += buf.encodeTagAndLength ((short)128, (short)Asn1Tag.CONS, 2, length);
		}
		if (ocspids != null) {
			int length = ocspids.encode (buf, true);
			dataLen += length;
			dataLen += buf.encodeTagAndLength ((short)128, (short)Asn1Tag.CONS, 1, length);
		}
		if (crlids != null) {
			int length = crlids.encode (buf, true);
			dataLen += length;
			dataLen += buf.encodeTagAndLength ((short)128, (short)Asn1Tag.CONS, 0, length);
		}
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
		indent (out, indent);
		out.println (varName + lookupStrings[2]);
		if (crlids != null)
		{
			crlids.print (out, lookupStrings[0], indent+1);
		}
		if (ocspids != null)
		{
			ocspids.print (out, lookupStrings[3], indent+1);
		}
		if (otherRev != null)
		{
			otherRev.print (out, lookupStrings[1], indent+1);
		}
		indent (out, indent);
		out.println ("");
	}

	private static final String lookupStrings[];

	private static final long serialVersionUID = 55L;
	public CRLListID crlids;
	public OcspListID ocspids;
	public OtherRevRefs otherRev;

	static
	{
		String[] masked = { "", "", "", "" };
		String[] plain = new String[4];
		for (int n = 0; n < masked.length; n++)
		{
			char[] chars = masked[n].toCharArray();
			int pos = 0;
			// each character is XOR-ed with a repeating five-value key
			if (chars.length > 0) do
			{
				int key;
				switch (pos % 5)
				{
					case 0:
						key = 28;
						break;
					case 1:
						key = 91;
						break;
					case 2:
						key = 31;
						break;
					case 3:
						key = 124;
						break;
					default:
						key = 94;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			plain[n] = new String(chars).intern();
		}
		lookupStrings = plain;
		setKey(CertIdKeyConstants.KEY);
	}
}
