/*
 * Gives one status type for CMS, XML and common-API signatures, converting each library's status
 * by its constant name.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;

/**
 * The status of a signature, whatever its format.
 */
public enum Signature_Status {
	VALID, INVALID, INCOMPLETE;

	public static Signature_Status fromCMSSignatureStatus(Types.Signature_Status status) {
		// valueOf matches by name, so null maps to null, and a source constant named other than
		// VALID, INVALID or INCOMPLETE throws IllegalArgumentException.
		return status == null ? null : valueOf(status.name());
	}

	public static Signature_Status fromXMLSignatureStatus(
			tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType status) {
		return status == null ? null : valueOf(status.name());
	}

	public static Signature_Status fromOrtakSignatureStatus(ValidationResultType status) {
		return status == null ? null : valueOf(status.name());
	}
}
