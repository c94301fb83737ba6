/*
 * Repaints one tree-table node's row as an image for it loads, by finding the node's path through
 * a DefaultTreeTableModel and repainting only that row's bounds.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

public class TreeTableNodeImageObserver implements ImageObserver {
	JTree tree;
	DefaultTreeTableModel treeTableModel;
	TreeTableNode node;

	public TreeTableNodeImageObserver(JTree tree, TreeTableNode node) {
		this.tree = tree;
		// The cast requires the JTree's model to be a DefaultTreeTableModel.
		treeTableModel = (DefaultTreeTableModel) tree.getModel();
		this.node = node;
	}

	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
			int h) {
		if ((infoflags & (FRAMEBITS | ALLBITS)) != 0) {
			TreePath pp = new TreePath(treeTableModel.getPathToRoot(node));
			Rectangle pathBounds = tree.getPathBounds(pp);
			if (pathBounds != null) {
				tree.repaint(pathBounds);
			}
		}
		// Returning false after the image completes or aborts ends further callbacks.
		return (infoflags & (ALLBITS | ABORT)) == 0;
	}
}
