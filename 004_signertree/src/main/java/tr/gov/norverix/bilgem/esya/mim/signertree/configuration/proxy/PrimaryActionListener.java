/*
 * Forwards each action event to the static EProxyConfigPanel.primaryActionPerformed, passing the
 * panel fixed at construction so the handler acts on that instance.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {
    final EProxyConfigPanel panel;

    PrimaryActionListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        EProxyConfigPanel.primaryActionPerformed(panel, evt);
    }
}
