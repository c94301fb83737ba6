/*
 * Demonstration lazy node whose loadChildren builds five children of its own type, labelled with
 * the first label plus an index 0 to 4. It then appends a plain node with the second label as the
 * last child.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class FindChildrenTreeNode extends LazyLoadingTreeNode {
	
	private static final String[] labels = {
		decode(""),
		decode("")};

	// Labels are stored XOR-masked with a repeating five-value key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 48;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 20;
				break;
			default:
				key = 123;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public FindChildrenTreeNode(Object userObject, DefaultTreeModel treeModel) {
		super(userObject, treeModel);
	}

	@Override
	public MutableTreeNode[] loadChildren( DefaultTreeModel treeModel) {
		
		List<MutableTreeNode> children = new ArrayList<MutableTreeNode>(5);
		
		for(int i =0 ; i<5; i++){
			children.add(new FindChildrenTreeNode(
					labels[0]+i,treeModel));
			try {
				// The loop sleeps 250 ms after each child, so a full load blocks the calling
				// thread about 1.25 s.
				Thread.sleep(250);
			} catch (InterruptedException e) {
				// On interrupt the loop stops after the child just added: an interrupt during the
				// third sleep leaves children 0 to 2 plus the final node, and the catch clears the
				// interrupt status.
				break;
			}
		}
		
		children.add(new DefaultMutableTreeNode(labels[1]));
		return  children.toArray(new MutableTreeNode[children.size()]);
	}
}
