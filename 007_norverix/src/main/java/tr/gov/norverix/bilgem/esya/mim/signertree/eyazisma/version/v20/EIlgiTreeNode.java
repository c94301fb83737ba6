/*
 * Swing tree node wrapping an EIlgi. Its caption is the EIlgi's toString, or empty when the
 * wrapped value is null.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ilgi.EIlgi;

public class EIlgiTreeNode extends DefaultMutableTreeNode {

	EIlgi ilgi;

	public EIlgiTreeNode(EIlgi ilgi){
		this.ilgi = ilgi;
	}

	@Override
	public String toString() {
		if (ilgi != null)
			return ilgi.toString();
		return "";
	}

	public EIlgi getIlgi() {
		return ilgi;
	}

}
