/*
 * Connects a JXDatePicker to the NetBeans validation framework. The constructor builds a
 * DatePickerValidator for the picker and registers this object for the picker's action events.
 * Each such event then re-runs validation through the base class.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ustveri;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXDatePicker;
import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.ui.ValidationListener;

class DatePickerValidationListener extends ValidationListener implements ActionListener {

    final EUstVeriPanel ustVeriPanel;

    DatePickerValidationListener(EUstVeriPanel ustVeriPanel, JXDatePicker dp) {
        super();
        this.ustVeriPanel = ustVeriPanel;
        validator = new DatePickerValidator(ustVeriPanel, dp);
        dp.addActionListener(this);
    }

    DatePickerValidator validator;

    @Override
    protected boolean validate(Problems prblms) {

        // Passes null for the string and object arguments, which DatePickerValidator never reads.
        return this.validator.validate(prblms, null, null);
    }

    public void actionPerformed(ActionEvent e) {
        validate();
    }


}
