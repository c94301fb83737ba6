package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;

/**
 * Draws a chain node with its subject's common name, green when the certificate is valid and red
 * otherwise; the status is the node's tool tip.
 */
public class ECertChainTreeCellRenderer extends DefaultTreeCellRenderer {

    static final Color VALID_COLOR = new Color(0, 128, 0);

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        setToolTipText(null);
        if (value instanceof ECertStatusInfoNode) {
            CertificateStatus status = ((ECertStatusInfoNode) value).getCertificateStatusInfo().getCertificateStatus();
            if (!sel) {
                setForeground(status == CertificateStatus.VALID ? VALID_COLOR : Color.RED);
            }
            setToolTipText(String.valueOf(status));
        }
        return this;
    }
}
