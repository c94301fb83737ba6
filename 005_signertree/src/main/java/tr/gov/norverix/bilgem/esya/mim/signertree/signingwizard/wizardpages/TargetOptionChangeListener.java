/*
 * Re-runs validateContents on its EYazismaHedefSecenekWP page with null arguments whenever a
 * watched component fires a ChangeEvent.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TargetOptionChangeListener implements ChangeListener {
    final EYazismaHedefSecenekWP page;

    TargetOptionChangeListener(EYazismaHedefSecenekWP page) {
        this.page = page;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        page.validateContents(null, null);
    }
};
