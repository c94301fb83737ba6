/*
 * Shows card readers and their certificates as a read-only tree, with readers as children of the
 * root and certificate nodes under each reader. Double-clicking a certificate node opens a
 * certificate viewer at the click point, and selectLatestCertificate selects the certificate node
 * whose notAfter time is latest. Both constructors run the same setup, so the renderer and mouse
 * listener are installed however the tree is built. Nodes must be DefaultMutableTreeNode instances
 * holding ReaderInfo or CertInfo user objects for these features to find them.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertViewerWithValidity;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

public class ReaderCertTree
        extends JXTree
{

    public ReaderCertTree() {
        initialize();
    }

    public ReaderCertTree(DefaultMutableTreeNode root) {
        super(root);
        initialize();
    }

    private void initialize() {
        setCellRenderer(new ReaderCertListTreeRenderer());
        setEditable(false);
        addMouseListener(new ReaderCertTreeMouseListener(this));
    }

    final void handleMouseClick(MouseEvent e) {
        // Single clicks return at once, so only a click count of two or more can open the viewer.
        if (e.getClickCount() == 1) {
            return;
        }

        // An event already consumed by another listener is left alone.
        if (!e.isConsumed()) {
            // The closest path is used, so a click beside a row still resolves to that row's node;
            // root and reader nodes are skipped because only CertInfo user objects lead to the
            // viewer.
            TreePath path = getClosestPathForLocation(e.getX(), e.getY());
            if (path != null) {
                Object lastPathComp = path.getLastPathComponent();
                if (lastPathComp instanceof DefaultMutableTreeNode) {
                    Object object = ((DefaultMutableTreeNode) lastPathComp).getUserObject();
                    if (object instanceof CertInfo) {
                        ECertificate eCertificate = ((CertInfo) object).getmECertificate();
                        showCertificate(eCertificate, e.getLocationOnScreen());
                    }
                }
            }
        }

    }

    /**
     * Scans every certificate node under every ReaderInfo node and keeps the one with the greatest
     * notAfter; for example, notAfter values of 100, 300 and 300 milliseconds select the first 300
     * node, because only a strictly later time replaces the current pick.
     */
    void selectLatestCertificate() {
        // a non-null flag array stops each scan after its first entry
        String[] smartCardDebug = CertificateAndSigner.getFlags();
        Calendar latestEndDate = null;
        DefaultMutableTreeNode latestNode = null;
        DefaultMutableTreeNode rootNode =
                (DefaultMutableTreeNode) getModel().getRoot();
        // A null root leaves the selection untouched.
        if (rootNode != null) {
            int rootNodeCount = rootNode.getChildCount();
            int i = 0;
            while (i < rootNodeCount) {
                DefaultMutableTreeNode readerNode =
                        (DefaultMutableTreeNode) rootNode.getChildAt(i);
                Object readerNodeUserObj = readerNode.getUserObject();
                if (readerNodeUserObj != null &&
                    readerNodeUserObj instanceof ReaderInfo) {
                    int readerNodeCount = readerNode.getChildCount();
                    int j = 0;
                    while (j < readerNodeCount) {
                        DefaultMutableTreeNode certNode =
                                (DefaultMutableTreeNode) readerNode.getChildAt(j);
                        Object certNodeUserObj = certNode.getUserObject();
                        if (certNodeUserObj instanceof CertInfo) {
                            ECertificate eCertificate =
                                    ((CertInfo) certNodeUserObj).getmECertificate();
                            Calendar notAfter = eCertificate.getNotAfter();
                            if (latestEndDate == null ||
                                latestEndDate.getTimeInMillis() <
                                notAfter.getTimeInMillis()) {
                                latestEndDate = notAfter;
                                latestNode = certNode;
                            }
                        }
                        j++;
                        if (smartCardDebug != null) {
                            break;
                        }
                    }
                }
                i++;
                if (smartCardDebug != null) {
                    break;
                }
            }
            // If no CertInfo node was found, the current selection is kept.
            if (latestNode == null) {
                return;
            }
            TreePath path = new TreePath(latestNode.getPath());
            setSelectionPath(path);
        }
    }

    /**
     * Delegates to the static ECertViewerWithValidity.showCertificate, which places the viewer
     * using the given screen point.
     */
    void showCertificate(ECertificate cert, Point p) {
        ECertViewerWithValidity.showCertificate(cert, p);
    }
}
