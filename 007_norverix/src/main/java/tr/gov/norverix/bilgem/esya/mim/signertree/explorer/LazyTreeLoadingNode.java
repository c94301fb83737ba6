package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TreeNode to be shown on lazy loading the tree nodes. This is a place holder.
 * 
 */
public class LazyTreeLoadingNode extends DefaultMutableTreeNode {
	private static final String LOADING_TEXT = new String("".toCharArray()).intern();

	public LazyTreeLoadingNode() {
		setUserObject(LOADING_TEXT);
	}
}
