/*
 * Relays each item state change to the static EProxyConfigPanel.secondaryItemStateChanged, passing
 * the panel saved at construction as the instance to act on.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SecondaryItemListener implements ItemListener {
    final EProxyConfigPanel panel;

    SecondaryItemListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        EProxyConfigPanel.secondaryItemStateChanged(panel, ie);
    }
}
