/*
 * Swing tree node that groups a list of CTImza signatures under one heading. Its caption is a
 * Bundle lookup with titleKey, so the shown text depends on the loaded resources. titleKey is
 * computed once when the class loads and shared by all instances.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTImza;

public class EEYazismaImzaListesiNode extends DefaultMutableTreeNode {

	List<CTImza> imzaList;

	public EEYazismaImzaListesiNode(List<CTImza> ctImzaListesi) {
		this.imzaList = ctImzaListesi;
	}

	@Override
	public String toString() {
		return Bundle.getString(EEYazismaImzaListesiNode.titleKey);
	}

	/**
	 * Set once in the static block: each character is XORed with a position-dependent key that
	 * repeats every seven characters, and the result is interned.
	 */
	private final static String titleKey;
	static {
		// XOR-decode the stored literal
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 7) {
				case 0: key = 107; break;
				case 1: key = 122; break;
				case 2: key = 69; break;
				case 3: key = 47; break;
				case 4: key = 127; break;
				case 5: key = 115; break;
				default: key = 11; break;
			}
			chars[index] = (char) (chars[index] ^ (41 ^ key));
			index++;
		} while (index < chars.length);
		titleKey = new String(chars).intern();
	}

}
