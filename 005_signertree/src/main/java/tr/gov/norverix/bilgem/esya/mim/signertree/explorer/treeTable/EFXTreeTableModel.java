/*
 * Presents a SwingX node tree as a one-column tree table showing file names, and lets package code
 * fire path-change events so the view refreshes a node. Nodes wrapping a File supply their name in
 * column 0, and other nodes fall back to the default model.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.io.File;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Tree table model with a single column showing the file name of each node.
 */
public class EFXTreeTableModel extends DefaultTreeTableModel
{
    FileSystemView fileSystemView;

    final int valueColumn = 1;
    final int nameColumn = 0;

    private static final String nameColumnTitle = "".intern();

    public EFXTreeTableModel(TreeTableNode rootNode) {
        super(rootNode);
        fileSystemView = FileSystemView.getFileSystemView();
    }

    void notifyPathChanged(TreePath tp) {
        modelSupport.firePathChanged(tp);
    }

    /**
     * Recomputes the full root-to-node path for the last component of tp before firing, so tp must
     * end in a TreeTableNode or the cast fails.
     */
    void onNoChildren(TreePath tp) {
        notifyPathChanged(new TreePath(getPathToRoot((TreeTableNode) tp.getLastPathComponent())));
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0: return nameColumnTitle;
        }
        return super.getColumnName(column);
    }

    @Override
    public Object getValueAt(Object node, int column) {
        // For column 0, a node wrapping /tmp/a.txt shows a.txt, while other nodes or columns are
        // answered by the superclass.
        if (node instanceof EFileTreeTableNode) {
            File file = ((EFileTreeTableNode) node).file;
            switch (column) {
                case 0: return file.getName();
            }
        }
        return super.getValueAt(node, column);
    }

    @Override
    public int getColumnCount() {
        // The count is fixed at one, so only the name column is shown, whatever column identifiers
        // the superclass holds.
        return 1;
    }

}
