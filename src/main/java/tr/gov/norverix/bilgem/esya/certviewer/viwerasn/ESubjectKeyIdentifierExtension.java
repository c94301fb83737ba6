/*
 * Shows a certificate's subject key identifier as hex bytes. setAsnObject keeps the
 * SubjectKeyIdentifierExtension, and the long title repeats the short title's text exactly.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;

import sun.security.x509.KeyIdentifier;
import sun.security.x509.SubjectKeyIdentifierExtension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;
import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;

public class ESubjectKeyIdentifierExtension implements ECertExtension {

	SubjectKeyIdentifierExtension skiExtension;

	public String getName() {
		return Bundle.getString("ECertField.SubjectKeyIdentifier"); //$NON-NLS-1$
	}

	/**
	 * The key identifier as space-separated hex bytes, in the form the authority key identifier
	 * uses.
	 */
	public String getShortTitle() {
		try {
			// If the key identifier can't be read, the stack trace is printed and the title is an
			// empty string instead of the "KeyID = " line.
			KeyIdentifier keyId = skiExtension.get(SubjectKeyIdentifierExtension.KEY_ID);
			return "KeyID = " + EByteTools.toHexString(keyId.getIdentifier(), " "); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ""; //$NON-NLS-1$
	}

	public String getLongTitle() {
		return getShortTitle();
	}

	public boolean isCritical() {
		return skiExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		// Other object types are ignored, and skiExtension keeps its previous value.
		if (asnObject instanceof SubjectKeyIdentifierExtension) {
			skiExtension = (SubjectKeyIdentifierExtension) asnObject;
		}
	}

}
