/*
 * Lets code written against BaseSigner sign with a smart-card key found by label through a PKCS#11
 * session. It uses raw RSA (CKM_RSA_X_509), so the card applies no hashing or padding and the
 * caller must supply fully prepared input. Each sign call first logs a fixed message through the
 * logger shared on CVCContext, then passes the data to the card and rethrows PKCS#11 errors as
 * ESYAException. The log text is built once at class load by decode.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import java.security.spec.AlgorithmParameterSpec;

import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;

/**
 * SmartCard interface of BaseSigner. sign is done only RAW.
 * 
 * 
 */
class SmartCardSigner implements BaseSigner {

	final SmartCard card;

	final long session;

	final String keyLabel;

	final CVCContext context;
	
	/**
	 * Decoded once when the class loads, so every sign call logs the same string.
	 */
	private static final String logMessage = decode("");

	SmartCardSigner(CVCContext context, SmartCard card, long session,
			String keyLabel) {
		this.context = context;
		this.card = card;
		this.session = session;
		this.keyLabel = keyLabel;
	}

	@Override
	public byte[] sign(byte[] data) throws ESYAException {
		try {
			// The message is logged before the card call, so it appears even when signing then
			// fails.
			CVCContext.logger.info(logMessage);
			return card.signData(session, keyLabel, data,
					PKCS11Constants.CKM_RSA_X_509);
		} catch (PKCS11Exception e) {
			throw new ESYAException(e);
		}
	}

	@Override
	public String getSignatureAlgorithmStr() {
		return Algorithms.SIGNATURE_RSA_RAW;
	}

	@Override
	public AlgorithmParameterSpec getAlgorithmParameterSpec() {
		// Raw RSA signing takes no parameters, so no spec is returned.
		return null;
	}
	
	/**
	 * Each character is XORed with one of seven fixed values chosen by its index modulo 7, and the
	 * result is interned so equal texts share one instance.
	 */
	private static String decode(String str) {
    	char[] chars = str.toCharArray();
		for (int i=0; i<chars.length; i++) {
			switch (i%7) {
				case 0:
					chars[i]^=0x6A;
					break;
				case 1:
					chars[i]^=0x47;
					break;
				case 2:
					chars[i]^=0x4C;
					break;
				case 3:
					chars[i]^=0x2C;
					break;
				case 4:
					chars[i]^=0x4D;
					break;
				case 5:
					chars[i]^=0x56;
					break;
				case 6:
					chars[i]^=0x79;
					break;
			}
		}
		return new String(chars).intern();
    }
}
