package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainViewActionListener implements ActionListener {
	final ECertStoreMainView mainView;

	MainViewActionListener(ECertStoreMainView ecertstoremainview) {
		mainView = ecertstoremainview;
	}

	public void actionPerformed(ActionEvent actionevent) {
		ECertStoreMainView.handleImport(mainView,actionevent);
	}
}
