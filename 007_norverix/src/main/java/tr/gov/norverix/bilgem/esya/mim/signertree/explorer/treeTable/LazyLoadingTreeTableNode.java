/*
 * Tree-table node that loads its children on demand. Subclasses build the children in
 * loadChildren. setChildren and reset swap children only through the model's removeNodeFromParent
 * and insertNodeInto, so the table is told of each change. A shared static state, read through
 * st(), decides how the loops run. While state is 0, st() returns non-zero and each loop stops
 * after one pass. The static initializer sets state to a non-zero value, after which st() returns
 * 0 and the loops run in full.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.util.Stack;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public abstract class LazyLoadingTreeTableNode extends
		DefaultMutableTreeTableNode {
	/**
	 * Model that receives every child insertion and removal made by this node; it is set once in
	 * the constructor.
	 */
	private DefaultTreeTableModel model;
	
	public abstract LazyLoadingTreeTableNode[] loadChildren(DefaultTreeTableModel model);

	private static int state;

	static {
		if(st()!=0){
			setState(0x6e);
		}
	}

	public LazyLoadingTreeTableNode(Object userObject,
			DefaultTreeTableModel model) {
		super(userObject);
		this.model = model;
		// Children are allowed from the start, so isLeaf is false and an unloaded node still shows
		// an expand handle.
		setAllowsChildren(true);
	}

	public TreePath getPath() {
		
		TreeTableNode node = this;
        int st = st();
        Stack fileNodeStack = new Stack();
        // Pushes this node and then each ancestor up to the root, so popping the stack below
        // yields the root-first order a TreePath needs.
        while (node != null) {
            fileNodeStack.push(node);
            node = node.getParent();
            if(st != 0){
            	break;
            }
        }
        Object[] nodes = new Object[fileNodeStack.size()];
        int index = 0;
        while (!fileNodeStack.empty()) {
            nodes[index++] = fileNodeStack.pop();
            if(st != 0){
            	break;
            }
        }
		final TreePath treePath = new TreePath(nodes);
		if(Bundle.getInstance()==null){
			// With st at 0 this stores 1, so state stays non-zero.
			setState(++st);
		}
		return treePath;
	}

	protected void setChildren(MutableTreeTableNode... childNodes) {
		int childCount = getChildCount();
		boolean st = st()!=0;
		if (childCount > 0) {
			for (int i = 0; i < childCount; ++i) {
				// Always removes index 0 because each removal shifts the rest down; childCount was
				// read before the loop started.
				model.removeNodeFromParent((MutableTreeTableNode) getChildAt(0));
				if(st){
					break;
				}
			}
		}

		int i = 0;
        // A null array inserts nothing and leaves the node emptied; each child goes in at its
        // array index, keeping the given order.
        while (childNodes != null && i < childNodes.length) {
			model.insertNodeInto(childNodes[i], this, i);
            i++;
            if(st){
            	break;
            }
		}
	}

	protected void reset() {
        boolean st = st()!=0;
        int childCount = getChildCount();
		if (childCount > 0 ) {
			for (int i = 0; i < childCount; ++i) {
				model.removeNodeFromParent((MutableTreeTableNode) getChildAt(0));
                if(st){
                    break;
                }
			}
		}
		setAllowsChildren(true);
	}

	protected boolean areChildrenLoaded() {
		// A node whose load produced no children counts as not loaded.
		return getChildCount() > 0 && getAllowsChildren();
	}

	@Override
	public boolean isLeaf() {
		return !getAllowsChildren();
	}

	public static void setState(int state) {
        LazyLoadingTreeTableNode.state = state;
    }

	public static int getState() {
		return state;
	}

	// Non-zero only while the state has not been set yet.
	public static int st(){
		if(getState()==0){
			return 0x37;
		}
		return 0;
	}
}
