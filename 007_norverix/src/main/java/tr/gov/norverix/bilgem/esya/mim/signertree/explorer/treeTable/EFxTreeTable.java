/*
 * Shows files and folders in a tree table: the constructor first sets fixed table options, then
 * adds striping, a hand cursor and a hover listener. expandFromRoot picks the top-level node whose
 * file contains the target, and selectNodeForFile then loads, expands and selects nodes level by
 * level until it reaches the target. isDescendant checks containment by climbing parent folders
 * through FileSystemView. prepareRenderer colors each row from its selection state and
 * rollOverRow, and repaintRow forces one row to be redrawn.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.io.File;

import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * Provides a treetable extension that is optimized for displaying and working
 * with folders and files.
 *
 */
public class EFxTreeTable extends JXTreeTable {
    
    private Color rollOverColor = new Color(205, 237, 254);
    /**
     * View index of the hovered row that prepareRenderer paints; -1 means no row is hovered.
     */
    int rollOverRow = -1;
    
    public EFxTreeTable() {
        super();
        configureTable();
        installHandlers();        
    }

    public void expandFromRoot(File fileEntry) {
        final EFXTreeTableModel treeTableModel = (EFXTreeTableModel)getTreeTableModel();
        final DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode)treeTableModel.getRoot();
        if (treeTableModel != null) {
            final int numChildren = root.getChildCount();
            for (int i = 0; i < numChildren; i++) {
            	  final EFileTreeTableNode child = (EFileTreeTableNode)root.getChildAt(i);
            	  // Only the first top-level child that contains the file is searched; the others
            	  // are skipped.
            	  if (isDescendant(child.getFileEntry(), fileEntry)) {
            	      selectNodeForFile(child, fileEntry);
            	      break;
            	  }
            }
        }
    }
	
    /**
     * Selects startNode's row, then scans its children from last to first. On a match it selects
     * the rows from startNode's row to the match's row. On a containing folder it loads that
     * folder's children and expands it before recursing, so the deeper rows exist when they are
     * looked up.
     */
    void selectNodeForFile(EFileTreeTableNode startNode, File target) {
        startNode.getFileEntry();
        
        TreePath tp = startNode.getPath();
        scrollPathToVisible(tp);
        int row = getRowForPath(tp);
        this.getSelectionModel().setSelectionInterval(row, row);
        
        final EFXTreeTableModel treeTableModel = (EFXTreeTableModel)getTreeTableModel();
        for(int i = startNode.getChildCount() - 1; i > -1; i--) {    
            EFileTreeTableNode node = (EFileTreeTableNode)startNode.getChildAt(i);
            File childFile = node.getFileEntry();
            
            // If it is not the one we want, then check to see if it is part of the same directory tree
            if (childFile.compareTo(target) == 0) {
            	//ensure visible
            	   tp = node.getPath();
                scrollPathToVisible(tp);
                int childRow = getRowForPath(tp);
                this.getSelectionModel().setSelectionInterval(row, childRow);
                //ensure visible ended

                return ;
            } else if (childFile.isDirectory()) {
                // Descends only into the folder that holds the target, so unrelated branches are
                // not loaded.
                if (isDescendant(childFile, target)) {
                    // If it is, then expand the node
                    node.manualLoadChildren(treeTableModel);
                    expandPath(node.getPath());
                    selectNodeForFile(node, target);
                    return;
                }
            }
        }
    }
    
    /**
     * Climbs from entry toward the file system root. For dir /a and entry /a/b/c, the parent /a/b
     * is not /a, so it recurses; the next parent /a matches and it returns true. The first step
     * compares with compareTo; later steps use equals.
     */
    boolean isDescendant(final File dir, final File entry) {
        if (entry.compareTo(dir) == 0) {
            return true;
        }
        final FileSystemView fileSystemView = FileSystemView.getFileSystemView();
        final File parentDir = fileSystemView.getParentDirectory(entry);
        if (parentDir == null) {
            // entry is root
            return false;
        }
        if (parentDir.equals(dir)) {
            return true;
        }
        return isDescendant(dir, parentDir);
    }

    private void installHandlers() {
        // Add highlighters.
        Highlighter hl = HighlighterFactory.createAlternateStriping();        
        setHighlighters(hl);

        // Set cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        
        // Set hover(roll over) highlighter and handler.
        RollOverMouseListener msl = new RollOverMouseListener(this, null);
        this.addMouseMotionListener(msl);
        this.addMouseListener(msl);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    	Component cell = super.prepareRenderer(renderer, row, column);
    	
        // Selection color wins over hover, which wins over the plain background; the final branch
        // resets cells that were painted as hovered earlier.
        if (isRowSelected(row)) {
            cell.setBackground(getSelectionBackground());
        } else if (row == rollOverRow) {// roll over (hover)
        	 cell.setBackground(getRollOverBackground());
        } else {
            cell.setBackground(getBackground());
        }
    	return cell;
    }

	public Color getRollOverBackground() {
		return rollOverColor;
	}

  /**
   * @param row if -1, return
   */
  protected void repaintRow(int row) {
      if (row == -1) {
          return;
      }
      // The row arrives as a view index and is converted to a model index, because
      // fireTableRowsUpdated takes model rows.
      row = convertRowIndexToModel(row);
      ((AbstractTableModel)getModel()).fireTableRowsUpdated(row, row);
  }
	
    private void configureTable() {
        setEditable(false);
        // A single click toggles expansion of a node.
        setToggleClickCount(1);
        setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
        setRowHeight(21);
    }  
}
