/*
 * Forwards each action event, unchanged, to CardCertSelectDialog.refreshButtonActionPerformed and
 * keeps no state beyond the dialog reference set at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardCertSelectDialogThirdActionListener implements ActionListener {
    final CardCertSelectDialog dialog;

    CardCertSelectDialogThirdActionListener(CardCertSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.refreshButtonActionPerformed(evt);
    }
}
