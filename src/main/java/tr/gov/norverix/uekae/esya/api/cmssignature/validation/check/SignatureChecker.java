/*
 * Verifies the signer's signature value with the public key of its certificate, through the JCA
 * and the Bouncy Castle provider. The algorithm name is built from the signer info's digest and
 * signature algorithm identifiers. The verified bytes are the encoded signed attributes when
 * present, else the signed content itself.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.security.Provider;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;

/**
 * Verifies the signature value over the signed attributes with the public key of the signer's certificate.
 */
public class SignatureChecker extends BaseChecker {

    /**
     * Shared with SignatureTimeStampAttrChecker and passed to getInstance directly.
     */
    static final Provider BC = new BouncyCastleProvider();

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aCheckerResult) {
        aCheckerResult.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_CHECKER), SignatureChecker.class);
        ECertificate certificate = aSigner.getSignerCertificate();
        if (certificate == null) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.NO_SIGNER_CERTIFICATE)));
            return false;
        }
        SignerInfo info = aSigner.getSignerInfo().getObject();
        try {
            // Both identifiers are encoded and parsed again as Bouncy Castle AlgorithmIdentifiers,
            // the type the name generator takes; it returns a name that pairs the digest with the
            // signature algorithm.
            String name = new DefaultCMSSignatureAlgorithmNameGenerator().getSignatureName(
                    AlgorithmIdentifier.getInstance(BaseASNWrapper.encode(info.digestAlgorithm)),
                    AlgorithmIdentifier.getInstance(BaseASNWrapper.encode(info.signatureAlgorithm)));
            java.security.Signature verifier = java.security.Signature.getInstance(name, BC);
            verifier.initVerify(certificate.asX509Certificate().getPublicKey());
            // With signed attributes the signature covers their encoding, not the content, so the
            // content is tied in only through MessageDigestAttrChecker; without them the signature
            // covers the content directly.
            verifier.update(info.signedAttrs != null ? BaseASNWrapper.encode(info.signedAttrs)
                    : aSigner.getBaseSignedData().getSignedContent());
            if (!verifier.verify(info.signature.value)) {
                aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_CHECKER_UNSUCCESSFUL)));
                return false;
            }
        } catch (Exception e) {
            // Any failure to build or run the verifier, such as an unsupported algorithm name or
            // an unreadable key, fails the check with the exception attached.
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_CHECKER_UNSUCCESSFUL), e));
            return false;
        }
        aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_CHECKER_SUCCESSFUL)));
        aCheckerResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
        return true;
    }
}
