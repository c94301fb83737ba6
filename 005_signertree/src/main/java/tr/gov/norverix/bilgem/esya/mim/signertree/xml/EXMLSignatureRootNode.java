/*
 * Tree node that groups the top-level XML signatures and shows a text looked up in a resource
 * bundle.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EXMLSignatureRootNode extends DefaultMutableTreeNode {

    private static final String bundleKey;

    // the bundle key is stored encoded and decoded once when the class loads
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 117;
                    break;
                case 1:
                    mask = 97;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 52;
                    break;
                case 4:
                    mask = 77;
                    break;
                case 5:
                    mask = 118;
                    break;
                default:
                    mask = 1;
                    break;
            }
            // Each character is XORed with 42 XOR a mask that repeats every seven positions, so
            // the mask depends only on i % 7.
            chars[i] = (char) (chars[i] ^ (42 ^ mask));
        }
        bundleKey = new String(chars).intern();
    }

    public EXMLSignatureRootNode() {
        super();
    }

    @Override
    public String toString() {
    	// JTree's default rendering of a DefaultMutableTreeNode uses toString, so this lookup
    	// supplies the node's visible label.
    	return Bundle.getString(bundleKey);
    }
}
