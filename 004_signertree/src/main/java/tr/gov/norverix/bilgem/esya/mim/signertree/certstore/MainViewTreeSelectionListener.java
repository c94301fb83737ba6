package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class MainViewTreeSelectionListener implements TreeSelectionListener {
	final ECertStoreMainView mainView;

	MainViewTreeSelectionListener(ECertStoreMainView ecertstoremainview) {
		mainView = ecertstoremainview;
	}

	public void valueChanged(TreeSelectionEvent treeselectionevent) {
		ECertStoreMainView.handleTreeSelection(mainView, treeselectionevent);
	}
}
