/*
 * Empties whichever PIN field last held focus. The panel's firstFocused flag, which the focus
 * listeners maintain, selects firstField when true and secondField otherwise.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinChangerClearFieldsListener implements ActionListener {

	final PinChangerPanel panel;

	PinChangerClearFieldsListener(final PinChangerPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.panel.firstFocused)
			this.panel.firstField.setText("");
		else
			this.panel.secondField.setText("");
	}

}
