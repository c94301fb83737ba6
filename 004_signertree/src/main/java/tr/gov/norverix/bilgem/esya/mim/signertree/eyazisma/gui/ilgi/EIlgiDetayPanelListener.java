/*
 * Passes every Swing action event unchanged to the handleAction method of the EIlgiDetayPanel
 * given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EIlgiDetayPanelListener implements ActionListener {
    
    final EIlgiDetayPanel panel;
    
    EIlgiDetayPanelListener(EIlgiDetayPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent e) {
        panel.handleAction(e);
    }
    
}
