/*
 * Delivers each action event to the static EProxyConfigPanel.tertiaryActionPerformed, along with
 * the panel held since construction, so the handler works on it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TertiaryActionListener implements ActionListener {
    final EProxyConfigPanel panel;

    TertiaryActionListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        EProxyConfigPanel.tertiaryActionPerformed(panel, ae);
    }
}
