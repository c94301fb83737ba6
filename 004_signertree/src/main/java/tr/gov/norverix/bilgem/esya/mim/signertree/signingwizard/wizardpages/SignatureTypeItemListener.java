/*
 * Forwards each item event to the signature type page's signatureTypeItemStateChanged handler,
 * distinct from the handler used by the change listener.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

class SignatureTypeItemListener implements java.awt.event.ItemListener {

    private final EImzaTipiSecimWP page;

    SignatureTypeItemListener(EImzaTipiSecimWP page) {
        this.page = page;
    }

    @Override
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        page.signatureTypeItemStateChanged(evt);
    }

}
