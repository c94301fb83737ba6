/*
 * Table for archive time stamps that registers an EArsivZamanDamgaTableClickListener for its mouse
 * events; configure adds no settings of its own.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

public class EArsivZamanDamgaTable extends ETable {

	public EArsivZamanDamgaTable() {
		configure();
		this.addMouseListener(new EArsivZamanDamgaTableClickListener(this));
	}

	private void configure() {
	}
}
