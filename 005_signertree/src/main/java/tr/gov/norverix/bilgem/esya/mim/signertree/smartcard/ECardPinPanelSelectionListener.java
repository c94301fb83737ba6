/*
 * Refreshes an ECardPinPanel's selection and controls whenever its tree selection changes, then
 * notifies the panel's stateListener.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class ECardPinPanelSelectionListener
        implements TreeSelectionListener {
    final ECardPinPanel owner;

    ECardPinPanelSelectionListener(ECardPinPanel panel) {
        owner = panel;
    }

    @Override
    public void valueChanged(TreeSelectionEvent event) {
        owner.refreshSelection();
        owner.updateControls();
        // Called last, after the panel's selection and controls are updated, and with null as the
        // argument.
        owner.stateListener.stateChanged(null);
    }
}
