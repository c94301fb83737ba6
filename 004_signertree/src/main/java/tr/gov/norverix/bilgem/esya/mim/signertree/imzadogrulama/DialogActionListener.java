/*
 * Forwards every action event it receives to the dialog given at construction, by calling that
 * dialog's onActionPerformed with the same event.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
    final ESignatureValidationDialog dialog;

    DialogActionListener(ESignatureValidationDialog ac_dialog) {
        dialog = ac_dialog;
    }

    public void actionPerformed(ActionEvent e) {
          dialog.onActionPerformed(e);
    }
}
