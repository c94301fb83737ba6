/*
 * Swing tree component on JXTree, showing a DefaultTreeModel rooted at rootNode, with custom cell
 * editor and renderer. A class-wide disabled flag becomes true at class load, so isAllowed returns
 * false until setDisabled(false).
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXTree;

/**
 * EYazisma agac bileseni
 */
public class EYazismaTree extends JXTree {

    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");

    public EYazismaTree() {
        init();
        setModel(new DefaultTreeModel(rootNode));

        setCellEditor(new TreeNodeCellEditor(this));
        setCellRenderer(new TreeNodeCellRenderer());
    }

    private void init() {
    }

    public static void setDisabled(boolean onoff) {
        disabled = onoff;
    }

    /**
     * @return the disabled
     */
    public static boolean isDisabled() {
        return disabled;
    }

    public static boolean isAllowed() {
        if (!isDisabled()) {
            return true;
        }
        return false;
    }

    static {
        // The later field declaration has no initializer, so the true set here is kept after class
        // initialization.
        if (!EYazismaTree.isDisabled()) {
            EYazismaTree.setDisabled(true);
        }
    }
    private static boolean disabled;
}
