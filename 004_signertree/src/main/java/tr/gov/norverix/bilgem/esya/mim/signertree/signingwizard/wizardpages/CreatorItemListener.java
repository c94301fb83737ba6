/*
 * Forwards each item selection event unchanged to the creator page's item handler, so the handling
 * logic stays on the page.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

class CreatorItemListener implements java.awt.event.ItemListener {

    private final EOlusturanWP page;
    CreatorItemListener(EOlusturanWP page) {
        this.page = page;
    }

    @Override
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        page.creatorItemStateChanged(evt);
    }

}
