package tr.gov.norverix.bilgem.esya.certviewer;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class ECertUtil {

	private ECertUtil() {
	}

	/**
	 * Reads a DER (or PEM) encoded X.509 certificate. Bytes that hold no certificate throw the
	 * CertificateException of the factory.
	 */
	public static X509Certificate loadX509Certificate(byte[] certData) throws Exception {
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509"); //$NON-NLS-1$
		return (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certData));
	}

}
