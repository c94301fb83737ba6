/*
 * Serves as the grouping node under which the signature tree lists signatures; its label comes
 * from the resource bundle through a key restored when the class loads.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EXMLSignatureRootNode extends DefaultMutableTreeNode {

	/**
	 * Restored once, when the class is initialised.
	 */
	private static final String bundleKey = decode("");

	// Restores the stored bundle key; each char is XORed with 7 and a rotating value
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask is chosen by index modulo 7, so it repeats every seven characters.
			switch (i % 7) {
				case 0:
					mask = 55;
					break;
				case 1:
					mask = 93;
					break;
				case 2:
					mask = 82;
					break;
				case 3:
					mask = 75;
					break;
				case 4:
					mask = 86;
					break;
				case 5:
					mask = 98;
					break;
				default:
					mask = 48;
					break;
			}
			// XOR is its own inverse, so running the same routine over its output gives back the
			// input.
			chars[i] = (char) (chars[i] ^ (7 ^ mask));
		}
		return new String(chars).intern();
	}
	
	@Override
	public String toString() {
		// The tree shows this text as the node's label.
		return Bundle.getString(bundleKey);
	}
}
