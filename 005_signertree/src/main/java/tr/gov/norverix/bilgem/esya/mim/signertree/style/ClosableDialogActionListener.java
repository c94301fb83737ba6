/*
 * Forwards every action event it receives to its dialog's handleCloseAction, passing the event
 * unchanged.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClosableDialogActionListener implements ActionListener {
    /**
     * The dialog that receives each forwarded event.
     */
    final EClosableDialog dialog;

    ClosableDialogActionListener(EClosableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.handleCloseAction(e);
    }
}
