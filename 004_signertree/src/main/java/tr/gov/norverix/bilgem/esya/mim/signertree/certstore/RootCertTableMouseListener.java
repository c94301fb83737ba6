/*
 * Handles clicks in the main view's table. If the tree's selected node is a CRL node, the CRL for
 * the selected row opens in a viewer. Otherwise the listener looks up the root certificate for the
 * selected row, shows it on a double-click and, on a right-click under a personal-level root node,
 * shows a popup menu. It reads the tree, table, CRL model and popup field of the shared
 * ECertStoreMainView, while certificate rows come from the root certificate table passed in.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.crlviewer.ECRLDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertViewerWithValidity;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;

class RootCertTableMouseListener extends MouseAdapter {
	ECertStoreRootCertificateTable rootCertTable;
	
	private RootCertTableMouseListener(ECertStoreMainView view,
			ECertStoreRootCertificateTable jtable) {
		mainView = view;
		rootCertTable=jtable;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)mainView.tree.getLastSelectedPathComponent();
		if(selectedNode instanceof ECertStoreCRLsNode){
			int selectedRow = mainView.table.getSelectedRow();
			// View rows are converted to model rows because a sorted table can order them
			// differently.
			int modelRow = mainView.table.convertRowIndexToModel(selectedRow);
			DepoSIL depoSil = mainView.crlModel.getRootCertAt(modelRow);
			if(depoSil!=null){
				byte[] crlBinary = depoSil.getValue();

				ECRLDialog.showCRL(crlBinary);
			}

			// Returning here keeps CRL clicks out of the certificate handling below.
			return;
		}
		
		int i = rootCertTable.getSelectedRow();
		if (i < 0)
			return;
		int j = rootCertTable.convertRowIndexToModel(i);

		if (j < 0)
			return;
		ECertStoreRootCertModel model = (ECertStoreRootCertModel) rootCertTable.getModel();
		ECertificate certificate = model.getRootCertAt(j);
		if (event.getClickCount() == 2)
		{
                    ECertViewerWithValidity.showCertificate(certificate,event.getLocationOnScreen());
		}
		// Right-clicks act only on a non-null certificate whose tree node has the PERSONAL
		// security level.
		if (event.getButton() == MouseEvent.BUTTON3 && certificate != null)
		{
			Object obj = mainView.tree.getLastSelectedPathComponent();
			if (obj instanceof ECertStoreRootCertNode)
			{
				ECertStoreRootCertNode rootCertNode = (ECertStoreRootCertNode) obj;
				GuvenlikSeviyesi guvenliksev = rootCertNode.getRootSecurityLevel();
				if (guvenliksev == GuvenlikSeviyesi.PERSONAL)
				{
					Point point = event.getPoint();
					event.getLocationOnScreen();
					mainView.popupMenu = new JPopupMenu();
					mainView.popupMenu.show(event.getComponent(), point.x, point.y);
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	RootCertTableMouseListener(ECertStoreMainView view,
			ECertStoreRootCertificateTable jtable,
			MainViewTreeSelectionListener selectionListener) {
		this(view, jtable);
	}

	final ECertStoreMainView mainView;
}
