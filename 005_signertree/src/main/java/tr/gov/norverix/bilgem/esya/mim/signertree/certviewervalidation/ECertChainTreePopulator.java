/*
 * Shows a certificate's chain as a nested path of nodes in an ECertChainTree, built off the event
 * thread. doInBackground follows getSigningCertficateInfo links from the given status info until
 * one returns null, then reverses that order through a stack. Each certificate is published as a
 * (parent, child) pair. process attaches the pairs on the event thread and refreshes, expands and
 * selects in the tree.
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

public class ECertChainTreePopulator extends SwingWorker<Object, Pair<DefaultMutableTreeNode,DefaultMutableTreeNode>>
{
    ECertChainTree tree;
    DefaultMutableTreeNode rootNode;
    CertificateStatusInfo statusInfo;
    
    public ECertChainTreePopulator(ECertChainTree tree, DefaultMutableTreeNode rootNode,CertificateStatusInfo aCertificateStatusInfo)
    {
        this.tree = tree;
        this.rootNode = rootNode;
        this.statusInfo = aCertificateStatusInfo;        
    }

    @Override
    protected Object doInBackground() throws Exception
    {
	// Collect the chain from the certificate up to its root, then publish it root first
	Stack<CertificateStatusInfo> certInfos = new Stack<CertificateStatusInfo>();
	CertificateStatusInfo it = statusInfo;
	while(it != null){
	    certInfos.add(it);
	    it = it.getSigningCertficateInfo();
	}
	
	DefaultMutableTreeNode parent = rootNode;
	ECertStatusInfoNode currentNode = null;
	// A null status info leaves the stack empty, so nothing is published.
	it = certInfos.isEmpty() ? null : certInfos.pop();
	while(it != null){
	    currentNode = new ECertStatusInfoNode(it);
	    // Swing may batch several published pairs into one process call.
	    publish(new Pair[]{new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(parent, currentNode)});
	    // Each new node becomes the next parent. For example, A signed by B signed by C gives the
	    // stack [A,B,C], so C goes under rootNode, B under C and A under B.
	    parent = currentNode;
	    it = certInfos.isEmpty() ? null : certInfos.pop();
	}
	return null;
    }
    
    @Override
    protected void process(List<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> iNodeList) 
    {
        for(Pair<DefaultMutableTreeNode, DefaultMutableTreeNode> pair : iNodeList )
            pair.first().add(pair.second());
        // Only a DefaultTreeModel is told that the structure changed; other models get the nodes
        // without notice.
        if(tree.getModel() instanceof DefaultTreeModel)
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(rootNode);
        
        TreeUtil.expandTree(tree, true);
        // After full expansion, the last row is the deepest node when rootNode holds only this
        // chain.
        tree.setSelectionRow(tree.getRowCount()-1);
    }
}
