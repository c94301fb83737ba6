/*
 * Checks that LazyLoadingTreeTableController, added to an EFxTreeTable, loads an
 * EFileTreeTableNode's folder on expansion. The folder's entries are listed as sub and then a.txt,
 * and .hidden is left out. The node is inserted under a hidden root, the table is built on the
 * event thread, and the test polls column 0 of the model for up to 10 s because loading finishes
 * after expandPath returns.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Expanding a folder row of the tree table explorer loads its folders and
 * files in the background.
 */
class LazyLoadingTreeTableControllerTest {

	@TempDir
	Path folder;

	@Test
	void expandingFolderRowLoadsItsEntries() throws Exception {
		Files.createFile(folder.resolve("a.txt"));
		Files.createDirectory(folder.resolve("sub"));
		Files.createFile(folder.resolve(".hidden"));

		DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode();
		EFXTreeTableModel model = new EFXTreeTableModel(root);
		EFileTreeTableNode node = new EFileTreeTableNode(folder.toFile(), model);
		model.insertNodeInto(node, root, 0);
		List<String> names = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			EFxTreeTable table = new EFxTreeTable();
			table.setTreeTableModel(model);
			table.setRootVisible(false);
			table.addTreeWillExpandListener(new LazyLoadingTreeTableController(model));
			table.expandPath(new TreePath(model.getPathToRoot(node)));
		});
		long deadline = System.currentTimeMillis() + 10000;
		while (names.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> {
				// Names are collected from the first poll that finds children. They are not
				// sorted, so the assert also checks the folder-before-file order.
				for (int i = 0; i < node.getChildCount(); i++) {
					names.add(model.getValueAt(node.getChildAt(i), 0).toString());
				}
			});
		}
		assertEquals(List.of("sub", "a.txt"), names);
	}
}
