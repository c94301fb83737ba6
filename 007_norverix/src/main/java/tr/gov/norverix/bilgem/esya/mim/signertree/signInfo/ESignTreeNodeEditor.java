/*
 * A cell editor that never starts editing, because isCellEditable is always false. It hands out
 * its own renderer's component, drawn as selected and focused, and reports the renderer's
 * getValue() as the edited value.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

public class ESignTreeNodeEditor extends AbstractCellEditor implements
		TreeCellEditor {

	ESignTreeRenderer renderer = new ESignTreeRenderer();

	JTree tree;

	public ESignTreeNodeEditor(JTree ownerTree) {
		tree = ownerTree;
	}

	public Object getCellEditorValue() {
		return renderer.getValue();
	}

	public boolean isCellEditable(EventObject event) {
		return false;
	}

	public Component getTreeCellEditorComponent(JTree targetTree, Object object,
			boolean selected, boolean expanded, boolean leaf, int row) {
		Component component = renderer.getTreeCellRendererComponent(targetTree,
				object, true, expanded, leaf, row, true);

		return component;
	}
}
