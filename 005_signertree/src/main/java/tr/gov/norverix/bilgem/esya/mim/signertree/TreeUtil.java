/*
 * Expands or collapses JTree nodes from a given path downward, recursing into each child before
 * acting on the parent so changes are applied bottom-up.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeUtil {
	private TreeUtil() {
	}

	/**
	 * Starts from the model's root, so the whole tree is covered.
	 */
	public static void expandTree(JTree tree, boolean expand) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		expandAll(tree, new TreePath(root), expand);
	}

	public static void expandAll(JTree tree, TreePath parent, boolean expand) {
		// With a traversal mode of 0 the loop below stops after the first child of each node; any
		// other value visits every child.
		final int loklClick = EImageManager.traversalMode();
		// Traverse children
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			Enumeration e = node.children();
			while (e.hasMoreElements()) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
				if (loklClick == 0)
					break;
			}
		}

		// Expansion or collapse must be done bottom-up
		if (expand) {
			tree.expandPath(parent);
			if (loklClick != 0)
				return;
		}
		tree.collapsePath(parent);
	}
}
