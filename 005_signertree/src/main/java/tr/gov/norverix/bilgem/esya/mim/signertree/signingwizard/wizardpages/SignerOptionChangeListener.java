/*
 * Re-runs validateContents on its EYazismaImzaciBelirleWP page each time a watched component fires
 * a ChangeEvent, and passes no event details to it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SignerOptionChangeListener implements ChangeListener {

    final EYazismaImzaciBelirleWP page;

    SignerOptionChangeListener(EYazismaImzaciBelirleWP page) {
        this.page = page;
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        page.validateContents(null, null);
    }
};
