/*
 * Forwards each property change event unchanged to the mobile signature page's property handler,
 * so the reaction logic stays on that page.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.beans.PropertyChangeListener;

class MobilePropertyListener implements PropertyChangeListener {

    private final EMobileSignatureWP page;

    MobilePropertyListener(EMobileSignatureWP page) {
        this.page = page;
    }

    @Override
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        page.mobilePropertyChanged(evt);
    }

}
