/*
 * Connects change events from an ECardPinPanel to the validation framework. Each stateChanged call
 * runs validate(), which hands the problem list to a PinValidator built for the same panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.ui.ValidationListener;

class PinPanelValidationListener extends ValidationListener implements
		ChangeListener {

	PinValidator validator;

	final ECardPinPanel panel;

	/**
	 * Creates the PinValidator once and reuses it for every later change.
	 */
	PinPanelValidationListener(final ECardPinPanel panel) {
		super();
		this.panel = panel;
		validator = new PinValidator(panel);
	}

	@Override
	protected boolean validate(Problems problems) {
		// Passes null for the other two arguments and returns the validator's result unchanged.
		return validator.validate(problems, null, null);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		validate();
	}

}
