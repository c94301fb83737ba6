/*
 * Forwards every selection change in the chain tree to ECertStatusPanel.onTreeSelection, which
 * shows the chosen node's validation details.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {

    final ECertStatusPanel panel;

    TreeSelectionHandler(ECertStatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        panel.onTreeSelection(e);
    }
}
