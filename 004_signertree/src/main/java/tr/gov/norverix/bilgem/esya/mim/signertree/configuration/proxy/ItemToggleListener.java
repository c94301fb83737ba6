/*
 * Relays item events to EProxyConfigPanel.toggleItemStateChanged for the stored panel. When
 * Bundle.flag is non-zero, it then sets the shared static stateFlag to the inverse of the value it
 * held before that call, overriding any change the call made.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

class ItemToggleListener implements ItemListener
{
    final EProxyConfigPanel panel;

    ItemToggleListener(EProxyConfigPanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        boolean stateFlag = EProxyConfigPanel.stateFlag;
        EProxyConfigPanel.toggleItemStateChanged(panel, e);
        if(Bundle.flag != 0)
            EProxyConfigPanel.stateFlag = !stateFlag;
    }
}
