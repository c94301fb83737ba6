/*
 * Swing caret listener that relays each caret update in its field to the panel's static proxy-port
 * caret handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class ProxyCaretListenerFour implements CaretListener {

    final EProxyConfigPanel panel;

    ProxyCaretListenerFour(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        // The handler is static, so the panel is passed explicitly as its first argument.
        EProxyConfigPanel.handleProxyPortCaret(panel, e);
    }
}
