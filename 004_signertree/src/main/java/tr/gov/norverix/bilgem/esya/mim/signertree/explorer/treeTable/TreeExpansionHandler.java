/*
 * Reports each tree expansion to the panel's treeExpanded method, while collapses are ignored
 * because treeCollapsed is empty.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class TreeExpansionHandler implements TreeExpansionListener{

	final EFXTreeTablePanel panel;

	TreeExpansionHandler(EFXTreeTablePanel panel) {
		this.panel = panel;
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		panel.treeExpanded(event);
	}
	
}
