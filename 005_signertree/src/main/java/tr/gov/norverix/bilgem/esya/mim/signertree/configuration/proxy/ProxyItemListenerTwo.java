/*
 * Item listener that relays each item-state change to the panel's static proxy auth toggle
 * handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ProxyItemListenerTwo implements ItemListener {

    final EProxyConfigPanel panel;

    ProxyItemListenerTwo(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // The stored panel is passed explicitly because the handler is static.
        EProxyConfigPanel.handleProxyAuthToggle(panel, evt);
    }
}
