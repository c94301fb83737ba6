/*
 * Adapts the viewer panel's handleActionFive to ActionListener, passing each action event
 * unchanged to the panel given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ustveri;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerListenerFive implements ActionListener {
    final EUstVeriViewerPanel ustVeriViewerPanel;

    ViewerListenerFive(EUstVeriViewerPanel ustVeriViewerPanel) {
        this.ustVeriViewerPanel = ustVeriViewerPanel;
    }

    public void actionPerformed(ActionEvent e) {
        ustVeriViewerPanel.handleActionFive(e);
    }
}
