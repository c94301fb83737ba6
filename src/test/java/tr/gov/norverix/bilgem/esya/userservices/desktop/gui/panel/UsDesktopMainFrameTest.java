/*
 * Starts the desktop frame through its main method and logs in to a software token by driving the
 * login panel. It then changes the PIN twice through the PIN panel, once with a wrong old PIN and
 * once with the right one. Every field edit and button click runs inside invokeAndWait on the
 * event thread, and each status is read after that call returns.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.UsDesktopMainFrame;
import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;
import tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken;

class UsDesktopMainFrameTest {

    @Test
    void opensItsFrameLogsInAndChangesTheTokensPin() throws Exception {
        // Called before the frame starts; its return value is not used.
        SoftHsmToken.folder();
        UsDesktopMainFrame.main(new String[0]);
        UsDesktopMainFrame frame = Context.getContext().getUsDesktopMainFrame();
        assertTrue(frame.isShowing());
        LoginPanel login = find(frame.getContentPane(), LoginPanel.class);
        PinChangerPanel pin = find(frame.getContentPane(), PinChangerPanel.class);
        SwingUtilities.invokeAndWait(() -> {
            // Picks the card type whose name matches; if none matches the selection stays as it
            // was, and if several match the last one wins.
            for (int i = 0; i < login.cardTypeBox.getItemCount(); i++)
                if (login.cardTypeBox.getItemAt(i).getName().equals("SOFTHSM2"))
                    login.cardTypeBox.setSelectedIndex(i);
            login.pinField.setText(SoftHsmToken.PIN);
            frame.processButtonClicked();
        });
        // If no card was opened, the frame's status text becomes the failure message.
        assertNotNull(frame.getCard(), frame.getStatus());
        try {
            change(frame, pin, "9999", "4321");
            assertEquals("CKR_PIN_INCORRECT", frame.getStatus());
            change(frame, pin, SoftHsmToken.PIN, "4321");
            assertEquals("PIN changed", frame.getStatus());
            // Puts the token's PIN back, so later runs can log in with SoftHsmToken.PIN again.
            frame.getCard().changePin("4321", SoftHsmToken.PIN); // the new PIN is the card's
        } finally {
            // Runs in finally, so the frame is closed even when an assertion fails.
            SwingUtilities.invokeAndWait(frame::closeButtonClicked);
        }
        assertFalse(frame.isDisplayable());
    }

    private static void change(UsDesktopMainFrame frame, PinChangerPanel pin, String oldPin, String newPin) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            pin.firstField.setText(oldPin);
            pin.secondField.setText(newPin);
            frame.processButtonClicked();
        });
    }

    /**
     * Depth-first search that tests each child before its descendants and returns the first
     * component of the type, or null when none matches.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
