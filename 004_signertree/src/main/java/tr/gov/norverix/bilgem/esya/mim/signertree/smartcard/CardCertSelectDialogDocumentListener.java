/*
 * Routes every kind of document change (insertion, removal and attribute change) to
 * CardCertSelectDialog.updateState, so the dialog re-evaluates its state after any edit of the
 * watched text.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CardCertSelectDialogDocumentListener implements DocumentListener {
    final CardCertSelectDialog dialog;

    CardCertSelectDialogDocumentListener(CardCertSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        dialog.updateState();
    }

    public void removeUpdate(DocumentEvent e) {
        dialog.updateState();
    }

    public void changedUpdate(DocumentEvent e) {
        dialog.updateState();
    }
}
