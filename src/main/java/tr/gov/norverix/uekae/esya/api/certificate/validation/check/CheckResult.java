package tr.gov.norverix.uekae.esya.api.certificate.validation.check;

/**
 * What one step of a validation found: the step's text, its result and whether it passed.
 */
public class CheckResult {

    private final String checkText;
    private final Object result;
    private final boolean success;

    public CheckResult(String aCheckText, Object aResult, boolean aSuccess) {
        checkText = aCheckText;
        result = aResult;
        success = aSuccess;
    }

    public String getCheckText() {
        return checkText;
    }

    public Object getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return (success ? "[OK] " : "[FAILED] ") + checkText + ": " + result;
    }
}
