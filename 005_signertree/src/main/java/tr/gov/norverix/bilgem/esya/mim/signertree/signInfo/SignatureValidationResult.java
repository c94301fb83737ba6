/*
 * Wraps one of three validation results (CMS, XML or the shared ortak API result) so callers can
 * read status, detail text, certificate status and checker results without knowing which kind was
 * validated. Each constructor sets one field, and each getter tests the fields in turn and
 * forwards to the first non-null one. Statuses are converted through Signature_Status, and detail
 * items are wrapped as CheckerResult. With no field set, the getters return null, except
 * getStatusDetail, which returns an empty string.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.CheckerResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;

public class SignatureValidationResult {

    tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult cmsResult;
    
    ValidationResult xmlResult;
    
    tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult ortakResult;
    
    public SignatureValidationResult(ValidationResult validationResult) {
		xmlResult = validationResult;
	}
    
    public ValidationResult getXMLValidationResult() {
		return xmlResult;
	}
    
    public SignatureValidationResult(
    		tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult ortakSignatureValidationResult) {
    	ortakResult = ortakSignatureValidationResult;
	}
    
    public tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult getOrtakSignatureValidationResult() {
    	return ortakResult;
    }

    public SignatureValidationResult(tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult cmsSignatureValidationResult)
	{
		cmsResult = cmsSignatureValidationResult;
	}

	public tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult getCmsSignatureValidationResult() {
		return cmsResult;
	}
    
    /**
     * Checks CMS, then XML, then ortak. The XML result must be an instance of the xmlsignature
     * SignatureValidationResult, since it is cast to that type before its certificate status is
     * read.
     */
    public CertificateStatusInfo getCertStatusInfo() {
		if(cmsResult!=null){
			return cmsResult.getCertStatusInfo();
		}
		else if(xmlResult!=null){
			return ((tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureValidationResult) xmlResult)
					.getCertificateStatusInfo();
		}
		else if(ortakResult!=null){
			return ortakResult.getCertificateStatusInfo();
		}
		return null;
		
	}

	/**
	 * Unlike the other getters, XML is tested before CMS here; because each constructor sets only
	 * one field, this order gives the same answer.
	 */
	public String getStatusDetail() {
		String gercekDetay="";
		if(xmlResult!=null){
			gercekDetay=xmlResult.getCheckResult();
		}
		else if(cmsResult!=null){
			gercekDetay=cmsResult.getCheckResult();			
		}
		else if(ortakResult!=null){
			gercekDetay=ortakResult.getCheckResult();
		}
		return gercekDetay;
		
	}

	public Signature_Status getSignatureStatus() {
		if(cmsResult!=null){
			return Signature_Status.fromCMSSignatureStatus(cmsResult.getSignatureStatus());
		}
		else if (xmlResult !=null){
			return Signature_Status.fromXMLSignatureStatus(xmlResult.getType());
		}
		else if (ortakResult !=null){
			return Signature_Status.fromOrtakSignatureStatus(ortakResult.getResultType());
		}
		return null;
	}
	
	/**
	 * Builds a new list on each call: one CheckerResult per CMS checker result, or one per XML
	 * sub-item at indexes 0 to getItemCount() minus 1, or one per ortak detail.
	 */
	public List<CheckerResult> getCheckerResults(){
		List<CheckerResult> checkerResults= new ArrayList<CheckerResult>();
		if(cmsResult!=null){
			for (tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult cmsCheckerResult : cmsResult.getCheckerResults()) {
				checkerResults.add(new CheckerResult(cmsCheckerResult));
			}
			
			return checkerResults;
		}
		else if(xmlResult!=null){
			int itemCount = xmlResult.getItemCount();
			for (int i = 0; i < itemCount; i++) {
				ValidationResult subResult = xmlResult.getItem(i);
				checkerResults.add(new CheckerResult(subResult));
			}
			return checkerResults;
		}
		else if(ortakResult!=null){
			List<ValidationResultDetail> results = ortakResult.getDetails();
			// With no details, one INVALID item built from the check message and check result is
			// appended to the list getDetails returned, so the ortak branch always yields at least
			// one entry.
			if(results.isEmpty()){
				String message = ortakResult.getCheckMessage();
				String result = ortakResult.getCheckResult();
				results.add(new ValidationResult(
						ValidationResultType.INVALID, message, result, "", 
						ortakResult.getClass()));
			}
			for (ValidationResultDetail validationResult : results) {
				checkerResults.add(new CheckerResult(validationResult));
			}
			
			return checkerResults;
		}
		// Reached only when no result was set by the constructor.
		return null;
		
	}
}
