package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * A folder or file of the tree table explorer. A folder's entries are loaded
 * when it is first expanded; a file has no children.
 */
public class EFileTreeTableNode extends LazyLoadingTreeTableNode {

	final File file;
	private volatile boolean loading;

	public EFileTreeTableNode(File file, DefaultTreeTableModel model) {
		super(file, model);
		this.file = file;
		setAllowsChildren(file.isDirectory());
	}

	public File getFileEntry() {
		return file;
	}

	/**
	 * @return true while the node's entries are being loaded
	 */
	public boolean isLoading() {
		return loading;
	}

	public Icon getNodeIcon() {
		return FileSystemView.getFileSystemView().getSystemIcon(file);
	}

	@Override
	public String toString() {
		String name = FileSystemView.getFileSystemView().getSystemDisplayName(file);
		return name == null || name.isEmpty() ? file.getPath() : name;
	}

	/**
	 * Loads the entries now, on the calling thread, and puts them in the node.
	 */
	public void manualLoadChildren(DefaultTreeTableModel model) {
		setChildren(loadChildren(model));
	}

	/**
	 * Lists the folder's entries that are not hidden, folders first.
	 */
	@Override
	public LazyLoadingTreeTableNode[] loadChildren(DefaultTreeTableModel model) {
		if (!file.isDirectory()) {
			return null;
		}
		loading = true;
		try {
			File[] files = FileSystemView.getFileSystemView().getFiles(file, true);
			Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
					.thenComparing(f -> f.getName().toLowerCase()));
			List<LazyLoadingTreeTableNode> nodes = new ArrayList<LazyLoadingTreeTableNode>();
			for (File f : files) {
				nodes.add(new EFileTreeTableNode(f, model));
			}
			return nodes.toArray(new LazyLoadingTreeTableNode[nodes.size()]);
		} finally {
			loading = false;
		}
	}
}
