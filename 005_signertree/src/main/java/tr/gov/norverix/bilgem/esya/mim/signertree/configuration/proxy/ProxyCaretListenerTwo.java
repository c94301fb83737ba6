/*
 * Caret listener that hands each caret update straight to the panel's proxy-password caret
 * handler, with no logic of its own.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class ProxyCaretListenerTwo implements CaretListener {

    /**
     * Set once at construction and final.
     */
    final EProxyConfigPanel panel;

    ProxyCaretListenerTwo(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        panel.handleProxyPasswordCaret(e);
    }
}
