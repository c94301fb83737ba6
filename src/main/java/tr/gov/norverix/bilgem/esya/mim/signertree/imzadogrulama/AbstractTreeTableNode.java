package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * A tree-table node whose children are made the first time they are asked for:
 * subclasses fill {@link #childrenList} in {@link #loadChildren()}.
 */
public abstract class AbstractTreeTableNode implements TreeTableNode {

	private final TreeTableNode parent;

	protected List childrenList;

	protected AbstractTreeTableNode(TreeTableNode parent) {
		this.parent = parent;
	}

	protected abstract void loadChildren();

	private List<TreeTableNode> loadedChildren() {
		if (childrenList == null) {
			childrenList = new ArrayList<TreeTableNode>();
			loadChildren();
		}
		return childrenList;
	}

	@Override
	public Enumeration<? extends TreeTableNode> children() {
		return Collections.enumeration(loadedChildren());
	}

	@Override
	public TreeTableNode getChildAt(int childIndex) {
		return loadedChildren().get(childIndex);
	}

	@Override
	public int getChildCount() {
		return loadedChildren().size();
	}

	@Override
	public TreeTableNode getParent() {
		return parent;
	}

	@Override
	public int getIndex(TreeNode node) {
		return loadedChildren().indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public boolean isLeaf() {
		return getChildCount() == 0;
	}
}
