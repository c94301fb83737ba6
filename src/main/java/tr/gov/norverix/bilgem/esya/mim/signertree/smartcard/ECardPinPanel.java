/*
 * Lets the user pick a signing certificate from a tree of card readers and their certificates,
 * then enter that card's PIN by typing or through the on-screen keypad. loadReaders closes the
 * sessions of the previous tree and reads the readers again. It then replaces the tree model and
 * makes an initial selection. The selection listener and loadReaders both go through
 * updateSelection, which derives the chosen certificate and reader from the tree path, and then
 * updateComponents, which enables the PIN controls and tells the registered listeners.
 * getBaseSmartCard uses that shared selection and the typed PIN to log in to the chosen reader's
 * card.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.TreeUtil;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.BaseSmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

/**
 * Choice of the signing certificate among the cards' certificates (the one that expires last is
 * chosen first) and entry of the card's PIN, typed or on the keypad.
 */
public class ECardPinPanel extends JPanel {

    private static final String pinKey = "";
    private static final String pinPadKey = "";

    /**
     * Built on an empty root; loadReaders gives it a fresh model each time the readers are read.
     */
    final ReaderCertTree tree = new ReaderCertTree(new DefaultMutableTreeNode());
    final JPasswordField pinField = new JPasswordField(10);
    final JButton pinPadButton = new JButton(Bundle.getString(pinPadKey));
    final ECardPinPanelValidationListener validationListener;
    private final List<ICardPinPanelListener> listeners = new ArrayList<ICardPinPanelListener>();
    /**
     * Starts as an empty node so the first loadReaders call has a non-null tree to hand to
     * closeCards; afterwards it always holds the tree whose cards are open.
     */
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    /**
     * Set together with selectionReader in updateSelection: both hold values or both are null.
     */
    CertInfo selection;
    ReaderInfo selectionReader;

    public ECardPinPanel() {
        super(new BorderLayout());
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        JPanel pinPanel = new JPanel();
        pinPanel.add(new JLabel(Bundle.getString(pinKey)));
        pinPanel.add(pinField);
        pinPanel.add(pinPadButton);
        add(new JScrollPane(tree), BorderLayout.CENTER);
        add(pinPanel, BorderLayout.SOUTH);
        validationListener = new ECardPinPanelValidationListener(this);
        tree.addTreeSelectionListener(new ECardPinPanelSelectionListener(this));
        pinPadButton.addActionListener(new ECardPinPanelActionListener(this));
        // Runs before any listener can be added, so updateComponents notifies nobody here; a
        // listener added later learns the first selection only on the next change or through
        // getSelectedCert.
        loadReaders();
    }

    /**
     * Reads the readers and their certificates again and chooses the one that expires last.
     */
    public void loadReaders() {
        // The old tree's sessions are closed before root is replaced, because afterwards nothing
        // refers to those cards any more.
        EBasicSmartCard.closeCards(root);
        try {
            root = EBasicSmartCard.readReaderTree();
        } catch (IOException e) {
            root = new DefaultMutableTreeNode();
            JOptionPane.showMessageDialog(this, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
        }
        tree.setModel(new DefaultTreeModel(root));
        TreeUtil.expandTree(tree, true);
        tree.selectLatestCert();
        // Must run before updateComponents, which enables the controls and notifies listeners from
        // the fields set here.
        updateSelection();
        updateComponents();
    }

    /** Closes the sessions of the cards read. */
    public void closeCards() {
        EBasicSmartCard.closeCards(root);
    }

    void updateSelection() {
        selection = null;
        selectionReader = null;
        TreePath path = tree.getSelectionPath();
        // A certificate sits under a reader under the hidden root, so its path has three parts:
        // root, reader, certificate. A path of count 2 is only a reader and leaves the selection
        // null.
        if (path != null && path.getPathCount() > 2) {
            Object cert = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            Object reader = ((DefaultMutableTreeNode) path.getPathComponent(1)).getUserObject();
            if (cert instanceof CertInfo && reader instanceof ReaderInfo) {
                selection = (CertInfo) cert;
                selectionReader = (ReaderInfo) reader;
            }
        }
    }

    void updateComponents() {
        // The PIN can only be entered once a certificate is chosen.
        pinField.setEnabled(selection != null);
        pinPadButton.setEnabled(selection != null);
        for (ICardPinPanelListener listener : listeners) {
            listener.selectionChanged(selection, selectionReader);
        }
    }

    void pinPadActionPerformed(ActionEvent evt) {
        // Null means the keypad was closed without accepting, and the text already in the field is
        // kept.
        String pin = EPinPad.getPinFromUser(this);
        if (pin != null) {
            pinField.setText(pin);
        }
    }

    public void addCardPinPanelListener(ICardPinPanelListener listener) {
        listeners.add(listener);
    }

    public ECertificate getSelectedCert() {
        return selection == null ? null : selection.getmECertificate();
    }

    public ReaderInfo getSelectedCertReaderInfo() {
        return selectionReader;
    }

    public String getPin() {
        return new String(pinField.getPassword());
    }

    /**
     * The card of the chosen certificate, logged in with the PIN entered; null when no
     * certificate is chosen. A refused PIN ends in the card's error.
     */
    public BaseSmartCard getBaseSmartCard() throws SmartCardException {
        // Null exactly when no certificate is chosen, since updateSelection sets it only together
        // with selection.
        if (selectionReader == null) {
            return null;
        }
        EBasicSmartCard card = selectionReader.getBasicSmartCard();
        // Throws SmartCardException if the card refuses the PIN, so only a logged-in card is
        // returned.
        card.login(getPin());
        return card;
    }
}
