/*
 * Labels the root of a Swing signature tree: a resource key is computed once at class load, and
 * each toString call looks it up in Bundle.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EOrtakSignatureRootNode extends DefaultMutableTreeNode {
	
	private static final String resourceKey;

	// the resource key is kept encoded and decoded once on class load
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 52;
					break;
				case 1:
					mask = 41;
					break;
				case 2:
					mask = 47;
					break;
				case 3:
					mask = 83;
					break;
				case 4:
					mask = 105;
					break;
				case 5:
					mask = 48;
					break;
				default:
					mask = 46;
					break;
			}
			// Each char is XORed with 7 combined with a mask chosen by position modulo 7, so the
			// masks repeat every seven characters.
			chars[index] = (char) (chars[index] ^ (7 ^ mask));
			index++;
		} while (index < chars.length);
		resourceKey = new String(chars).intern();
	}

	public String toString() {
		return Bundle.getString(resourceKey);
	}
}
