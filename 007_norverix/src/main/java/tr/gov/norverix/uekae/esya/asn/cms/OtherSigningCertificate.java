/*
 * Holds an ASN.1 SEQUENCE of a required certs sequence and an optional policies sequence, and
 * converts it to and from BER and to readable text. Decoding reads certs, then takes any following
 * constructed SEQUENCE as policies, and rejects a further SEQUENCE after that as out of order.
 * Encoding writes policies before certs, because the runtime's encode buffer fills backwards, then
 * adds the outer SEQUENCE header when explicit. After certs is handled, both directions consult
 * CMSVersion.flag, and a nonzero value raises a missing-required exception.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherSigningCertificate extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public _SeqOfOtherCertID certs;
	public _SeqOfPolicyInformation policies;

	public OtherSigningCertificate() {
		init();
	}

	public OtherSigningCertificate(_SeqOfOtherCertID value1, _SeqOfPolicyInformation value2) {
		certs = value1;
		policies = value2;
	}

	/**
	 * Does not call init, so policies keeps Java's default of null and encode omits it.
	 */
	public OtherSigningCertificate(_SeqOfOtherCertID value1) {
		certs = value1;
	}

	public void init() {
		certs = null;
		policies = null;
	}

	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		IntHolder l = new IntHolder();
		int len = implicitLen;
		if (explicit) {
			try {
				len = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}

		// Clears both fields, so a decode that finds no policies leaves policies null instead of a
		// value from an earlier decode.
		init();

		Asn1BerDecodeContext decodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, len);
		try {
			// certs must come first with tag class 0, constructed form (32) and SEQUENCE number
			// 16; otherwise decode fails as missing.
			if (decodeContext.matchElemTag((short) 0, (short) 32, 16, l, false)) {
				certs = new _SeqOfOtherCertID();
				certs.decode(asn1BerDecodeBuffer, true, l.value);
				if (CMSVersion.flag != 0) {
					throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, labels[0]);
				}
				else {
					// Both components share the same tag, so any SEQUENCE right after certs is
					// taken as policies.
					if (decodeContext.matchElemTag((short) 0, (short) 32, 16, l, false)) {
						policies = new _SeqOfPolicyInformation();
						policies.decode(asn1BerDecodeBuffer, true, l.value);
					}
					// Only another SEQUENCE tag is treated as an order error here; other trailing
					// tags raise nothing at this step.
					if (!decodeContext.expired()) {
						Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
						if (tag.equals((short) 0, (short) 32, 16)) {
							throw new Asn1SeqOrderException();
						}
					}
				}
			}
			else {
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, labels[0]);
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		// For indefinite-length content (-9999) the end-of-contents octets are consumed after all
		// components.
		if (explicit && len == -9999) {
			matchTag(asn1BerDecodeBuffer, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int totlen = 0;

		// policies is optional, so a null value adds nothing and is not an error.
		if (policies != null) {
			try {
				totlen += policies.encode(asn1BerEncodeBuffer, true);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		if (certs != null) {
			try {
				totlen += certs.encode(asn1BerEncodeBuffer, true);
				// The flag is read live at this point, not once on entry as in the decode of
				// OtherRevocationInfoFormat.
				if (CMSVersion.flag != 0) {
					throw new Asn1MissingRequiredException(labels[4]);
				}
				else {
					if (explicit) {
						totlen += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
					}
					return totlen;
				}
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		else {
			// A null certs fails even when policies has already been written into the buffer.
			throw new Asn1MissingRequiredException(labels[4]);
		}
	}

	/**
	 * Prints certs and then policies one level deeper, skipping null ones, and ends with a blank
	 * indented line.
	 */
	@Override
	public void print(PrintStream printStream, String fieldName, int indentLevel) {
		try {
			indent(printStream, indentLevel);
			printStream.println(fieldName + labels[2]);
			if (certs != null) {
				certs.print(printStream, labels[1], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException missingException) {
			throw missingException;
		}
		try {
			if (policies != null) {
				policies.print(printStream, labels[3], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException missingException) {
			throw missingException;
		}
		indent(printStream, indentLevel);
		printStream.println("");
	}
		
//-----------------
//labels
//-----------------
	private static final String labels[];

	// labels are stored XOR-masked with a repeating five-character key
	static {
		char acsii[] = {'\004', '\027', '9', 'N', '/'};
		String encoded[] = {"", "", "", "", ""};

		String list[] = new String[5];
		for (int t = 0; t < list.length; t++) {
			char decodeStr[] = encoded[t].toCharArray();
			int decodelen = decodeStr.length;
			int loop = 0;
			if (decodeStr.length > 0) do {
				// With a key of length 5, position 7 is XORed with acsii[2], since 7 % 5 = 2.
				decodeStr[loop] = (char) (decodeStr[loop] ^ acsii[loop % acsii.length]);
				loop++;
			} while (loop < decodelen);
			list[t] = new String(decodeStr).intern();
		}
		labels = list;
		setKey(CertIdKeyConstants.key);
	}
}
