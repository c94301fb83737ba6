/*
 * Forwards each action event, unchanged, to the owning CardCertSelectDialog by passing the dialog
 * and the event to the static access$200 method.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogEventActionListener
        implements ActionListener {
    final CardCertSelectDialog owner;

    DialogEventActionListener(CardCertSelectDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        CardCertSelectDialog.access$200(owner, event);
    }
}
