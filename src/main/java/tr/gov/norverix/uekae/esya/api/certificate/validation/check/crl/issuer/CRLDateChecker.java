package tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.PathValidationResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.issuer.IssuerCheckParameters;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;

/**
 * The CRL's next update must not lie before the validation time. A CRL issued later than that time
 * still tells whether the certificate was revoked by then, so it is taken too.
 */
public class CRLDateChecker extends CRLIssuerChecker {

    @Override
    protected PathValidationResult _check(IssuerCheckParameters aIssuerCheckParameters, ECRL aCRL,
                                          ECertificate aIssuerCertificate, CRLStatusInfo aCRLStatusInfo) {
        Calendar time = aIssuerCheckParameters.getValidationTime();
        Calendar next = aCRL.getNextUpdate();
        if (next != null && next.before(time)) {
            aCRLStatusInfo.addDetail(this, "not current at " + time.getTime(), false);
            return PathValidationResult.CRL_DATE_CONTROL_FAILURE;
        }
        aCRLStatusInfo.addDetail(this, "current", true);
        return PathValidationResult.SUCCESS;
    }

    @Override
    public String getCheckText() {
        return "CRL date check";
    }
}
