/*
 * Action listener that routes each action event from its component, such as a button press, to the
 * panel's static save-click handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SafirDepoActionListener implements ActionListener
{

    final ESafirDepoConfigPanel panel;

    SafirDepoActionListener(ESafirDepoConfigPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Passes both the owning panel and the event, and keeps no state beyond the panel
        // reference.
        ESafirDepoConfigPanel.onSaveClicked(panel, event);
    }
}
