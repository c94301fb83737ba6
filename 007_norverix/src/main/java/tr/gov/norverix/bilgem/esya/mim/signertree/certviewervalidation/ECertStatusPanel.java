/*
 * Shows a certificate chain tree above a details panel for the chosen certificate. Loading starts
 * from raw bytes, a parsed certificate or an existing status. Each path first empties the shared
 * tree and then starts a background worker that fills it. Selecting a status node passes its
 * status to the details panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama.ECertValidationPanel;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * An ECertStatusPanel may be loaded by certificate data together with
 * validation information of the certificates.
 * <p/>
 * The panel provides a tree and a panel containing the details of the
 * selected certificate from the tree structure.
 */
public class ECertStatusPanel  extends JXPanel {

    CertificateStatusInfo certificateStatus;

    public ECertStatusPanel() {
        initComponents();
    }

    void refresh() {

    }

    /**
     * Parses the encoded certificate; if parsing throws, the error is shown and the method returns
     * before the tree is cleared, so the previous content stays.
     */
    public void loadCertData(byte[] certData) {

        ECertificate eCert = null;

        try {
            eCert = new ECertificate(certData);
        }
        catch (ESYAException e) {
            EExceptionUtil.showException(e);
            return;
        }

        loadCert(eCert);

    }

    /**
     * Clears the tree, then validates the certificate in the background with the policy from user
     * settings and fills the tree with the result; a null certificate leaves the tree empty.
     */
    public void loadCert(ECertificate eCertificate) {

        //prepare tree, clear
        certChainTree.setRootVisible(false);
        // The cast assumes a DefaultTreeModel whose root is a DefaultMutableTreeNode; that root is
        // reused and only its children are replaced.
        DefaultTreeModel treeModel = (DefaultTreeModel) certChainTree.getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        rootNode.removeAllChildren();
        // The hidden root keeps an empty label, and reload makes the view drop the old rows before
        // a worker adds new ones.
        rootNode.setUserObject("");
        treeModel.nodeChanged(rootNode);
        treeModel.reload();

        if(eCertificate==null) {
            return;
        }

        //validate in background and show status
        ValidationPolicy vp = EUserSettings.getInstance().getValidationPolicy();
        ECertChainTreeValidationPopulator populator = new ECertChainTreeValidationPopulator(certChainTree, rootNode, eCertificate, vp);
        populator.execute();

    }

    /**
     * Clears the tree the same way as loadCert, but skips validation and builds the chain directly
     * from a status that was already computed.
     */
    public void loadCertificateStatus(CertificateStatusInfo certificateStatusInfo) {
        //prepare tree, clear
        certChainTree.setRootVisible(false);
        DefaultTreeModel treeModel = (DefaultTreeModel) certChainTree.getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        rootNode.removeAllChildren();
        rootNode.setUserObject("");
        treeModel.nodeChanged(rootNode);
        treeModel.reload();
        //populate tree in background
        ECertChainTreePopulator populator = new ECertChainTreePopulator(certChainTree, rootNode, certificateStatusInfo);
        populator.execute();
    }

    /**
     * A cleared selection gives null, and nodes other than status nodes, such as the hidden root,
     * are ignored.
     */
    final void onTreeSelectionChanged(TreeSelectionEvent evt) {
        //get selected node
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) certChainTree.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        if (node instanceof ECertStatusInfoNode) {
            ECertStatusInfoNode cnode = (ECertStatusInfoNode) node;
            validationPanel.loadCertValidation(cnode.getCertificateStatusInfo());
        }
    }

    /**
     * Builds a fixed layout: an inner panel with a 10-pixel empty border fills this panel, and
     * inside it the tree sits in row 0 and the details panel in row 1.
     */
    private void initComponents() {
        panel = new JPanel();
        treeScrollPane = new JScrollPane();
        certChainTree = new ECertChainTree();
        validationScrollPane = new JScrollPane();
        validationPanel = new ECertValidationPanel();

        //======== this ========
        setMinimumSize(new Dimension(463, 400));
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {443, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {170, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

        //======== panel ========
        {
            panel.setBorder(new EmptyBorder(10, 10, 10, 10));
            // Row 0 starts at 80 pixels with weight 0 and row 1 at 300 pixels with weight 1, so
            // extra height goes to the details panel rather than to the tree.
            panel.setLayout(new GridBagLayout());
            ((GridBagLayout)panel.getLayout()).columnWidths = new int[] {443, 0};
            ((GridBagLayout)panel.getLayout()).rowHeights = new int[] {80, 300, 0};
            ((GridBagLayout)panel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
            ((GridBagLayout)panel.getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

            //======== treeScrollPane ========
            {
                treeScrollPane.setBorder(null);

                //---- certChainTree ----
                certChainTree.addTreeSelectionListener(new ECertStatusPanelTreeSelectionListener(this));
                // The listener is registered at construction, so it also receives selection
                // changes made in code, such as the last-row selection a populator makes.
                treeScrollPane.setViewportView(certChainTree);
            }
            panel.add(treeScrollPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

            //======== validationScrollPane ========
            {
                validationScrollPane.setBorder(null);
                validationScrollPane.setViewportView(validationPanel);
            }
            panel.add(validationScrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        add(panel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }


    private JPanel panel;
    private JScrollPane treeScrollPane;
    private ECertChainTree certChainTree;
    private JScrollPane validationScrollPane;
    private ECertValidationPanel validationPanel;
}
