/*
 * Sends every action event, unchanged, to firstActionListener on the panel given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {

	final EFXTreeTablePanel panel;

	FirstActionListener(EFXTreeTablePanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent aEvent) {
		panel.firstActionListener(aEvent);
	}
}
