package tr.gov.norverix.uekae.esya.api.xmlsignature;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one check, with the results of the checks it is made of.
 */
public class ValidationResult {

    private ValidationResultType type;
    private final String checkMessage;
    private final String checkResult;
    private final String info;
    private final Class<?> validatorClass;
    private final List<ValidationResult> items = new ArrayList<ValidationResult>();

    /**
     * @param aCheckMessage what was checked
     * @param aCheckResult what came out
     * @param aInfo more detail, may be empty
     * @param aValidatorClass the class that made the check
     */
    public ValidationResult(ValidationResultType aType, String aCheckMessage, String aCheckResult, String aInfo,
            Class<?> aValidatorClass) {
        type = aType;
        checkMessage = aCheckMessage;
        checkResult = aCheckResult;
        info = aInfo;
        validatorClass = aValidatorClass;
    }

    public ValidationResultType getType() {
        return type;
    }

    public String getCheckMessage() {
        return checkMessage;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getInfo() {
        return info;
    }

    public Class<?> getValidatorClass() {
        return validatorClass;
    }

    public int getItemCount() {
        return items.size();
    }

    public ValidationResult getItem(int aIndex) {
        return items.get(aIndex);
    }

    /**
     * Adds a part result; the whole is invalid when a part is, incomplete when a part is.
     */
    public void addItem(ValidationResult aItem) {
        items.add(aItem);
        if (aItem.type == ValidationResultType.INVALID) {
            type = ValidationResultType.INVALID;
        } else if (aItem.type == ValidationResultType.INCOMPLETE && type == ValidationResultType.VALID) {
            type = ValidationResultType.INCOMPLETE;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        append(sb, "");
        return sb.toString();
    }

    private void append(StringBuilder aSb, String aIndent) {
        aSb.append(aIndent).append(type).append(": ").append(checkMessage).append(" - ").append(checkResult);
        if (info != null && !info.isEmpty()) {
            aSb.append(" (").append(info).append(')');
        }
        aSb.append('\n');
        for (ValidationResult item : items) {
            item.append(aSb, aIndent + "  ");
        }
    }
}
