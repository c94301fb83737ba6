/*
 * Checks a XAdES signature's validation data in two passes over its unsigned signature properties.
 * The first pass runs only when both certificate values and revocation values exist. It encodes
 * every stored certificate, CRL and OCSP response, then asks match whether each reference's digest
 * equals the digest of a stored value of the same kind. The second pass rebuilds the bytes that
 * each RefsOnlyTimeStamp covers and hands every token inside it to
 * SignatureTimeStampValidator.checkToken. Each check adds one item to a single result that starts
 * as VALID.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.c14n.Canonicalizer;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.XAdESTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteCertificateRefs;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteRevocationRefs;

/**
 * Checks the validation data of a XAdES-X-L signature: each certificate, CRL and OCSP reference has its value
 * (same digest), and each xades:RefsOnlyTimeStamp stamps the references.
 */
public class ValidationDataValidator extends Validator {

    @Override
    public ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException {
        // No null check is made here, so this validator expects the signature to carry qualifying
        // and unsigned signature properties.
        UnsignedSignatureProperties usp = aSignature.getQualifyingProperties().getUnsignedSignatureProperties();
        CompleteCertificateRefs ccr = usp.getCompleteCertificateRefs();
        CompleteRevocationRefs crr = usp.getCompleteRevocationRefs();
        // Starts as VALID; each reference check and token check below appends one item to it.
        ValidationResult result = result(ValidationResultType.VALID, "Validation data check", "");
        // Without both value containers no reference is compared and no reference items are added;
        // the time-stamp pass below still runs.
        if (usp.getCertificateValues() != null && usp.getRevocationValues() != null) {
            // Values are encoded once here, so match digests the same bytes for every reference
            // instead of re-encoding them per reference.
            List<byte[]> certs = new ArrayList<byte[]>();
            for (ECertificate c : usp.getCertificateValues().getAllCertificates()) {
                certs.add(c.getEncoded());
            }
            List<byte[]> crls = new ArrayList<byte[]>();
            for (ECRL c : usp.getRevocationValues().getAllCRLs()) {
                crls.add(c.getEncoded());
            }
            List<byte[]> ocsps = new ArrayList<byte[]>();
            for (EOCSPResponse o : usp.getRevocationValues().getAllOCSPResponses()) {
                ocsps.add(o.getEncoded());
            }
            // A missing CompleteCertificateRefs ends the loop before its first pass; the issuer
            // name only labels the item, and the digest alone decides the match.
            for (int i = 0; ccr != null && i < ccr.getCertificateReferenceCount(); i++) {
                result.addItem(match("Certificate reference " + ccr.getCertificateReference(i).getX509IssuerName(),
                        ccr.getCertificateReference(i).getDigestMethod(), ccr.getCertificateReference(i).getDigestValue(), certs));
            }
            // Each reference is checked on its own, so two references with the same digest can
            // both match one CRL; a match does not use the value up.
            for (int i = 0; crr != null && i < crr.getCRLReferenceCount(); i++) {
                result.addItem(match("CRL reference", crr.getCRLReference(i).getDigestMethod(),
                        crr.getCRLReference(i).getDigestValue(), crls));
            }
            // OCSP references keep their algorithm and digest in a DigestAlgAndValue, unlike the
            // CRL references above, and are compared only with OCSP responses.
            for (int i = 0; crr != null && i < crr.getOCSPReferenceCount(); i++) {
                result.addItem(match("OCSP reference", crr.getOCSPReference(i).getDigestAlgAndValue().getDigestMethod(),
                        crr.getOCSPReference(i).getDigestAlgAndValue().getDigestValue(), ocsps));
            }
        }
        // This pass runs even when the value containers are missing.
        for (int i = 0; i < usp.getRefsOnlyTimeStampCount(); i++) {
            XAdESTimeStamp ts = usp.getRefsOnlyTimeStamp(i);
            // Each time stamp names its own canonicalization, so the covered bytes are rebuilt for
            // each time stamp rather than once.
            Canonicalizer c14n = Canonicalizer.getInstance(ts.getCanonicalizationMethod());
            // Certificate refs come first, then revocation refs; an absent element adds zero
            // bytes, so a stamp over certificate refs alone is checked against those bytes only.
            byte[] covered = XMLSignature.concat(canonical(c14n, ccr == null ? null : ccr.getElement()),
                    canonical(c14n, crr == null ? null : crr.getElement()));
            // Every encapsulated token is checked against the same covered bytes, under the
            // configured validation policy, with this class named as its source.
            for (int j = 0; j < ts.getEncapsulatedTimeStampCount(); j++) {
                result.addItem(SignatureTimeStampValidator.checkToken(ts.getEncapsulatedTimeStamp(j).getEncoded(), covered,
                        aSignature.getContext().getConfig().getValidationPolicy(), getClass()));
            }
        }
        return result;
    }

    /**
     * Null stands for an absent refs element and yields an empty array, which keeps the
     * concatenation above defined.
     */
    private static byte[] canonical(Canonicalizer aC14n, Element aElement) throws XMLSignatureException {
        return aElement == null ? new byte[0] : aC14n.canonicalize(aElement);
    }

    /**
     * Linear search: hashes each candidate with the reference's algorithm and returns VALID on the
     * first equal digest. For example, with three certificates where the second one matches, two
     * digests are computed. A null method, an empty list or no equal digest gives INVALID. A
     * failure to obtain or run the digester ends the search with INVALID and the exception's
     * message.
     */
    private ValidationResult match(String aCheck, DigestMethod aMethod, byte[] aDigest, List<byte[]> aValues) {
        try {
            for (byte[] value : aValues) {
                // A new digester is obtained for every value compared.
                if (aMethod != null && Arrays.equals(aDigest, Crypto.getDigester(aMethod.getAlgorithm()).digest(value))) {
                    return result(ValidationResultType.VALID, aCheck, "Its value is in the signature");
                }
            }
        } catch (ESYAException e) {
            return result(ValidationResultType.INVALID, aCheck, e.getMessage());
        }
        return result(ValidationResultType.INVALID, aCheck, "No value in the signature has the referenced digest");
    }
}
