/*
 * Re-runs CardCertSelectDialog.updateState on every tree selection change, the same call the
 * document listener makes, so edits and selection changes share one refresh path.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class CardCertSelectDialogSelectionListener implements TreeSelectionListener {
    final CardCertSelectDialog dialog;

    CardCertSelectDialogSelectionListener(CardCertSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(TreeSelectionEvent e) {
        dialog.updateState();
    }
}
