/*
 * Watches selection changes on the panel's tree and loads the selected document into the panel's
 * detail panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class EBelgeSetiSelectionListener implements TreeSelectionListener {

	final EBelgeSetiPanel panel;	

	
	EBelgeSetiSelectionListener(EBelgeSetiPanel iPanel) {
		panel = iPanel;
			}
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) panel.tree.getLastSelectedPathComponent();
		// The selection is null when it has been cleared.
		if (selectedNode==null)
			return;
		
		// Set nodes and the root are ignored, so only document leaves change the details.
		if (selectedNode instanceof EBelgeTreeNode) {
			
			EBelgeTreeNode selectedEBelge = (EBelgeTreeNode) selectedNode;
			panel.detailPanel.load(selectedEBelge.getBelge());
			
		}
		
	}
	

	

}
