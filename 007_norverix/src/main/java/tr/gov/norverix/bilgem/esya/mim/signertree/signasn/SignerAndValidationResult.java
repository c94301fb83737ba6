/*
 * Bundles a CMS signer with its signature validation result and a counter signer, so the three
 * travel together as one object. The signer's certificate common name serves as its text label.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signasn;

import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult;

public class SignerAndValidationResult {
    private Signer signer;
    private SignatureValidationResult validationResult;
    private Signer counterSigner;

    public Signer getCounterSigner() {
        return counterSigner;
    }

    /**
     * Only the counter signer has a setter; the signer and the validation result stay as given to
     * the constructor.
     */
    public void setCounterSigner(Signer counterSigner) {
        this.counterSigner = counterSigner;
    }

    public SignerAndValidationResult(Signer aSigner, SignatureValidationResult aValidationResult, Signer aCounterSigner)
    {
        signer = aSigner;
        validationResult = aValidationResult;
        counterSigner = aCounterSigner;
    }

    public Signer getSigner() {
        return signer;
    }

    @Override
    public String toString() {
        // Label is the common name from the signer certificate's subject; a null signer throws
        // NullPointerException here.
        return signer.getSignerCertificate().getSubject().getCommonNameAttribute();
    }

    public SignatureValidationResult getValidationResult() {
        return this.validationResult;
    }
}
