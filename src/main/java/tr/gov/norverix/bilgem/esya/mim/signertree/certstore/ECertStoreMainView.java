/*
 * Builds a modeless dialog over a certificate store: a fixed tree whose selected node decides what
 * the single table shows, and a button that runs the signed-file import. reload reads every root
 * certificate and CRL from the store into roots and crlModel, then showSelectedNode either
 * switches the table to crlModel or filters roots by the selected node's GuvenlikSeviyesi into
 * rootModel. Events reach the view through the listener objects added in the constructor.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreCRLOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreRootCertificateOps;

/**
 * The certificate store window: on the left a tree of the trusted root certificates (all, and by
 * trust level) and of the CRLs held, on the right the table of the selected node. A double click
 * on a root opens it with its validity; the button imports a signed root certificate bundle.
 */
public class ECertStoreMainView extends JDialog {

    JXTree tree;
    ECertStoreRootCertificateTable table;
    JPopupMenu popupMenu;
    ECertStoreCRLModel crlModel = new ECertStoreCRLModel();
    final ECertStoreRootCertModel rootModel = new ECertStoreRootCertModel();
    final JButton importButton = new JButton("Import signed root certificates...");

    private final String certStorePath;
    private final EImportFromSignedASNFileAction importAction;
    /**
     * Every root read by the last reload; selecting a level node only filters this list and does
     * not read the store again.
     */
    private final List<DepoKokSertifika> roots = new ArrayList<>();

    /**
     * @param aCertStorePath the store's database, or null for the default store
     */
    public ECertStoreMainView(Window aOwner, String aCertStorePath) {
        super(aOwner, "Certificate Store", ModalityType.MODELESS);
        certStorePath = aCertStorePath;
        importAction = new EImportFromSignedASNFileAction(aCertStorePath);

        DefaultMutableTreeNode storeNode = new ECertStoreRootCertNode("Certificate Store", null);
        DefaultMutableTreeNode rootsNode = new ECertStoreRootCertNode("Root Certificates", null);
        rootsNode.add(new ECertStoreRootCertNode("Legal", GuvenlikSeviyesi.LEGAL));
        rootsNode.add(new ECertStoreRootCertNode("Organizational", GuvenlikSeviyesi.ORGANIZATIONAL));
        rootsNode.add(new ECertStoreRootCertNode("Personal", GuvenlikSeviyesi.PERSONAL));
        storeNode.add(rootsNode);
        storeNode.add(new ECertStoreCRLsNode("CRLs"));
        tree = new JXTree(new DefaultTreeModel(storeNode));
        tree.expandAll();
        MainViewTreeSelectionListener selectionListener = new MainViewTreeSelectionListener(this);
        tree.addTreeSelectionListener(selectionListener);
        tree.addMouseListener(new MainViewMouseListener(this));

        table = new ECertStoreRootCertificateTable();
        table.setModel(rootModel);
        table.addMouseListener(new RootCertTableMouseListener(this, table, selectionListener));

        importButton.addActionListener(new MainViewActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(importButton);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table));
        split.setDividerLocation(200);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(800, 450);
        setLocationRelativeTo(aOwner);

        // With the tree expanded, row 0 is Certificate Store and row 1 Root Certificates; roots is
        // still empty at this point, and reload comes after so the table is filled once the store
        // has been read.
        tree.setSelectionRow(1);
        reload();
    }

    static void handleTreeSelection(ECertStoreMainView aView, TreeSelectionEvent aEvent) {
        aView.showSelectedNode();
    }

    static void handleTreeMouseClick(ECertStoreMainView aView, MouseEvent aEvent) {
        // Only a right click moves the selection, to the node under the pointer; a click off any
        // node leaves the selection as it was.
        if (SwingUtilities.isRightMouseButton(aEvent)) {
            TreePath path = aView.tree.getPathForLocation(aEvent.getX(), aEvent.getY());
            if (path != null) {
                aView.tree.setSelectionPath(path);
            }
        }
    }

    static void handleImport(ECertStoreMainView aView, ActionEvent aEvent) {
        aView.importAction.actionPerformed(aEvent);
        // Reads the store again as soon as the import action returns, so newly imported roots show
        // in the table.
        aView.reload();
    }

    /** Reads the store's roots and CRLs anew. */
    void reload() {
        try {
            // A new store handle is opened on every reload rather than kept between calls.
            CertStore store = new CertStore(certStorePath, "", "");
            // roots is cleared only after the store opens: if opening fails the old roots stay,
            // but if reading them fails the list stays empty, and the CRL table keeps its previous
            // rows.
            roots.clear();
            roots.addAll(new CertStoreRootCertificateOps(store).getStoreRootCertificates());
            crlModel.setCRLs(new CertStoreCRLOps(store).getStoreCRLs());
        } catch (Exception e) {
            EExceptionUtil.showException(e);
        }
        // Runs whether or not reading succeeded, so the table matches whatever roots now holds.
        showSelectedNode();
    }

    private void showSelectedNode() {
        Object node = tree.getLastSelectedPathComponent();
        if (node instanceof ECertStoreCRLsNode) {
            table.setModel(crlModel);
            return;
        }
        // No selection, or a node that is not an ECertStoreRootCertNode, gives a null level and so
        // every root is shown.
        GuvenlikSeviyesi level = node instanceof ECertStoreRootCertNode
                ? ((ECertStoreRootCertNode) node).getRootSecurityLevel() : null;
        List<DepoKokSertifika> shown = new ArrayList<>();
        for (DepoKokSertifika root : roots) {
            // Example: with a node whose level is LEGAL and roots at levels LEGAL, PERSONAL,
            // LEGAL, two rows are shown; levels are compared by identity.
            if (level == null || root.getGuvenlikSeviyesi() == level) {
                shown.add(root);
            }
        }
        rootModel.setRoots(shown);
        // The model is swapped back only when the table was showing CRLs; otherwise rootModel
        // itself was just refilled.
        if (table.getModel() != rootModel) {
            table.setModel(rootModel);
        }
    }
}
