/*
 * The panel registers this listener on its tree table, so each selection change, including
 * programmatic ones, runs onTreeSelectionChanged and updates the detail text.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Tree selection listener that forwards events to an {@link ESignatureValidationPanel}.
 */
class PanelTreeSelectionListener implements TreeSelectionListener {
    final ESignatureValidationPanel panel;
    
    PanelTreeSelectionListener(ESignatureValidationPanel aPanel) {
        panel = aPanel;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        panel.onTreeSelectionChanged(e);
        
    }

}
