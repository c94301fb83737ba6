/*
 * Returns focus to the PIN field that last had it. The panel's firstFocused flag chooses between
 * firstField and secondField, and the panel's focusField does the work.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinChangerRefreshListener implements ActionListener {

	final PinChangerPanel panel;

	PinChangerRefreshListener(final PinChangerPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.panel.firstFocused)
			this.panel.focusField(this.panel.firstField);
		else
			this.panel.focusField(this.panel.secondField);
	}

}
