/*
 * Relays every item state change to the panel's handleItemStateChanged, holding only the panel
 * reference given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PanelItemListener implements ItemListener {
    final EDagitimPanel panel;

    PanelItemListener(EDagitimPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        panel.handleItemStateChanged(ie);
    }
}
