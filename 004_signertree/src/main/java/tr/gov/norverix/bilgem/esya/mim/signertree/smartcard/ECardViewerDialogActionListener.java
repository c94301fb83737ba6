/*
 * Forwards each action event, unchanged, to ECardViewerDialog.okButtonActionPerformed and keeps
 * only the dialog reference set at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ECardViewerDialogActionListener implements ActionListener {
    final ECardViewerDialog dialog;

    ECardViewerDialogActionListener(ECardViewerDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.okButtonActionPerformed(evt);
    }
}
