/*
 * Forwards every action event it receives to the owning dialog's handleAction, so the dialog keeps
 * its action handling in one method.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EArsivBilgileriDialogActionListener implements ActionListener {
	final EArsivBilgileriDialog dialog;

	EArsivBilgileriDialogActionListener(EArsivBilgileriDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.handleAction(e);
	}
}
