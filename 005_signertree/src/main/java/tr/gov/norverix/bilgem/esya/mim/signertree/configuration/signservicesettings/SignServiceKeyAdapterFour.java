/*
 * Key adapter that passes every typed key to the sign-service settings panel's proxy-user key
 * handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.signservicesettings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SignServiceKeyAdapterFour extends KeyAdapter {

    final SignServiceSettingsPanel panel;

    SignServiceKeyAdapterFour(SignServiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        // The event is handed over unchanged, so the handler sees its key character and modifiers.
        panel.onProxyUserKey(evt);
    }
}
