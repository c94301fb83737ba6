/*
 * Repaints one JTree node's row as an image for that node loads, by finding the node's path
 * through the tree's model and repainting only that path's bounds.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * ImageObserver to detect and update a tree node's image when loaded.
 * 
 */
public class NodeImageObserver implements ImageObserver {
	JTree tree;
	DefaultTreeModel treeModel;
	TreeNode node;

	public NodeImageObserver(JTree tree, TreeNode node) {
		this.tree = tree;
		// The cast requires the tree's model to be a DefaultTreeModel.
		treeModel = (DefaultTreeModel) tree.getModel();
		this.node = node;
	}

	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
			int h) {
		if ((infoflags & (FRAMEBITS | ALLBITS)) != 0) {
			TreePath pp = new TreePath(treeModel.getPathToRoot(node));
			Rectangle pathBounds = tree.getPathBounds(pp);
			// getPathBounds gives null when the path is not shown, so nothing is repainted then.
			if (pathBounds != null) {
				tree.repaint(pathBounds);
			}
		}
		// Returning false once the image is complete or aborted ends further callbacks.
		return (infoflags & (ALLBITS | ABORT)) == 0;
	}

}
