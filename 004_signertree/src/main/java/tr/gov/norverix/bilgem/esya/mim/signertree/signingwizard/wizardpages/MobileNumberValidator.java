/*
 * Validates the mobile number on the mobile signature page in order. The editable area code must
 * be numeric and between 100 and 999, then the number field must be numeric and exactly seven
 * characters long. The first failed check adds one message and stops validation.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

class MobileNumberValidator implements Validator {


	final EMobileSignatureWP page;

    static final int MAX_CODE = 999;    //for a three-digit area code
    static final int MIN_CODE = 100;    //for a three-digit area code
    static final int CODE_LENGTH = 7;

    MobileNumberValidator(EMobileSignatureWP page) {
		this.page = page;
	}

	private static final String[] messages = {"", "", "", ""};

    /**
     * Parses with the default locale's integer format, grouping off, and accepts only if the whole
     * string was consumed; for example 5551234 passes, while 555 1234 stops at the space and
     * fails. An empty string sets an error index and fails.
     */
    boolean isNumeric(String str) {
        int length = str.length();
        ParsePosition pos = new ParsePosition(0);
        try {
            NumberFormat format = NumberFormat.getIntegerInstance(Locale.getDefault());
            format.setGroupingUsed(false);
            format.parse(str, pos);
            return (length == pos.getIndex()) && (pos.getErrorIndex() == -1);
        } catch (NumberFormatException ex){
            return false;
        }
    }

    public boolean validate(Problems problems, String compName, Object model) {
        String selectedMobileCode = (String) page.areaCodeComboBox.getEditor().getItem();

        if (!this.isNumeric(selectedMobileCode)) {
            problems.add(messages[3]);
            return false;
        }

        int areaCode = Integer.parseInt(selectedMobileCode);
        // For example, 532 passes, while 99 or 1000 adds the range message.
        if ((areaCode < MIN_CODE)
            || (areaCode > MAX_CODE)){
                problems.add(messages[0]);
                return false;
        }

        String distributionStr = page.numberTextField.getText();
        int distributionStrLength = distributionStr.length();

        if (!this.isNumeric(distributionStr)) {
            // check if distribution string is a valid number
            problems.add(messages[2]);
            return false;
        }
         
        if (distributionStrLength != CODE_LENGTH) {
            // number must have exactly CODE_LENGTH digits
            problems.add(messages[1]);
            return false;
        }
         
        return true;
    }
}
