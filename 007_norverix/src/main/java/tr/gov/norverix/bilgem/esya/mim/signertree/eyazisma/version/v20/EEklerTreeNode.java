/*
 * Swing tree node that carries a list of CTEk entries along with a Paket, so code handling the
 * node can reach both through its getters. The caption is a Bundle lookup keyed by titleKey.
 * titleKey is fixed when the class loads and shared by all instances.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import cbddo.eYazisma.tipler.Paket;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;

public class EEklerTreeNode extends DefaultMutableTreeNode {

	List<CTEk> ekler;
	private Paket paket;

	public EEklerTreeNode(List<CTEk> ekler, Paket aPaket){
		this.ekler = ekler;
		this.paket = aPaket;

	}
	public List<CTEk> getEkler() {
		return ekler;
	}

	@Override
	public String toString() {
		return Bundle.getString(EEklerTreeNode.titleKey);
	}

	public Paket getPaket() {
		return paket;
	}

	/**
	 * Computed once in the static block, where each character is XORed with a key that cycles
	 * every seven positions, then interned.
	 */
	private final static String titleKey;
	static {
		// XOR-decode the stored literal
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 7) {
				case 0: key = 39; break;
				case 1: key = 31; break;
				case 2: key = 125; break;
				case 3: key = 48; break;
				case 4: key = 5; break;
				case 5: key = 66; break;
				default: key = 45; break;
			}
			chars[index] = (char) (chars[index] ^ (125 ^ key));
			index++;
		} while (index < chars.length);
		titleKey = new String(chars).intern();
	}
}
