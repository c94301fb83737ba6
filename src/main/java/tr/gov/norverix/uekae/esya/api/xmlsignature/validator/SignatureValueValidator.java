/*
 * Verifies the signature bytes with the signer certificate's public key over the canonical
 * ds:SignedInfo. Both are read through Santuario, and any read or crypto error becomes an INVALID
 * result.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import java.io.IOException;

import org.apache.xml.security.algorithms.implementations.SignatureECDSA;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.SignedInfo;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.Verifier;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;

/**
 * Checks ds:SignatureValue over the canonical ds:SignedInfo with the key of the certificate in ds:KeyInfo.
 */
public class SignatureValueValidator extends Validator {

    private static final String CHECK = "Signature value check";

    @Override
    public ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException {
        org.apache.xml.security.signature.XMLSignature s = santuario(aSignature);
        SignedInfo si = s.getSignedInfo();
        // A method URI that resolve cannot map is reported as unsupported, before the certificate
        // is looked at.
        SignatureMethod method = SignatureMethod.resolve(si.getSignatureMethodURI());
        if (method == null) {
            return result(ValidationResultType.INVALID, CHECK, "Unsupported signature method " + si.getSignatureMethodURI());
        }
        ECertificate cert = aSignature.getSigningCertificate();
        if (cert == null) {
            return result(ValidationResultType.INVALID, CHECK, "No certificate in ds:KeyInfo");
        }
        try {
            byte[] value = s.getSignatureValue();
            if (method.getSignatureAlg().getAsymmetricAlg() == AsymmetricAlg.ECDSA) {
                // XML signatures store ECDSA values as the raw r and s halves, while the verifier
                // expects the ASN.1 form, so ECDSA values are converted first.
                value = SignatureECDSA.convertXMLDSIGtoASN1(value);
            }
            // The verifier is chosen by the resolved signature algorithm, so the digest and key
            // type follow the method URI.
            Verifier verifier = Crypto.getVerifier(method.getSignatureAlg());
            verifier.init(cert.asX509Certificate().getPublicKey());
            // Santuario canonicalizes ds:SignedInfo with its own canonicalization method to
            // produce these bytes.
            verifier.update(si.getCanonicalizedOctetStream());
            // The boolean outcome chooses between the valid message and the mismatch message.
            return result(verifier.verifySignature(value), CHECK, "Signature value is valid",
                    "Signature value does not match ds:SignedInfo");
        } catch (XMLSecurityException | IOException | CryptoException e) {
            // Read, encoding and crypto failures all end as INVALID, not INCOMPLETE.
            return result(ValidationResultType.INVALID, CHECK, "Signature value could not be checked: " + e.getMessage());
        }
    }
}
