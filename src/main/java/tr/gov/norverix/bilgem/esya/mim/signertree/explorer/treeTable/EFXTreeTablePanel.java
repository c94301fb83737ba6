/*
 * Builds the tree table once, in the constructor. The home folder and the file system roots become
 * top-level nodes under a hidden root. A will-expand listener loads folder entries, an expansion
 * listener scrolls, and a mouse listener turns clicks on file rows into calls on every registered
 * IFXSelectionListener. The click handler ignores folder rows.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IFXSelectionListener;

/**
 * The file explorer as one tree table: the user's home folder and the file
 * system roots, with folders and files loaded when a folder is expanded.
 * A click on a file reports it to the selection listeners, a double click
 * as a double selection.
 */
public class EFXTreeTablePanel extends JPanel {

	final DefaultMutableTreeTableNode root;
	final EFXTreeTableModel model;
	final EFxTreeTable treeTable;
	final LazyLoadingTreeTableController controller;
	private final List<IFXSelectionListener> selectionListeners = new ArrayList<IFXSelectionListener>();

	public EFXTreeTablePanel() {
		super(new BorderLayout());
		root = new DefaultMutableTreeTableNode();
		model = new EFXTreeTableModel(root);
		for (File folder : rootFolders()) {
			// Nodes are inserted before the model reaches the table; appending at getChildCount
			// keeps the order that rootFolders returns.
			model.insertNodeInto(new EFileTreeTableNode(folder, model), root, root.getChildCount());
		}
		treeTable = new EFxTreeTable();
		treeTable.setTreeTableModel(model);
		treeTable.setRootVisible(false);
		// With the root hidden, this gives each top-level folder its own expand handle.
		treeTable.setShowsRootHandles(true);
		treeTable.setTreeCellRenderer(new FileTreeTableCellRenderer());
		controller = new LazyLoadingTreeTableController(model);
		treeTable.addTreeWillExpandListener(controller);
		treeTable.addTreeExpansionListener(new ExpansionListener(this));
		treeTable.addMouseListener(new ClickListener(this));
		add(new JScrollPane(treeTable), BorderLayout.CENTER);
	}

	/**
	 * Home comes first when it is a folder. A root equal to it (same path) is not added twice, so
	 * a home of "/" and a root of "/" yield one entry.
	 */
	static List<File> rootFolders() {
		List<File> folders = new ArrayList<File>();
		File home = FileSystemView.getFileSystemView().getHomeDirectory();
		if (home != null && home.isDirectory()) {
			folders.add(home);
		}
		File[] roots = File.listRoots();
		if (roots != null) {
			for (File r : roots) {
				if (!folders.contains(r)) {
					folders.add(r);
				}
			}
		}
		return folders;
	}

	public EFxTreeTable getTreeTable() {
		return treeTable;
	}

	public void addSelectionListener(IFXSelectionListener listener) {
		// An equal listener added again is ignored, so it is told only once per click.
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}

	/**
	 * Keeps the expanded folder's entries in view.
	 */
	void onTreeExpanded(TreeExpansionEvent event) {
		treeTable.scrollPathToVisible(event.getPath());
	}

	void onTableMouseClicked(MouseEvent event) {
		int row = treeTable.rowAtPoint(event.getPoint());
		if (row < 0) {
			return;
		}
		TreePath path = treeTable.getPathForRow(row);
		if (path == null || !(path.getLastPathComponent() instanceof EFileTreeTableNode)) {
			return;
		}
		File file = ((EFileTreeTableNode) path.getLastPathComponent()).getFileEntry();
		if (!file.isFile()) {
			return;
		}
		for (IFXSelectionListener listener : selectionListeners) {
			// Swing reports a double click as a click with count 1 followed by one with count 2,
			// so listeners get fileSelected before fileDoubleSelected.
			if (event.getClickCount() > 1) {
				listener.fileDoubleSelected(file);
			} else {
				listener.fileSelected(file);
			}
		}
	}
}
