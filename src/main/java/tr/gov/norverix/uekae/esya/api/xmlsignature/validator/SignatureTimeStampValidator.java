/*
 * Validates every token of every signature time stamp against the canonical ds:SignatureValue
 * element. The per-token work lives in a public static check that takes the reporting validator's
 * class. That check matches the message imprint, finds the signer certificate carried in the
 * token, verifies the token signature and validates that certificate at the token's generation
 * time. Each token yields one item under a single summary result.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampToken;
import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.c14n.Canonicalizer;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.XAdESTimeStamp;

/**
 * Checks each xades:SignatureTimeStamp: the token's signature by the time-stamp authority, the
 * authority's certificate with the config's policy, and that it stamps the canonical ds:SignatureValue.
 */
public class SignatureTimeStampValidator extends Validator {

    @Override
    public ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException {
        UnsignedSignatureProperties usp = aSignature.getQualifyingProperties().getUnsignedSignatureProperties();
        // Items are added per token; with no signature time stamps the result has none.
        ValidationResult result = result(ValidationResultType.VALID, "Signature time-stamp check", "");
        Element value = BaseElement.child(aSignature.getElement(), BaseElement.NS_DSIG, "SignatureValue");
        for (int i = 0; i < usp.getSignatureTimeStampCount(); i++) {
            XAdESTimeStamp ts = usp.getSignatureTimeStamp(i);
            // Canonicalized once per stamp, with that stamp's own method, and shared by all its
            // tokens.
            byte[] covered = Canonicalizer.getInstance(ts.getCanonicalizationMethod()).canonicalize(value);
            for (int j = 0; j < ts.getEncapsulatedTimeStampCount(); j++) {
                // The caller's class is passed so that each item names this validator.
                result.addItem(checkToken(ts.getEncapsulatedTimeStamp(j).getEncoded(), covered,
                        aSignature.getContext().getConfig().getValidationPolicy(), getClass()));
            }
        }
        return result;
    }

    /**
     * Checks a time-stamp token over the data: its imprint, its signature by the certificate it carries and that
     * certificate with the policy at the token's time.
     */
    public static ValidationResult checkToken(byte[] aToken, byte[] aCovered, ValidationPolicy aPolicy, Class<?> aValidator) {
        // A generic label until the token parses, then one with the token's generation time, so
        // even parse failures have a label.
        String check = "Time stamp";
        try {
            TimeStampToken token = new TimeStampToken(new CMSSignedData(aToken));
            check = "Time stamp of " + token.getTimeStampInfo().getGenTime().toInstant();
            // The dotted imprint OID is turned into an int array for the lookup; an unknown
            // algorithm is treated like a digest mismatch.
            DigestAlg alg = DigestAlg.fromOID(oid(token.getTimeStampInfo().getMessageImprintAlgOID().getId()));
            if (alg == null || !Arrays.equals(token.getTimeStampInfo().getMessageImprintDigest(),
                    Crypto.getDigester(alg).digest(aCovered))) {
                return new ValidationResult(ValidationResultType.INVALID, check,
                        "The time stamp is not over this signature", "", aValidator);
            }
            @SuppressWarnings("unchecked")
            Collection<X509CertificateHolder> certs = token.getCertificates().getMatches(token.getSID());
            if (certs.isEmpty()) {
                return new ValidationResult(ValidationResultType.INCOMPLETE, check,
                        "The token carries no time-stamp authority certificate", "", aValidator);
            }
            X509CertificateHolder authority = certs.iterator().next();
            // Throws when the token signature does not verify with that certificate; the catch
            // below turns this into INVALID.
            token.validate(new JcaSimpleSignerInfoVerifierBuilder().build(authority));
            List<ECertificate> carried = new ArrayList<ECertificate>();
            // A null selector returns every certificate in the token, and these are passed as
            // chain candidates.
            for (Object cert : token.getCertificates().getMatches(null)) {
                carried.add(new ECertificate(((X509CertificateHolder) cert).getEncoded()));
            }
            Calendar time = Calendar.getInstance();
            time.setTime(token.getTimeStampInfo().getGenTime());
            // Validated at the generation time, not now, and with no CRLs supplied.
            CertificateStatusInfo tsa = CertificateValidation.validateCertificate(aPolicy,
                    new ECertificate(authority.getEncoded()), carried, null, time);
            if (tsa.getCertificateStatus() != CertificateStatus.VALID) {
                // Same mapping as for the signer: an unknown revocation status is INCOMPLETE, and
                // other failures are INVALID.
                return new ValidationResult(tsa.getCertificateStatus() == CertificateStatus.REVOCATION_STATUS_UNKNOWN
                        ? ValidationResultType.INCOMPLETE : ValidationResultType.INVALID, check,
                        "The time-stamp authority's certificate is not valid: " + tsa.getCertificateStatus() + ": "
                        + tsa.getDetailedMessage(), "", aValidator);
            }
            return new ValidationResult(ValidationResultType.VALID, check, "Time stamp is valid", "", aValidator);
        } catch (Exception e) {
            // Any exception, whether from parsing, the signature check or certificate validation,
            // ends as INVALID.
            return new ValidationResult(ValidationResultType.INVALID, check, "Time stamp is not valid: " + e.getMessage(),
                    "", aValidator);
        }
    }

    private static int[] oid(String aDotted) {
        // Splits on dots and parses each arc, so "1.2.3" gives {1, 2, 3}; a non-numeric arc throws
        // and ends as INVALID in checkToken.
        return Arrays.stream(aDotted.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }
}
