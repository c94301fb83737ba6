/*
 * Draws the nodes of an ASiC file's tree: the root node's text gets the URIs of the package's data
 * files appended, and each signer node is coloured and given a tooltip from its validation result;
 * other nodes keep the default look.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;

/**
 * Renders an ASiC file's tree: the file with the data files it carries, its signature containers, and each signer
 * in green when the signature is valid and in red otherwise.
 */
public class EASiCTreeRenderer extends DefaultTreeCellRenderer {

    private static final Color VALID = new Color(0, 128, 0);
    private static final Color INVALID = Color.RED;

    /**
     * The node given to the latest render call, returned by getValue.
     */
    private Object value;

    public Object getValue() {
        return value;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        this.value = value;
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // The one renderer component is reused for every row, so a tooltip left over from a signer
        // row is cleared first; the superclass call above already reset the foreground.
        setToolTipText(null);
        Object userObject = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
        if (userObject instanceof EASiCPackageFile) {
            // For a file a.asice holding x.txt and y.pdf the text becomes "a.asice [x.txt,
            // y.pdf]"; with no data files it is "a.asice []".
            StringBuilder text = new StringBuilder(userObject.toString()).append(" [");
            String separator = "";
            for (Signable data : ((EASiCPackageFile) userObject).getSignaturePackage().getDatas()) {
                text.append(separator).append(data.getURI());
                separator = ", ";
            }
            setText(text.append(']').toString());
        } else if (value instanceof EASiCSignatureTreeNode) {
            SignatureValidationResult result = ((EASiCSignatureTreeNode) value).getOrtakSignerAndValidationResult().getValidationResult();
            // A missing result counts as invalid, so that signer is drawn red with no tooltip.
            boolean valid = result != null && result.getResultType() == ValidationResultType.VALID;
            setForeground(valid ? VALID : INVALID);
            setToolTipText(result == null ? null : result.getCheckResult());
        }
        return this;
    }
}
