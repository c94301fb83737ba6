/*
 * A Swing tree table over a file hierarchy that can reveal and select a given file, and that
 * shades a hovered row. expandFromRoot picks the top-level node whose file contains the target,
 * then expandToFile walks down recursively, loading, expanding and selecting nodes along the way.
 * isUnder decides containment by climbing parent directories through FileSystemView.
 * prepareRenderer chooses each row's background from the selection and rollOverRow, and repaintRow
 * fires a model row update so one row is redrawn.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.io.File;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * A table that uses EFXTreeTableModel
 *
 */
public class EFxTreeTable extends JXTreeTable {

    private Color rollOverColor;
    /**
     * -1 means no hovered row: prepareRenderer then matches no row, and repaintRow returns without
     * firing.
     */
    int rollOverRow = -1;

    public EFxTreeTable() {

        rollOverColor = new Color(205, 237, 254);
        configureTable();
        initInteraction();
    }

    /**
     * Expands the tree to the filepath
     *
     */
    public void expandFromRoot(File filePath) {
        EFXTreeTableModel myModel = (EFXTreeTableModel) getTreeTableModel();
        DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) myModel.getRoot();
        if (myModel != null) {
            // Only the first top-level child that contains the file is expanded; the loop stops
            // there.
            for (int i = 0, childCount = root.getChildCount(); i < childCount; i++) {
                EFileTreeTableNode child = (EFileTreeTableNode) root.getChildAt(i);
                if (isUnder(child.getFileEntry(), filePath)) {
                    expandToFile(child, filePath);
                    break;
                }
            }
        }
    }

    void expandToFile(EFileTreeTableNode fileSystemNode, File filePath) {
        fileSystemNode.getFileEntry();
        TreePath childPath = fileSystemNode.getPath();
        scrollPathToVisible(childPath);
        // scrollPathToVisible runs first so the path is visible before its row is looked up.
        int selectionRow1 = getRowForPath(childPath);


        // select the node's row
        ListSelectionModel selectModel = getSelectionModel();
        // The node's own row is selected first, so it stays selected even when none of its
        // children matches.
        selectModel.setSelectionInterval(selectionRow1, selectionRow1);
        EFXTreeTableModel model = (EFXTreeTableModel) getTreeTableModel();
        // traverse from last to first
        for (int j = fileSystemNode.getChildCount() - 1; j > -1; j--) {
            EFileTreeTableNode filenode = (EFileTreeTableNode) fileSystemNode.getChildAt(j);
            File folder = filenode.getFileEntry();
            // An exact match extends the selection from the parent's row to the file's row, e.g.
            // parent row 3 and file row 7 select rows 3 to 7.
            if (folder.compareTo(filePath) == 0) {
                childPath = filenode.getPath();
                scrollPathToVisible(childPath);
                int selectionRow2 = getRowForPath(childPath);
                selectModel.setSelectionInterval(selectionRow1, selectionRow2);
                break;
            } else if (folder.isDirectory() && isUnder(folder, filePath)) {
                // Children are loaded into the model before expandPath, so the expanded node has
                // rows to show.
                filenode.manualLoadChildren(model);
                expandPath(filenode.getPath());
                // now expand folder 
                expandToFile(filenode, filePath);
                break;
            }
        }
    }

    /**
     * True when child equals father or any ancestor of child equals father: for father /a and
     * child /a/b/c, the parent /a/b fails, then /a matches. Returns false once the parent
     * directory is null.
     */
    boolean isUnder(File father, File child) {
        if (child.compareTo(father) == 0) {
            return true;
        }
        File theRef = FileSystemView.getFileSystemView().getParentDirectory(child);
        if (theRef == null) {
            return false;
        }
        if (theRef.equals(father)) {
            return true;
        }
        return isUnder(father, theRef);
    }

    private void initInteraction() {
        setHighlighters(new Highlighter[]{HighlighterFactory.createAlternateStriping()});
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        RowHoverListener hl = new RowHoverListener(this, null);
        addMouseMotionListener(hl);
        addMouseListener(hl);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        // we want to provide row roll-over 
        // a selected row keeps the selection color
        if (isRowSelected(rowIndex)) {
            c.setBackground(getSelectionBackground());
        } else if (rowIndex == rollOverRow) {
            c.setBackground(getRollOverBackground());
        } else {
            c.setBackground(getBackground());
        }
        return c;
    }

    public Color getRollOverBackground() {
        return rollOverColor;
    }

    protected void repaintRow(int row) {
        if (row == -1) {
            return;
        }
        // Converts the view row to a model index before firing the update.
        row = convertRowIndexToModel(row);
        ((AbstractTableModel) getModel()).fireTableRowsUpdated(row, row);
    }

    private void configureTable() {
        setEditable(false);
        // A single click toggles a node's expansion.
        setToggleClickCount(1);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setRowHeight(21);
    }
}
