/*
 * Swing tree node for a single CTImza. Each toString call builds a fresh EEYazismaImza around the
 * signature, so the tree shows whatever that class renders and nothing is cached.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.imzabilgi.EEYazismaImza;

import urn.dpt.eyazisma.schema.xsd.tipler.CTImza;

public class EEYazismaImzaNode extends DefaultMutableTreeNode {

	CTImza ctImza;

	public EEYazismaImzaNode(CTImza ctImza) {
		this.ctImza = ctImza;
	}

	@Override
	public String toString() {
		return new EEYazismaImza(ctImza).toString();
	}

	public CTImza getCtImza() {
		return ctImza;
	}
}
