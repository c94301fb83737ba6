/*
 * Delegates the login panel's submit action to submit on the panel given at construction. A null
 * panel would throw NullPointerException on the first event.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginPanelSubmitListener implements ActionListener {

	final LoginPanel panel;

	LoginPanelSubmitListener(final LoginPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.submit();		
	}

}
