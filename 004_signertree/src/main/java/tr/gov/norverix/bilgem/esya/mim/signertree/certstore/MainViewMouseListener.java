/*
 * Passes click events, together with its view, to ECertStoreMainView.handleTreeMouseClick; other
 * mouse events keep MouseAdapter's empty defaults.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainViewMouseListener extends MouseAdapter {
	final ECertStoreMainView mainView;

	MainViewMouseListener(ECertStoreMainView view) {
		mainView = view;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		ECertStoreMainView.handleTreeMouseClick(mainView, event);
	}
}
