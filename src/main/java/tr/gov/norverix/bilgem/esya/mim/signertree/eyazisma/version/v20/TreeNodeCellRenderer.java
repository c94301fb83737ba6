package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the package tree: each node's text.
 */
class TreeNodeCellRenderer extends DefaultTreeCellRenderer {
}
