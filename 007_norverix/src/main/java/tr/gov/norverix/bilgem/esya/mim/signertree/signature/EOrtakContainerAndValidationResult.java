/*
 * Pairs a signature container with the result of validating it, so both pass through one holder.
 * Both fields are package-visible and can be replaced through setters.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import tr.gov.norverix.uekae.esya.api.signature.ContainerValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;

public class EOrtakContainerAndValidationResult {

    SignatureContainer container;
    ContainerValidationResult validationResult;

    public EOrtakContainerAndValidationResult(SignatureContainer container, ContainerValidationResult validationResult) {
        this.container = container;
        this.validationResult = validationResult;
    }

    public SignatureContainer getContainer() {
        return container;
    }

    /**
     * Replaces the container that getContainer returns; the stored validation result is left as it
     * was, so call setValidationResult as well to keep the pair matching.
     */
    public void setSignature(SignatureContainer container) {
        this.container = container;
    }

    public ContainerValidationResult getValidationResult() {
        return validationResult;
    }

    public void setValidationResult(ContainerValidationResult validationResult) {
        this.validationResult = validationResult;
    }

}
