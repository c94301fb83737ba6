/*
 * Adapts the viewer panel's handleActionOne to ActionListener, passing each action event unchanged
 * to the panel given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ustveri;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerListenerOne implements ActionListener {
    final EUstVeriViewerPanel ustVeriViewerPanel;

    ViewerListenerOne(EUstVeriViewerPanel ustVeriViewerPanel) {
        this.ustVeriViewerPanel = ustVeriViewerPanel;
    }

    public void actionPerformed(ActionEvent e) {
        ustVeriViewerPanel.handleActionOne(e);
    }
}
