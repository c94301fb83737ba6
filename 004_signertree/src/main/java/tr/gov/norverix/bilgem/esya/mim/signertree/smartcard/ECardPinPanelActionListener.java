/*
 * Forwards each action event, unchanged, to ECardPinPanel.pinPadActionPerformed and keeps only the
 * panel reference, which is set once at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ECardPinPanelActionListener implements ActionListener {
    final ECardPinPanel panel;

    ECardPinPanelActionListener(ECardPinPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.pinPadActionPerformed(evt);
    }
}
