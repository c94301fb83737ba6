/*
 * Swing tree node whose caption is the constructor's string, shown as is with no Bundle lookup.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultMutableTreeNode;

public class EHEYSListTreeNode extends DefaultMutableTreeNode {

	String title;

	public EHEYSListTreeNode(String titleKey){
		title = titleKey;
	}

	@Override
	public String toString() {
		return title;
	}
}
