/*
 * Opens a certificate viewer when a repeated mouse press lands on a tree node whose user object is
 * a CertInfo. Single presses and consumed events are ignored, and the other mouse callbacks do
 * nothing.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class ReaderCertListTreeMouseListener implements MouseListener {
    private boolean armed;
    final ReaderCertListTree tree;

    ReaderCertListTreeMouseListener(ReaderCertListTree tree) {
        this.tree = tree;
    }

    public void mouseClicked(MouseEvent evt) {

    }
    public void mousePressed(MouseEvent evt) {
        // Any press whose click count is not one goes on, such as the second press of a
        // double-click.
        if (evt.getClickCount() == 1)
            return;

        if(evt.isConsumed())
            return;

        // The closest row is used, so a press below the last row still resolves to that row; null
        // comes back only when the tree has no rows.
        TreePath treePath = tree.getClosestPathForLocation(evt.getX(), evt.getY());
        if (treePath != null) {
            Object lastObj = treePath.getLastPathComponent();
            if (lastObj instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) lastObj;
                Object userObject = node.getUserObject();
                if(userObject instanceof CertInfo) {
                    CertInfo certInfo = (CertInfo)userObject;
                    // The viewer opens at the pointer's screen position.
                    tree.showCertificateAt(certInfo.getmECertificate(), evt.getLocationOnScreen());
                }
            }
        }
    }
    public void mouseReleased(MouseEvent evt) {
    }
    public void mouseEntered(MouseEvent evt) {}
    public void mouseExited(MouseEvent evt) {
    }

}
