package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * The main window's tool-bar action that opens the certificate store window on the default store.
 */
public class EShowCertStoreAction extends AbstractAction {

    public EShowCertStoreAction() {
        super("Certificate Store");
        putValue(SHORT_DESCRIPTION, "Trusted root certificates and CRLs");
    }

    @Override
    public void actionPerformed(ActionEvent aEvent) {
        Component source = aEvent.getSource() instanceof Component ? (Component) aEvent.getSource() : null;
        new ECertStoreMainView(source == null ? null : SwingUtilities.getWindowAncestor(source), null).setVisible(true);
    }
}
