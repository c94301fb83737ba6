/*
 * Models the subject of a version-1 attribute certificate as an ASN.1 choice between an
 * IssuerSerial and a GeneralNames value. Each alternative sits under a context-specific
 * constructed tag, [0] or [1], that replaces the element's own tag. decode reads one tag and
 * length, picks the alternative by tag number and checks the length against the bytes consumed.
 * encode needs choiceID to have been set first, by the two-argument constructor, a setter or
 * decode.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class AttributeCertificateInfoV1_subject extends Asn1Choice {
	private static final long serialVersionUID = 55L;
/**
 * Choice ids stored in choiceID; getElemName and encode switch on them to pick a label or a tag
 * number.
 */
public static final byte _BASECERTIFICATEID = (byte) 0x01;  /* 1 */
public static final byte _SUBJECTNAME = (byte) 0x02;  /* 2 */

	public AttributeCertificateInfoV1_subject() {
		super();
	}
	
	public AttributeCertificateInfoV1_subject(byte choiceId_, Asn1Type element_) {
		setElement(choiceId_, element_);
	}
	
	/**
	 * Maps choice id 1 to label slot 0 and id 2 to slot 1; any other id, including an unset
	 * choice, falls through to slot 2.
	 */
	public String getElemName() {
		try {
			switch (choiceID) {
			case _BASECERTIFICATEID:
				return elementLabels[0];
			case _SUBJECTNAME:
				return elementLabels[1];
			default:
				return elementLabels[2];
			}
		} catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}
	}

	public void set_baseCertificateID(IssuerSerial val) {
		setElement(_BASECERTIFICATEID, val);
	}

	public void set_subjectName(tr.gov.norverix.uekae.esya.asn.x509.GeneralNames val) {
		setElement(_SUBJECTNAME, val);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean expTag_,
			int implicitLen_) throws Asn1Exception, java.io.IOException {

		int elemLen_;
		Asn1Tag elemTag_ = new Asn1Tag();
		buffer.mark(8);
		elemLen_ = buffer.decodeTagAndLength(elemTag_);
		// Taken after the tag and length are read, so the difference computed later counts only
		// the alternative's content bytes.
		int bytesDecoded_ = buffer.getByteCount();

		try {
			// Class 128 is context-specific and form 32 is constructed, so this matches [0]; the
			// element decodes with expTag false because the [0] tag stands in for its own.
			if (elemTag_.equals((short) 128,
					(short) 32, 0)) {
				IssuerSerial val_ = new IssuerSerial();
				val_.decode(buffer, false, elemLen_);
				setElement(_BASECERTIFICATEID, val_);
			}

			else if (elemTag_.equals((short) 128,
					(short) 32, 1)) {
				tr.gov.norverix.uekae.esya.asn.x509.GeneralNames val_ = new tr.gov.norverix.uekae.esya.asn.x509.GeneralNames();
				val_.decode(buffer, false, elemLen_);
				setElement(_SUBJECTNAME, val_);
			}

			else {
				// Any tag other than [0] or [1] is not an alternative of this choice.
				throw new Asn1InvalidChoiceOptionException(buffer, elemTag_);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		int bytesDecodedByElem_ = buffer.getByteCount() - bytesDecoded_;
		try {
			// A length of -9999 skips this check; otherwise the content must use exactly the
			// declared length, so a [0] that declares 12 bytes but decodes in 10 is rejected.
			if (elemLen_ != -9999 && elemLen_ != bytesDecodedByElem_) {
				throw new Asn1InvalidLengthException();
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTag_)
			throws Asn1Exception {

		int size_ = 0;
		try {
			switch (choiceID) {
			case _BASECERTIFICATEID:
				// The buffer is filled from the end, so the content is written first and its size
				// then becomes the length for the prepended tag; 20 content bytes plus the
				// one-byte tag and one-byte length gives 22.
				size_ += ((IssuerSerial) getElement()).encode(buffer, false);
				size_ += buffer.encodeTagAndLength((short) 128,
						(short) 32, 0, size_);
				break;

			case _SUBJECTNAME:
				size_ += ((tr.gov.norverix.uekae.esya.asn.x509.GeneralNames) getElement())
						.encode(buffer, false);
				size_ += buffer.encodeTagAndLength((short) 128,
						(short) 32, 1, size_);
				break;

			// An unset or unknown choice id cannot be encoded.
			default:
				throw new Asn1InvalidChoiceOptionException();
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		return size_;
	}

	public void print(java.io.PrintStream out_, String varName_, int level_) {

		try {
			indent(out_, level_);
			out_.println(varName_ + elementLabels[3]);
			// Without an element only the header line and the closing blank line are printed.
			if (element != null) {
				element.print(out_, getElemName(), level_ + 1);
			}
		} catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}

		indent(out_, level_);
		out_.println("");
	}

	private static final String[] elementLabels;

	static {
		elementLabels = new String[] { decodeLabel(""), decodeLabel(""),
				decodeLabel(""), decodeLabel("") };
		setKey(KeyHolder.key);
	}

	// Labels are stored XOR-masked with a repeating five-value key.
	private static String decodeLabel(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 37;
				break;
			case 1:
				mask = 95;
				break;
			case 2:
				mask = 114;
				break;
			case 3:
				mask = 127;
				break;
			default:
				mask = 55;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
