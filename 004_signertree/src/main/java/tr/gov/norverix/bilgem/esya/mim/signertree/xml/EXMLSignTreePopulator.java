/*
 * Builds a Swing tree of XML signatures and their counter signatures without blocking the event
 * thread. doInBackground verifies each signature with the user's XML config and publishes (parent,
 * child) node pairs. process attaches those pairs on the event thread, refreshes the model,
 * expands the tree and selects the last row. The busy indicator is switched on when the tree is
 * cleared and switched off in done, or in process if a batch arrives after the worker has
 * finished.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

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

public class EXMLSignTreePopulator extends
		SwingWorker<List<SignerAndValidationResult>, Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> {

	JBusyComponent busyComponent;
	JTree signatureTree;
	DefaultMutableTreeNode rootNode;
	private boolean initial = true;
	private List<XMLSignature> signatures;
	private ISignatureValidationListener validationListener = null;

	

	public EXMLSignTreePopulator(List<XMLSignature> xmlSignatureList,
			JTree signatureTree, DefaultMutableTreeNode rootNode,
			JBusyComponent busyComponent) {

		this.signatures = xmlSignatureList;
		this.signatureTree = signatureTree;
		this.rootNode = rootNode;
		this.busyComponent = busyComponent;
	}

	/**
	 * Verifies the signature and publishes its node under parentNode, then recurses depth first
	 * into its counter signatures with the new node as their parent, so each parent pair is
	 * published before its children's pairs.
	 */
	void addSignatureNode(XMLSignature pkcs7Signature,
			DefaultMutableTreeNode parentNode) {

		ValidationResult signatureValidationResult = null;

		// The user's XML config is put on the signature's context before verify so validation uses
		// those settings. A failure is printed and leaves the result null, but the node is still
		// created and shown.
		try {
			Config xmlConfig = EUserSettings.getInstance().getXMLConfig();
			pkcs7Signature.getContext().setConfig(xmlConfig);

			signatureValidationResult = pkcs7Signature.verify();
		} catch (XMLSignatureException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		XMLSignerAndValidationResult xmlSignerValidationResult = new XMLSignerAndValidationResult(pkcs7Signature,
				signatureValidationResult);
		EXMLSignatureTreeNode xmlSignatureTreeNode = new EXMLSignatureTreeNode(
				xmlSignerValidationResult);

		publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(parentNode,
				xmlSignatureTreeNode));

		List<XMLSignature> cosignatures = pkcs7Signature.getAllCounterSignatures();

		if (cosignatures != null) {
			Iterator<XMLSignature> iterator = cosignatures.iterator();

			while (iterator.hasNext()) {
				XMLSignature xmlSignature = iterator.next();
				addSignatureNode(xmlSignature, xmlSignatureTreeNode);
			}

		}

	}


	private void resetTree() {
		if (busyComponent != null) {
			busyComponent.setBusy(true);
		}
		rootNode.removeAllChildren();

	}

	private void setNotBusy() {
		if (busyComponent != null) {
			busyComponent.setBusy(false);
		}
	}

	@Override
	protected List<SignerAndValidationResult> doInBackground() throws Exception {

		ArrayList<SignerAndValidationResult> resultList = new ArrayList<SignerAndValidationResult>();
		XMLSignature signature;

		// Tree changes are queued to the event thread because Swing components must not be changed
		// from this worker thread.
		SwingUtilities.invokeLater(() -> resetTree());

		try {

			SwingUtilities.invokeLater(() -> signatureTree.setRootVisible(false));
			
			// One grouping node sits under the hidden root, and each top-level signature becomes
			// its child.
			EXMLSignatureRootNode signerNodeRoot = new EXMLSignatureRootNode();
			// insert the root node for the signatures
			publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(rootNode,
					signerNodeRoot));
			Iterator<XMLSignature> iterator = signatures.iterator();

			while (iterator.hasNext()) {
				signature = iterator.next();
				addSignatureNode(signature, signerNodeRoot);
				initial = false;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return resultList;
	}

	@Override
	protected void done() {
		setNotBusy();
	}

	@Override
	protected void process(
			List<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> toBePublished) {
		// The tree must use a DefaultTreeModel, or this cast fails.
		DefaultTreeModel treeModel = (DefaultTreeModel) signatureTree
				.getModel();

		for (Pair<DefaultMutableTreeNode, DefaultMutableTreeNode> pair : toBePublished) {
			(pair.first()).add(pair.second());
			
			// The parent is refreshed after its child is added so the view shows the new
			// structure.
			treeModel.nodeStructureChanged(pair.first());
		}

		TreeUtil.expandTree(signatureTree, true);

		// Expanding first makes the last row the last node in display order. For example, one
		// signature with one counter signature gives the rows grouping node, signature, counter
		// signature, so rowCount is 3 and row 2 is selected.
		int rowCount = signatureTree.getRowCount();
		signatureTree.setSelectionRow(rowCount - 1);

		// A batch processed after the worker has finished clears the busy state here as well.
		if (getState() == SwingWorker.StateValue.DONE) {
			setNotBusy();
		}
	}

	public void setSignatureValidationListener(ISignatureValidationListener validationListener) {
		this.validationListener = validationListener;
	}

}
