/*
 * Passes each action event unchanged to the dialog's handleDialogEvent, keeping no state besides
 * the dialog reference set in the constructor.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogEventListener implements ActionListener {
    final EYeniDagitimDialog dialog;

    DialogEventListener(EYeniDagitimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.handleDialogEvent(evt);
    }
}
