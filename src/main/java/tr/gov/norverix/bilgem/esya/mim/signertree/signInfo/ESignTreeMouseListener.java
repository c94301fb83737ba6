/*
 * Builds the signature tree's context menu from the node under the mouse when the platform signals
 * a popup trigger. Both press and release are checked, because some platforms send the trigger on
 * press and others on release. The menu is emptied and refilled on every trigger and shown only
 * when at least one action was added. Nothing happens while the tree's editable flag is off.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureRootNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureTreeNode;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

/**
 * Opens the signature tree's popup menu on the node under the mouse with the
 * actions that fit it: adding a signature to the file or to a signer, and
 * upgrading a signer's signature.
 */
class ESignTreeMouseListener extends MouseAdapter {

	final ESignTree tree;

	ESignTreeMouseListener(ESignTree tree) {
		this.tree = tree;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopupMenu(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopupMenu(e);
	}

	private void showPopupMenu(MouseEvent e) {
		if (!e.isPopupTrigger() || !tree.editable) {
			return;
		}
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return;
		}
		// The clicked node is selected first, so the selection matches the node the menu was
		// opened over.
		tree.setSelectionPath(path);
		tree.popupMenu.removeAll();
		Object node = path.getLastPathComponent();
		if (node instanceof EOrtakSignatureRootNode || node instanceof EOrtakSignatureTreeNode) {
			if (tree.ortakAddSignatureAction != null) {
				tree.popupMenu.add(tree.ortakAddSignatureAction);
			}
		}
		if (node instanceof EOrtakSignatureTreeNode) {
			SignatureType type = ((EOrtakSignatureTreeNode) node).getOrtakSignerAndValidationResult().getSignature()
					.getSignatureType();
			if (type == SignatureType.ES_BES && tree.ortakConvertToESTLSignatureAction != null) {
				tree.popupMenu.add(tree.ortakConvertToESTLSignatureAction);
			}
			// An ES_BES signature gets both upgrades, while an ES_T signature gets only the ES-XL
			// one.
			if ((type == SignatureType.ES_BES || type == SignatureType.ES_T)
					&& tree.ortakConvertToESXLSignatureAction != null) {
				tree.popupMenu.add(tree.ortakConvertToESXLSignatureAction);
			}
		}
		if (tree.popupMenu.getComponentCount() > 0) {
			tree.popupMenu.show(tree, e.getX(), e.getY());
		}
	}
}
