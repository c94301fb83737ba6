/*
 * Tree cell renderer that stores the value of its most recent getTreeCellRendererComponent call,
 * which getValue returns, and leaves all drawing to DefaultTreeCellRenderer.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders a document set's tree: the set's title, then its documents.
 */
public class EBelgeSetiTreeCellRenderer extends DefaultTreeCellRenderer {

    private Object value;

    public Object getValue() {
        return value;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        this.value = value;
        return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }
}
