/*
 * Verifies a CRL's signature with the JDK X.509 CertificateFactory. It parses the CRL's encoded
 * bytes into an X509CRL and verifies it against the public key of the issuer's certificate. Every
 * exception, whether from parsing, the key or the signature, is caught and turned into a failed
 * detail.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.PathValidationResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.issuer.IssuerCheckParameters;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;

/**
 * Verifies the CRL's signature with the issuer certificate's key.
 */
public class CRLSignatureChecker extends CRLIssuerChecker {

    @Override
    protected PathValidationResult _check(IssuerCheckParameters aIssuerCheckParameters, ECRL aCRL,
                                          ECertificate aIssuerCertificate, CRLStatusInfo aCRLStatusInfo) {
        try {
            X509CRL crl = (X509CRL) CertificateFactory.getInstance("X.509")
                    .generateCRL(new ByteArrayInputStream(aCRL.getEncoded()));
            // verify signals a mismatch by throwing rather than by returning false, so reaching
            // the next line means the signature holds.
            crl.verify(aIssuerCertificate.asX509Certificate().getPublicKey());
            aCRLStatusInfo.addDetail(this, "signature verified", true);
            return PathValidationResult.SUCCESS;
        } catch (Exception e) {
            // If the exception has no message, the detail ends in "null".
            aCRLStatusInfo.addDetail(this, "signature not verified: " + e.getMessage(), false);
            return PathValidationResult.CRL_SIGNATURE_CONTROL_FAILURE;
        }
    }

    @Override
    public String getCheckText() {
        return "CRL signature check";
    }
}
