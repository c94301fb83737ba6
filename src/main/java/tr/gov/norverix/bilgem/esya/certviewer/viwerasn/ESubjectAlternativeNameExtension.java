/*
 * Shows a certificate's subject alternative names, taken from the SubjectAlternativeNameExtension
 * that setAsnObject keeps. Both titles format the same names through EGeneralNames: the short
 * title as a comma-separated list, the long title as lines.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;

import sun.security.x509.SubjectAlternativeNameExtension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

public class ESubjectAlternativeNameExtension implements ECertExtension {

	SubjectAlternativeNameExtension sanExtension;

	public String getName() {
		return Bundle.getString("ESubjectAlternativeNameExtension.Name"); //$NON-NLS-1$
	}

	/**
	 * The names as "type=value", separated by commas.
	 */
	public String getShortTitle() {
		try {
			return String.join(", ", EGeneralNames.toList(sanExtension.get(SubjectAlternativeNameExtension.SUBJECT_NAME))); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * One "type=value" line per name.
	 */
	public String getLongTitle() {
		try {
			return EGeneralNames.toText(sanExtension.get(SubjectAlternativeNameExtension.SUBJECT_NAME), ""); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ""; //$NON-NLS-1$
	}

	public boolean isCritical() {
		return sanExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		// Other object types are ignored, and sanExtension keeps its previous value.
		if (asnObject instanceof SubjectAlternativeNameExtension) {
			sanExtension = (SubjectAlternativeNameExtension) asnObject;
		}
	}

}
