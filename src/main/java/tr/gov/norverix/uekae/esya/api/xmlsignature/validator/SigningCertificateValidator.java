/*
 * Looks for a signed certificate identifier that matches the ds:KeyInfo certificate on digest,
 * serial number and issuer. The first full match makes the check VALID, and anything else is
 * INVALID.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import java.util.Arrays;

import javax.security.auth.x500.X500Principal;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.CertID;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.SignedSignatureProperties;

/**
 * Checks that the signed xades:SigningCertificate names the certificate in ds:KeyInfo
 * (its digest, issuer and serial number).
 */
public class SigningCertificateValidator extends Validator {

    private static final String CHECK = "Signing certificate check";

    @Override
    public ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException {
        QualifyingProperties qp = aSignature.getQualifyingProperties();
        SignedSignatureProperties ssp = qp == null ? null : qp.getSignedSignatureProperties();
        // Missing qualifying properties, missing signed properties or an empty signing-certificate
        // list all count as no xades:SigningCertificate.
        if (ssp == null || ssp.getSigningCertificates().isEmpty()) {
            return result(ValidationResultType.INVALID, CHECK, "No xades:SigningCertificate");
        }
        ECertificate cert = aSignature.getSigningCertificate();
        if (cert == null) {
            return result(ValidationResultType.INVALID, CHECK, "No certificate in ds:KeyInfo");
        }
        X500Principal issuer = cert.asX509Certificate().getIssuerX500Principal();
        // Entries are tried in order: an entry that does not match lets the loop go on, but an
        // entry that throws ends it.
        for (CertID id : ssp.getSigningCertificates()) {
            try {
                // An entry without a digest method never matches; otherwise the certificate's
                // encoding is digested with that entry's algorithm.
                boolean digestOk = id.getDigestMethod() != null && Arrays.equals(id.getDigestValue(),
                        Crypto.getDigester(id.getDigestMethod().getAlgorithm()).digest(cert.getEncoded()));
                if (digestOk && cert.getSerialNumber().equals(id.getX509SerialNumber())
                        && issuer.equals(new X500Principal(id.getX509IssuerName()))) {
                    return result(ValidationResultType.VALID, CHECK, "The signed signing certificate is the signer's");
                }
            } catch (ESYAException | RuntimeException e) {
                // A bad entry, such as one whose issuer name X500Principal rejects, fails the
                // whole check even if a later entry would match.
                return result(ValidationResultType.INVALID, CHECK, "Bad xades:Cert: " + e.getMessage());
            }
        }
        return result(ValidationResultType.INVALID, CHECK, "The signed signing certificate is not the signer's");
    }
}
