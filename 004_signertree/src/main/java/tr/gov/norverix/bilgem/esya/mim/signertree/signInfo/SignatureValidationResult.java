/*
 * Wraps a signature validation result of one of three kinds, CMS, XML or ortak, behind one set of
 * accessors. Each constructor fills one field and leaves the other two null. getCertStatusInfo,
 * getStatusDetail, getSignatureStatus and getCheckerResults test the fields in a fixed order and
 * read from the first non-null one. When no field is set they return null, an empty string, null
 * and null respectively rather than throwing.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.CheckerResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;

/**
 * İmza doğrulama sonucu, farklı imza türleri için zorunlu alanları içerir.
 *
 */

public class SignatureValidationResult {

	tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult cmsSignatureValidationResult;
	
	ValidationResult xmlValidationResult;
	tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult ortakSignatureValidationResult;

	public ValidationResult getXMLValidationResult() {
		return xmlValidationResult;
	}

	public tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult getOrtakSignatureValidationResult() {
		return ortakSignatureValidationResult;
	}

	public SignatureValidationResult(ValidationResult iXMLValidationResult) {
		this.xmlValidationResult = iXMLValidationResult;
	}

	public SignatureValidationResult(
			tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult iOrtakSignatureValidationResult) {
		this.ortakSignatureValidationResult = iOrtakSignatureValidationResult;
	}

	public tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult getCmsSignatureValidationResult() {
		return cmsSignatureValidationResult;
	}

	public SignatureValidationResult(
			tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult iCmsSignatureValidationResult) {
		this.cmsSignatureValidationResult = iCmsSignatureValidationResult;
	}

	/**
	 * İmzalama sertifikasının durum bilgisini döndürür.
	 * 
	 * @return sertifika durum bilgisi
	 */
	public CertificateStatusInfo getCertStatusInfo() {
		CertificateStatusInfo certStatusInfo = null;

		if (cmsSignatureValidationResult != null) {
			certStatusInfo = cmsSignatureValidationResult.getCertStatusInfo();
		} else if (xmlValidationResult != null) {
			// Needs the XML result to be an instance of the xmlsignature SignatureValidationResult
			// subtype; any other ValidationResult makes this cast throw ClassCastException.
			certStatusInfo = ((tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureValidationResult) xmlValidationResult)
					.getCertificateStatusInfo();
		} else if (ortakSignatureValidationResult != null) {
			certStatusInfo = ortakSignatureValidationResult.getCertificateStatusInfo();
		}
		return certStatusInfo;
	}

	/**
	 * İmzanın detaylı doğrulama sonucu çağırılır
	 * @return doğrulama sonucu
	 */
	public String getStatusDetail() {
		String statusDetail = "";
		// Unlike the other accessors, this one checks the XML result before the CMS one; the order
		// only matters if more than one field has been set.
		if (xmlValidationResult != null) {
			statusDetail = xmlValidationResult.getCheckResult();
		} else if (cmsSignatureValidationResult != null) {
			statusDetail = cmsSignatureValidationResult.getCheckResult();
		} else if (ortakSignatureValidationResult != null) {
			statusDetail = ortakSignatureValidationResult.getCheckResult();
		}
		return statusDetail;
	}

	/**
	 * imza doğrulama sonucuna göre uygun doğrulama durumunu döndürür
	 * @return doğrulama durumu
	 */
	public Signature_Status getSignatureStatus() {
		// Each branch maps its library's own status type through the matching Signature_Status
		// factory; the result is null when no result is held.
		Signature_Status status = null;
		if (cmsSignatureValidationResult != null) {
			status = Signature_Status.fromCMSSignatureStatus(cmsSignatureValidationResult.getSignatureStatus());
		} else if (xmlValidationResult != null) {
			status = Signature_Status.fromXMLSignatureStatus(xmlValidationResult.getType());
		} else if (ortakSignatureValidationResult != null) {
			status = Signature_Status.fromOrtakSignatureStatus(ortakSignatureValidationResult.getResultType());
		}
		return status;
	}

	public List<CheckerResult> getCheckerResults() {
		List<CheckerResult> results = new ArrayList<>();
		if (cmsSignatureValidationResult != null) {
			for (tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult result : cmsSignatureValidationResult
					.getCheckerResults()) {
				results.add(new CheckerResult(result));
			}
		} else if (xmlValidationResult != null) {
			// XML results expose their sub-results by index, so each of the getItemCount items
			// becomes one CheckerResult, in index order.
			int itemCount = xmlValidationResult.getItemCount();
			for (int i = 0; i < itemCount; i++) {
				ValidationResult result = xmlValidationResult.getItem(i);
				results.add(new CheckerResult(result));
			}
		} else if (ortakSignatureValidationResult != null) {
			List<ValidationResultDetail> details = ortakSignatureValidationResult.getDetails();
			// With no details, one INVALID entry is built from the result's check message and
			// check result, so the caller still gets a single row explaining the outcome; it is
			// added to the list that getDetails returned.
			if (details.isEmpty()) {
				String checkMessage = ortakSignatureValidationResult.getCheckMessage();
				String checkResult = ortakSignatureValidationResult.getCheckResult();
				details.add(new ValidationResult(ValidationResultType.INVALID, checkMessage, checkResult, "",
						ortakSignatureValidationResult.getClass()));
			}
			for (ValidationResultDetail result : details) {
				results.add(new CheckerResult(result));
			}
		} else {
			// Returns null, not an empty list, when no result is held, so callers must tell the
			// two cases apart.
			return null;
		}
		return results;
	}

}
