/*
 * Key adapter that forwards each typed key to the panel's static email key handler and ignores
 * other key events.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SafirDepoKeyAdapterTwo extends KeyAdapter
{

    final ESafirDepoConfigPanel panel;

    SafirDepoKeyAdapterTwo(ESafirDepoConfigPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent event)
    {
        // keyTyped fires for character input, not for bare modifier or action keys.
        ESafirDepoConfigPanel.onEmailKey(panel, event);
    }
}
