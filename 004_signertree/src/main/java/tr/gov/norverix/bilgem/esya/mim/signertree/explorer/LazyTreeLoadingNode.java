/*
 * Fixed-label tree node with no children, so the inherited isLeaf reports a leaf; the label is
 * decoded once when the class loads and shared by every instance.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.tree.DefaultMutableTreeNode;

public class LazyTreeLoadingNode extends DefaultMutableTreeNode {
	
private static final String label = decode("");

	// The label is stored XOR-masked with a repeating five-value key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 122;
				break;
			case 1:
				key = 10;
				break;
			case 2:
				key = 77;
				break;
			case 3:
				key = 120;
				break;
			default:
				key = 94;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public LazyTreeLoadingNode() {
		super();
		// DefaultMutableTreeNode.toString returns the user object's text, so this label is what
		// the tree shows.
		setUserObject(label);
	}
}
