/*
 * Connects ECardPinPanel to the validation framework: a change notification starts the inherited
 * validation run, and that run delegates to an ECardPinPanelValidator built for the same panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.ui.ValidationListener;

class ECardPinPanelValidationListener extends ValidationListener implements ChangeListener {
    ECardPinPanelValidator validator;
    final ECardPinPanel pinPanel;

    ECardPinPanelValidationListener(ECardPinPanel panel) {
        this.pinPanel = panel;
        this.validator = new ECardPinPanelValidator(pinPanel);
    }

    @Override
    protected boolean validate(Problems problems) {
        // The string and object arguments are passed as null because the validator reads only the
        // panel.
        return validator.validate(problems, null, null);
    }

    public void stateChanged(ChangeEvent e) {
        this.validate();
    }
}
