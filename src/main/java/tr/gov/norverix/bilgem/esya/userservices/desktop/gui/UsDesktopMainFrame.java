/*
 * Main window of the user-services desktop. A CardLayout switches from the login panel to tabs for
 * PIN change and certificates. The frame holds the logged-in UserCard that the panels act on. They
 * reach the frame through Context and call loggedIn, showStatus, and the close, process and
 * language methods. main registers the frame with Context before showing it, so those lookups
 * succeed from the first event.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel.CertificationPanel;
import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel.LoginPanel;
import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel.PinChangerPanel;
import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;

/**
 * The user-services desktop's main frame: the login panel, then the PIN changer and the card's
 * certificates on the card that was logged in to. The panels' close, process and language buttons
 * act on it through Context.
 */
public class UsDesktopMainFrame extends JFrame {

    /**
     * Holds the two screens named "login" and "card"; the name passed to show picks which one is
     * visible.
     */
    private final CardLayout screens = new CardLayout();
    private final JPanel content = new JPanel(screens);
    private final JTabbedPane cardTabs = new JTabbedPane();
    private final JLabel status = new JLabel(" ");
    private final LoginPanel loginPanel;
    private final PinChangerPanel pinChangerPanel = new PinChangerPanel();
    private final CertificationPanel certificationPanel = new CertificationPanel();
    /**
     * Null until loggedIn. processButtonClicked uses it to decide between logging in and acting on
     * the card.
     */
    private UserCard card;

    public UsDesktopMainFrame(List<CardType> cardTypes) {
        super("User Services");
        loginPanel = new LoginPanel(cardTypes);
        cardTabs.addTab("PIN", pinChangerPanel);
        cardTabs.addTab("Certificates", certificationPanel);
        content.add(loginPanel, "login");
        content.add(cardTabs, "card");
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /** Starts the desktop on the card types of the smart-card settings file. */
    public static void main(String[] args) throws Exception {
        List<CardType> cardTypes = CardType.getCardTypes(null);
        // The frame is built on the event thread and registered with Context before it becomes
        // visible. Panel code that looks it up through Context therefore finds it.
        SwingUtilities.invokeAndWait(() -> {
            UsDesktopMainFrame frame = new UsDesktopMainFrame(cardTypes);
            Context.getContext().setUsDesktopMainFrame(frame);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }

    public UserCard getCard() {
        return card;
    }

    /** The login panel's card is open: the card's panels are shown. */
    public void loggedIn(UserCard userCard) {
        card = userCard;
        // The certificate list is filled right at login, before the card screen appears.
        certificationPanel.process(userCard);
        screens.show(content, "card");
        showStatus(" ");
    }

    public void showStatus(String text) {
        status.setText(text);
    }

    public String getStatus() {
        return status.getText();
    }

    public void closeButtonClicked() {
        // The card's session is closed before the window, when a login took place.
        if (card != null)
            card.close();
        dispose();
    }

    /** Runs the shown panel's job. */
    public void processButtonClicked() {
        // Before login the button submits the login panel. After it, the button runs whichever tab
        // is selected, and any tab other than PIN counts as certificates.
        if (card == null)
            loginPanel.submit();
        else if (cardTabs.getSelectedComponent() == pinChangerPanel)
            pinChangerPanel.process(card);
        else
            certificationPanel.process(card);
    }

    public void changeApplicationLanguageButtonClick(String languageCode) {
        Locale locale = new Locale(languageCode);
        setLocale(locale);
        // The default locale covers components created from now on. The three panels are then
        // given the locale directly; the tabs and the status label are not.
        JComponent.setDefaultLocale(locale);
        for (Component c : new Component[] {loginPanel, pinChangerPanel, certificationPanel})
            c.setLocale(locale);
    }
}
