/*
 * Builds a reference-check result whose items hold one outcome per ds:Reference, taken from the
 * Santuario signed info.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.SignedInfo;

import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;

/**
 * Digests each ds:Reference again (after its transforms) and compares it with its ds:DigestValue.
 */
public class ReferencesValidator extends Validator {

    @Override
    public ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException {
        SignedInfo si = santuario(aSignature).getSignedInfo();
        ValidationResult result = result(ValidationResultType.VALID, "Reference check", "All references match");
        try {
            // Verifies all references without following manifests; the per-reference outcomes read
            // below are only available after this call.
            si.verify(false);
            for (int i = 0; i < si.getLength(); i++) {
                // Each item is labelled with its reference URI and picks the match or mismatch
                // message from the boolean.
                result.addItem(result(si.getVerificationResult(i), "Reference " + si.item(i).getURI(),
                        "Digest matches", "Digest does not match: the signed data was changed"));
            }
        } catch (XMLSecurityException e) {
            // If the verification throws, no per-reference items are added, only this single
            // failure item.
            result.addItem(result(ValidationResultType.INVALID, "Reference check", "A reference could not be read: "
                    + e.getMessage()));
        }
        return result;
    }
}
