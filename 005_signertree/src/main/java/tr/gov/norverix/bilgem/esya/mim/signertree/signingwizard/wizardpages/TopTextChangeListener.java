/*
 * Re-runs validateContents with null arguments on its EYazismaUstYaziSecenekWP page whenever a
 * watched component fires a ChangeEvent.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TopTextChangeListener implements ChangeListener {

    final EYazismaUstYaziSecenekWP page;

    TopTextChangeListener(EYazismaUstYaziSecenekWP page) {
        this.page = page;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        page.validateContents(null, null);
    }

};
