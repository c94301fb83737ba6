/*
 * Forwards every caret update to the static EProxyConfigPanel.tertiaryCaretUpdate, passing the
 * panel captured at construction as the instance the handler uses.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class TertiaryCaretListener implements CaretListener {
    final EProxyConfigPanel panel;

    TertiaryCaretListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void caretUpdate(CaretEvent ce) {
        EProxyConfigPanel.tertiaryCaretUpdate(panel, ce);
    }
}
