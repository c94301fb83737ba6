/*
 * Fills a Swing signature tree without blocking the event thread. doInBackground verifies each XML
 * signature and its counter signatures in turn, wraps each in a tree node, and publishes (parent,
 * child) pairs, which process then attaches on the event thread. A reset queued on the event
 * thread clears the caller's root and marks the busy component busy. Both process and done clear
 * that flag once the worker has finished. Because each node is published before its counter
 * signatures are walked, a parent always reaches process ahead of its children.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.divxdede.swing.busy.JBusyComponent;

import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.TreeUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ISignatureValidationListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.config.Config;

public class EXMLSignTreePopulator extends SwingWorker<List<SignerAndValidationResult>, Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> {
    private static final Logger logger = LogManager.getLogger(EXMLSignTreePopulator.class);

    /**
     * Optional; when null, resetTree and setIdle skip the busy indicator.
     */
    JBusyComponent busyComponent = null;
    DefaultMutableTreeNode rootNode = null;

    JTree signatureTree = null;
    private boolean initial=true;
    private List<XMLSignature> signatures;
    private ISignatureValidationListener validationListener=null;

    public EXMLSignTreePopulator(List<XMLSignature> xmlSignatureList , JTree signatureTree, DefaultMutableTreeNode rootNode, JBusyComponent busyComponent) {
        this.signatures = xmlSignatureList;
        this.signatureTree = signatureTree;
        this.rootNode = rootNode;
        this.busyComponent = busyComponent;
    }
    

    /**
     * Verifies one signature, publishes its node under the given parent, then recurses so that
     * each counter signature becomes a child of this node; recursion depth follows how deeply
     * counter signatures are nested.
     */
    void populateTree(XMLSignature signature,DefaultMutableTreeNode rootNode){
        ValidationResult validationResult = null;
        try {
            // The user's XML configuration is set on the signature context before verify, so each
            // verification uses the current settings.
            Config config = EUserSettings.getInstance().getXMLConfig();
            signature.getContext().setConfig(config);
            validationResult =  signature.verify();
        } catch (XMLSignatureException e) {
            logger.error(e);
        } catch (Exception e) {
            logger.error(e);
        }

        XMLSignerAndValidationResult xmlSignerAndValidationResult = new XMLSignerAndValidationResult(signature,validationResult);
        DefaultMutableTreeNode node = new EXMLSignatureTreeNode(xmlSignerAndValidationResult);
        publish(new Pair<>(rootNode, node));                  //root icin parent node

        // A null list is treated as having no counter signatures.
        List<XMLSignature> counterSignatures = signature.getAllCounterSignatures();
        if(counterSignatures!= null){
            for(XMLSignature counterSignature : counterSignatures){
                populateTree(counterSignature,node);
            }
        }

    }

    @Override
    protected List<SignerAndValidationResult> doInBackground() throws Exception {
        List<SignerAndValidationResult> signerAndValidationResults = new ArrayList<>();
        // Queued before any publish, so clearing the old children is scheduled on the event thread
        // ahead of the new nodes.
        SwingUtilities.invokeLater(() -> resetTree());

        try {
            SwingUtilities.invokeLater(() -> signatureTree.setRootVisible(false));
            // A single grouping node sits under the caller's root, and every top-level signature
            // is attached beneath it.
            DefaultMutableTreeNode node = new EXMLSignatureRootNode();
            publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(rootNode, node));      //root node

            for(XMLSignature signature : signatures){
                populateTree(signature,node);
                initial = false;
            }

        } catch (Exception e) {
            logger.error(e);
        }
        return signerAndValidationResults;
    }

    @Override
    protected void done() {
        setIdle();
    }

    @Override
    protected void process(List<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> pairs) {
        // Runs on the event thread and receives a batch of pairs in publish order.
        DefaultTreeModel model = (DefaultTreeModel) signatureTree.getModel();

        // ekleme root icin parent daha eklenmemis siza null hatasi verebilir.
        for (Pair<DefaultMutableTreeNode, DefaultMutableTreeNode> pair : pairs) {
            // Adding in list order attaches each parent before its children arrive;
            // nodeStructureChanged then tells the model to refresh that subtree.
            pair.first().add(pair.second());
            model.nodeStructureChanged(pair.first());
        }
        TreeUtil.expandTree(signatureTree, true);

        // After full expansion the last row is the bottom-most visible node, so the selection
        // follows the latest addition.
        int row = signatureTree.getRowCount() - 1;
        signatureTree.setSelectionRow(row);

        // Check whether done
        if (getState() == StateValue.DONE) {
            setIdle();
        }
    }

    private void setIdle() {
        if (busyComponent != null)
            busyComponent.setBusy(false);
    }

    private void resetTree() {
        if (busyComponent != null)
            busyComponent.setBusy(true);

        // Only the children are removed; rootNode itself is kept and becomes the parent of the new
        // grouping node.
        rootNode.removeAllChildren();
    }
    public void setSignatureValidationListener(ISignatureValidationListener signatureValidationListener) {
        this.validationListener = signatureValidationListener;
    }
}
