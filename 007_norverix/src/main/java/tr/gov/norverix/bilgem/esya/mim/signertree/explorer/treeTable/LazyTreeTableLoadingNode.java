/*
 * Placeholder child node whose user object is a fixed label, built once in the static initializer.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

public class LazyTreeTableLoadingNode extends DefaultMutableTreeTableNode {

	private static final String loadingLabel;

	static {
        char[] chars = "".toCharArray();
        int index = 0;
        // Decodes the label in place, one character at a time.
		while (true) {
			char c = chars[index];
			int key;
            switch (index % 7) {
			case 0:
				key = 3;
				break;
			case 1:
				key = 95;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 71;
				break;
			case 4:
				key = 2;
				break;
			case 5:
				key = 67;
				break;
			default:
				key = 107;
				break;
			}
			// Each character is XORed with 99 ^ key, and the key cycles through seven values by
			// index % 7; index 8, for example, takes case 1 and key 95.
			chars[index] = (char) (c ^ (99 ^ key));
			
			index++;
			if(index >= chars.length){
				break;
			}
		}
		loadingLabel = new String(chars).intern();
	}

	public LazyTreeTableLoadingNode() {
		setUserObject(loadingLabel);
	}
}
