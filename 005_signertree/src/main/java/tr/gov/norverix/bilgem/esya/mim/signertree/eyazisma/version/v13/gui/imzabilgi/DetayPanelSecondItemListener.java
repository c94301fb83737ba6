/*
 * Forwards each item-state event unchanged to the detail panel's second-item handler; the listener
 * keeps nothing but the panel it was built with.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.imzabilgi;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DetayPanelSecondItemListener implements ItemListener{

	final EYazismaImzaDetayPanel panel;
	DetayPanelSecondItemListener(EYazismaImzaDetayPanel parentPanel){
		panel = parentPanel;
	}
	@Override
	public void itemStateChanged(ItemEvent event) {
		panel.secondItemStateChanged(event);
	}

}
