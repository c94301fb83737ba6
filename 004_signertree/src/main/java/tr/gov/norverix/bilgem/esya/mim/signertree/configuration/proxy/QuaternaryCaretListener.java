/*
 * Passes every caret update to the static EProxyConfigPanel.quaternaryCaretUpdate, along with the
 * panel stored at construction, so the handler works on that instance.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class QuaternaryCaretListener implements CaretListener {
    final EProxyConfigPanel panel;

    QuaternaryCaretListener(EProxyConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void caretUpdate(CaretEvent ce) {
        EProxyConfigPanel.quaternaryCaretUpdate(panel, ce);
    }
}
