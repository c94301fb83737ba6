/*
 * Forwards every selection change in a tree to the owning CardCertSelectDialog by calling its
 * onInputChanged, ignoring the event's contents.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class CertTreeSelectionListener
        implements TreeSelectionListener {
    final CardCertSelectDialog owner;

    CertTreeSelectionListener(CardCertSelectDialog dialog) {
        owner = dialog;
    }

    @Override
    public void valueChanged(TreeSelectionEvent event) {
        owner.onInputChanged();
    }
}
