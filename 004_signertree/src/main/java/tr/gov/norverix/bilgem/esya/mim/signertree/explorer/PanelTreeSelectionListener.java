/*
 * Forwards every tree selection change to the panel's handleTreeSelection, so the panel holds the
 * selection logic while this adapter only registers with the tree.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class PanelTreeSelectionListener implements TreeSelectionListener {
	
	final EFXPanel panel;
	
	PanelTreeSelectionListener(EFXPanel panel) {
		this.panel = panel;
	}

	public void valueChanged(TreeSelectionEvent event) {

		panel.handleTreeSelection(event);
	}
}
