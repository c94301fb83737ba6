/*
 * Accumulates what one checker reports: its display name and class, an ordered list of messages,
 * and a status. The status starts as FAIL, so a checker that returns without setting it is
 * recorded as failed; checkers set SUCCESS only on their success path.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

/**
 * The result of one checker: its name and class, its messages and its status.
 */
public class CheckerResult {

    private String mCheckerName;
    private Class<?> mCheckerClass;
    /**
     * FAIL is the default; only an explicit SUCCESS makes isSuccessful true, and NOTFOUND counts
     * as unsuccessful.
     */
    private Types.CheckerResult_Status mResultStatus = Types.CheckerResult_Status.FAIL;
    private final List<ValidationMessage> mMessages = new ArrayList<ValidationMessage>();

    public void setCheckerName(String aName, Class<?> aCheckerClass) {
        mCheckerName = aName;
        mCheckerClass = aCheckerClass;
    }

    public String getCheckerName() {
        return mCheckerName;
    }

    public Class<?> getCheckerClass() {
        return mCheckerClass;
    }

    public void addMessage(ValidationMessage aMessage) {
        mMessages.add(aMessage);
    }

    public List<ValidationMessage> getMessages() {
        // The live list, not a copy.
        return mMessages;
    }

    public void setResultStatus(Types.CheckerResult_Status aStatus) {
        mResultStatus = aStatus;
    }

    public Types.CheckerResult_Status getResultStatus() {
        return mResultStatus;
    }

    public boolean isSuccessful() {
        return mResultStatus == Types.CheckerResult_Status.SUCCESS;
    }

    @Override
    public String toString() {
        // A checker that never set its name prints as "null".
        return mCheckerName + ": " + mResultStatus + " " + mMessages;
    }
}
