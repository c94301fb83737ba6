/*
 * Swing tree node that stores a list of CTIlgi entries under a fixed caption. Unlike the
 * Bundle-backed list nodes, it returns the caption string directly.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgi;

public class EIlgilerTreeNode extends DefaultMutableTreeNode {

	List<CTIlgi> ilgiList;

	public EIlgilerTreeNode(List<CTIlgi> ilgiList){
		this.ilgiList = ilgiList;
	}

	@Override
	public String toString() {
		return title;
	}

	/**
	 * Computed once when the class loads by XORing each character with a key that cycles every
	 * seven positions; the result is interned and shared by all instances.
	 */
	private final static String title;
	static {
		// XOR-decode the stored literal
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 7) {
				case 0: key = 120; break;
				case 1: key = 3; break;
				case 2: key = 10; break;
				case 3: key = 29; break;
				case 4: key = 81; break;
				case 5: key = 6; break;
				default: key = 85; break;
			}
			chars[index] = (char) (chars[index] ^ (125 ^ key));
			index++;
		} while (index < chars.length);
		title = new String(chars).intern();
	}

}
