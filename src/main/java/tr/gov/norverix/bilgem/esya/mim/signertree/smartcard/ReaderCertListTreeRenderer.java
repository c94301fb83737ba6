package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a reader as a folder, even with no certificate, and a certificate as a leaf.
 */
class ReaderCertListTreeRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        Object userObject = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
        return super.getTreeCellRendererComponent(tree, value, selected, expanded,
                leaf && !(userObject instanceof ReaderInfo), row, hasFocus);
    }
}
