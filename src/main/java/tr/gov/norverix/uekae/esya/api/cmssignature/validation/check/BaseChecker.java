package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;

/**
 * One check of a signer. The checkers read what they need from the validation parameters.
 */
public abstract class BaseChecker {

    private Map<String, Object> mParameters = new HashMap<String, Object>();

    public void setParameters(Map<String, Object> aParameters) {
        mParameters = aParameters;
    }

    public Map<String, Object> getParameters() {
        return mParameters;
    }

    /** Runs the check; a check that throws fails with the exception's message. */
    public boolean check(Signer aSigner, CheckerResult aCheckerResult) {
        try {
            return _check(aSigner, aCheckerResult);
        } catch (RuntimeException e) {
            if (aCheckerResult.getCheckerName() == null) {
                aCheckerResult.setCheckerName(getClass().getSimpleName(), getClass());
            }
            aCheckerResult.addMessage(new tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage(
                    String.valueOf(e.getMessage()), e));
            aCheckerResult.setResultStatus(tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types.CheckerResult_Status.FAIL);
            return false;
        }
    }

    protected abstract boolean _check(Signer aSigner, CheckerResult aCheckerResult);
}
