/*
 * Holds a birth date record of three required fields, a flag, a generalized time and a UTF-8 text,
 * and converts it to and from BER as a SEQUENCE whose elements carry context tags [0], [1] and
 * [2]. decode reads the fields in tag order into the public fields, encode writes them back in
 * reverse, and print dumps whichever fields are set. Every field must be non-null before encode,
 * and a failed decode can leave the first fields set and the rest null.
 */
package tr.gov.norverix.uekae.ekds.asn.EkdsElectronicIdentityCardApp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class BirthDateData extends Asn1Type
{
	public Asn1Boolean isValid;

	public Asn1GeneralizedTime validBirthDate;

	public Asn1UTF8String invalidBirthDate;

	public BirthDateData() {
		this.init();
	}

	public BirthDateData(Asn1Boolean isValid,Asn1GeneralizedTime validBirthDate,Asn1UTF8String invalidBirthDate) {
		this.isValid = isValid;
		this.validBirthDate = validBirthDate;
		this.invalidBirthDate = invalidBirthDate;
	}

	public BirthDateData(boolean isValid,String validBirthDate,String invalidBirthDate) {
		this.isValid = new Asn1Boolean(isValid);
		this.validBirthDate = new Asn1GeneralizedTime(validBirthDate);
		this.invalidBirthDate = new Asn1UTF8String(invalidBirthDate);
	}


	/**
	 * Clears every field to null; decode calls it first so no value from an earlier decode
	 * survives on a reused object.
	 */
	public void init() {
		this.isValid = null;
		this.validBirthDate = null;
		this.invalidBirthDate = null;
	}

	public void decode(Asn1BerDecodeBuffer buf,boolean explicit,int definiteLength) throws Asn1Exception, IOException {
		// In explicit mode the outer SEQUENCE tag is read here and its length used; otherwise the
		// caller has already consumed an implicit tag and passes the content length in.
		int dataLen = explicit?this.matchTag(buf, Asn1Tag.SEQUENCE):definiteLength;
		this.init();

		Asn1BerDecodeContext harrayContext = new Asn1BerDecodeContext(buf, dataLen);

		IntHolder llen = new IntHolder();

		// Each element is required and must come in tag order; the first absent or misplaced tag
		// raises Asn1MissingRequiredException, so fields already decoded stay set and later ones
		// stay null.
		if (harrayContext.matchElemTag((short)0x80, (short)0x00, 0, llen, true)) {
			this.isValid = new Asn1Boolean();
			this.isValid.decode(buf,false,llen.value);

			if (harrayContext.matchElemTag((short)0x80, (short)0x00, 1, llen, true)) {
				this.validBirthDate = new Asn1GeneralizedTime(true);
				this.validBirthDate.decode(buf,false,llen.value);

				if (harrayContext.matchElemTag((short)0x80, (short)0x00, 2, llen, true)) {
					this.invalidBirthDate = new Asn1UTF8String();
					this.invalidBirthDate.decode(buf,false,llen.value);
					// With all three fields read, a further element inside the sequence that
					// reuses one of their tags means a repeated or out-of-order field and is
					// rejected; any other tag does not raise here.
					if(!harrayContext.expired()) {
						Asn1Tag passedTag=buf.peekTag();
						if(passedTag.equals((short)0x80, (short)0x00, 0)||
						   passedTag.equals((short)0x80, (short)0x00, 1)||
						   passedTag.equals((short)0x80, (short)0x00, 2))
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

	public int encode(Asn1BerEncodeBuffer buf,boolean explicit) throws Asn1Exception {
		int totalLen = 0;
		int len = 0;

		// The buffer fills from the end, so each value is encoded before its tag and length and
		// the last field goes first, which leaves [0] at the front where decode expects it.
		len = this.invalidBirthDate.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 2, len);
		totalLen += len;

		len = this.validBirthDate.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 1, len);
		totalLen += len;

		// Example: a boolean has one content byte, and its tag and a length of 1 add two more, so
		// len is 3 here.
		len = this.isValid.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 0, len);
		totalLen += len;

		// totalLen is the content length the SEQUENCE header needs; the header's own bytes are
		// then added so the return value counts everything written.
		if (explicit) {
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	/**
	 * Prints only non-null fields, each one level deeper, so a partly decoded object still prints.
	 */
	public void print(PrintStream outStream, String elemName, int level) {
			indent(outStream,level);
			outStream.println(elemName + " {");
			if(isValid!=null)
				this.isValid.print(outStream,"isValid", level+1);
			if(validBirthDate!=null)
				this.validBirthDate.print(outStream,"validBirthDate", level+1);
			if(invalidBirthDate!=null)
				this.invalidBirthDate.print(outStream,"invalidBirthDate", level+1);
			indent(outStream,level);
			outStream.println("}");
	}

}
