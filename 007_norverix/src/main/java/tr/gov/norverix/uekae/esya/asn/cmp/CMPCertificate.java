/*
 * Represents a choice among three certificate kinds and decodes whichever one the next BER tag
 * selects. decode reads the tag and length, rewinds, and lets the chosen element class decode the
 * whole encoding again, storing the result with its choice number. encode dispatches on that
 * number back to the stored element, and print shows the element under its alternative name.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.passport.PassportCVCerticate;

public class CMPCertificate extends com.objsys.asn1j.runtime.Asn1Choice {

	private static final long serialVersionUID = 55L;

	/**
	 * Choice numbers kept in choiceID that tie decode, encode and getElemName together. Any other
	 * value, including an unset choice, makes encode throw and getElemName return its default
	 * name.
	 */
	public static final byte _X509V3PKCERT = 1;
	public static final byte _SELFDESCCVC = 2;
	public static final byte _NONSELFDESCCVCWITHHEADER = 3;

	public CMPCertificate() {
	}

	public CMPCertificate(byte id, com.objsys.asn1j.runtime.Asn1Type value) {
		setElement(id, value);
	}

	public String getElemName() {
		switch (choiceID) {
		case _X509V3PKCERT:
			return messages[2];
		case _SELFDESCCVC:
			return messages[3];
		case _NONSELFDESCCVCWITHHEADER:
			return messages[1];
		default:
			return messages[4];
		}
	}

	public void set_x509v3PKCert(
		tr.gov.norverix.uekae.esya.asn.x509.Certificate value) {
		setElement(_X509V3PKCERT, value);
	}

	public void set_selfDescCVC(
		tr.gov.norverix.uekae.esya.asn.cvc.SelfDescCVC value) {
		setElement(_SELFDESCCVC, value);
	}

	public void set_nonSelfDescCVCwithHeader(
		tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader value) {
		setElement(_NONSELFDESCCVCWITHHEADER, value);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {

		Asn1Tag tag = new Asn1Tag();
		int len;
		int byteCount;
		int bytesDecoded;

		try {
			// The mark lets reset return to the first tag byte after decodeTagAndLength has
			// consumed the header, so the chosen element can read the tag itself.
			buffer.mark(8);

			len = buffer.decodeTagAndLength(tag);

			// byteCount is taken after the header is read and is compared with the count once the
			// element has finished decoding.
			byteCount = buffer.getByteCount();

			// A universal constructed SEQUENCE selects the X.509 certificate, while
			// application-class constructed tags 33 and 34 select the two CVC forms.
			if (tag.equals((short) 0, (short) 32, 16)) {
				buffer.reset();
				tr.gov.norverix.uekae.esya.asn.x509.Certificate x509v3PKCert = new tr.gov.norverix.uekae.esya.asn.x509.Certificate();

				x509v3PKCert.decode(buffer, true, len);

				setElement(_X509V3PKCERT, x509v3PKCert);

			} //x509v3PKCert
			else if (tag.equals((short) 64, (short) 32, 33)){

				buffer.reset();
				PassportCVCerticate passportCVCerticate = new PassportCVCerticate();
				passportCVCerticate.decode(buffer,true,len);
				// This alternative is decoded and stored as PassportCVCerticate, and encode casts
				// it back to the same class.
				setElement(_SELFDESCCVC, passportCVCerticate);
			}
			else {
				if (tag.equals((short) 64, (short) 32, 34)){
					buffer.reset();
					tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader nonSelfDescCVCwithHeader = new tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader();

					nonSelfDescCVCwithHeader.decode(buffer, true, len);

					setElement(_NONSELFDESCCVCWITHHEADER, nonSelfDescCVCwithHeader);
				}
				else{
					// Any other tag matches none of the three alternatives and stops decoding
					// before an element is set.
					throw new Asn1InvalidChoiceOptionException(buffer, tag);
				}


			}

			bytesDecoded = buffer.getByteCount() - byteCount;
			// -9999 marks an indefinite length
			if (len != -9999 && len != bytesDecoded) {
				throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
			}
		} catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
			throw ex;
		}
	} //decode

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws com.objsys.asn1j.runtime.Asn1Exception {
		int totalSize = 0;

		// explicit is not used: each alternative always writes its own tag, since an untagged
		// choice adds no tag of its own.
		switch (choiceID) {
		case _X509V3PKCERT:
			totalSize = ((tr.gov.norverix.uekae.esya.asn.x509.Certificate)getElement()).encode(buffer, true);
			break;

		case _SELFDESCCVC:
			totalSize = ((PassportCVCerticate)getElement()).encode(buffer, true);
			break;

		case _NONSELFDESCCVCWITHHEADER:
			totalSize = ((tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader)getElement()).encode(buffer, true);
			break;

		default:
			throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException();
		}

		
		return (totalSize);
	} //encode

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + messages[0]);
		// An unset choice prints only the header and closing lines, with no element in between.
		if (element != null) {
			element.print(_out, getElemName(), _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	// Strings are stored masked and unmasked when the class is loaded
	private static String decodeMessage(String encoded) {
		// Uses the same index-modulo-5 XOR scheme with this class's own masks, so index 3 is XORed
		// with 2.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 104;
				break;
			case 1:
				mask = 20;
				break;
			case 2:
				mask = 91;
				break;
			case 3:
				mask = 2;
				break;
			default:
				mask = 21;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Five entries, matching indices 0 to 4 used by print and getElemName.
	 */
	private static final String[] messages = {
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
	};

	static {
		// Passes RuntimeKey.KEY to the inherited setKey once, when the class is loaded.
		setKey(RuntimeKey.KEY);
	}
} //CMPCertificate
