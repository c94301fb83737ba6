/*
 * Shows card readers and their certificates as a read-only tree whose reader nodes hold ReaderInfo
 * objects and whose child nodes hold CertInfo objects. Both constructors share the same setup: a
 * custom renderer, editing turned off and a mouse handler. Double-clicking a certificate node
 * opens it in the validity-aware certificate viewer. selectLatestCertificate walks the current
 * model and selects the certificate that expires last.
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

public class ReaderCertTree extends JXTree {

    public ReaderCertTree() {
        super();
        initTree();
    }
    /**
     * Scans reader nodes and their certificate children and keeps the node with the greatest
     * notAfter. Because the comparison is a strict less-than, a tie keeps the first node found.
     * When the control flags are non-null, the loops stop after the first reader and its first
     * child, so at most one certificate is considered.
     */
    void selectLatestCertificate(){
        int toWhom[] = CertificateAndSigner.getControlFlags();
        Calendar certLatestDate = null;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
        if (root != null) {
            DefaultMutableTreeNode readerNode;
            DefaultMutableTreeNode latestNode = null;
            /* iterate over all smart cards */
            Object userObject;
            for (int sci = 0, size = root.getChildCount(); sci < size; sci++) {
                readerNode = (DefaultMutableTreeNode) root.getChildAt(sci);
                userObject = readerNode.getUserObject();
                // A child that does not hold a ReaderInfo is skipped, but if control flags are
                // present the whole scan ends here instead.
                if (userObject == null || !(userObject instanceof ReaderInfo)) {
                    if(toWhom != null) {
                        break;
                    }
                    continue;
                }
                /* iterate over all certificates */
                ECertificate aCert;
                DefaultMutableTreeNode leafNode;
                for (int ci = 0, certCount = readerNode.getChildCount(); ci < certCount; ci++) {
                    leafNode = (DefaultMutableTreeNode) readerNode.getChildAt(ci);
                    userObject = leafNode.getUserObject();
                    if (userObject instanceof CertInfo) {
                        aCert = ((CertInfo) userObject).getmECertificate();

                        Calendar notAfter = aCert.getNotAfter();
                        // Example: if the first certificate has a notAfter of 1000 ms and a later
                        // one has 2000 ms, the later node replaces latestNode.
                        if (certLatestDate == null || certLatestDate.getTimeInMillis() < notAfter.getTimeInMillis()) {
                            latestNode = leafNode;
                            certLatestDate = notAfter;
                        }
                    }
                    if(toWhom != null) {
                        break;
                    }
                }
                if(toWhom != null) {
                    break;
                }
            }
            // When no certificate node was found, the current selection is left unchanged.
            if (latestNode != null) {
                TreePath path = new TreePath(latestNode.getPath());
                setSelectionPath(path);
            }
        }
    }

    public ReaderCertTree(DefaultMutableTreeNode iRootNode) {
        super(iRootNode);
        initTree();
    }

    final void onMouseClick(MouseEvent iMouseEvent) {

        // Single clicks return here, so only a double or later click opens a certificate.
        if(iMouseEvent.getClickCount() == 1){
            return;
        }

        if (iMouseEvent.isConsumed()) {
            return;
        }


        // The closest path is used, so a click beside a row still resolves to that row's node.
        TreePath path = this.getClosestPathForLocation(iMouseEvent.getX(), iMouseEvent.getY());
        if (path == null) {
            return;
        }
        Object pathObject = path.getLastPathComponent();
        if (pathObject instanceof DefaultMutableTreeNode){
            Object userObj = ((DefaultMutableTreeNode)pathObject).getUserObject();
            if (userObj instanceof CertInfo){
                CertInfo cert = (CertInfo)userObj;
                showCertificate(cert.getmECertificate(),iMouseEvent.getLocationOnScreen());
            }

        }
    }
    
    void showCertificate(ECertificate aCert,Point iPosition){
        ECertViewerWithValidity.showCertificate(aCert, iPosition);
    }

    /**
     * Shared by both constructors so that trees built empty or from a given root behave the same.
     */
    private void initTree() {
        ReaderCertListTreeRenderer br = new ReaderCertListTreeRenderer();
        setCellRenderer(br);
        setEditable(false);       
        addMouseListener(new CertTreeMouseHandler(this));
    }
}
