/*
 * Tree-table model whose one column shows each file node's name, while other nodes and columns
 * fall back to the default model. Package code can also report that a node's path changed, so
 * views refresh that row.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.io.File;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Tree table model showing file nodes by name in a single column.
 * 
 * 
 */
public class EFXTreeTableModel extends DefaultTreeTableModel {

	FileSystemView fileSystemView = FileSystemView.getFileSystemView();

	public EFXTreeTableModel(TreeTableNode root) {
		super(root);
	}

	final int valueColumn = 1;
	final int nameColumn = 0;

	void notifyPathChanged(TreePath pp) {
		// Listeners receive a path-changed event, so views redraw the node's row after its data
		// changes.
		modelSupport.firePathChanged(pp);
	}

	private static final String nameColumnTitle=new String("".toCharArray()).intern();
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case nameColumn:
			return nameColumnTitle;
		default:
			return super.getColumnName(column);
		}
	}

	@Override
	public Object getValueAt(Object node, int column) {
		if (node instanceof EFileTreeTableNode) {
			File f = ((EFileTreeTableNode) node).file;
			switch (column) {
			case nameColumn:
				// Column 0 yields the file's name, e.g. "a.txt" for a file at dir/a.txt.
				return f.getName();
			default:
				break;
			}

		}
		return super.getValueAt(node, column);
	}

	/**
	 * Reporting one column means only the name column is displayed.
	 */
	public int getColumnCount() {
		return 1;
	}
}
