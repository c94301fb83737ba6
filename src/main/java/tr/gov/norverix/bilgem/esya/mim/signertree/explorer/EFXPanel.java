package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * The file explorer: a tree of this machine's folders (the user's home folder
 * and the file system roots), loaded lazily, above a table of the selected
 * folder's entries. Files selected or double-clicked in the table are reported
 * to the registered {@link IFXSelectionListener}s.
 */
public class EFXPanel extends JPanel {

	/** Read by the explorer's loops; a non-null value lets them visit every element. */
	private static final Bundle[] bundles = new Bundle[0];

	final DefaultMutableTreeNode root;
	final DefaultTreeModel treeModel;
	final JTree tree;
	final LazyLoadingTreeController treeController;
	final EFXTableModel tableModel;
	final EFXTable table;
	final SelectionListenerMultiplexer selectionMultiplexer;

	public EFXPanel() {
		super(new BorderLayout());
		root = new DefaultMutableTreeNode();
		treeModel = new DefaultTreeModel(root);
		for (File folder : rootFolders()) {
			root.add(new FileTreeNode(folder.getPath(), treeModel, folder));
		}
		tree = new JTree(treeModel);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new FileTreeCellRenderer());
		treeController = new LazyLoadingTreeController(treeModel);
		tree.addTreeWillExpandListener(treeController);
		tree.addTreeSelectionListener(new TreeSelectionForwarder(this));

		tableModel = new EFXTableModel();
		table = new EFXTable();
		table.setModel(tableModel);
		table.setDefaultRenderer(File.class, new FileTableCellRenderer());
		// the explorer has no menu of its own for a file
		table.setPopupProvider(file -> null);
		selectionMultiplexer = new SelectionListenerMultiplexer(this);
		table.addFileSelectionListener(selectionMultiplexer);

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tree),
				new JScrollPane(table));
		splitPane.setResizeWeight(0.5);
		add(splitPane, BorderLayout.CENTER);

		// the home folder and the root holding it start expanded
		File home = FileSystemView.getFileSystemView().getHomeDirectory();
		for (int i = 0; i < root.getChildCount(); i++) {
			FileTreeNode node = (FileTreeNode) root.getChildAt(i);
			if (home != null && home.toPath().startsWith(node.getFileEntry().toPath())) {
				tree.expandPath(new TreePath(node.getPath()));
			}
		}
	}

	/**
	 * The user's home folder first, then the file system roots.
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

	public static Bundle[] getBundles() {
		return bundles;
	}

	public void addSelectionListener(IFXSelectionListener listener) {
		selectionMultiplexer.addSelectionListener(listener);
	}

	/**
	 * @return what hands a selection on to the registered listeners
	 */
	public IFXSelectionListener getSelectionListener() {
		return selectionMultiplexer;
	}

	public JTree getTree() {
		return tree;
	}

	public EFXTable getTable() {
		return table;
	}

	/**
	 * Lists the entries of the folder selected in the tree.
	 */
	static void handleTreeSelection(EFXPanel panel, TreeSelectionEvent event) {
		TreePath path = event.getNewLeadSelectionPath();
		if (path != null && path.getLastPathComponent() instanceof FileTreeNode) {
			panel.tableModel.setFolder(((FileTreeNode) path.getLastPathComponent()).getFileEntry());
		}
	}

	/**
	 * Shows the file in the explorer: selects its folder in the tree, loading
	 * the folders on the way, and selects the file in the table, which reports
	 * it to the listeners.
	 */
	public void setCurrentFile(File file) {
		File target = file.getAbsoluteFile();
		int row = table.getSelectedRow();
		if (row >= 0 && target.equals(table.getValueAt(row, 0))) {
			return; // already shown: the table would report it again
		}
		File folder = target.isDirectory() ? target : target.getParentFile();
		TreePath path = folder == null ? null : revealFolder(folder);
		if (path != null) {
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
		} else if (folder != null) {
			tableModel.setFolder(folder);
		}
		if (target.isFile()) {
			table.setSelected(target);
		}
	}

	private TreePath revealFolder(File folder) {
		for (int i = 0; i < root.getChildCount(); i++) {
			FileTreeNode node = (FileTreeNode) root.getChildAt(i);
			if (!folder.toPath().startsWith(node.getFileEntry().toPath())) {
				continue;
			}
			while (!node.getFileEntry().equals(folder)) {
				if (!node.isExpanded()) {
					node.manualLoadChildren(treeModel);
				}
				FileTreeNode next = null;
				for (int c = 0; c < node.getChildCount(); c++) {
					Object child = node.getChildAt(c);
					if (child instanceof FileTreeNode
							&& folder.toPath().startsWith(((FileTreeNode) child).getFileEntry().toPath())) {
						next = (FileTreeNode) child;
						break;
					}
				}
				if (next == null) {
					return null;
				}
				node = next;
			}
			return new TreePath(node.getPath());
		}
		return null;
	}

	/**
	 * Shows each folder with its system icon and name.
	 */
	static class FileTreeCellRenderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (value instanceof FileTreeNode) {
				FileTreeNode node = (FileTreeNode) value;
				setIcon(node.getNodeIcon());
				String name = node.toString();
				setText(name == null || name.isEmpty() ? node.getFileEntry().getPath() : name);
			}
			return this;
		}
	}

	/**
	 * Shows each entry of the table with its system icon and name.
	 */
	static class FileTableCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value instanceof File) {
				File file = (File) value;
				FileSystemView fsv = FileSystemView.getFileSystemView();
				setIcon(fsv.getSystemIcon(file));
				setText(fsv.getSystemDisplayName(file));
				setHorizontalAlignment(JLabel.LEADING);
			}
			return this;
		}
	}
}
