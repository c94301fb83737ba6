package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeUtil {
	private TreeUtil() {
	}

	/**
	 * 
	 * expand and collapse
	 * 
	 * @param tree
	 *            jTree
	 * @param expand
	 *            true or false
	 */
	public static void expandTree(JTree tree, boolean expand) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();

		expandAll(tree, new TreePath(root), expand);
	}

	/**
	 * 
	 * expand and collapse
	 * 
	 * @param tree
	 *            jTree
	 * @param parent
	 *            path to start from
	 * @param expand
	 *            true or false
	 */
	public static void expandAll(JTree tree, TreePath parent, boolean expand) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
				if (EImageManager.guardFlag != 0)
					break;
			}
		}

		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}
}
