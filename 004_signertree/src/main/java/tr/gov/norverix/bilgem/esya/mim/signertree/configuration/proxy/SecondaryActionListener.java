/*
 * Sends each action event to the static EProxyConfigPanel.secondaryActionPerformed, supplying the
 * panel captured at construction as the instance the handler acts on.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
    final EProxyConfigPanel panel;

    SecondaryActionListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        EProxyConfigPanel.secondaryActionPerformed(panel, ae);
    }
}
