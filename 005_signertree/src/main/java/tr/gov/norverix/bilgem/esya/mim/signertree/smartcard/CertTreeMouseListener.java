/*
 * Opens a certificate from a ReaderCertListTree when it is clicked more than once. On such a press
 * that no other listener has consumed, it finds the tree path closest to the pointer. If that path
 * ends in a DefaultMutableTreeNode holding a CertInfo, it asks the tree to show that certificate
 * at the pointer's screen position. Every other mouse event is ignored.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class CertTreeMouseListener implements MouseListener {

	final ReaderCertListTree tree;

	private boolean active;

	/**
	 * Keeps the tree so the listener can look up paths and show certificates on it.
	 */
	CertTreeMouseListener(final ReaderCertListTree tree) {
		this.tree = tree;
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		
		int clikCount = e.getClickCount();
		
		// only multi-clicks open the certificate
		if (clikCount == 1) {
			return;
		}

		TreePath tp = null;

		// A press that another listener has already consumed is skipped.
		if ((e.isConsumed() == false)) {
			tp = tree.getClosestPathForLocation(e.getX(), e.getY());

			// With no path there is no node to open, so the press is ignored.
			if (tp == null) {
				return;
			}

			Object o = tp.getLastPathComponent();

			if (o instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) o;
				Object userObject = selectedNode.getUserObject();

				// Nodes whose user object is not a CertInfo, or that are not
				// DefaultMutableTreeNode instances, open nothing.
				if (userObject instanceof CertInfo) {
					CertInfo certInfo = (CertInfo) userObject;
					tree.showCertificate(certInfo.getmECertificate(), e.getLocationOnScreen());
				}
			}

		}

	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

}
