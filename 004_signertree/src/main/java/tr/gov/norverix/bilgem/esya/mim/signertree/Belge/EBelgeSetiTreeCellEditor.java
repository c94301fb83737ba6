/*
 * Provides a tree cell editor that refuses to start editing and otherwise shows the renderer's
 * component. The editor keeps its own renderer instance, separate from the tree's.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

/**
 * 
 * Non-editable cell editor that delegates to the tree cell renderer.
 * 
 */
class EBelgeSetiTreeCellEditor extends AbstractCellEditor implements
		TreeCellEditor {

	EBelgeSetiTreeCellRenderer renderer = new EBelgeSetiTreeCellRenderer();

	JTree tree;

	/**
	 * Constructs a cell editor for the given tree.
	 */
	public EBelgeSetiTreeCellEditor(JTree tree) {
		this.tree = tree;
	}

	@Override
	public Object getCellEditorValue() {
		return renderer.getValue();
	}

	
	@Override
	public boolean isCellEditable(EventObject event) {
		// Returns false for every event, so the tree never opens an editor, even when it is made
		// editable.
		return false;		
	}

	
	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		// Passes true for both the selected and the focus flags whatever the arguments are, so the
		// component is drawn as selected and focused.
		return renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true  );	
	}
}
