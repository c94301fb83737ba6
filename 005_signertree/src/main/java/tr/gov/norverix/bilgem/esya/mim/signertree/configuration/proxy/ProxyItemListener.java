/*
 * Item listener that forwards each selection change of its component to the panel's static
 * proxy-toggle handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ProxyItemListener implements ItemListener {

    final EProxyConfigPanel panel;

    ProxyItemListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // Item events fire on both selection and deselection, and the event's state change tells
        // the two apart.
        EProxyConfigPanel.handleProxyToggle(panel, evt);
    }
}
