/*
 * Relays action events from whatever it is registered on to the dialog's altButtonActionPerformed,
 * and keeps no state of its own.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EIlgiliEkleDialogAltButtonListener implements ActionListener {
	final EIlgiliEkleDialog dialog;

	EIlgiliEkleDialogAltButtonListener(EIlgiliEkleDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.altButtonActionPerformed(e);
	}

}
