/*
 * Caret listener that relays each caret update from its field to the proxy configuration panel's
 * static proxy-host caret handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class ProxyCaretListenerThree implements CaretListener {

    final EProxyConfigPanel panel;

    ProxyCaretListenerThree(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        // Static handler, so the stored panel is supplied as the first argument alongside the
        // event.
        EProxyConfigPanel.handleProxyHostCaret(panel, e);
    }
}
