package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.Point;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.swingx.JXTree;

import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertViewerWithValidity;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * Read-only tree of the readers and their certificates; a double click opens a certificate
 * with its chain and status.
 */
public class ReaderCertListTree extends JXTree {

    public ReaderCertListTree(DefaultMutableTreeNode root) {
        super(root);
        setCellRenderer(new ReaderCertListTreeRenderer());
        setEditable(false);
        setRootVisible(false);
        setShowsRootHandles(true);
        addMouseListener(new ReaderCertListTreeMouseListener(this));
    }

    void showCertificateAt(ECertificate certificate, Point topLeftPosition) {
        ECertViewerWithValidity.showCertificate(certificate, topLeftPosition);
    }
}
