package tr.gov.norverix.uekae.esya.api.xmlsignature;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;

/**
 * Result of one check, with the results of the checks it is made of; a detail of the generic signature API.
 */
public class ValidationResult extends ValidationResultDetail {

    private ValidationResultType type;
    private final String info;
    private final List<ValidationResult> items = new ArrayList<ValidationResult>();

    /**
     * @param aCheckMessage what was checked
     * @param aCheckResult what came out
     * @param aInfo more detail, may be empty
     * @param aValidatorClass the class that made the check
     */
    public ValidationResult(ValidationResultType aType, String aCheckMessage, String aCheckResult, String aInfo,
            Class<?> aValidatorClass) {
        super(aValidatorClass, null, aCheckMessage, aCheckResult);
        type = aType;
        info = aInfo;
    }

    public ValidationResultType getType() {
        return type;
    }

    /** The type as the generic signature API names it. */
    @Override
    public tr.gov.norverix.uekae.esya.api.signature.ValidationResultType getResultType() {
        return tr.gov.norverix.uekae.esya.api.signature.ValidationResultType.valueOf(type.name());
    }

    public String getInfo() {
        return info;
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
        aSb.append(aIndent).append(type).append(": ").append(getCheckMessage()).append(" - ").append(getCheckResult());
        if (info != null && !info.isEmpty()) {
            aSb.append(" (").append(info).append(')');
        }
        aSb.append('\n');
        for (ValidationResult item : items) {
            item.append(aSb, aIndent + "  ");
        }
    }
}
