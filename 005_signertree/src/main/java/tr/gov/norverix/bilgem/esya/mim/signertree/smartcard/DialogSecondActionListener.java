/*
 * Routes each action event, event included, to the owning CardCertSelectDialog's
 * handleSecondAction; the only state it keeps is that dialog.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSecondActionListener
        implements ActionListener {
    final CardCertSelectDialog owner;

    DialogSecondActionListener(CardCertSelectDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.handleSecondAction(event);
    }
}
