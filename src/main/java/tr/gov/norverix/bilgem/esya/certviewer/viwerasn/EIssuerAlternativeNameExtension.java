/*
 * Renders an issuer alternative name extension set through setAsnObject by handing its issuer
 * names to EGeneralNames. The names are joined by commas for the short title and put one per line,
 * unindented, for the long one.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;

import sun.security.x509.IssuerAlternativeNameExtension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

public class EIssuerAlternativeNameExtension implements ECertExtension {

	IssuerAlternativeNameExtension ianExtension;

	public String getName() {
		return Bundle.getString("EIssuerAlternativeNameExtension.Name"); //$NON-NLS-1$
	}

	/**
	 * The names as "type=value", separated by commas.
	 */
	public String getShortTitle() {
		try {
			return String.join(", ", EGeneralNames.toList(ianExtension.get(IssuerAlternativeNameExtension.ISSUER_NAME))); //$NON-NLS-1$
		} catch (IOException e) {
			// An IOException while reading the names gives an empty title instead of an error.
			e.printStackTrace();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * One "type=value" line per name.
	 */
	public String getLongTitle() {
		try {
			// The empty indent keeps the lines flush left, unlike the five spaces the CRL renderer
			// uses.
			return EGeneralNames.toText(ianExtension.get(IssuerAlternativeNameExtension.ISSUER_NAME), ""); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ""; //$NON-NLS-1$
	}

	public boolean isCritical() {
		return ianExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		if (asnObject instanceof IssuerAlternativeNameExtension) {
			ianExtension = (IssuerAlternativeNameExtension) asnObject;
		}
	}

}
