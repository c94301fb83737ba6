/*
 * Forwards each caret movement event from a text component to the mobile signature page's caret
 * handler without changing it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import javax.swing.event.CaretListener;

class MobileCaretListener implements CaretListener {

    private final EMobileSignatureWP page;

    MobileCaretListener(EMobileSignatureWP page) {
        this.page = page;
    }

    @Override
    public void caretUpdate(javax.swing.event.CaretEvent evt) {
        page.mobileCaretUpdated(evt);
    }

}
