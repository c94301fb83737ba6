/*
 * Forwards each item selection event unchanged to the target options page's item state handler.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

class TargetItemListener implements java.awt.event.ItemListener {
	private final EYazismaHedefSecenekWP page;

	TargetItemListener(EYazismaHedefSecenekWP page) {
		this.page = page;
	}

	@Override
	public void itemStateChanged(java.awt.event.ItemEvent evt) {
		page.targetItemStateChanged(evt);
	}
}
