/*
 * Forwards each action event, unchanged, to EPinPad.digitButtonActionPerformed and holds only the
 * pad reference.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EPinPadActionListener implements ActionListener {
    final EPinPad pad;

    EPinPadActionListener(EPinPad pad) {
        this.pad = pad;
    }

    public void actionPerformed(ActionEvent evt) {
        pad.digitButtonActionPerformed(evt);
    }
}
