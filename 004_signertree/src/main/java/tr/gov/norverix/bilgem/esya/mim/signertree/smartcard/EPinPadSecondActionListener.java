/*
 * Forwards each action event, unchanged, to EPinPad.clearButtonActionPerformed and holds only the
 * pad reference.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EPinPadSecondActionListener implements ActionListener {
    final EPinPad pad;

    EPinPadSecondActionListener(EPinPad pad) {
        this.pad = pad;
    }

    public void actionPerformed(ActionEvent evt) {
        pad.clearButtonActionPerformed(evt);
    }
}
