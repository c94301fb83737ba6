/*
 * Swing tree node that wraps a CTIlgili in a new EIlgili when it is built. The getter therefore
 * returns that wrapper, not the raw object, and the label is the wrapper's toString.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ilgili.EIlgili;

import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgili;

public class EIlgiliTreeNode extends DefaultMutableTreeNode {

	public EIlgiliTreeNode(CTIlgili ilgili) {
		this.ilgili = new EIlgili(ilgili);
	}

	EIlgili ilgili;

	@Override
	public String toString() {

		return ilgili.toString();
	}

	public EIlgili getIlgili() {
		return ilgili;
	}

}
