/*
 * A tree node for the group of signatures, labelled with a localized text looked up in the bundle
 * by a key built once at class load.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EXMLSignatureRootNode extends DefaultMutableTreeNode {
	
	private static final String bundleKey;
	
	static {
		char[] a = new char[] {    	};
		char[] array = a;
		for (int i = 0, length = a.length; i < length; i++) {
			switch (i % 5) {
			 case 0 : array[i] ^= 'l';
			 break;
			 case 1 : array[i] ^= 'm';
			 break;
			 case 2 : array[i] ^= 'm';
			 break;
			 case 3 : array[i] ^= 'd';
			 break;
			 default : array[i] ^= 'I';
			 break;
			 }
			 }
		 bundleKey = new String(array).intern();
		 }

	public EXMLSignatureRootNode() {
	}
	
	/**
	 * String representation of this node in tree
	 *
	 */
	public String toString() {
		// The lookup runs on every call, so the label is read from the bundle each time the tree
		// asks for it.
		String exp = Bundle.getString(bundleKey);
		return exp;
	}
	

}
