package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;

/**
 * The result of one check of a signature: a CAdES checker result, an XAdES
 * validation result or a result of the generic signature API.
 */
public class CheckerResult {

	/** Plain flag read by callers; it keeps its default value. */
	public static int controlFlag;

	private tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult cmsCheckerResult;
	private ValidationResult xmlValidationResult;
	private SignatureValidationResult signatureValidationResult;
	private ValidationResultDetail validationResultDetail;

	public CheckerResult(tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult result) {
		cmsCheckerResult = result;
	}

	public CheckerResult(ValidationResult result) {
		xmlValidationResult = result;
	}

	public CheckerResult(SignatureValidationResult result) {
		signatureValidationResult = result;
	}

	public CheckerResult(ValidationResultDetail detail) {
		validationResultDetail = detail;
	}

	public tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult getCmsCheckerResult() {
		return cmsCheckerResult;
	}

	public ValidationResult getXmlValidationResult() {
		return xmlValidationResult;
	}

	public SignatureValidationResult getSignatureValidationResult() {
		return signatureValidationResult;
	}

	public ValidationResultDetail getValidationResultDetail() {
		return validationResultDetail;
	}

	public Class<?> getCheckerClass() {
		if (cmsCheckerResult != null) {
			return cmsCheckerResult.getCheckerClass();
		}
		if (xmlValidationResult != null) {
			return xmlValidationResult.getValidatorClass();
		}
		if (validationResultDetail != null) {
			return validationResultDetail.getValidatorClass();
		}
		return SignatureValidationResult.class;
	}

	public String getCheckerName() {
		if (cmsCheckerResult != null) {
			return cmsCheckerResult.getCheckerName();
		}
		if (xmlValidationResult != null) {
			return xmlValidationResult.getCheckMessage();
		}
		if (validationResultDetail != null) {
			return validationResultDetail.getCheckMessage();
		}
		return signatureValidationResult.getCheckMessage();
	}

	public CheckerResult_Status getResultStatus() {
		if (cmsCheckerResult != null) {
			Types.CheckerResult_Status status = cmsCheckerResult.getResultStatus();
			if (status == Types.CheckerResult_Status.SUCCESS) {
				return CheckerResult_Status.SUCCESS;
			}
			return status == Types.CheckerResult_Status.NOTFOUND ? CheckerResult_Status.NOTFOUND
					: CheckerResult_Status.UNSUCCESS;
		}
		String type = xmlValidationResult != null ? xmlValidationResult.getType().name()
				: validationResultDetail != null ? validationResultDetail.getResultType().name()
						: signatureValidationResult.getResultType().name();
		if ("VALID".equals(type)) {
			return CheckerResult_Status.SUCCESS;
		}
		return "INCOMPLETE".equals(type) ? CheckerResult_Status.INCOMPLETE : CheckerResult_Status.INVALID;
	}

	/**
	 * @return the results of the checks this check is made of
	 */
	public List<CheckerResult> getSubResults() {
		List<CheckerResult> subResults = new ArrayList<CheckerResult>();
		if (xmlValidationResult != null) {
			for (int i = 0; i < xmlValidationResult.getItemCount(); i++) {
				subResults.add(new CheckerResult(xmlValidationResult.getItem(i)));
			}
		}
		return subResults;
	}

	@Override
	public String toString() {
		if (cmsCheckerResult != null) {
			return cmsCheckerResult.toString();
		}
		if (xmlValidationResult != null) {
			return xmlValidationResult.toString();
		}
		if (validationResultDetail != null) {
			return validationResultDetail.toString();
		}
		return signatureValidationResult.toString();
	}
}
