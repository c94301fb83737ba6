/*
 * Forwards each action event, unchanged, to CardCertSelectDialog.cancelButtonActionPerformed and
 * keeps no state beyond the dialog reference set at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardCertSelectDialogSecondActionListener implements ActionListener {
    final CardCertSelectDialog dialog;

    CardCertSelectDialogSecondActionListener(CardCertSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.cancelButtonActionPerformed(evt);
    }
}
