/*
 * Calls setMode(1) on the PIN changer panel whenever the attached control fires. The mode number
 * is fixed by the class, not read from the event.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinChangerMode1Listener implements ActionListener {

	final PinChangerPanel panel;

	PinChangerMode1Listener(final PinChangerPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.setMode(1);		
	}

}
