/*
 * Passes tree expansion events on to the panel's onTreeExpanded handler and ignores collapse
 * events.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Tree expansion listener implementaion.
 */
class ExpansionListener implements TreeExpansionListener {

    final EFXTreeTablePanel panel;

    ExpansionListener(EFXTreeTablePanel panel) {
        this.panel = panel;
    }

    /**
     * Nothing happens on collapse; only expansion is forwarded.
     */
    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
    }

    @Override
        public void treeExpanded(TreeExpansionEvent event) {
            panel.onTreeExpanded(event);
        }
    }
