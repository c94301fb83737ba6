/*
 * A JXTable made read-only at construction, so its cells cannot be edited in place.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import org.jdesktop.swingx.JXTable;

public class EIlgililerTable extends JXTable {
	public EIlgililerTable() {
		super();
		configureTable();
	}

	private void configureTable() {
		setEditable(false);
	}
}
