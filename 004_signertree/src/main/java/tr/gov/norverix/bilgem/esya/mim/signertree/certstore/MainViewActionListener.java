/*
 * Forwards every action event, together with the view it was built for, to
 * ECertStoreMainView.handleImport, so the handling stays in the view class.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainViewActionListener implements ActionListener {
	final ECertStoreMainView mainView;

	MainViewActionListener(ECertStoreMainView view) {
		mainView = view;
	}

	public void actionPerformed(ActionEvent event) {
		ECertStoreMainView.handleImport(mainView,event);
	}
}
