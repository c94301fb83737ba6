/*
 * Swing tree node wrapping an EHeysk; its caption is that object's toString, or an empty string
 * when the node was built with null.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.heysk.EHeysk;

public class EHEYSTreeNode extends DefaultMutableTreeNode {

	EHeysk heysk;

	public EHEYSTreeNode(EHeysk heysk){
		this.heysk = heysk;
	}

	@Override
	public String toString() {
		if (this.heysk != null)
			return this.heysk.toString();
		return "";
	}

	public EHeysk getHeys() {
		return heysk;
	}

}
