/*
 * Forwards click events to the handleMouseClick method of the root certificate table it was
 * created with; other mouse events do nothing.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RootCertTableMouseAdapter extends MouseAdapter {
	
	final ECertStoreRootCertificateTable table;
	
	RootCertTableMouseAdapter(ECertStoreRootCertificateTable jtable) {
		table=jtable;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		table.handleMouseClick(event);
	}
}
