package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;

/**
 * An XML signature of the signature tree with the result of verifying it (null when it could not be verified).
 */
public class XMLSignerAndValidationResult {

	private final XMLSignature xmlSignature;
	private final ValidationResult validationResult;

	public XMLSignerAndValidationResult(XMLSignature xmlSignature, ValidationResult validationResult) {
		this.xmlSignature = xmlSignature;
		this.validationResult = validationResult;
	}

	public XMLSignature getXmlSignature() {
		return xmlSignature;
	}

	public ValidationResult getValidationResult() {
		return validationResult;
	}
}
