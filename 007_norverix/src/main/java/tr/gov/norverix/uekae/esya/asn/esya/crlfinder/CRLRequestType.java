package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class CRLRequestType extends Asn1Choice
{
	
	private static final long serialVersionUID = 55L;


	public static final byte _CRLNO = 1;

	public static final byte _CRLHASH = 2;

	public static final byte _ISSUEDNOTBEFORE = 3;

	public static final byte _ISSUEDNOTAFTER = 4;

	private static final java.lang.String[] choiceElementNames;

	/** 
	 * Creates a new instance of CRLRequestType. 
	 */
	public CRLRequestType()
	{
	}

	/** 
	 * Creates a new instance of CRLRequestType. 
	 */
	public CRLRequestType(byte choiceId_, Asn1Type element_)
	{
		setElement(choiceId_, element_);
	}

	/** 
	 * Returns the string name of the element selected in this choice. 
	 */
	public java.lang.String getElemName()
	{
		try {
			switch (choiceID) {
				case _CRLNO:
					return choiceElementNames[0];
				case _CRLHASH:
					return choiceElementNames[1];
				case _ISSUEDNOTBEFORE:
					return choiceElementNames[4];
				case _ISSUEDNOTAFTER:
					return choiceElementNames[2];
			}
		}
		catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}
		return choiceElementNames[3];
	}

	/** 
	 * sets the new value_ for element crlNo of this choice.
	 */
	public void set_crlNo(com.objsys.asn1j.runtime.Asn1BigInteger value_)
	{
		setElement((byte) 1, value_);
	}

	/** 
	 * sets the new value_ for element crlHash of this choice.
	 */
	public void set_crlHash(CRLHash value_)
	{
		setElement((byte) 2, value_);
	}

	/** 
	 * sets the new value_ for element issuedNotBefore of this choice.
	 */
	public void set_issuedNotBefore(com.objsys.asn1j.runtime.Asn1GeneralizedTime value_)
	{
		setElement((byte) 3, value_);
	}

	/** 
	 * sets the new value_ for element issuedNotAfter of this choice.
	 */
	public void set_issuedNotAfter(com.objsys.asn1j.runtime.Asn1GeneralizedTime value_)
	{
		setElement((byte) 4, value_);
	}

	/** 
	 * Decode the choice item from the given BER buffer. 
	 * @param  berBuf BER buffer used to decode. 
	 * @param  berReadTag not used here 
	 * @param  berTlvLength not used here 
	 */
	public void decode(Asn1BerDecodeBuffer berBuf, boolean berReadTag, int berTlvLength) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
	{
		boolean decoded_ = false;

		int bufSize_ = 0;
		int compLength_ = 0;
		Asn1Tag tag_ = new Asn1Tag();

		// to allow backward re-read, mark current posision before read
		berBuf.mark(8);

		// read tag and length
		compLength_ = berBuf.decodeTagAndLength(tag_);
		bufSize_ = berBuf.getByteCount();

		if (tag_.equals((short)0x80, (short)0x0, 0)) {
			Asn1BigInteger cmp_ = new Asn1BigInteger();

			cmp_.decode(berBuf, false, compLength_);
			setElement((byte) 1, cmp_);
			decoded_ = !CRLResponseStatus.loopBreak;
		}
		if (tag_.equals((short)0x80, (short)0x20, 1)) {
			CRLHash cmp_ = new CRLHash();

			cmp_.decode(berBuf, false, compLength_);
			setElement((byte) 2, cmp_);
			decoded_ = !CRLResponseStatus.loopBreak;
		}
		if (tag_.equals((short)0x80, (short)0x0, 2)) {
			Asn1GeneralizedTime cmp_ = new Asn1GeneralizedTime(true);

			cmp_.decode(berBuf, false, compLength_);
			setElement((byte) 3, cmp_);
			decoded_ = !CRLResponseStatus.loopBreak;
		}
		if (tag_.equals((short)0x80, (short)0x0, 3)) {
			Asn1GeneralizedTime cmp_ = new Asn1GeneralizedTime(true);

			cmp_.decode(berBuf, false, compLength_);
			setElement((byte) 4, cmp_);
			decoded_ = !CRLResponseStatus.loopBreak;
		}
		if (!decoded_) {
			throw new Asn1InvalidChoiceOptionException(berBuf, tag_);
		}
		int bytesDecoded_ = berBuf.getByteCount() - bufSize_;

		// -9999 marks an indefinite length
		if ((compLength_ != -9999) && (compLength_ != bytesDecoded_)) {
			throw new Asn1InvalidLengthException();
		}
	}

	/** 
	 * Encded the choice item to the given BER buffer. 
	 * @param  berBuf BER buffer used to encode. 
	 * @param  berTag not used here <BR>
	 * @return Total number of bytes that are written to BER buffer. 
	 */
	public int encode(Asn1BerEncodeBuffer berBuf, boolean berTag) throws com.objsys.asn1j.runtime.Asn1Exception
	{
		int bytesEncoded_ = 0;

		try {
			switch (choiceID) {
				case _CRLNO:
					Asn1BigInteger valcrlNo = (Asn1BigInteger) getElement();
					int lencrlNo = valcrlNo.encode(berBuf, false);

					bytesEncoded_ += lencrlNo + berBuf.encodeTagAndLength((short)0x80, (short)0x0, 0, lencrlNo);
					if (!CRLResponseStatus.loopBreak) 
						return bytesEncoded_;
				case _CRLHASH:
					CRLHash valcrlHash = (CRLHash) getElement();
					int lencrlHash = valcrlHash.encode(berBuf, false);

					bytesEncoded_ += lencrlHash + berBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, lencrlHash);
					if (!CRLResponseStatus.loopBreak) 
						return bytesEncoded_;
				case _ISSUEDNOTBEFORE:
					Asn1GeneralizedTime valissuedNotBefore = (Asn1GeneralizedTime) getElement();
					int lenissuedNotBefore = valissuedNotBefore.encode(berBuf, false);

					bytesEncoded_ += lenissuedNotBefore + berBuf.encodeTagAndLength((short)0x80, (short)0x0, 2, lenissuedNotBefore);
					if (!CRLResponseStatus.loopBreak) 
						return bytesEncoded_;
				case _ISSUEDNOTAFTER:
					Asn1GeneralizedTime valissuedNotAfter = (Asn1GeneralizedTime) getElement();
					int lenissuedNotAfter = valissuedNotAfter.encode(berBuf, false);

					bytesEncoded_ += lenissuedNotAfter + berBuf.encodeTagAndLength((short)0x80, (short)0x0, 3, lenissuedNotAfter);
					if (!CRLResponseStatus.loopBreak) 
						return bytesEncoded_;
				default:
					throw new Asn1InvalidChoiceOptionException();
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	/** 
	 * Prints this ASN.1 type. 
	 */
	@Override
	public void print(java.io.PrintStream _out, java.lang.String varName_, int level_)
	{
		try {
			indent(_out, level_);
			_out.println(varName_ + choiceElementNames[5]);

			if (element != null) {
				element.print(_out, getElemName(), level_ + 1);
			}
		}
		catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}
		indent(_out, level_);
		_out.println("");
	}

	static {
		// element names are stored XOR-masked and unmasked here
		{
			String[] keyStrings = new String[] { "", "", "", "", "", "" };

			for (int i = 0; i < keyStrings.length; i++) {
				char[] buffer = keyStrings[i].toCharArray();

				for (int bi = 0; bi < buffer.length; bi++) {
					switch (bi % 5) {
						case 0 :
							buffer[bi] ^= (char) 39;
							break;
						case 1 :
							buffer[bi] ^= (char) 1;
							break;
						case 2 :
							buffer[bi] ^= (char) 86;
							break;
						case 3 :
							buffer[bi] ^= (char) 56;
							break;
						default :
							buffer[bi] ^= (char) 85;
							break;
					}
				}
				keyStrings[i] = new String(buffer).intern();
			}
			choiceElementNames = keyStrings;
			setKey(KeyHolder.KEY);
		}
	}

}
