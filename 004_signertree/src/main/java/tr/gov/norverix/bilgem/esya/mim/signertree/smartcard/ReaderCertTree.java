/*
 * A non-editable JXTree of readers and their certificates that opens a certificate viewer on
 * repeated clicks and can preselect the certificate that expires last. Both constructors run
 * initComponents, which installs ReaderCertListTreeRenderer and a ReaderCertTreeClickListener.
 * That listener calls showCertificateOnClick, which hands the clicked node's certificate to
 * ECertViewerWithValidity through showCertificateAt. The tree expects a root whose children carry
 * ReaderInfo and whose grandchildren carry CertInfo.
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

/**
 * A Tree to show readers and their certificate's from smartcard
 * to select a cert
 */
public class ReaderCertTree extends JXTree {

    public ReaderCertTree() {
        initComponents();
    }

    /**
     * Scans only two levels: root children carrying ReaderInfo, then their children carrying
     * CertInfo, and skips deeper nodes and other user objects. Every node visited must be a
     * DefaultMutableTreeNode, or the cast fails.
     */
    void selectLatestCert() {
        DefaultMutableTreeNode latestCert = null;
        Calendar latestDate = null;

        DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.getModel().getRoot();
        // With no root, or with no certificate found, the current selection is left unchanged.
        if(root != null) {

            for (int i=0; i<root.getChildCount(); i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(i);
                Object userObject = node.getUserObject();

                if(userObject == null || !(userObject instanceof ReaderInfo))
                    continue;

                //search certs of this reader
                for (int j=0; j<node.getChildCount(); j++) {
                    DefaultMutableTreeNode certNode = (DefaultMutableTreeNode)node.getChildAt(j);
                    Object certNodeUserObject = certNode.getUserObject();
                    
                    if(certNodeUserObject instanceof CertInfo) {
                        CertInfo certInfo = (CertInfo)certNodeUserObject;
                        Calendar notAfter = certInfo.getmECertificate().getNotAfter();

                        // The strict comparison keeps the first certificate found on a tie: with
                        // notAfter values of 1000, 3000 and 3000 ms, the second node is selected.
                        if (latestDate == null || latestDate.getTimeInMillis() < notAfter.getTimeInMillis()) {
                            latestCert = certNode;
                            latestDate = notAfter;
                        }
                    }
                }
            }
            //select the certificate that expires last
            if (latestCert != null)
                this.setSelectionPath(new TreePath(latestCert.getPath()));
        }
    }

    public ReaderCertTree(DefaultMutableTreeNode root) {
        super(root);
        initComponents();
    }

    private void initComponents() {
        this.setCellRenderer(new ReaderCertListTreeRenderer());
        this.setEditable(false);

        ReaderCertTreeClickListener listener = new ReaderCertTreeClickListener(this);
        this.addMouseListener(listener);
    }

     final void showCertificateOnClick(MouseEvent evt) {
        // Only clicks whose count is not one, such as a double-click, go on; a click that another
        // listener has already consumed is also skipped.
        if (evt.getClickCount() == 1)
            return;

        if(evt.isConsumed())
            return;

        // The nearest row is taken even when the click falls outside every row, so a click below
        // the last row opens that row's certificate if it holds one.
        TreePath treePath = this.getClosestPathForLocation(evt.getX(), evt.getY());
        if (treePath != null) {
            Object lastObj = treePath.getLastPathComponent();
            if (lastObj instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) lastObj;
                Object userObject = node.getUserObject();
                if(userObject instanceof CertInfo) {
                    CertInfo certInfo = (CertInfo)userObject;
                    this.showCertificateAt(certInfo.getmECertificate(), evt.getLocationOnScreen());
                }
            }
        }
    }
    
    /**
     * Shows provided certificate
     * @param certificate to be shown
     * @param topLeftPosition screen position at which the certificate is shown
     */
    void showCertificateAt(ECertificate certificate, Point topLeftPosition) {
        // The given point becomes the viewer's top-left screen position.
        ECertViewerWithValidity.showCertificate(certificate, topLeftPosition);
    }
   
}
