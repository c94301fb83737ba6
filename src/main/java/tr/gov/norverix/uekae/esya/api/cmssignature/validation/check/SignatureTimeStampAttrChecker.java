/*
 * Checks every signature time stamp token in the signer's unsigned attributes and stops at the
 * first one that fails. Each token goes through verifyToken with the signer's signature value as
 * the time-stamped data. Its generation time is then compared with the signing time the signer
 * claims, if any. verifyToken is public and static, so ArchiveTimeStampAttrChecker reuses it with
 * its own data, or with null to skip the imprint test. It returns a reason string for a failed
 * signature, certificate or imprint, while other errors propagate as exceptions to the caller's
 * catch.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TimeStampToken;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

/**
 * Verifies each signature time stamp: the token's signature by its TSA, the TSA certificate with the validation
 * policy of the parameters, that its message imprint is the
 * digest of the signature value, and that the signing time the signer claims is not later than it.
 */
public class SignatureTimeStampAttrChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aCheckerResult) {
        aCheckerResult.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_TS_CHECKER), SignatureTimeStampAttrChecker.class);
        try {
            // Read once before the loop; a null signing time skips the ordering test for every
            // token.
            Calendar signingTime = aSigner.getSigningTime();
            // With several time stamp attributes, each must pass; the first failure returns at
            // once and later tokens are not examined.
            for (EAttribute attribute : aSigner.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken)) {
                // Only the attribute's first value is parsed, as the CMS signed data that makes up
                // the token.
                TimeStampToken token = new TimeStampToken(new CMSSignedData(attribute.getValue(0)));
                // The imprint must be the digest of the signature value, which binds the token to
                // this signature rather than to the content.
                String error = verifyToken(token, aSigner.getSignerInfo().getSignature(), getParameters());
                if (error != null) {
                    aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_TS_CHECKER_UNSUCCESSFUL, error)));
                    return false;
                }
                // A signing time strictly after the token time fails, and equal times pass.
                // Example: a claimed 10:05 with a token at 10:00 fails; a claimed 10:00 passes.
                if (signingTime != null && signingTime.getTime().after(token.getTimeStampInfo().getGenTime())) {
                    aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNING_TIME_AFTER_TS_TIME,
                            signingTime.getTime(), token.getTimeStampInfo().getGenTime())));
                    return false;
                }
            }
        } catch (Exception e) {
            // Token parsing errors and exceptions that verifyToken lets through end here, with the
            // exception kept on the message.
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_TS_CHECKER_UNSUCCESSFUL, e.getMessage()), e));
            return false;
        }
        aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_TS_CHECKER_SUCCESSFUL)));
        aCheckerResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
        return true;
    }

    /**
     * Verifies the token's signature with the TSA certificate it carries, that certificate at the token's time with
     * the validation policy of the parameters and, unless the data is null, that its message imprint is the digest
     * of the data; the reason it fails, or null.
     */
    public static String verifyToken(TimeStampToken aToken, byte[] aData, Map<String, Object> aParameters) throws Exception {
        // The TSA certificate is looked up, by the token's signer identifier, among the
        // certificates the token itself carries.
        @SuppressWarnings("unchecked")
        Collection<X509CertificateHolder> tsaCertificates = aToken.getCertificates().getMatches(aToken.getSID());
        // Without a carried TSA certificate the token cannot be verified, so this is returned as
        // the failure reason.
        if (tsaCertificates.isEmpty()) {
            return "the token does not carry the TSA certificate";
        }
        try {
            // Checks the token's signature with the first matching certificate; its exceptions
            // become a reason string instead of propagating.
            aToken.validate(new JcaSimpleSignerInfoVerifierBuilder().setProvider(SignatureChecker.BC)
                    .build(tsaCertificates.iterator().next()));
        } catch (Exception e) {
            // Some exceptions have no message, so toString keeps the reason non-null, since a null
            // return means success.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
        // The TSA certificate is validated at the token's generation time, not at the current
        // time.
        Calendar time = Calendar.getInstance();
        time.setTime(aToken.getTimeStampInfo().getGenTime());
        CertificateStatusInfo tsa = new CertRevocationInfoFinder(true).validateCertificate(
                new ECertificate(tsaCertificates.iterator().next().getEncoded()), aParameters, time);
        if (tsa.getCertificateStatus() != CertificateStatus.VALID) {
            return "the TSA certificate is not valid: " + tsa.getCertificateStatus() + " " + tsa.getDetailedMessage();
        }
        // Null data skips only the imprint comparison; the token's signature and TSA certificate
        // have already been checked.
        if (aData == null) {
            return null;
        }
        // The digest algorithm is the one named in the token's imprint, so it may differ from the
        // signer's digest algorithm.
        DigestCalculator calculator = new JcaDigestCalculatorProviderBuilder().build()
                .get(new AlgorithmIdentifier(aToken.getTimeStampInfo().getMessageImprintAlgOID()));
        // All the data is written through the calculator's stream, which try-with-resources closes
        // before the digest is read.
        try (OutputStream out = calculator.getOutputStream()) {
            out.write(aData);
        }
        if (!MessageDigest.isEqual(calculator.getDigest(), aToken.getTimeStampInfo().getMessageImprintDigest())) {
            return "the message imprint does not match the time-stamped data";
        }
        return null;
    }
}
