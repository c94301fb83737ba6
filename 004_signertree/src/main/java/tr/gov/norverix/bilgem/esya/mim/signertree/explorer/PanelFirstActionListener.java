/*
 * Forwards every action event unchanged to the panel's handleFirstAction, so the panel holds the
 * logic while this adapter is registered.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelFirstActionListener implements ActionListener {
	
	final EFXPanel panel;
	
	PanelFirstActionListener(EFXPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		panel.handleFirstAction(event);
	}
}
