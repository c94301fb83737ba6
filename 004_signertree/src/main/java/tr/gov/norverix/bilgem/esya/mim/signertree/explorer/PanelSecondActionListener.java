/*
 * Forwards every action event unchanged to the panel's handleSecondAction, letting one panel
 * handle a second action source.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSecondActionListener implements ActionListener {
	
	final EFXPanel panel;
	
	PanelSecondActionListener(EFXPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent event) {
		panel.handleSecondAction(event);
	}
}
