/*
 * Swing tree node that wraps a CTIlgili in a new EIlgili at construction, so the caption and
 * getIlgili both use that one wrapper rather than the raw value.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ilgili.EIlgili;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgili;

public class EIlgiliTreeNode extends DefaultMutableTreeNode {

	EIlgili ilgili;

	public EIlgiliTreeNode(CTIlgili ilgili){
		this.ilgili = new EIlgili(ilgili);
	}

	@Override
	public String toString() {
		return ilgili.toString();
	}

	public EIlgili getIlgili() {
		return ilgili;
	}

}
