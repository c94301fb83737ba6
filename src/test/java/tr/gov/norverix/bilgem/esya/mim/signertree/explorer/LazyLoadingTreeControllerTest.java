/*
 * Checks that LazyLoadingTreeController, added as a will-expand listener of a JTree, fills a
 * FileTreeNode's children after expansion with its visible sub-folders only. Of beta, alpha,
 * .hidden and file.txt, just alpha and beta appear. The test polls on the event thread for up to
 * 10 s because the children arrive after expandPath returns.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Expanding a folder node of the explorer tree loads its sub-folders in the
 * background; files and hidden folders are not listed in the tree.
 */
class LazyLoadingTreeControllerTest {

	@TempDir
	Path folder;

	@Test
	void expandingFolderLoadsItsSubFolders() throws Exception {
		Files.createDirectory(folder.resolve("beta"));
		Files.createDirectory(folder.resolve("alpha"));
		Files.createDirectory(folder.resolve(".hidden"));
		Files.createFile(folder.resolve("file.txt"));

		DefaultMutableTreeNode top = new DefaultMutableTreeNode();
		DefaultTreeModel model = new DefaultTreeModel(top);
		FileTreeNode root = new FileTreeNode(folder.toString(), model, folder.toFile());
		// The folder node sits under a plain top node that serves as the model root.
		top.add(root);
		List<String> names = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = new JTree(model);
			tree.addTreeWillExpandListener(new LazyLoadingTreeController(model));
			tree.expandPath(new TreePath(root.getPath()));
		});
		long deadline = System.currentTimeMillis() + 10000;
		while (names.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> {
				// Names are read only once the first child is a FileTreeNode, which skips any
				// child of another type that is present before loading ends.
				if (root.getChildCount() > 0 && root.getChildAt(0) instanceof FileTreeNode) {
					for (int i = 0; i < root.getChildCount(); i++) {
						names.add(((FileTreeNode) root.getChildAt(i)).getFileEntry().getName());
					}
				}
			});
		}
		// The list is sorted because the order of loading is not what is checked.
		names.sort(null);
		assertEquals(List.of("alpha", "beta"), names);
	}
}
