/*
 * Relays every Swing change event to the creator page so that it revalidates its contents, passing
 * null for both arguments.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CreatorChangeListener implements ChangeListener {

    private final EOlusturanWP page;

    CreatorChangeListener(EOlusturanWP page) {
        this.page = page;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        page.validateContents(null, null);
    }

}
