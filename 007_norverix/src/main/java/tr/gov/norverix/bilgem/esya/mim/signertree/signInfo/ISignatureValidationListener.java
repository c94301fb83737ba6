/*
 * Callback pair that brackets a signature validation run and receives the CMS signed-data result
 * when the run finishes.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedDataValidationResult;

public interface ISignatureValidationListener {

    void validationStarted();

    void validationFinished(SignedDataValidationResult aSignatureReport);
}
