/*
 * Holds a document set in a tree node and uses the set's title as the node's label.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelgeSeti;

public class EBelgeSetiTreeNode extends DefaultMutableTreeNode  {

	EBelgeSeti  belgeSeti;
	
	
	public EBelgeSetiTreeNode(EBelgeSeti iSeti) {
		super();
		this.belgeSeti = iSeti;	
	}


	public EBelgeSeti getBelgeSeti() {
		return belgeSeti;
	}


	public void setBelgeSeti(EBelgeSeti belgeSeti) {
		this.belgeSeti = belgeSeti;
	}


	@Override
	public String toString() {
		
		// JTree labels use toString, and a null belgeSeti throws NullPointerException here.
		return belgeSeti.getBaslik();
	}


}
