/*
 * Validates the signer's certificate at the time Signer.getTime returns, through
 * CertRevocationInfoFinder with the validation parameters. It keeps the resulting
 * CertificateStatusInfo so SignedDataValidation can tell an incomplete validation from an invalid
 * one. The check succeeds only on status VALID; a missing certificate, an exception or any other
 * status fails with a message.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

/**
 * Validates the signer's certificate at the signature's time (its time stamp's, else the signing time
 * it claims, else now) with the validation policy of the parameters.
 */
public class CertificateChecker extends BaseChecker {

    /**
     * Stays null when the signer has no certificate or the validation throws; a new checker is
     * made for each signer.
     */
    private CertificateStatusInfo mCertificateStatusInfo;

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aCheckerResult) {
        aCheckerResult.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.CERTIFICATE_CHECKER), CertificateChecker.class);
        ECertificate certificate = aSigner.getSignerCertificate();
        // No certificate leaves the status info null, which the caller treats as INVALID rather
        // than INCOMPLETE.
        if (certificate == null) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.NO_SIGNER_CERTIFICATE)));
            return false;
        }
        try {
            Calendar time = aSigner.getTime();
            // The status is read below only if this call returns; any exception it throws fails
            // the check with the exception attached.
            mCertificateStatusInfo = new CertRevocationInfoFinder(true).validateCertificate(certificate, getParameters(), time);
        } catch (Exception e) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.CERTIFICATE_CHECKER_UNSUCCESSFUL, e.getMessage()), e));
            return false;
        }
        CertificateStatus status = mCertificateStatusInfo.getCertificateStatus();
        // The status info stays set on failure so the caller can inspect the exact status.
        if (status != CertificateStatus.VALID) {
            // Builds text such as "<status> (<reason>) <detail>"; the parenthesised reason is
            // dropped when it is null, while a null detail shows as "null".
            String reason = status + (mCertificateStatusInfo.getRevocationReason() == null ? ""
                    : " (" + mCertificateStatusInfo.getRevocationReason() + ")") + " " + mCertificateStatusInfo.getDetailedMessage();
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.CERTIFICATE_CHECKER_UNSUCCESSFUL, reason)));
            return false;
        }
        aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.CERTIFICATE_CHECKER_SUCCESSFUL)));
        aCheckerResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
        return true;
    }

    /** The result of the certificate validation; null when none was made. */
    public CertificateStatusInfo getCertificateStatusInfo() {
        return mCertificateStatusInfo;
    }
}
