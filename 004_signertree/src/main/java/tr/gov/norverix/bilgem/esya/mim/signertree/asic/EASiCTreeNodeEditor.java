/*
 * A tree cell editor that draws the cell with an EASiCTreeRenderer. isCellEditable returns false,
 * so editing never starts.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

public class EASiCTreeNodeEditor extends AbstractCellEditor implements TreeCellEditor {

	EASiCTreeRenderer renderer = new EASiCTreeRenderer();
    JTree tree;

    public EASiCTreeNodeEditor(JTree tree) {
        this.tree = tree;
    }

	public Object getCellEditorValue() {
        return renderer.getValue();
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        return false;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        // Passes selected and focused as true whatever isSelected says.
        Component editor = renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
        return editor;
    }

}
