/*
 * Forwards each action event, unchanged, to EPinPad.okButtonActionPerformed and holds only the pad
 * reference.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EPinPadThirdActionListener implements ActionListener {
    final EPinPad pad;

    EPinPadThirdActionListener(EPinPad pad) {
        this.pad = pad;
    }

    public void actionPerformed(ActionEvent evt) {
        pad.okButtonActionPerformed(evt);
    }
}
