/*
 * Swing tree node that holds one CTDagitim and builds its caption from whichever party the entry
 * names. The institution is checked first, then the real person, then the legal person, and only
 * the first one present is used. If none is set, the caption is an empty string.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import javax.swing.tree.DefaultMutableTreeNode;

import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTTuzelSahis;

public class EDagitimTreeNode extends DefaultMutableTreeNode {

	CTDagitim dagitim;

	public EDagitimTreeNode(CTDagitim dagitim){
		this.dagitim = dagitim;
	}

	@Override
	public String toString() {
		String nodeCaption = "";
		CTKurumKurulus kurumKurulus = this.dagitim.getKurumKurulus();
		CTGercekSahis gercekSahis = this.dagitim.getGercekSahis();
		CTTuzelSahis tuzelSahis = this.dagitim.getTuzelSahis();

		if (kurumKurulus != null) {

			NameType adi = kurumKurulus.getAdi();
			if (adi != null)
				nodeCaption = adi.getValue();
			else {
				// Without a name, the caption falls back to the KKK code in parentheses, then a
				// dash and the unit code when one exists; KKK 123 with unit 45 gives (123)-45.
				nodeCaption = "("+kurumKurulus.getKKK()+")";

				String kkk = kurumKurulus.getBirimKKK();
				if (kkk != null)
					nodeCaption += "-" + kkk;
			}
		}
		else
			if (gercekSahis != null) {
				String tckn = gercekSahis.getTCKN();
				// A null or empty TCKN adds nothing; otherwise it is opened with a parenthesis and
				// closed with tcknSuffix before the name is appended.
				if (tckn != null && !tckn.isEmpty())
					nodeCaption += "("+tckn+EDagitimTreeNode.tcknSuffix;

				CTKisi kisi = gercekSahis.getKisi();
				if (kisi != null)
					nodeCaption = nodeCaption + kisi.getIlkAdi().getValue() + " " + kisi.getSoyadi().getValue();
			}
			else
				if (tuzelSahis != null) {
					// The id must be non-null here; a name, when present, follows the id after a
					// dash.
					nodeCaption += tuzelSahis.getId().getValue();
					NameType adi = tuzelSahis.getAdi();
					if (adi != null)
						nodeCaption += "-" + adi.getValue();
				}

		return nodeCaption;
	}

	public CTDagitim getDagitim() {
		return this.dagitim;
	}

	/**
	 * Set once at class load by the block below, which XORs each character with a key chosen by
	 * its position modulo 7.
	 */
	private final static String tcknSuffix;
	static {
		// XOR-decode the stored literal
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 7) {
				case 0: key = 95; break;
				case 1: key = 11; break;
				case 2: key = 11; break;
				case 3: key = 80; break;
				case 4: key = 63; break;
				case 5: key = 46; break;
				default: key = 71; break;
			}
			chars[index] = (char) (chars[index] ^ (109 ^ key));
			index++;
		} while (index < chars.length);
		tcknSuffix = new String(chars).intern();
	}

}
