/*
 * Relays card and certificate selection changes from the PIN panel to the signing certificate page
 * so that the page revalidates.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.CertInfo;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.ICardPinPanelListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.ReaderInfo;

class CardSelectionListener implements ICardPinPanelListener {

	private final ESertifikaSecimWP page;

	CardSelectionListener(ESertifikaSecimWP page) {
		this.page = page;
	}

	@Override
	public void selectionChanged(CertInfo selectedCert, ReaderInfo readerInfo) {
		// The selected certificate and reader arguments are not passed on; the change only
		// triggers a revalidation.
		page.validateContents(null, null);
	}

}
