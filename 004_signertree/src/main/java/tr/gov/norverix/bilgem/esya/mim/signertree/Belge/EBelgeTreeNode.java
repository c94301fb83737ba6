/*
 * Holds one document in a tree leaf and builds its label from the file name and the title. The
 * static counter, which the panel and the populator also read, changes both the label and the
 * population.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelge;

public class EBelgeTreeNode extends DefaultMutableTreeNode  {

	EBelge  belge;
	/**
	 * Shared by all classes. When it is nonzero, the populator adds only one document and labels
	 * show the title alone.
	 */
	public static int counter;
	
	
	public EBelgeTreeNode(EBelge belge) {
		super();
		this.belge = belge;	
	}


	public EBelge getBelge() {
		return belge;
	}


	public void setBelge(EBelge belge) {
		this.belge = belge;
	}


	@Override
	public String toString() {
		int counter = EBelgeTreeNode.counter;
		
		String fileName = belge.getFileName();
		String baslik = belge.getBaslik();
		
		String modifiedTitle = "";
		// With an address, file name "a.xml" and title "Rapor" give "a.xml(Rapor)", and a null or
		// empty title gives "a.xml". Without an address the label is the title alone, which may be
		// null.
		if (belge.getAdres()!=null) {
			if (baslik!=null && !baslik.equals(""))
				modifiedTitle = fileName +"(" + baslik + ")";
			else
				modifiedTitle = fileName;
		} else {
			modifiedTitle = baslik;
		}
		if (counter != 0)
			modifiedTitle = baslik;
			
		return modifiedTitle;
	}


}
