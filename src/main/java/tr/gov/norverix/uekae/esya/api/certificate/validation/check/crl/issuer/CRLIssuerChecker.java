/*
 * A check that tests a CRL against its issuer's certificate. The public check passes its arguments
 * straight to the subclass's _check. _check records a detail in the given CRLStatusInfo and
 * returns SUCCESS or a specific failure value.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.Checker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.PathValidationResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.issuer.IssuerCheckParameters;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;

/**
 * A check of a CRL against the certificate of its issuer; each records its finding in the
 * CRL's status info.
 */
public abstract class CRLIssuerChecker extends Checker {

    public PathValidationResult check(IssuerCheckParameters aIssuerCheckParameters, ECRL aCRL,
                                      ECertificate aIssuerCertificate, CRLStatusInfo aCRLStatusInfo) {
        return _check(aIssuerCheckParameters, aCRL, aIssuerCertificate, aCRLStatusInfo);
    }

    /**
     * Implementations must both add their finding to aCRLStatusInfo and return a matching result,
     * since CRLStatusInfo.isValid reads only the recorded details.
     */
    protected abstract PathValidationResult _check(IssuerCheckParameters aIssuerCheckParameters, ECRL aCRL,
                                                   ECertificate aIssuerCertificate, CRLStatusInfo aCRLStatusInfo);
}
