/*
 * Tree node that pairs an e-Yazışma Ustveri with its Paket and shows the Ustveri's konu value as
 * its label in the tree.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import dpt.eYazisma.tipler.Paket;
import dpt.eYazisma.tipler.Ustveri;

import javax.swing.tree.DefaultMutableTreeNode;

public class EUstVeriTreeNode extends DefaultMutableTreeNode {

	Ustveri ustVeri;
	Paket paket;
	static final private String prefix = "";

	public Ustveri getUstVeri() {
		return ustVeri;
	}

	public EUstVeriTreeNode(Ustveri ustVeri, Paket p) {
		this.ustVeri = ustVeri;
		this.paket = p;
	}

	@Override
	public String toString() {
		// The label is read again on every toString call, so a later change to the konu shows up
		// at the next repaint.
		String konu = ustVeri.konuAl().getValue();
		return (prefix + konu) + "";
	}

	public Paket getPaket() {
		return paket;
	}
}
