/*
 * Relays key-release events to ESafirExplorerPanel's static list handler with the panel given at
 * construction; key-press and key-typed events keep KeyAdapter's empty defaults.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.safir;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PanelKeyListener extends KeyAdapter {

    final ESafirExplorerPanel panel;

    PanelKeyListener(ESafirExplorerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        ESafirExplorerPanel.handleListKeyReleased(panel, e);
    }
}
