/*
 * Forwards each item event to the signature type page's signatureTypeChanged handler; the other
 * item listener routes to a different page method.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

class SignatureTypeChangeListener implements java.awt.event.ItemListener {

    private final EImzaTipiSecimWP page;

    SignatureTypeChangeListener(EImzaTipiSecimWP page) {
        this.page = page;
    }

    @Override
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        page.signatureTypeChanged(evt);
    }

}
