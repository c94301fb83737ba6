/*
 * Draws each cell of a file tree table: the default renderer first sets up the label, then the
 * icon is replaced according to the node type. A LazyTreeLoadingNode gets an image from
 * EImageManager with a NodeImageObserver tied to the tree and node. An EFileTreeTableNode gets its
 * toString text, then either a loading image with a TreeTableNodeImageObserver while isLoading is
 * true, or its own getNodeIcon. The static LazyLoadingTreeTableNode.breakFlag, shared with the
 * node class, is read once per call and decides whether the method returns right after setting a
 * loading icon.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

import org.jdesktop.swingx.treetable.TreeTableNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.LazyTreeLoadingNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.NodeImageObserver;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.TreeTableNodeImageObserver;

public class FileTreeTableCellRenderer extends DefaultTreeCellRenderer{
	
	/**
	 * Entries are read in pairs by index: 3 and 0 for lazy loading nodes, 1 and 2 for file nodes
	 * still loading; each passes through decode once, when the class loads.
	 */
	private static final String[] iconNames = { decode(""), decode(""), decode(""), decode("") };
	
	/**
	 * Restores a stored string by XOR-ing each character with a five-step key.
	 */
	private static String decode(String text){
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++){
			int mask;
			// The key repeats every five characters with masks 16, 124, 52, 105, 105; for example,
			// position 7 uses 7 % 5 = 2, so mask 52, and XOR-ing twice with the same mask gives
			// the input back.
			switch(i % 5){
				case 0:
					mask = 16;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 52;
					break;
				case 3:
					mask = 105;
					break;
				default:
					mask = 105;
					break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
		boolean b = LazyLoadingTreeTableNode.breakFlag;
		// This must run first because it sets the text, colours and default icon that the setText
		// and setIcon calls below override.
		Component toReturn = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if( value instanceof LazyTreeLoadingNode ){
			ImageIcon icon = EImageManager.getInstance().getImageIcon(iconNames[3], iconNames[0]);
			icon.setImageObserver(new NodeImageObserver(tree, (TreeNode)value));
			setIcon(icon);
			// With the flag false a lazy loading node stops here; with it true the
			// EFileTreeTableNode check still runs.
			if(!b)return toReturn;
		}
		
		if( value instanceof EFileTreeTableNode ){
			EFileTreeTableNode node = (EFileTreeTableNode) value;
			setText(node.toString());
			if(node.isLoading()){
				ImageIcon icon = EImageManager.getInstance().getImageIcon(iconNames[1], iconNames[2]);
				icon.setImageObserver(new TreeTableNodeImageObserver(tree, (TreeTableNode)value));
				setIcon(icon);
				if(!b)return toReturn;
			}
			// Reached when the node is not loading, or when it is loading and the flag is true, in
			// which case the node icon replaces the loading icon.
			setIcon(node.getNodeIcon());
		}
		
		return toReturn;
	}
	
}
