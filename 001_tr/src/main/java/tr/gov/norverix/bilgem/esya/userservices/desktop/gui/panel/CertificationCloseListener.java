/*
 * Routes a click on the certification panel's close button to closeButtonClicked on the main
 * frame, which is looked up through the shared Context on every event. The stored panel reference
 * is kept but never read.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;

class CertificationCloseListener implements ActionListener{
	
	final CertificationPanel panel;

	CertificationCloseListener(final CertificationPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Context.getContext().getUsDesktopMainFrame().closeButtonClicked();		
	}

}
