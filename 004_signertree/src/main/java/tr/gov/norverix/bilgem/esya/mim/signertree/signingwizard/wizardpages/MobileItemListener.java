/*
 * Forwards each item selection event unchanged to the mobile signature page's item state handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

class MobileItemListener implements java.awt.event.ItemListener {

    private final EMobileSignatureWP page;

    MobileItemListener(EMobileSignatureWP page) {
        this.page = page;
    }

    @Override
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        page.mobileItemStateChanged(evt);
    }

}
