/*
 * Forwards Swing state changes to its EYazismaNihaiUstVeriSecenekWP page so that the page re-runs
 * validateContents after each change.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FinalMetadataChangeListener implements ChangeListener {

    final EYazismaNihaiUstVeriSecenekWP page;

    FinalMetadataChangeListener(EYazismaNihaiUstVeriSecenekWP page) {
        this.page = page;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        // Both arguments are null, and the ChangeEvent itself is not passed to the page.
        page.validateContents(null, null);
    }

};
