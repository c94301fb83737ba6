/*
 * On every tree selection change, the ECardPinPanel is told to update its selection and its
 * components, and then its validation is run again.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class ECardPinPanelSelectionListener implements TreeSelectionListener {
    final ECardPinPanel panel;

    ECardPinPanelSelectionListener(ECardPinPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(TreeSelectionEvent e) {
        panel.updateSelection();
        panel.updateComponents();
        // Validation runs last, after both panel updates, so the check sees the state they leave;
        // a null event is passed because no change event exists here.
        panel.validationListener.stateChanged(null);
    }
}
