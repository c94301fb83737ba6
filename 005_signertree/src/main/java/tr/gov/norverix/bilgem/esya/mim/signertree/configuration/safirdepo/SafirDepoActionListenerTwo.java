/*
 * Action listener that routes each action event from its component to the panel's static
 * cancel-click handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SafirDepoActionListenerTwo implements ActionListener
{

    final ESafirDepoConfigPanel panel;

    SafirDepoActionListenerTwo(ESafirDepoConfigPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Holds no logic itself, so all cancel behaviour lives in the panel's handler.
        ESafirDepoConfigPanel.onCancelClicked(panel, event);
    }
}
