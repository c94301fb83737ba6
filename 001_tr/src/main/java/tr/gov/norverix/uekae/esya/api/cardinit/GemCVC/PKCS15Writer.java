/*
 * Turns an encoded RSA private key and a certificate into two arrays of PKCS#11 CK_ATTRIBUTE
 * values through AttributeExtractor2. The certificate's key-usage bits decide the signing and
 * encipherment flags for the private key. The constructor only stores the key bytes, certificate
 * bytes, SDO header and label. extract() decodes those stored bytes, while localExtract() takes
 * already decoded objects and uses only the stored label and header. Both getters return null
 * until one of these methods runs, and each run replaces the earlier result.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.GemCVC;

import java.io.IOException;
import java.security.PrivateKey;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.asn.x509.EKeyUsage;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.KeyUtil;

import norverix.akis.cif.dataStructures.SDOHeader;

public class PKCS15Writer {

	private CK_ATTRIBUTE[] certificateAttributes;

	private CK_ATTRIBUTE[] privateKeyAttributes;

	private final byte[] certificate;

	private final byte[] privateKey;

	private final SDOHeader sdoHeader;

	private final String label;

	public PKCS15Writer(byte[] privateKey, final SDOHeader sdoHeader,
			byte[] certificate, final String label) {

		this.privateKey = privateKey;
		this.sdoHeader = sdoHeader;
		this.certificate = certificate;
		this.label = label;
	}

    /**
     *  Privatekey ve sertifikadan alınmış bilgiler attribute extractor sınıfını kullanarak işlenir ve
     *  iki objeye gruplandırılır.
     * @throws ESYAException
     */
	public void extract() throws ESYAException {
		
        final AttributeExtractor2 attributeExtractor = new AttributeExtractor2();
        // The stored bytes are always decoded as an RSA key, whatever algorithm the certificate
        // names.
        final PrivateKey pvtKey = KeyUtil.decodePrivateKey(AsymmetricAlg.RSA, privateKey);

		final ECertificate rsaCert = new ECertificate(certificate);
		// Both flags start false, so a certificate without a key-usage extension gives false for
		// signing and for encipherment.
		boolean signKeyUsage = false;
		boolean keyEncipher = false;

		if (rsaCert != null) {
			final EKeyUsage keyUsages = rsaCert.getExtensions().getKeyUsage();
			if (keyUsages != null) {
				signKeyUsage = keyUsages.isDigitalSignature();
				// Either bit is enough: a certificate with only dataEncipherment set gives
				// signKeyUsage false and keyEncipher true.
				keyEncipher = keyUsages.isKeyEncipherment()
						|| keyUsages.isDataEncipherment();
			}
		}
		privateKeyAttributes = attributeExtractor.getPrivateKeyAttributes(
				label, signKeyUsage, keyEncipher, pvtKey, sdoHeader);
		certificateAttributes = attributeExtractor
				.getCertificateAttributes(label, rsaCert.asX509Certificate());
	}

	public void localExtract(final ECertificate rsaCert, final PrivateKey pvtKey) throws ESYAException, IOException {

		final AttributeExtractor2 attributeExtractor = new AttributeExtractor2();

		boolean signKeyUsage = false;
		boolean keyEncipher = false;
		if (rsaCert != null) {
			final EKeyUsage keyUsages = rsaCert.getExtensions().getKeyUsage();
			if (keyUsages != null) {
				signKeyUsage = keyUsages.isDigitalSignature();
				keyEncipher = keyUsages.isKeyEncipherment()
						|| keyUsages.isDataEncipherment();
			}
		}
		privateKeyAttributes = attributeExtractor.getPrivateKeyAttributes(
				label, signKeyUsage, keyEncipher, pvtKey, sdoHeader);
		// With a null certificate this array is left as it was: null on a new writer, or the
		// result of an earlier call.
		if (rsaCert != null)
			certificateAttributes = attributeExtractor
					.getCertificateAttributes(label, rsaCert.asX509Certificate());
	}



	public CK_ATTRIBUTE[] getPrivateKeyAttributes() {
		return privateKeyAttributes;
	}

	public CK_ATTRIBUTE[] getCertificateAttributes() {
		return certificateAttributes;
	}
}
