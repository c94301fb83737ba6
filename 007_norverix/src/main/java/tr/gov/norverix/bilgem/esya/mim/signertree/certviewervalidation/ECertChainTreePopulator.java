/*
 * Builds the certificate chain tree from a status chain. doInBackground walks from the given
 * status through each signing-certificate status and publishes parent-child node pairs from the
 * top issuer down to the starting certificate. process runs on the event thread, links each pair,
 * refreshes the model, expands the tree and selects a row.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import java.util.List;
import java.util.Stack;

import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.TreeUtil;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;

/**
 * Populating certificate chain tree
 * For every certificate in the chain a node added to tree.
 */
public class ECertChainTreePopulator extends SwingWorker<Object,Pair<DefaultMutableTreeNode,DefaultMutableTreeNode>> {

    ECertChainTree tree;
    DefaultMutableTreeNode rootNode;
    CertificateStatusInfo certStatusInfo;

    public ECertChainTreePopulator(ECertChainTree tree, DefaultMutableTreeNode rootNode, CertificateStatusInfo certificateStatusInfo) {
        this.tree = tree;
        this.rootNode = rootNode;
        this.certStatusInfo = certificateStatusInfo;
    }

    @Override
    protected Object doInBackground() throws Exception {

        //first create trusted hierarchy

        Stack<CertificateStatusInfo> statuses = new Stack<CertificateStatusInfo>();
        CertificateStatusInfo theStatus = certStatusInfo;
        while(theStatus!=null) {
            statuses.add(theStatus);
            theStatus = theStatus.getSigningCertficateInfo();
        }

        DefaultMutableTreeNode theNode = rootNode;
        CertificateStatusInfo astatus = statuses.pop();
        while(astatus!=null) {
            ECertStatusInfoNode anode = new ECertStatusInfoNode(astatus);
            // Each pair names a parent and its new child; for the chain above the pairs are
            // (rootNode, R), (R, I) and (I, L), so the starting certificate ends up deepest.
            publish(new Pair<>(theNode, anode));
            theNode = anode;
            if(statuses.empty())
                astatus = null;
            else
                astatus = statuses.pop();
        }



        return null;
    }

    @Override
    protected void process(List<Pair<DefaultMutableTreeNode,DefaultMutableTreeNode>> iNodeList) {
        for(Pair<DefaultMutableTreeNode,DefaultMutableTreeNode> nodeList : iNodeList)
            nodeList.first().add(nodeList.second());
        if(tree.getModel() instanceof DefaultTreeModel)
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);

        //expand the tree
        TreeUtil.expandTree(tree, true);

        // After full expansion the last row is the deepest node added so far, so once every pair
        // is processed this selects the starting certificate.
        tree.setSelectionRow(tree.getRowCount()-1);
    }

}
