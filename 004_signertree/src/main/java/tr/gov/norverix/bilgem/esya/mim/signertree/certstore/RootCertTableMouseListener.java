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
	
	private RootCertTableMouseListener(ECertStoreMainView ecertstoremainview,
			ECertStoreRootCertificateTable jtable) {
		mainView = ecertstoremainview;
		rootCertTable=jtable;
	}

	@Override
	public void mouseClicked(MouseEvent mouseevent) {
		
		DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)mainView.tree.getLastSelectedPathComponent();
		if(defaultmutabletreenode instanceof ECertStoreCRLsNode){
			int j1 = mainView.table.getSelectedRow();
			int k1 = mainView.table.convertRowIndexToModel(j1);
			DepoSIL depoSil = mainView.crlModel.getRootCertAt(k1);
			if(depoSil!=null){
				byte[] crlBinary = depoSil.getValue();

				ECRLDialog.showCRL(crlBinary);
			}

			return;
		}
		
		int i = rootCertTable.getSelectedRow();
		if (i < 0)
			return;
		int j = rootCertTable.convertRowIndexToModel(i);

		if (j < 0)
			return;
		ECertStoreRootCertModel ecertstorerootcertmodel = (ECertStoreRootCertModel) rootCertTable.getModel();
		ECertificate ecertificate = ecertstorerootcertmodel.getRootCertAt(j);
		if (mouseevent.getClickCount() == 2)
		{
                    ECertViewerWithValidity.showCertificate(ecertificate,mouseevent.getLocationOnScreen());
		}
		if (mouseevent.getButton() == MouseEvent.BUTTON3 && ecertificate != null)
		{
			Object obj = mainView.tree.getLastSelectedPathComponent();
			if (obj instanceof ECertStoreRootCertNode)
			{
				ECertStoreRootCertNode ecertstorerootcertnode = (ECertStoreRootCertNode) obj;
				GuvenlikSeviyesi guvenliksev = ecertstorerootcertnode.getRootSecurityLevel();
				if (guvenliksev == GuvenlikSeviyesi.PERSONAL)
				{
					Point point = mouseevent.getPoint();
					mouseevent.getLocationOnScreen();
					mainView.popupMenu = new JPopupMenu();
					mainView.popupMenu.show(mouseevent.getComponent(), point.x, point.y);
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
	}

	RootCertTableMouseListener(ECertStoreMainView ecertstoremainview,
			ECertStoreRootCertificateTable jtable,
			MainViewTreeSelectionListener mainviewtreeselectionlistener) {
		this(ecertstoremainview, jtable);
	}

	final ECertStoreMainView mainView;
}
