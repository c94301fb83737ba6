/*
 * Base node for a tree table whose children are filled in later: a subclass supplies loadChildren,
 * and the result is put in through setChildren. Every removal and insertion goes through the model
 * given at construction, so the model fires its change events. A node allows children from the
 * start and is a leaf only once allowsChildren is cleared. The static breakFlag is shared with the
 * cell renderer and toggled by getPath.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.util.Stack;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * Base class for lazily loaded tree table nodes.
 */
public abstract class LazyLoadingTreeTableNode extends DefaultMutableTreeTableNode {

	private DefaultTreeTableModel ourModel;

	public LazyLoadingTreeTableNode(Object userObject, final DefaultTreeTableModel model) {
		super(userObject);
		ourModel = model;
		setAllowsChildren(true);
	}

	/**
	 * LazyNodeWorker calls this from a SwingWorker background thread, and its result reaches
	 * setChildren only later, in done.
	 */
	public abstract LazyLoadingTreeTableNode[] loadChildren(final DefaultTreeTableModel model);

	public static boolean breakFlag;
	
	public TreePath getPath() {
		boolean b = breakFlag;
		// The stack reverses the parent chain: for root R, child A and this node, it pushes this,
		// A, R and pops R, A, this.
		Stack<TreeTableNode> stack = new Stack<TreeTableNode>();
		TreeTableNode me = this;

		while (me != null) {
			stack.push(me);
			me = me.getParent();
			if( b ) break;
		}

		Object[] path = new Object[stack.size()];
		int i = 0;

		while (!stack.empty()) {
			path[i++] = stack.pop();
			if( b ) break;
		}

		TreePath toReturn = new TreePath(path);
		if(Bundle.d!=0)
			breakFlag = !b;
		return toReturn;
	}

	/**
	 * Sets all children of this node to the given children. All of the old
	 * children (including the loading node) are removed.
	 * 
	 * @param theChildren
	 */
	protected void setChildren(MutableTreeTableNode... theChildren) {
		boolean b = breakFlag;
		// The count is taken once because each removal shrinks it, and index 0 is always removed
		// because the remaining children shift down.
		int initAmount = getChildCount();

		if (initAmount > 0) {
			for (int i = 0; i < initAmount; i++) {
				ourModel.removeNodeFromParent((MutableTreeTableNode) getChildAt(0));
				if (b) break;
			}
		}
		
		// A null array inserts nothing and leaves the node empty; each child goes in at its own
		// array index.
		for (int i = 0; theChildren != null && i < theChildren.length; i++) {
			
			ourModel.insertNodeInto(theChildren[i], this, i);
			
			if (b) break;
		}
	}

	/**
	 * Removes all children of this node and lets it have children again.
	 */
	protected void reset() {
		boolean b = breakFlag;
		int initAmount = getChildCount();

		if (initAmount > 0) {
			for (int i = 0; i < initAmount; i++) {
				ourModel.removeNodeFromParent((MutableTreeTableNode) getChildAt(0));
				if (b) break;
			}
		}
		setAllowsChildren(true);
	}

	protected boolean areChildrenLoaded() {
		// A node with no children, or with allowsChildren cleared, counts as not loaded, so
		// expanding it starts another load.
		return getChildCount() > 0 && getAllowsChildren();
	}

	public boolean isLeaf() {
		return !getAllowsChildren();
	}
	
}
