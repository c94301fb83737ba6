/*
 * Sends every action event, unchanged, to secondActionListener on the panel given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {
	
	final EFXTreeTablePanel panel;

	SecondActionListener(EFXTreeTablePanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent aEvent) {
		panel.secondActionListener(aEvent);
	}
	
}
