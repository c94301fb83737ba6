/*
 * Keeps the dialog's confirm button in step with validation: on each change event it enables the
 * button only while the dialog's validation panel reports no problem.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.validation.api.ui.ValidationPanel;

class DialogValidationListener implements ChangeListener {
    final EYeniDagitimDialog dialog;

    DialogValidationListener(EYeniDagitimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        ValidationPanel anotherVP = dialog.validatedPanel.getValidationPanel();
        // With no validation panel, the button keeps whatever enabled state it already had.
        if (anotherVP != null)
            dialog.confirmButton.setEnabled(!anotherVP.isProblem());
    }
}
