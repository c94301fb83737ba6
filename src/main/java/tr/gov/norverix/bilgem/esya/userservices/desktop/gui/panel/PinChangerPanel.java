/*
 * PIN change tab. Six mode buttons select which PIN is meant, and two password fields take the
 * current and the new PIN. process changes the PIN only in mode 0, through the card's changePin.
 * Any other mode just reports that the PIN is not reached. After an attempt in mode 0, whether it
 * succeeds or fails, both fields are cleared.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.UsDesktopMainFrame;
import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.UserCard;
import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;

/**
 * Changes the card's PIN: the current PIN in the first field, the new one in the second. The mode
 * buttons 0 to 5 choose the PIN; the card's user PIN is mode 0, and the other PINs of a card are
 * not reached through its PKCS#11 library.
 */
public class PinChangerPanel extends JPanel {

    boolean firstFocused = true;
    final JPasswordField firstField = new JPasswordField(12);
    final JPasswordField secondField = new JPasswordField(12);
    private final JLabel modeLabel = new JLabel();
    /**
     * Ranges over 0 to 5 through the mode buttons; process acts only on 0.
     */
    private int mode;

    public PinChangerPanel() {
        super(new MigLayout("wrap 2"));
        ActionListener[] modes = {new PinChangerMode0Listener(this), new PinChangerMode1Listener(this),
                new PinChangerMode2Listener(this), new PinChangerMode3Listener(this), new PinChangerMode4Listener(this),
                new PinChangerMode5Listener(this)};
        JPanel modeButtons = new JPanel();
        // The button labelled i gets modes[i], so labels and listeners match by index.
        for (int i = 0; i < modes.length; i++)
            modeButtons.add(LoginPanel.button(String.valueOf(i), modes[i]));
        add(modeButtons, "span 2");
        add(modeLabel, "span 2");
        add(new JLabel("Current PIN"));
        add(firstField, "growx");
        add(new JLabel("New PIN"));
        add(secondField, "growx");
        firstField.addFocusListener(new PinChangerFocusSetListener(this));
        secondField.addFocusListener(new PinChangerFocusClearListener(this));
        JPanel buttons = new JPanel();
        buttons.add(LoginPanel.button("Change", new PinChangerProcessListener(this)));
        buttons.add(LoginPanel.button("Clear", new PinChangerClearFieldsListener(this)));
        buttons.add(LoginPanel.button("Back to field", new PinChangerRefreshListener(this)));
        buttons.add(LoginPanel.button("Close", new PinChangerCloseListener(this)));
        buttons.add(LoginPanel.button("TR", new PinChangerLanguageChangeListener(this)));
        buttons.add(LoginPanel.button("EN", new PinChangerLanguageSwitchListener(this)));
        add(buttons, "span 2");
        // Starts on the user PIN, the only mode process acts on.
        setMode(0);
    }

    public void setMode(int mode) {
        this.mode = mode;
        modeLabel.setText("PIN " + mode);
    }

    public int getMode() {
        return mode;
    }

    public void focusField(JTextField field) {
        field.requestFocusInWindow();
    }

    /** Changes the chosen PIN from the current to the new one. */
    public void process(UserCard card) {
        UsDesktopMainFrame frame = Context.getContext().getUsDesktopMainFrame();
        // Returns before the try, so in other modes the fields keep their contents.
        if (mode != 0) {
            frame.showStatus("PIN " + mode + " is not reached on this card");
            return;
        }
        try {
            // Current PIN first, new PIN second; the card checks the current one.
            card.changePin(new String(firstField.getPassword()), new String(secondField.getPassword()));
            frame.showStatus("PIN changed");
        } catch (Exception e) {
            frame.showStatus(e.getMessage());
        } finally {
            // Runs after success and failure alike, so neither PIN stays in the fields.
            firstField.setText("");
            secondField.setText("");
        }
    }
}
