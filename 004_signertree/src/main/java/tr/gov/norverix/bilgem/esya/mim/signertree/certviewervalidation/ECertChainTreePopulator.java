/*
 * Builds a nested tree path from a certificate's status info and its chain of signing-certificate
 * infos. doInBackground collects the chain starting from the given info onto a stack. It then pops
 * the stack so the last info collected comes first, publishing (parent, child) pairs in which each
 * new node becomes the parent of the next. process runs on the event thread: it attaches the
 * pairs, notifies the model from rootNode down, expands the tree and selects the last row. A null
 * status info publishes nothing, so the tree stays empty.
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

public class ECertChainTreePopulator extends SwingWorker<Object, Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> {

    ECertChainTree tree;
    DefaultMutableTreeNode rootNode;
    CertificateStatusInfo statusInfo;

    public ECertChainTreePopulator(ECertChainTree tree, DefaultMutableTreeNode rootNode, CertificateStatusInfo certificateStatusInfo) {
        this.tree = tree;
        this.rootNode = rootNode;
        statusInfo = certificateStatusInfo;
    }

    @Override
    protected Object doInBackground() throws Exception {
        int flag = ECertViewerWithValidity.controlFlag;
        // The stack reverses the order. For infos A, whose signer is B, whose signer is C, the
        // pushes are A, B, C and the pops are C, B, A. C therefore sits directly under rootNode
        // and A ends up deepest.
        Stack<CertificateStatusInfo> stack = new Stack<>();
        CertificateStatusInfo info = statusInfo;
        while (info != null) {
            stack.add(info);
            info = info.getSigningCertficateInfo();
            if (flag != 0) break;
        }

        // walk the chain from the root certificate down, nesting each node under the previous one
        DefaultMutableTreeNode currentNode = rootNode;
        info = stack.isEmpty() ? null : stack.pop();
        while (info != null) {
            ECertStatusInfoNode node = new ECertStatusInfoNode(info);
            // Nodes are only published here, not linked. Linking happens in process, on the event
            // thread, so the tree is never changed from this worker thread.
            publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(currentNode, node));
            currentNode = node;
            info = stack.isEmpty() ? null : stack.pop();
            if (flag != 0) break;
        }
        return null;
    }

    @Override
    protected void process(List<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> iNodeList) {
        int flag = ECertViewerWithValidity.controlFlag;
        for (Pair<DefaultMutableTreeNode, DefaultMutableTreeNode> ipair : iNodeList) {
            // first() is the parent and second() the new child, so pairs must be applied in
            // published order for each parent to exist in the tree before its child is added.
            ipair.first().add(ipair.second());
            if (flag != 0) break;
        }
        if (tree.getModel() instanceof DefaultTreeModel)
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);
        TreeUtil.expandTree(tree, true);
        // After full expansion the last row is the deepest node. Selecting it fires the tree's
        // selection listener, which updates the details view.
        tree.setSelectionRow(tree.getRowCount() - 1);
    }
}
