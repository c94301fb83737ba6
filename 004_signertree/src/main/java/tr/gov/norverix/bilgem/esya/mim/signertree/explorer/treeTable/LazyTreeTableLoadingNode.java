package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * A placeholder for each tree node which contains children. This is a
 * lightweight node which is connected to nodes which have children. This is
 * used in rendering action.
 */
public class LazyTreeTableLoadingNode extends DefaultMutableTreeTableNode {
	
	final private static String loadingText = decode("");

	/**
	 * Restores a stored string by XOR-ing each character with a five-step key.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 38;
					break;
				case 1:
					mask = 8;
					break;
				case 2:
					mask = 102;
					break;
				case 3:
					mask = 52;
					break;
				default:
					mask = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public LazyTreeTableLoadingNode() {
		setUserObject(loadingText);
	}
}
