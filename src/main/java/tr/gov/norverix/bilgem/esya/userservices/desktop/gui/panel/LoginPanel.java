/*
 * Login screen: the user chooses a card type and enters the PIN. submit opens a UserCard on the
 * first card of that type and logs in with the typed PIN. On success it clears the field and hands
 * the card to the main frame. On failure it closes any session it opened and shows the error on
 * the status line.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.UsDesktopMainFrame;
import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.UserCard;
import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;

/**
 * Logs in to the first card of the chosen card type with its PIN.
 */
public class LoginPanel extends JPanel {

    final JComboBox<CardType> cardTypeBox;
    final JPasswordField pinField = new JPasswordField(12);

    public LoginPanel(List<CardType> cardTypes) {
        super(new MigLayout("wrap 2"));
        // The card types appear in the order of the given list.
        cardTypeBox = new JComboBox<CardType>(cardTypes.toArray(new CardType[0]));
        add(new JLabel("Card"));
        add(cardTypeBox, "growx");
        add(new JLabel("PIN"));
        add(pinField, "growx");
        // Pressing Enter in the PIN field fires an action event to this listener.
        pinField.addActionListener(new LoginPanelSubmitListener(this));
        JPanel buttons = new JPanel();
        buttons.add(button("Log in", new LoginPanelProcessListener(this)));
        buttons.add(button("Close", new LoginPanelCloseListener(this)));
        buttons.add(button("TR", new LoginPanelLanguageChangeListener(this)));
        buttons.add(button("EN", new LoginPanelLanguageSwitchListener(this)));
        add(buttons, "span 2");
    }

    /**
     * Shared by the other panels to make a labelled button with one listener.
     */
    static JButton button(String text, java.awt.event.ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    public void submit() {
        UsDesktopMainFrame frame = Context.getContext().getUsDesktopMainFrame();
        UserCard card = null;
        try {
            card = new UserCard((CardType) cardTypeBox.getSelectedItem());
            card.login(new String(pinField.getPassword()));
            // Cleared only after a successful login; a failed attempt keeps the typed PIN.
            pinField.setText("");
            frame.loggedIn(card);
        } catch (Exception e) {
            // Card is null when the constructor failed. Otherwise its session was opened and is
            // closed here so a failed login does not leave it open.
            if (card != null)
                card.close();
            frame.showStatus(e.getMessage());
        }
    }
}
