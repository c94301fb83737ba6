/*
 * Forwards every item event, unchanged, to the detail panel's handleItemStateChanged, so selection
 * logic lives in the panel instead of the listener.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.imzabilgi;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Secim degisikligini EYazismaImzaDetayPanel'e ileten dinleyici.
 */
class ImzaDetayItemListener implements ItemListener {
    final EYazismaImzaDetayPanel panel;

    ImzaDetayItemListener(final EYazismaImzaDetayPanel self) {
        panel = self;
    }

    @Override
    public void itemStateChanged(final ItemEvent event) {
        panel.handleItemStateChanged(event);
    }
}
