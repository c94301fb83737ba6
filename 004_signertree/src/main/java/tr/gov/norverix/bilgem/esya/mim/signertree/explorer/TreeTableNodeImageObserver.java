package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

public class TreeTableNodeImageObserver implements ImageObserver{

	JTree tree;
	
	// Model tree which is used.
	DefaultTreeTableModel treeModel;

	TreeTableNode node;

	// Repaints the node's row whenever its image is updated
	public TreeTableNodeImageObserver( JTree t,
			 TreeTableNode n) {
		tree = t;
		treeModel = (DefaultTreeTableModel) t.getModel();
		this.node = n;
	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
			int h) {
		// If image ready
		if ((infoflags & (ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0) {
			TreePath pp = new TreePath(treeModel.getPathToRoot(node));
		
			// Repaint selected particular node.
			Rectangle pathBounds = tree.getPathBounds(pp);
			if (pathBounds != null)
				tree.repaint(pathBounds);
		}

		// ImageObserver.ALLBITS Indicates that an image which was
		// previously drawn is now complete and can be drawn again.
		return (infoflags & (ImageObserver.ABORT | ImageObserver.ALLBITS)) == 0;
	}

}
