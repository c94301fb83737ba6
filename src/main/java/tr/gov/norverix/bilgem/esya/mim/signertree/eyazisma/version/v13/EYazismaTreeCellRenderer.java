package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the package tree: each node's text.
 */
class EYazismaTreeCellRenderer extends DefaultTreeCellRenderer {
}
