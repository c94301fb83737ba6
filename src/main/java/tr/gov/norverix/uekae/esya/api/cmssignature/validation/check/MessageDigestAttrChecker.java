/*
 * Recomputes the digest of the signed content with the signer's digest algorithm and compares it
 * with the first message digest signed attribute. A missing attribute gives NOTFOUND. Missing
 * content, an unknown algorithm, a mismatch or any exception leaves the status FAIL.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.security.MessageDigest;
import java.util.List;

import org.bouncycastle.asn1.ASN1OctetString;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * Compares the message digest attribute with the digest of the signed content.
 */
public class MessageDigestAttrChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aCheckerResult) {
        aCheckerResult.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_CHECKER), MessageDigestAttrChecker.class);
        List<EAttribute> digests = aSigner.getSignedAttribute(AttributeOIDs.id_messageDigest);
        // Only this path sets NOTFOUND; every other failure keeps CheckerResult's default FAIL.
        if (digests.isEmpty()) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.NO_MESSAGE_DIGEST_ATTRIBUTE)));
            aCheckerResult.setResultStatus(Types.CheckerResult_Status.NOTFOUND);
            return false;
        }
        try {
            // Null content fails the check with its own NO_CONTENT message rather than as a digest
            // mismatch.
            byte[] content = aSigner.getBaseSignedData().getSignedContent();
            if (content == null) {
                aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.NO_CONTENT)));
                return false;
            }
            DigestAlg alg = DigestAlg.fromAlgorithmIdentifier(aSigner.getSignerInfo().getDigestAlgorithm());
            // Only the first attribute and its first value are compared; the octet string wrapping
            // is removed to get the raw digest bytes.
            byte[] expected = ASN1OctetString.getInstance(digests.get(0).getValue(0)).getOctets();
            // A digest algorithm that DigestAlg cannot map counts as a mismatch;
            // MessageDigest.isEqual compares all bytes and is false on differing lengths.
            if (alg == null || !MessageDigest.isEqual(expected, MessageDigest.getInstance(alg.getName()).digest(content))) {
                aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_CHECKER_UNSUCCESSFUL)));
                return false;
            }
        } catch (Exception e) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_CHECKER_UNSUCCESSFUL), e));
            return false;
        }
        aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_CHECKER_SUCCESSFUL)));
        aCheckerResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
        return true;
    }
}
