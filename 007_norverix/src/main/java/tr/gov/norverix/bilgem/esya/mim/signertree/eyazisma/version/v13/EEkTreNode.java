/*
 * Swing tree node for one CTEk whose label is chosen by the attachment type.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.tree.DefaultMutableTreeNode;

import urn.dpt.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.dpt.eyazisma.schema.xsd.tipler.CTEk;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

public class EEkTreNode extends DefaultMutableTreeNode {

	public EEkTreNode(CTEk ek) {
		this.ek = ek;
	}

	CTEk ek;

	@Override
	public String toString() {
		String string = null;
		STKodEkTuru tur = ek.getTur();

		// DED shows the file name. FZK shows the name, or the CTEk's own toString when there is no
		// name. HRF shows the reference. Any other type, including null, leaves the label null.
		if (tur == STKodEkTuru.DED)
			string = ek.getDosyaAdi();
		else if (tur == STKodEkTuru.FZK) {
			TextType ad = ek.getAd();
			if (ad != null) {
				string = ad.getValue();
			} else
				string = ek.toString();
		} else if (tur == STKodEkTuru.HRF) {
			string = ek.getReferans();
		}

		return string;
	}

	public CTEk getEk() {
		return ek;
	}
}
