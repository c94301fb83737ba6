/*
 * Forwards the login panel's process action to processButtonClicked on the main frame from
 * Context. The same frame method is reached from the certification and PIN changer process
 * listeners.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;

class LoginPanelProcessListener implements ActionListener{
	
	final LoginPanel panel;

	LoginPanelProcessListener(final LoginPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Context.getContext().getUsDesktopMainFrame().processButtonClicked();		
	}

}
