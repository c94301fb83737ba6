/*
 * Provides a table that attaches an ArsivZamanDamgaMouseListener, built with itself and null, when
 * it is constructed.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

public class EArsivZamanDamgaTable extends ETable {

	public EArsivZamanDamgaTable() {
		initBase();
		addMouseListener(new ArsivZamanDamgaMouseListener(this, null));
	}
	
	private void initBase() {
	}
	
}
