/*
 * Wraps one of three library validation results: CMS, XML, or the common signature API, chosen by
 * the constructor used. It gives uniform access to certificate status, status detail, overall
 * status and per-check results. Each accessor tests the three fields in turn and answers from the
 * first non-null one. Each constructor sets just one field. When nothing is set, the accessors
 * return null, except getStatusDetail, which returns an empty string.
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

    /**
     * Each constructor fills only one of these three fields and leaves the other two null.
     */
    tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult cmsResult;
    ValidationResult xmlResult;
    tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult commonResult;

    public SignatureValidationResult(ValidationResult aXmlValidationResult) {
        xmlResult = aXmlValidationResult;
    }

    public ValidationResult getXMLValidationResult() {
        return xmlResult;
    }

    public SignatureValidationResult(tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult ortakSignatureValidationResult) {
        commonResult = ortakSignatureValidationResult;
    }

    public tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult getOrtakSignatureValidationResult() {
        return commonResult;
    }



    public SignatureValidationResult(tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult aCmsSignatureValidationResult) {
        cmsResult = aCmsSignatureValidationResult;
    }

    public tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult getCmsSignatureValidationResult() {
        return cmsResult;
    }

    /**
     * Checks in the order CMS, then XML, then common, and returns null if none is present.
     */
    public CertificateStatusInfo getCertStatusInfo() {
        CertificateStatusInfo aCertStatusInfo = null;
        if (cmsResult != null) {
            aCertStatusInfo = cmsResult.getCertStatusInfo();
        } else if (xmlResult != null) {
            // The stored XML result is cast through Object to the XML API's own
            // SignatureValidationResult type to reach getCertificateStatusInfo.
            aCertStatusInfo = ((tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureValidationResult)(Object)xmlResult).getCertificateStatusInfo();
        }else if(commonResult != null){
            aCertStatusInfo=commonResult.getCertificateStatusInfo();
        }
        return aCertStatusInfo;
    }

    public String getStatusDetail() {
        String aStatusDetail = "";
        // Unlike the other accessors, this one tests XML before CMS. With only one field set, the
        // order does not change the outcome.
        if (xmlResult != null) {
            aStatusDetail = xmlResult.getCheckResult();
        } else if (cmsResult != null) {
            aStatusDetail = cmsResult.getCheckResult();
        }else if(commonResult != null){
            aStatusDetail=commonResult.getCheckResult();
        }
        return aStatusDetail;
    }

    public Signature_Status getSignatureStatus() {
        Signature_Status status = null;
        if (cmsResult != null) {
            // Each source's status type is turned into a Signature_Status by its own factory
            // method.
            status = Signature_Status.fromCMSSignatureStatus(cmsResult.getSignatureStatus());
        } else if (xmlResult != null) {
            status = Signature_Status.fromXMLSignatureStatus(xmlResult.getType());
        }else if(commonResult != null){
            status = Signature_Status.fromOrtakSignatureStatus(commonResult.getResultType());
        }
        return status;
    }

    /**
     * Returns null when nothing is wrapped. For CMS or XML, it can return an empty list when the
     * wrapped result reports no checks.
     */
    public List<CheckerResult> getCheckerResults() {
        int count = 0;
        List<CheckerResult> aCheckerResultsList = new ArrayList<>();
        if (cmsResult != null) {
            List<tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult> aCheckerResultsList0 = cmsResult.getCheckerResults();

            for (tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult aCheckerResult : aCheckerResultsList0) {
                CheckerResult aSignatureReportResult = new CheckerResult(aCheckerResult);
                aCheckerResultsList.add(aSignatureReportResult);
            }
        } else if (xmlResult != null) {
            // XML sub-results are reached by index from 0 up to getItemCount, and each one becomes
            // one CheckerResult.
            count = xmlResult.getItemCount();
            for (int i = 0; i < count; i++) {
                ValidationResult result = xmlResult.getItem(i);
                CheckerResult aSignatureReportResult = new CheckerResult(result);
                aCheckerResultsList.add(aSignatureReportResult);
            }
        }else if(commonResult != null){
            List<ValidationResultDetail> details = commonResult.getDetails();
            // A common result with no details still yields one entry. An INVALID ValidationResult
            // is built from its check message and check result, with empty additional info and the
            // result's class as source. It is added to the details list before conversion.
            if(details.isEmpty()){

                String checkMessage = commonResult.getCheckMessage();
                String checkResult = commonResult.getCheckResult();
                String additionalInfo = "";
                details.add(new ValidationResult(ValidationResultType.INVALID,checkMessage,checkResult,additionalInfo,commonResult.getClass()));

            }
            for(ValidationResultDetail detail : details){
                CheckerResult aCheckerResult = new CheckerResult(detail);
                aCheckerResultsList.add(aCheckerResult);
            }

        } else {
            return null;
        }
        return aCheckerResultsList;
    }
}
