/*
 * Base for tree nodes whose children come from a subclass's loadChildren; setChildren and reset
 * change children through the DefaultTreeModel, so the tree is notified. The constructor allows
 * children, and isLeaf depends only on that flag, so an unloaded node still shows as expandable.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public abstract class LazyLoadingTreeNode extends DefaultMutableTreeNode {

	public abstract MutableTreeNode[] loadChildren( DefaultTreeModel treeModel);

	private DefaultTreeModel model;

	static int[] loadRetainedArray() {
		return null;
	}

	public LazyLoadingTreeNode(Object userObject, DefaultTreeModel treeModel) {

		super(userObject);
		model = treeModel;
		setAllowsChildren(true);
	}

	protected void setChildren(MutableTreeNode... children) {
		// Clear tree children before adding new Children
		int count = getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Always removes index 0, since each removal shifts the rest down; removing index
				// i would skip every other child.
				model.removeNodeFromParent((MutableTreeNode) getChildAt(0));
			}
		}

		for (int i = 0; children != null &&i < children.length; i++) {
			model.insertNodeInto(children[i], this, i);
		}
	}

	protected void reset() {
		// Clear tree children
		final int count = getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				model.removeNodeFromParent((MutableTreeNode) getChildAt(0));
			}
		}
		setAllowsChildren(true);
	}

	protected boolean areChildrenLoaded() {
		// A node whose load produced no children reads as not loaded.
		return getChildCount() > 0 && getAllowsChildren() ;
	}

	@Override
	public boolean isLeaf() {
		return !getAllowsChildren() ;
	}
}
