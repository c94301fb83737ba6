package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;

import sun.security.x509.X500Name;

/**
 * A subject or issuer name: the common name as a short title, the whole distinguished name as the
 * field value.
 */
public class EName {

	X500Name x500Name;

	public EName(X500Name x500Name) {
		this.x500Name = x500Name;
	}

	/**
	 * The common name, or the whole name when it has none.
	 */
	public String toTitle() {
		try {
			String commonName = x500Name.getCommonName();
			if (commonName != null) {
				return commonName;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getString();
	}

	/**
	 * The distinguished name, for example "CN=Test CA, O=Test, C=TR".
	 */
	public String getString() {
		return x500Name.toString();
	}

}
