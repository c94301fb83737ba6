/*
 * Relays every Swing change event to the target options page so that it reruns content validation,
 * passing null for both arguments.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TargetChangeListener implements ChangeListener {
	private final EYazismaHedefSecenekWP page;
	
	TargetChangeListener(EYazismaHedefSecenekWP page) {
		this.page = page;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		page.validateContents(null, null);
	}
	
}
