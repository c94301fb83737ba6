/*
 * Key adapter that relays each typed key to the sign-service settings panel's proxy-port key
 * handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.signservicesettings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SignServiceKeyAdapterSix extends KeyAdapter {

    final SignServiceSettingsPanel panel;

    SignServiceKeyAdapterSix(SignServiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        // Typed events carry the character in getKeyChar, and their key code is always
        // VK_UNDEFINED.
        panel.onProxyPortKey(evt);
    }
}
