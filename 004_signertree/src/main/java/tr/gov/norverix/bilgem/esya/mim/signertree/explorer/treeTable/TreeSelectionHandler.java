/*
 * Forwards each tree selection change, with its event unchanged, to the valueChanged method of the
 * panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener{
	
	final EFXTreeTablePanel panel;

	TreeSelectionHandler(EFXTreeTablePanel panel) {
		this.panel = panel;
	}

	public void valueChanged(TreeSelectionEvent aEvent) {
		panel.valueChanged(aEvent);
	}
}
