/*
 * Forwards every mouse click on the tree table to the panel's onTableMouseClicked handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse lisintener implementation
 */
class ClickListener extends MouseAdapter {

    final EFXTreeTablePanel panel;

    ClickListener(EFXTreeTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.onTableMouseClicked(e);
    }
}
