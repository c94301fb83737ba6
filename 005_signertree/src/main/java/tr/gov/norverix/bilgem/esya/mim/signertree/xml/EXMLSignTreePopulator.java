/*
 * Verifies a list of XML signatures and their counter-signatures on a SwingWorker background
 * thread and builds a JTree of the results. doInBackground queues a reset of the root node,
 * publishes a grouping node under it, then walks each signature through validateTree. validateTree
 * publishes one (parent, child) node pair per signature. process attaches those pairs on the event
 * dispatch thread, expands the tree and selects its bottom row. The busy indicator is switched on
 * by the reset and off by done.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Logger;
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

public class EXMLSignTreePopulator 
	extends SwingWorker<List<SignerAndValidationResult>, Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>>
	
{
	private static final Logger logger = Logger.getLogger(EXMLSignTreePopulator.class);
	
    DefaultMutableTreeNode rootNode;
    
    private boolean firstPass = true;
    /**
     * Optional: every use checks for null, so the populator also works without a busy indicator.
     */
    JBusyComponent busyComponent;
    
    private List<XMLSignature> xmlSignatures;
    JTree signatureTree;

    private ISignatureValidationListener signatureValidationListener = null;


    public EXMLSignTreePopulator(List<XMLSignature> xmlSignatureList,	JTree signatureTree,
                                 DefaultMutableTreeNode rootNode,  JBusyComponent busyComponent) {

    	this.xmlSignatures = xmlSignatureList;
    	this.signatureTree = signatureTree;
        this.rootNode = rootNode;
        this.busyComponent = busyComponent;    
    }

    /**
     * A verification error is logged and leaves res null, so the node is still added with a null
     * result. The node is published before its counter-signatures are recursed into, so a parent's
     * pair always comes before its children's and process can attach them in order. For signature
     * A with counters B and C, the pairs are (parent, A), (A, B), (A, C).
     */
    void validateTree(XMLSignature theSignature, DefaultMutableTreeNode parent) {
    	
    	ValidationResult res = null;
    	try {
    	Config config = EUserSettings.getInstance().getXMLConfig();
    	// The user's current XML configuration is set on the signature's context before verify, so
    	// verification uses it.
    	theSignature.getContext().setConfig(config);
    	res = theSignature.verify();
    	} catch (XMLSignatureException e) {
    		logger.error(e);
    	} catch (Exception e) {
    		logger.error(e);
    	}
    	    	
    	EXMLSignatureTreeNode node = new EXMLSignatureTreeNode(new XMLSignerAndValidationResult(theSignature, res));
    	publish(new Pair(parent, node));
    	
        List<XMLSignature> counters = theSignature.getAllCounterSignatures();
        if (counters != null) {
            for (XMLSignature c : counters) {
            	validateTree(c,node);
            }
        }       
        
        return; 
    }


    private void resetTree() {
        if (null != busyComponent) {
            busyComponent.setBusy(true);
        }

        // Runs on the event dispatch thread through invokeLater, because it changes a node of the
        // tree the view displays.
        rootNode.removeAllChildren();
    }

    private void stopBusy() {
        if (null != busyComponent) {
            busyComponent.setBusy(false);
        }
    }

    @Override
    protected List<SignerAndValidationResult> doInBackground() throws Exception {

        List<SignerAndValidationResult> result = new ArrayList<SignerAndValidationResult>();

        SwingUtilities.invokeLater(() -> resetTree());

        try {
        	SwingUtilities.invokeLater(() -> signatureTree.setRootVisible(false));
        	EXMLSignatureRootNode cNode = new EXMLSignatureRootNode();        	
        	publish(new Pair(rootNode, cNode));
        			
        	for(XMLSignature s : xmlSignatures) {
                validateTree(s, cNode);
                firstPass = false;
        	}
            
        } catch (Exception e) {logger.error(e);}

        return result;
    }

    @Override
    protected void done() {
        stopBusy();
    }

    @Override
	protected void process(List<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> chunks) {
		
    	DefaultTreeModel dtm = (DefaultTreeModel)signatureTree.getModel();
    	
		for (Pair<DefaultMutableTreeNode, DefaultMutableTreeNode> p : chunks) {
			p.first().add(p.second());
			// Adding a child to a DefaultMutableTreeNode does not notify the model, so the
			// parent's structure change is announced here for the view to refresh.
			dtm.nodeStructureChanged(p.first());
		}
        TreeUtil.expandTree(signatureTree, true);
		// This is the bottom row of the fully expanded tree: with four visible rows it is 3.
		int lastSelection = signatureTree.getRowCount()-1;
    
		signatureTree.setSelectionRow(lastSelection);
		
		if (this.getState() == StateValue.DONE) {
            stopBusy();
        }
	}

	public void setSignatureValidationListener(ISignatureValidationListener signatureValidationListener) {
		this.signatureValidationListener = signatureValidationListener;
	}

}
