package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import org.jdesktop.swingx.JXTreeTable;

/**
 * The tree table of the validation report: one row per check, with its status
 * and name.
 */
public class ESignatureValidationTreeTable extends JXTreeTable {

	public ESignatureValidationTreeTable() {
		setRootVisible(false);
		setShowsRootHandles(true);
	}
}
