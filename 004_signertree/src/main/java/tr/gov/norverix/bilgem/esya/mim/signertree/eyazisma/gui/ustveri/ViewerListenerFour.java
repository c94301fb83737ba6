/*
 * Adapts the viewer panel's handleActionFour to ActionListener, passing each action event
 * unchanged to the panel given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ustveri;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerListenerFour implements ActionListener {
    final EUstVeriViewerPanel ustVeriViewerPanel;

    ViewerListenerFour(EUstVeriViewerPanel ustVeriViewerPanel) {
        this.ustVeriViewerPanel = ustVeriViewerPanel;
    }

    public void actionPerformed(ActionEvent e) {
        ustVeriViewerPanel.handleActionFour(e);
    }
}
