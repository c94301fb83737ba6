/*
 * Swing tree node holding one CTDagitim; its toString builds the label the tree shows from the
 * institution, real-person and legal-entity parts. The result depends on
 * EYazismaTree.getBundles(). When that returns null, the first present part among institution and
 * real person decides the label alone, and the legal-entity part is used only when neither is
 * present. When it returns non-null, the parts that are present are appended one after another.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.dpt.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.dpt.eyazisma.schema.xsd.tipler.CTTuzelSahis;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;

public class EDagitimTreeNode extends DefaultMutableTreeNode {

	public EDagitimTreeNode(CTDagitim dagitim) {
		this.dagitim = dagitim;
	}

	CTDagitim dagitim;

	@Override
	public String toString() {
		Bundle[] bundles = EYazismaTree.getBundles();
		String retStr = "";

		CTKurumKurulus kurumKurulus = dagitim.getKurumKurulus();
		CTGercekSahis gercekSahis = dagitim.getGercekSahis();
		CTTuzelSahis tuzelSahis = dagitim.getTuzelSahis();

		if (kurumKurulus != null) {
			NameType adi = kurumKurulus.getAdi();
			if (adi != null) {
				retStr = adi.getValue();
			}
			// This overwrites the name just read. The code-based label replaces it when there is
			// no name and whenever bundles are non-null, so the name survives only when bundles
			// are null. Example: KKK 123 and BYK 45 give (123)-45.
			if (adi == null || bundles != null) {
				retStr = "(" + kurumKurulus.getKKK() + ")";
				String byk = kurumKurulus.getBYK();
				if (byk != null) {
					retStr += "-" + byk;
				}
			}

			// With no bundles the institution label is final, and the person and legal-entity
			// parts are never read.
			if (bundles == null) {
				return retStr;
			}

		}

		// Reached with an empty label when there is no institution part, or with the institution
		// label already set when bundles are non-null, in which case the person text is appended
		// straight after it.
		if (gercekSahis != null) {
			String tckn = gercekSahis.getTCKN();
			if (tckn != null && !tckn.isEmpty()) {
				retStr += "(" + tckn + tcknEnd;
			}
			CTKisi kisi = gercekSahis.getKisi();
			if (kisi != null) {
				// getIlkAdi and getSoyadi are dereferenced without null checks, so a CTKisi
				// lacking either throws NullPointerException here.
				retStr += kisi.getIlkAdi().getValue() + " "
						+ kisi.getSoyadi().getValue();
			}
			if (bundles == null)
				return retStr;
		}

		// getId is dereferenced unguarded; the optional name follows after a hyphen.
		if (tuzelSahis != null) {
			retStr += tuzelSahis.getId().getValue();
			NameType adi = tuzelSahis.getAdi();
			if (adi != null)
				retStr += "-" + adi.getValue();
		}

		return retStr;
	}

	public CTDagitim getDagitim() {
		return dagitim;
	}
	private static final String tcknEnd = "".intern();

}
