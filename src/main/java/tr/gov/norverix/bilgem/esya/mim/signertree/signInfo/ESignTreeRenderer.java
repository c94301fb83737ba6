package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;

/**
 * Draws a node of the signature tree: a signer in green when its signature is
 * valid, red when it is invalid and orange when its validation is incomplete.
 */
public class ESignTreeRenderer extends DefaultTreeCellRenderer {

	static final Color VALID_COLOR = new Color(76, 194, 184);
	static final Color INCOMPLETE_COLOR = new Color(230, 140, 0);

	private static final String[] statusIconNames = { "", "", "" };

	private Object value;

	public Object getValue() {
		return value;
	}

	/**
	 * @return the status of the signer a node stands for, or null when it stands
	 *         for none
	 */
	static Signature_Status statusOf(Object node) {
		Object userObject = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject()
				: null;
		if (userObject instanceof SignerAndValidationResult
				&& ((SignerAndValidationResult) userObject).getValidationResult() != null) {
			return ((SignerAndValidationResult) userObject).getValidationResult().getSignatureStatus();
		}
		return null;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		this.value = value;
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Signature_Status status = statusOf(value);
		if (status != null) {
			setIcon(EImageManager.getInstance().getImageIcon(statusIconNames[status.ordinal()], status.name()));
			setForeground(status == Signature_Status.VALID ? VALID_COLOR
					: status == Signature_Status.INVALID ? Color.RED : INCOMPLETE_COLOR);
		}
		return this;
	}
}
