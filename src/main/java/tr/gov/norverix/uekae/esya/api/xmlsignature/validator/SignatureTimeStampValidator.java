package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import java.util.Arrays;
import java.util.Collection;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampToken;
import org.w3c.dom.Element;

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
 * Checks each xades:SignatureTimeStamp: the token's signature by the time-stamp authority and
 * that it stamps the canonical ds:SignatureValue.
 */
public class SignatureTimeStampValidator extends Validator {

    @Override
    public ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException {
        UnsignedSignatureProperties usp = aSignature.getQualifyingProperties().getUnsignedSignatureProperties();
        ValidationResult result = result(ValidationResultType.VALID, "Signature time-stamp check", "");
        Element value = BaseElement.child(aSignature.getElement(), BaseElement.NS_DSIG, "SignatureValue");
        for (int i = 0; i < usp.getSignatureTimeStampCount(); i++) {
            XAdESTimeStamp ts = usp.getSignatureTimeStamp(i);
            byte[] covered = Canonicalizer.getInstance(ts.getCanonicalizationMethod()).canonicalize(value);
            for (int j = 0; j < ts.getEncapsulatedTimeStampCount(); j++) {
                result.addItem(checkToken(ts.getEncapsulatedTimeStamp(j).getEncoded(), covered, getClass()));
            }
        }
        return result;
    }

    /** Checks a time-stamp token over the data: its imprint and its signature by the certificate it carries. */
    public static ValidationResult checkToken(byte[] aToken, byte[] aCovered, Class<?> aValidator) {
        String check = "Time stamp";
        try {
            TimeStampToken token = new TimeStampToken(new CMSSignedData(aToken));
            check = "Time stamp of " + token.getTimeStampInfo().getGenTime().toInstant();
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
            token.validate(new JcaSimpleSignerInfoVerifierBuilder().build(certs.iterator().next()));
            return new ValidationResult(ValidationResultType.VALID, check, "Time stamp is valid", "", aValidator);
        } catch (Exception e) {
            return new ValidationResult(ValidationResultType.INVALID, check, "Time stamp is not valid: " + e.getMessage(),
                    "", aValidator);
        }
    }

    private static int[] oid(String aDotted) {
        return Arrays.stream(aDotted.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }
}
