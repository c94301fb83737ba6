/*
 * Passes every ItemEvent unchanged to the itemStateChanged method of its EYazismaHedefSecenekWP
 * page, which handles the selection change itself.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TargetOptionItemListener implements ItemListener {
    final EYazismaHedefSecenekWP page;

    TargetOptionItemListener(EYazismaHedefSecenekWP page) {
        this.page = page;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        page.itemStateChanged(event);
    }
};
