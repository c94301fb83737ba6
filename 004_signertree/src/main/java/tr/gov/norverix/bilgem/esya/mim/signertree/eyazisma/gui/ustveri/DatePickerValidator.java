/*
 * Reports one problem when its JXDatePicker holds no date and passes otherwise. The panel
 * reference is stored but never read here.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ustveri;

import org.jdesktop.swingx.JXDatePicker;
import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

class DatePickerValidator implements Validator {
    final EUstVeriPanel ustVeriPanel;

    public DatePickerValidator(EUstVeriPanel ustVeriPanel, JXDatePicker dp) {
        this.ustVeriPanel = ustVeriPanel;
        this.datePicker = dp;
    }
    private JXDatePicker datePicker;
    private static final String errorMessage = "".intern();


    /**
     * Only the picker's current date is checked, so callers may pass null for both the string and
     * the object.
     */
    public boolean validate(Problems problems, String string, Object t) {
        //Validation here, return true if no error
        // set problem if there is any
        if (datePicker.getDate() == null) {
            problems.add(errorMessage);
            return false;
        }

        return true;
    }
}
