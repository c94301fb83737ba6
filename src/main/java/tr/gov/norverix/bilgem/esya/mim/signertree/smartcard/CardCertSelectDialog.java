/*
 * A modal dialog that reads the card readers into a tree of reader and certificate nodes, and
 * shows a filtered copy of that tree. readers holds the full tree, whose cards keep sessions open.
 * updateState rebuilds the displayed model from it whenever the search text changes, then enables
 * OK only while a certificate is selected. Refresh closes the old tree's sessions before reading
 * again, and dispose closes them as well. selectCertificate blocks while the dialog is shown and
 * returns the certificate OK stored, or null.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.TreeUtil;

/**
 * Dialog to pick a certificate of the cards: the text typed in the search field keeps the
 * certificates whose name holds it; OK takes the chosen certificate, the second button cancels,
 * the third reads the readers again.
 */
public class CardCertSelectDialog extends JDialog {

    private static final String okKey = "";
    private static final String cancelKey = "";
    private static final String refreshKey = "";

    final JTextField searchField = new JTextField(20);
    final ReaderCertListTree tree = new ReaderCertListTree(new DefaultMutableTreeNode());
    private final JButton okButton = new JButton(Bundle.getString(okKey));
    /**
     * Starts as an empty node, so the first closeCards call in readReaders has nothing to close.
     */
    private DefaultMutableTreeNode readers = new DefaultMutableTreeNode();
    /**
     * Null means no filter has been applied yet, which forces updateState to rebuild the tree.
     */
    private String filter;
    /**
     * Set to a certificate only by OK; it stays null after cancel or closing the window.
     */
    CertInfo selected;

    CardCertSelectDialog(Component parent) {
        // The parent's window becomes the owner. APPLICATION_MODAL makes setVisible(true) block
        // until the dialog is disposed.
        super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), ModalityType.APPLICATION_MODAL);
        JButton cancelButton = new JButton(Bundle.getString(cancelKey));
        JButton refreshButton = new JButton(Bundle.getString(refreshKey));
        searchField.getDocument().addDocumentListener(new CardCertSelectDialogDocumentListener(this));
        tree.addTreeSelectionListener(new CardCertSelectDialogSelectionListener(this));
        okButton.addActionListener(new CardCertSelectDialogFirstActionListener(this));
        cancelButton.addActionListener(new CardCertSelectDialogSecondActionListener(this));
        refreshButton.addActionListener(new CardCertSelectDialogThirdActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(refreshButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(searchField, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(500, 400);
        setLocationRelativeTo(parent);
        // Reading in the constructor means the tree is filled before the dialog is first shown.
        readReaders();
    }

    private void readReaders() {
        // Sessions of the previous read are closed before the reference is replaced; otherwise
        // they would stay open.
        EBasicSmartCard.closeCards(readers);
        try {
            readers = EBasicSmartCard.readReaderTree();
        } catch (IOException e) {
            // A failed read leaves an empty tree, so the dialog shows no readers instead of
            // failing.
            readers = new DefaultMutableTreeNode();
        }
        // Resetting the filter forces a rebuild even when the search text is unchanged.
        filter = null;
        updateState();
    }

    /**
     * Shows the certificates that the search text names (when it changed) and enables OK while
     * a certificate is chosen.
     */
    void updateState() {
        String text = searchField.getText().trim().toLowerCase();
        // When the text matches the last filter, for example on a selection event, only the OK
        // button state is updated below.
        if (!text.equals(filter)) {
            filter = text;
            DefaultMutableTreeNode root = new DefaultMutableTreeNode();
            for (int i = 0; i < readers.getChildCount(); i++) {
                DefaultMutableTreeNode reader = (DefaultMutableTreeNode) readers.getChildAt(i);
                // A new node carries the same reader object, so the full tree in readers is never
                // changed by filtering.
                DefaultMutableTreeNode shown = new DefaultMutableTreeNode(reader.getUserObject());
                for (int j = 0; j < reader.getChildCount(); j++) {
                    Object cert = ((DefaultMutableTreeNode) reader.getChildAt(j)).getUserObject();
                    // Matching is against the lowercased toString of the certificate, with the
                    // search text also lowercased, so case is ignored.
                    if (cert.toString().toLowerCase().contains(text)) {
                        // allowsChildren false makes each certificate a leaf.
                        shown.add(new DefaultMutableTreeNode(cert, false));
                    }
                }
                // A reader with no matching certificate is still shown, with no children.
                root.add(shown);
            }
            // A new model drops the current selection, so OK is disabled after each rebuild.
            tree.setModel(new DefaultTreeModel(root));
            TreeUtil.expandTree(tree, true);
        }
        // Runs on every call, so selection changes keep OK in step with the chosen node.
        okButton.setEnabled(getChosen() != null);
    }

    private CertInfo getChosen() {
        TreePath path = tree.getSelectionPath();
        Object chosen = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        // The root and reader nodes do not hold CertInfo objects, so only a certificate leaf gives
        // a result.
        return chosen instanceof CertInfo ? (CertInfo) chosen : null;
    }

    void okButtonActionPerformed(ActionEvent evt) {
        selected = getChosen();
        // Goes through the dispose override, which closes the card sessions.
        dispose();
    }

    void cancelButtonActionPerformed(ActionEvent evt) {
        selected = null;
        dispose();
    }

    void refreshButtonActionPerformed(ActionEvent evt) {
        readReaders();
    }

    @Override
    public void dispose() {
        // Closes the sessions before the window is released, on every path: OK, cancel, and window
        // close.
        EBasicSmartCard.closeCards(readers);
        super.dispose();
    }

    /**
     * The certificate the user picks, or null.
     */
    public static CertInfo selectCertificate(Component parent) {
        CardCertSelectDialog dialog = new CardCertSelectDialog(parent);
        // DISPOSE_ON_CLOSE sends a window close through the dispose override, with selected left
        // null.
        dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dialog.setVisible(true);
        // Read after setVisible returns, which for a modal dialog is after it has been disposed.
        return dialog.selected;
    }
}
