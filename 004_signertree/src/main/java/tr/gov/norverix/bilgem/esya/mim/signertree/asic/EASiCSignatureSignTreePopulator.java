/*
 * Fills a JTree with the signatures of an ASiC package on a SwingWorker thread. doInBackground
 * builds a root node for the package file, then one node per signature list and, depth-first, one
 * node per signature and counter-signature, each carrying its verification result. No node is
 * attached in the background: each is published as a (parent, child) pair, and process attaches
 * the pairs on the event thread in publish order, so a parent is always attached before its
 * children. The busy indicator is switched on through invokeLater at the start and off in done.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;
import org.divxdede.swing.busy.JBusyComponent;
import org.jdesktop.swingx.JXErrorPane;

import tr.gov.norverix.bilgem.esya.mim.signertree.TreeUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ISignatureValidationListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackage;

/**
 * The worker's final result is a list of signer results, and its interim values are (parent,
 * child) node pairs that process attaches.
 */
public class EASiCSignatureSignTreePopulator extends SwingWorker<List<EOrtakSignerAndValidationResult>, Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> {

    static Logger logger = Logger.getLogger(EASiCSignatureSignTreePopulator.class);

    /**
     * Root of the tree model that receives the package node; prepareTree removes its old children.
     */
    DefaultMutableTreeNode rootNode;
    JBusyComponent busyComponent;

    List<EASiCSignatureList> signatureLists = new ArrayList<EASiCSignatureList>();

    JTree signatureTree;

    private boolean firstVerification = true;

    private ISignatureValidationListener validationListener = null;
    private File containerFile = null;
    private SignaturePackage signaturePackage = null;

    /** Constructor **/
    public EASiCSignatureSignTreePopulator(List<EASiCSignatureList> aeSiCSignatureList, SignaturePackage signaturePackage, File file, JTree signatureTree, DefaultMutableTreeNode rootNode, JBusyComponent busyComponent) {
        this.signatureLists = aeSiCSignatureList;
        this.containerFile = file;
        this.signaturePackage = signaturePackage;
        this.signatureTree = signatureTree;
        this.rootNode = rootNode;
        this.busyComponent = busyComponent;
    }

    /**
     * Verifies the signature, publishes its node under parentNode, then recurses into its
     * counter-signatures so they become its children. For example, A with counter-signatures B and
     * C, where B has D, publishes (parent,A), (A,B), (B,D), (A,C).
     */
    void addSignatureNode(Signature signature, DefaultMutableTreeNode parentNode) {

        /** Validation **/
        SignatureValidationResult result = null;
        // A SignatureException or NullPointerException during verification is only printed, and
        // the node is still created with a null result.
        try {
            signature.getContainer();
            result = signature.verify();
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        /** Node Create **/
        DefaultMutableTreeNode signatureNode =
                new EASiCSignatureTreeNode(new EOrtakSignerAndValidationResult(signature,result));

        publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(parentNode,signatureNode));

        List<Signature> counterSignatureList = signature.getCounterSignatures();

        if(null != counterSignatureList){

            for (Iterator<Signature> signturesitr = counterSignatureList.iterator(); signturesitr.hasNext();) {

                Signature counterSignature = signturesitr.next();
                addSignatureNode(counterSignature, signatureNode);
            }
        }

    }

    /**
     * Publishes the container node before any of its signatures, so it is already attached when
     * process adds their nodes to it.
     */
    void addSignatureList(EASiCSignatureList aeSiCSignatureList, DefaultMutableTreeNode rootContainerFileNode){

        int i = 0;

        DefaultMutableTreeNode containerNode = new EASiCSignatureContainerNode(aeSiCSignatureList.getContainer());

        List<Signature> signatureList = aeSiCSignatureList.getSignatureList();

        publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(rootContainerFileNode,containerNode));

        for (Signature signature : signatureList) {
            addSignatureNode(signature, containerNode);
            i = i + 1;

            firstVerification = false;
        }

    }

    /**
     * Queued to the event thread by doInBackground, since it touches Swing components and the tree
     * model's nodes.
     */
    private void prepareTree() {
        if(busyComponent!=null)busyComponent.setBusy(true);
        rootNode.removeAllChildren();
    }

    private void stopBusy() {
        if(busyComponent!=null)busyComponent.setBusy(false);
    }

    /**
     * Runs on the worker thread. Any exception while building is logged and shown in an error
     * frame on the event thread, so it is not rethrown from here.
     */
    @Override
    protected List<EOrtakSignerAndValidationResult> doInBackground() throws Exception {

        int i = 0;

        List<EOrtakSignerAndValidationResult> ortakSignerAndValidationResultList = new ArrayList<EOrtakSignerAndValidationResult>();

        SwingUtilities.invokeLater(() -> prepareTree());

        try {
            SwingUtilities.invokeLater(() -> signatureTree.setRootVisible(false));

            /** Create Container File Node and Associate with Root Node**/
            DefaultMutableTreeNode containerFileNode = new EASiCSignatureRootNode();

            // The root node gets a package-file user object only when both the package and the
            // file were given; otherwise it keeps none.
            if(signaturePackage != null && containerFile !=null) {
                try {
                    containerFileNode.setUserObject(new EASiCPackageFile(signaturePackage,containerFile));
                }
                catch (Exception e) {
                    throw e;
                }
            }

            // The package node is published first, so every container node published later has a
            // parent already attached.
            publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(rootNode, containerFileNode));

            /** Imzalar Yukleniyor.. **/
            for (EASiCSignatureList aeSiCSignatureList : signatureLists) {
                addSignatureList(aeSiCSignatureList, containerFileNode);
                i = i + 1;
            }
        }
        catch(Exception e) {
            logger.error(errorMessage);
            logger.error(e.getMessage());
            SwingUtilities.invokeLater(() -> JXErrorPane.showFrame(e));
        }


        return ortakSignerAndValidationResultList;

    }

    @Override
    protected void done() {
        stopBusy();
    }

    /**
     * Runs on the event thread with a batch of pairs in publish order. Each attach is followed by
     * nodeStructureChanged on the parent so the view reloads that subtree. After the batch the
     * tree is expanded and its last row is selected.
     */
    @Override
    protected void process(List<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> pairChunks) {

        // Pair<Parent, Node> seklinde pariring parent node'u bilgisi ile birlikte
        // parent node'una ekleniyor. Ve de ilgili node, tree modele ekleniyor.
        Iterator<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> itr = pairChunks.iterator();

        DefaultTreeModel model = (DefaultTreeModel) signatureTree.getModel();

        while (itr.hasNext()) {
            Pair<DefaultMutableTreeNode, DefaultMutableTreeNode> pair = itr.next();
            pair.first().add(pair.second());
            model.nodeStructureChanged(pair.first());

        }

        // expand the tree
        TreeUtil.expandTree(signatureTree,true);

        // Select the last element
        int lastIndex = signatureTree.getRowCount()-1;
        try {
            signatureTree.setSelectionRow(lastIndex);
        }
        catch ( NullPointerException ex ) {
            throw ex;
        }


        // If the worker has already finished when this batch is handled, the busy indicator is
        // also cleared here.
        if(getState() == StateValue.DONE) {
            stopBusy();
        }
    }

    public void setSignatureValidationListener(ISignatureValidationListener validationListener){
        this.validationListener = validationListener;
    }

    private static final String errorMessage = "";
}
