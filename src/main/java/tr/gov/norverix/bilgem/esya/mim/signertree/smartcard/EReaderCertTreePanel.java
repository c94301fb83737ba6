/*
 * Panel of the readers that hold a card and their certificates, with a refresh button. Each load,
 * whether at construction or on refresh, first closes the sessions of the previously read cards,
 * then reads the tree again and replaces the model. On a read failure it shows an empty tree and
 * the error message. The owning dialog calls closeCards when it is disposed.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.TreeUtil;

/**
 * The readers holding a card and their certificates, with a button that reads them again.
 */
public class EReaderCertTreePanel extends JPanel {

    private static final String refreshKey = "";

    final ReaderCertListTree tree;
    /**
     * Always the tree whose card sessions are open. It starts as an empty node so the first
     * closeCards has a non-null tree.
     */
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode();

    public EReaderCertTreePanel() {
        super(new BorderLayout());
        tree = new ReaderCertListTree(root);
        JButton refreshButton = new JButton(Bundle.getString(refreshKey));
        refreshButton.addActionListener(new EReaderCertTreePanelActionListener(this));
        add(new JScrollPane(tree), BorderLayout.CENTER);
        add(refreshButton, BorderLayout.SOUTH);
        loadReaders();
    }

    void buttonActionPerformed(ActionEvent evt) {
        loadReaders();
    }

    void loadReaders() {
        // Sessions of the old tree are closed before root is replaced, since nothing refers to
        // them afterwards.
        closeCards();
        try {
            root = EBasicSmartCard.readReaderTree();
        } catch (IOException e) {
            root = new DefaultMutableTreeNode();
            JOptionPane.showMessageDialog(this, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
        }
        // A new model replaces the one holding the old, closed cards.
        tree.setModel(new DefaultTreeModel(root));
        TreeUtil.expandTree(tree, true);
    }

    void closeCards() {
        EBasicSmartCard.closeCards(root);
    }
}
