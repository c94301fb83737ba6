/*
 * Defines a JXTree that owns its root node and installs a non-editing cell editor and a custom
 * renderer.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXTree;

public class EBelgeSetiTree extends JXTree{
	
	/**
	 * Every model this tree creates wraps this same root, which the panel casts back to
	 * DefaultMutableTreeNode.
	 */
	DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");
	
	public EBelgeSetiTree(){
		initTree();
	    this.setCellEditor(new EBelgeSetiTreeCellEditor(this));
		this.setCellRenderer(new EBelgeSetiTreeCellRenderer());
		this.setModel(new DefaultTreeModel(rootNode));
	}
	
	/**
	 * Wraps the same root in a fresh model, so its existing children are kept.
	 */
	void resetModel() {
		this.setModel(new DefaultTreeModel(rootNode));
	}
	
	private void initTree() {

	}

}
