/*
 * Forwards each Swing change event, such as a tab switch, to ESafirExplorerPanel's static
 * tab-change handler, along with the panel given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.safir;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PanelChangeListener implements ChangeListener {

    final ESafirExplorerPanel panel;

    PanelChangeListener(ESafirExplorerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        ESafirExplorerPanel.handleTabChange(panel, ce);
    }
}
