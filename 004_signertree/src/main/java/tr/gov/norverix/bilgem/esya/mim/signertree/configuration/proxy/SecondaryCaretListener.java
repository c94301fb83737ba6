/*
 * Hands every caret update to the static EProxyConfigPanel.secondaryCaretUpdate, together with the
 * panel kept from construction, so that panel's state is used.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class SecondaryCaretListener implements CaretListener {
    final EProxyConfigPanel panel;

    SecondaryCaretListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void caretUpdate(CaretEvent ce) {
        EProxyConfigPanel.secondaryCaretUpdate(panel, ce);
    }
}
