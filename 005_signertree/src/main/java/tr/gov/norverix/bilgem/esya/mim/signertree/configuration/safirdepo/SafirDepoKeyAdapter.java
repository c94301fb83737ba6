/*
 * Key adapter that overrides only keyTyped and forwards each typed key to the panel's static
 * full-name key handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SafirDepoKeyAdapter extends KeyAdapter
{

    final ESafirDepoConfigPanel panel;

    SafirDepoKeyAdapter(ESafirDepoConfigPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent event)
    {
        // Key presses and releases fall through to KeyAdapter's empty default methods.
        ESafirDepoConfigPanel.onFullNameKey(panel, event);
    }
}
