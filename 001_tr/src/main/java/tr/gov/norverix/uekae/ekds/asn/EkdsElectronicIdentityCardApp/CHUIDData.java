/*
 * Holds a card identifier record of a serial number, a numeric holder ID, a holder name and a
 * validity end time, and converts it to and from BER as a SEQUENCE with context tags [0] to [3].
 * The name is a nested CardHolderName whose tag [2] is marked constructed, while the other three
 * are primitive. decode reads the fields in tag order and checks the two length limits right after
 * reading them; encode checks the same limits before writing, in reverse field order, and print
 * dumps the fields that are set. All four fields must be non-null before encode.
 */
package tr.gov.norverix.uekae.ekds.asn.EkdsElectronicIdentityCardApp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs.CardHolderName;

public class CHUIDData extends Asn1Type
{
	public Asn1UTF8String cardSerialNo;

	public Asn1NumericString cardHolderID;

	public CardHolderName cardHolderName;

	public Asn1GeneralizedTime cardValidThru;

	public CHUIDData() {
		this.init();
	}

	public CHUIDData(Asn1UTF8String cardSerialNo,Asn1NumericString cardHolderID,CardHolderName cardHolderName,Asn1GeneralizedTime cardValidThru) {
		this.cardSerialNo = cardSerialNo;
		this.cardHolderID = cardHolderID;
		this.cardHolderName = cardHolderName;
		this.cardValidThru = cardValidThru;
	}

	public CHUIDData(String cardSerialNo,String cardHolderID,CardHolderName cardHolderName,String cardValidThru) {
		this.cardSerialNo = new Asn1UTF8String(cardSerialNo);
		this.cardHolderID = new Asn1NumericString(cardHolderID);
		this.cardHolderName = cardHolderName;
		this.cardValidThru = new Asn1GeneralizedTime(cardValidThru);
	}


	/**
	 * Nulls every field; decode calls it before reading so a reused object keeps nothing from a
	 * previous call.
	 */
	public void init() {
		this.cardSerialNo = null;
		this.cardHolderID = null;
		this.cardHolderName = null;
		this.cardValidThru = null;
	}

	public void decode(Asn1BerDecodeBuffer buf,boolean explicit,int definiteLength) throws Asn1Exception, IOException {
		// Explicit mode reads the SEQUENCE header and takes its length; otherwise the caller
		// passes the content length of an implicitly tagged value.
		int dataLen = explicit?this.matchTag(buf, Asn1Tag.SEQUENCE):definiteLength;
		this.init();

		Asn1BerDecodeContext harrayContext = new Asn1BerDecodeContext(buf, dataLen);

		IntHolder llen = new IntHolder();

		// A missing or out-of-order element at any step raises Asn1MissingRequiredException,
		// leaving earlier fields set and later ones null.
		if (harrayContext.matchElemTag((short)0x80, (short)0x00, 0, llen, true)) {
			this.cardSerialNo = new Asn1UTF8String();
			this.cardSerialNo.decode(buf,false,llen.value);
			// The serial number may be 0 to 24 characters long, so an empty string passes but 25
			// characters raises Asn1ConsVioException carrying the bad length.
			if(!(cardSerialNo.getLength()>=0&&cardSerialNo.getLength()<=24))
			{
				throw new Asn1ConsVioException("cardSerialNo.getLength()", cardSerialNo.getLength());
			}

			if (harrayContext.matchElemTag((short)0x80, (short)0x00, 1, llen, true)) {
				this.cardHolderID = new Asn1NumericString();
				this.cardHolderID.decode(buf,false,llen.value);
				// The holder ID needs 1 to 12 characters: "123" passes, while an empty value or a
				// 13-digit one is rejected.
				if(!(cardHolderID.getLength()>=1&&cardHolderID.getLength()<=12))
				{
					throw new Asn1ConsVioException("cardHolderID.getLength()", cardHolderID.getLength());
				}

				// 0x20 marks this element constructed, matching how encode writes the nested
				// CardHolderName; a primitive [2] tag here does not match and counts as missing.
				if (harrayContext.matchElemTag((short)0x80, (short)0x20, 2, llen, true)) {
					this.cardHolderName = new CardHolderName();
					this.cardHolderName.decode(buf,false,llen.value);

					if (harrayContext.matchElemTag((short)0x80, (short)0x00, 3, llen, true)) {
						this.cardValidThru = new Asn1GeneralizedTime(true);
						this.cardValidThru.decode(buf,false,llen.value);
						// After the last field, a following element in the sequence with any of
						// the four tags signals a repeat or wrong order and is rejected; other
						// tags pass without error here.
						if(!harrayContext.expired()) {
							Asn1Tag passedTag=buf.peekTag();
							if(passedTag.equals((short)0x80, (short)0x00, 0)||
							   passedTag.equals((short)0x80, (short)0x00, 1)||
							   passedTag.equals((short)0x80, (short)0x20, 2)||
							   passedTag.equals((short)0x80, (short)0x00, 3))
							{
								throw new Asn1SeqOrderException();
							}
						}
						return;
					}
					else {
						throw new Asn1MissingRequiredException(buf);
					}
				}
				else {
					throw new Asn1MissingRequiredException(buf);
				}
			}
			else {
				throw new Asn1MissingRequiredException(buf);
			}
		}
		else {
			throw new Asn1MissingRequiredException(buf);
		}
	}

	public int encode(Asn1BerEncodeBuffer buf,boolean explicit) throws Asn1Exception {
		int totalLen = 0;
		int len = 0;

		// The buffer is filled from the end, so fields are written last-first and each value
		// before its tag and length; decode then sees [0] first.
		len = this.cardValidThru.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 3, len);
		totalLen += len;

		len = this.cardHolderName.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x20, 2, len);
		totalLen += len;

		// The length limits are checked on this side too, so a value set through a constructor
		// that decode would reject is refused before it is written.
		if(!(cardHolderID.getLength()>=1&&cardHolderID.getLength()<=12))
		{
			throw new Asn1ConsVioException("cardHolderID.getLength()", cardHolderID.getLength());
		}
		len = this.cardHolderID.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 1, len);
		totalLen += len;

		if(!(cardSerialNo.getLength()>=0&&cardSerialNo.getLength()<=24))
		{
			throw new Asn1ConsVioException("cardSerialNo.getLength()", cardSerialNo.getLength());
		}
		len = this.cardSerialNo.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 0, len);
		totalLen += len;

		// The SEQUENCE header wraps the bytes written so far, and its size is added so the return
		// value is the full encoded length.
		if (explicit) {
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	/**
	 * Prints only the non-null fields, one indent level deeper, including the nested name through
	 * its own print.
	 */
	public void print(PrintStream outStream, String elemName, int level) {
			indent(outStream,level);
			outStream.println(elemName + " {");
			if(cardSerialNo!=null)
				this.cardSerialNo.print(outStream,"cardSerialNo", level+1);
			if(cardHolderID!=null)
				this.cardHolderID.print(outStream,"cardHolderID", level+1);
			if(cardHolderName!=null)
				this.cardHolderName.print(outStream,"cardHolderName", level+1);
			if(cardValidThru!=null)
				this.cardValidThru.print(outStream,"cardValidThru", level+1);
			indent(outStream,level);
			outStream.println("}");
	}

}
