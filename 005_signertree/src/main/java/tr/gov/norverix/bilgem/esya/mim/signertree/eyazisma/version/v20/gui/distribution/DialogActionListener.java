/*
 * Forwards every action event it receives to the dialog's handleDialogAction, so the dialog holds
 * the handling logic while this object is the registered listener.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
    final EYeniDagitimDialog dialog;

    DialogActionListener(EYeniDagitimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.handleDialogAction(e);
    }
}
