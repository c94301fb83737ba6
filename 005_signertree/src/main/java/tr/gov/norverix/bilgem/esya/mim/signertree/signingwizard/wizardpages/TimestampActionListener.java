/*
 * Passes each ActionEvent to the page's setEnabled method, so the EZamanDamgasiSecenekWP page
 * decides what to enable from the event.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimestampActionListener implements ActionListener {

    final EZamanDamgasiSecenekWP page;

    TimestampActionListener(EZamanDamgasiSecenekWP page) {
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        page.setEnabled(event);
    }
};
