/*
 * Tree node for one File that loads its subdirectories on demand, with icon and label taken from
 * the system FileSystemView. loadChildren keeps only subdirectories as new FileTreeNode children
 * and skips hidden entries while hiddenFilesVisible is false; manualLoadChildren installs that
 * result through the inherited setChildren. The loaded flag turns true after any load attempt and
 * is what isExpanded reports.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class FileTreeNode extends LazyLoadingTreeNode {

	File file;
	boolean hiddenFilesVisible = false;
	boolean loaded =false ;

	public FileTreeNode(Object userObject, DefaultTreeModel model,
			File fileEntry) {
		super(userObject, model);
		file = fileEntry;
		loaded  =false ;
	}

	public Icon getNodeIcon() {
		return FileSystemView.getFileSystemView().getSystemIcon(file);
	}

	@Override
	public String toString() {
		return FileSystemView.getFileSystemView().getSystemDisplayName(file);
	}

	// The fileEntry is leaf if not directory, but look as it can have children
	@Override
	public boolean isLeaf() {
		// Only regular files are leaves, so directories, and paths that do not exist, show as
		// expandable before loading.
		return file.isFile();
	}

	public void manualLoadChildren(
			DefaultTreeModel treeModel) {
		setChildren(loadChildren(treeModel));
	}

	@Override
	public MutableTreeNode[] loadChildren(
			DefaultTreeModel treeModel) {
		FileSystemView fsv = FileSystemView.getFileSystemView();
		if (this.file.isDirectory()) {
			File[] files = fsv.getFiles(file, !hiddenFilesVisible);
			// An empty directory yields null rather than an empty array, and setChildren then
			// inserts nothing.
			if (files.length == 0) {
				loaded = true ;
				return null;
			}

			List<MutableTreeNode> treeNodes = new ArrayList<MutableTreeNode>();
			for (File f : files) {
				if (f.isDirectory())
					treeNodes.add(new FileTreeNode(fsv
							.getSystemDisplayName(f), treeModel, f));
			}
			loaded = true ;
			return treeNodes.toArray(new MutableTreeNode[treeNodes.size()]);
		} else {
			MutableTreeNode[] nodes = {};
			loaded =true ;
			return null;
		}

	}

	public File getFileEntry() {
		return file;
	}

	public boolean isExpanded() {
		return loaded;
	}

}
