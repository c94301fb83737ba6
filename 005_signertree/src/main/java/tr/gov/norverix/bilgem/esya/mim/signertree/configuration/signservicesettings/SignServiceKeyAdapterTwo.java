/*
 * Key adapter that forwards each typed key to the sign-service settings panel's onCustomerIdKey
 * handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.signservicesettings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SignServiceKeyAdapterTwo extends KeyAdapter {

    final SignServiceSettingsPanel panel;

    SignServiceKeyAdapterTwo(SignServiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        // The panel reference is final, so this adapter serves one panel for its whole life.
        panel.onCustomerIdKey(evt);
    }
}
