/*
 * Wraps a CertificateStatus so it can be shown wherever an object's toString gives the displayed
 * text. getStatus returns the wrapped value, and toString reads its text from Bundle.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;

/**
 * The text shown for the validation status of a certificate.
 */
public class ECertificateStatus {

	private static final String statusKey = "";

	private final CertificateStatus status;

	public ECertificateStatus(CertificateStatus status) {
		this.status = status;
	}

	public CertificateStatus getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return Bundle.getString(statusKey);
	}
}
