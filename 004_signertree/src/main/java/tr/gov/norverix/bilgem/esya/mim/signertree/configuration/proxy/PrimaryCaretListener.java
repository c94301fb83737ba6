/*
 * Forwards each caret update to the static EProxyConfigPanel.primaryCaretUpdate, together with the
 * panel given at construction, so that panel's handler runs.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class PrimaryCaretListener implements CaretListener {
    final EProxyConfigPanel panel;

    PrimaryCaretListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void caretUpdate(CaretEvent ce) {
        EProxyConfigPanel.primaryCaretUpdate(panel, ce);
    }
}
