/*
 * Keeps the dialog's OK button in step with validation: on every change event the button ends up
 * enabled exactly when the validating panel's validation panel reports no problem.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class EIlgiliEkleDialogValidationListener implements ChangeListener {
	final EIlgiliEkleDialog dialog;

	EIlgiliEkleDialogValidationListener(EIlgiliEkleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.okButton.setEnabled(true);
		if (dialog.validatingPanel.getValidationPanel().isProblem()) {
			dialog.okButton.setEnabled(false);
		}
	}
}
