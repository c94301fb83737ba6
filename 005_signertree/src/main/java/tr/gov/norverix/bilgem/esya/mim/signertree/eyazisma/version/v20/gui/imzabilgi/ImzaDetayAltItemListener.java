/*
 * Forwards item events to the detail panel's handleAltItemStateChanged. This lets the panel tell a
 * second selection source apart from events sent by ImzaDetayItemListener.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.imzabilgi;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Ikinci secim degisikligini EYazismaImzaDetayPanel'e ileten dinleyici.
 */
class ImzaDetayAltItemListener implements ItemListener {
    final EYazismaImzaDetayPanel panel;

    ImzaDetayAltItemListener(final EYazismaImzaDetayPanel self) {
        panel = self;
    }
    
    @Override
    public void itemStateChanged(final ItemEvent event) {
        panel.handleAltItemStateChanged(event);
    }
}
