/*
 * Shows a certificate's validation chain as a tree, above a panel with the details of the selected
 * chain entry. Content arrives in one of three ways: raw bytes parsed into an ECertificate, a
 * certificate validated here, or an already computed status info. Each load first clears the
 * model's root, then hands work to a SwingWorker that fills the tree asynchronously. Selecting a
 * node routes through TreeSelectionHandler to onTreeSelection, which loads that node's status into
 * the validation panel. initComponents places the tree on top and the validation panel below,
 * inside a padded wrapper.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class ECertStatusPanel extends JXPanel {

    CertificateStatusInfo certStatusInfo;

    public ECertStatusPanel() {
        initComponents();
    }

    void reset() {

    }

    /**
     * If parsing fails, the error is shown and loadCert is never reached, so the tree keeps
     * whatever it showed before.
     */
    public void loadCertData(byte[] certificate) {
        ECertificate eCert = null;
        try {
            eCert = new ECertificate(certificate);
        } catch (ESYAException e) {
            EExceptionUtil.showException(e);
            return;
        }
        loadCert(eCert);
    }

    public void loadCert(ECertificate certificate) {
        // The root stays hidden, so the first visible level is the first certificate node added
        // under it.
        certChainTree.setRootVisible(false);
        DefaultTreeModel model = (DefaultTreeModel) certChainTree.getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
        // Children are removed and the model reloaded before any worker starts, so an old chain is
        // not left on screen while the new one is computed.
        rootNode.removeAllChildren();
        rootNode.setUserObject("");
        model.nodeChanged(rootNode);
        model.reload();
        // A null certificate only clears the tree. ECertViewerWithValidity relies on this to show
        // an empty tree before its own worker supplies the status.
        if (certificate == null) return;
        ValidationPolicy validationPolicy = EUserSettings.getInstance().getValidationPolicy();
        // Validation runs in a worker, so this method returns at once and the tree fills in later.
        new ECertChainTreeValidationPopulator(certChainTree, rootNode, certificate, validationPolicy).execute();
    }

    /**
     * Clears the tree the same way as loadCert but skips validation. A null status info leaves the
     * tree empty, because the populator then adds no nodes.
     */
    public void loadCertificateStatus(CertificateStatusInfo certificateStatusInfo) {
        certChainTree.setRootVisible(false);
        DefaultTreeModel model = (DefaultTreeModel) certChainTree.getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
        rootNode.removeAllChildren();
        rootNode.setUserObject("");
        model.nodeChanged(rootNode);
        model.reload();
        new ECertChainTreePopulator(certChainTree, rootNode, certificateStatusInfo).execute();
    }

    final void onTreeSelection(TreeSelectionEvent event) {
        // Only ECertStatusInfoNode nodes carry a status; a null selection, for example after the
        // tree is cleared, is ignored.
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) certChainTree.getLastSelectedPathComponent();
        if (selectedNode == null) return;
        if (selectedNode instanceof ECertStatusInfoNode) {
            ECertStatusInfoNode node = (ECertStatusInfoNode) selectedNode;
            validationPanel.loadCertValidation(node.getCertificateStatusInfo());
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        wrapperPanel = new javax.swing.JPanel();
        treeScrollPane = new javax.swing.JScrollPane();
        certChainTree = new tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertChainTree();
        validationScrollPane = new javax.swing.JScrollPane();
        validationPanel = new tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama.ECertValidationPanel();

        setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)getLayout()).columnWidths = new int[] {443, 0};
        ((java.awt.GridBagLayout)getLayout()).rowHeights = new int[] {170, 0};
        ((java.awt.GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
        ((java.awt.GridBagLayout)getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

        // Adds a 10-pixel margin on every side of the tree and details area.
        wrapperPanel.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
        wrapperPanel.setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)wrapperPanel.getLayout()).columnWidths = new int[] {443, 0};
        ((java.awt.GridBagLayout)wrapperPanel.getLayout()).rowHeights = new int[] {80, 300, 0};
        ((java.awt.GridBagLayout)wrapperPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
        ((java.awt.GridBagLayout)wrapperPanel.getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

        // Borders are removed from the scroll panes, so only the wrapper's empty border frames the
        // content.
        treeScrollPane.setBorder(null);
        // Registered once here, so every selection change, including the one
        // ECertChainTreePopulator makes on the last row, reaches validationPanel.
        certChainTree.addTreeSelectionListener(new TreeSelectionHandler(this));
        treeScrollPane.setViewportView(certChainTree);

        // The tree goes in row 0 of the wrapper: 80 px high with weight 0. The details go in row
        // 1: 300 px with weight 1.0. Extra vertical space therefore goes to the validation panel.
        wrapperPanel.add(treeScrollPane, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        validationScrollPane.setBorder(null);
        validationScrollPane.setViewportView(validationPanel);

        wrapperPanel.add(validationScrollPane, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        add(wrapperPanel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
    }

    private tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertChainTree certChainTree;
    private javax.swing.JScrollPane treeScrollPane;
    private tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama.ECertValidationPanel validationPanel;
    private javax.swing.JScrollPane validationScrollPane;
    private javax.swing.JPanel wrapperPanel;

}
