/*
 * Tool-bar action that opens the smart-card viewer dialog next to the component that fired it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The main window's tool-bar action that opens the card viewer.
 */
public class ECardViewerAction extends AbstractAction {

    public ECardViewerAction() {
        super("Smart Cards");
        putValue(SHORT_DESCRIPTION, "Card readers and the certificates on their cards");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A non-component source gives a null parent, and the dialog then has no owner window.
        ECardViewerDialog.showDialog(e.getSource() instanceof Component ? (Component) e.getSource() : null);
    }
}
