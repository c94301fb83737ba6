/*
 * Forwards each action event, unchanged, to EReaderCertTreePanel.buttonActionPerformed and keeps
 * only the panel reference set at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EReaderCertTreePanelActionListener implements ActionListener {
    final EReaderCertTreePanel panel;

    EReaderCertTreePanelActionListener(EReaderCertTreePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.buttonActionPerformed(evt);
    }
}
