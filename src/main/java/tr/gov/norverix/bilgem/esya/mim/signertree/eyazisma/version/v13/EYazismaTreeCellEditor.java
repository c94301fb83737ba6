package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Editor of the package tree (the tree is not editable; nodes are only shown).
 */
class EYazismaTreeCellEditor extends DefaultTreeCellEditor {

    EYazismaTreeCellEditor(JTree tree) {
        super(tree, new DefaultTreeCellRenderer());
    }
}
