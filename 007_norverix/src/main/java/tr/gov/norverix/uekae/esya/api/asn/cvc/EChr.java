/*
 * Wraps a Chr whose value setChr requires to be exactly twelve bytes. The string constructor turns
 * its argument into bytes and, when there are fewer than twelve, stores a copy left-padded with
 * zero bytes. getTagLen gives the two-byte-tag header written before the value.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.asn.cvc.Chr;

public class EChr extends BaseASNWrapper<Chr> {
	private static final String invalidLengthMessage="";
	
	public EChr(byte[] aEncoded) throws ESYAException {
		super(aEncoded, new Chr());
	}

	public EChr() {
		super(new Chr());
	}

	public EChr(String aChrStr) throws ESYAException {
		super(new Chr());
		byte[] chrValue = StringUtil.toByteArray(aChrStr);
		try {
			// Longer input goes to setChr unchanged and fails its length check, e.g. 13 bytes
			// throws with 13 appended to the message.
			if (chrValue.length < 12) {
				// left-pad with zero bytes to 12 bytes
				byte[] newChr = new byte[12];
				System.arraycopy(chrValue, 0, newChr, 12 - chrValue.length, chrValue.length);
				setChr(newChr);
				// When the flag is false the padded value is final; otherwise control goes on to
				// setChr with the unpadded bytes.
				if (!SignatureAndPukRemainder.branchFlag) {
					return;
				}
			}

			setChr(chrValue);
		} catch (ESYAException e) {
			throw e;
		}
	}

	public void setChr(byte[] aChrValue) throws ESYAException {
		if (aChrValue.length != 12)
			throw new ESYAException(invalidLengthMessage + aChrValue.length);

		getObject().value = aChrValue;
	}

	public int getLength() {
		return getByteValues().length;
	}

	public byte[] getByteValues() {
		return getObject().value;
	}

	public static EChr fromValue(byte[] aChrValue) throws ESYAException {
		EChr chr = new EChr();
		chr.setChr(aChrValue);
		return chr;
	}

	public byte[] getTagLen() {
		return getTagLen(getLength());
	}

	public static byte[] getTagLen(int aLen) {
		Asn1BerEncodeBuffer buff = new Asn1BerEncodeBuffer();
		// application class, primitive, tag 32
		buff.encodeTagAndLength((short) 64, (short) 0, 32, aLen);
		return buff.getMsgCopy();
	}
}
