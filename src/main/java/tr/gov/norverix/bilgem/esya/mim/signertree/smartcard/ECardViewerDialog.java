/*
 * Modeless dialog that shows the smart-card reader and certificate tree with an OK button. Every
 * way of closing it goes through dispose. dispose first closes the sessions of the cards the tree
 * panel read and only then closes the window.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * Shows the smart cards: the readers, the certificates on each card; a double click opens a
 * certificate with its chain and status.
 */
public class ECardViewerDialog extends JDialog {

    private static final String titleKey = "";
    private static final String okKey = "";

    final EReaderCertTreePanel readerCertTreePanel;

    ECardViewerDialog(Component parent) {
        // The owner is the window holding the parent, or none when the parent is null.
        super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), Bundle.getString(titleKey));
        readerCertTreePanel = new EReaderCertTreePanel();
        JButton okButton = new JButton(Bundle.getString(okKey));
        okButton.addActionListener(new ECardViewerDialogActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        getContentPane().add(readerCertTreePanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing from the title bar also calls dispose, so the card sessions are closed however
        // the dialog is left.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(500, 400);
        setLocationRelativeTo(parent);
    }

    void okButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    @Override
    public void dispose() {
        // Closes the cards before the window goes away, for both the OK button and the window
        // close.
        readerCertTreePanel.closeCards();
        super.dispose();
    }

    public static ECardViewerDialog showDialog(Component parent) {
        ECardViewerDialog dialog = new ECardViewerDialog(parent);
        // The dialog is created modeless, so this returns as soon as it is shown, while it stays
        // open.
        dialog.setVisible(true);
        return dialog;
    }
}
