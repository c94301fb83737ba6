/*
 * Swing tree node grouping a list of CTImza. It keeps the list reference it is given and labels
 * itself with the Bundle text looked up under the title key.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.dpt.eyazisma.schema.xsd.tipler.CTImza;

public class EEYazismaImzaListesiNode extends DefaultMutableTreeNode {
	List<CTImza> imzaListesi;

	public EEYazismaImzaListesiNode(List<CTImza> ctImzaListesi) {
		this.imzaListesi = ctImzaListesi;
	}

	@Override
	public String toString() {
		return Bundle.getString(title);
	}

	private static final String title = "".intern();;
}
