/*
 * Swing tree node for one CTEk whose caption is chosen by the entry's type.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultMutableTreeNode;

import urn.cbddo.eyazisma.schema.xsd.codelist.TextType;
import urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;

public class EEkTreNode extends DefaultMutableTreeNode{

	CTEk ek;

	public EEkTreNode(CTEk ek) {
		this.ek = ek;

	}

	public CTEk getEk() {
		return this.ek;
	}

	@Override
	public String toString() {
		// Stays null for any type other than DED, FZK or HRF, so the caption can be null. DED
		// shows the file name, HRF the reference, and FZK the name, or the object's own text when
		// the name is missing.
		String ekAd = null;
		STKodEkTuru tur = this.ek.getTur();
		if (tur == STKodEkTuru.DED) {
			ekAd = this.ek.getDosyaAdi();
		} else if (tur == STKodEkTuru.FZK) {
			TextType ad = this.ek.getAd();
			if (ad != null)
				ekAd = ad.getValue();
			else
				ekAd = this.ek.toString();
		} else if (tur == STKodEkTuru.HRF) {
			ekAd = this.ek.getReferans();
		}

		return ekAd;
	}

}
