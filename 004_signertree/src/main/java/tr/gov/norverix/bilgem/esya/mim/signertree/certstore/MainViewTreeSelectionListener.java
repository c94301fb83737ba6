/*
 * Hands each tree selection change, together with the view it holds, to the static
 * ECertStoreMainView.handleTreeSelection, and keeps no state of its own.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class MainViewTreeSelectionListener implements TreeSelectionListener {
	final ECertStoreMainView mainView;

	MainViewTreeSelectionListener(ECertStoreMainView view) {
		mainView = view;
	}

	public void valueChanged(TreeSelectionEvent event) {
		ECertStoreMainView.handleTreeSelection(mainView, event);
	}
}
