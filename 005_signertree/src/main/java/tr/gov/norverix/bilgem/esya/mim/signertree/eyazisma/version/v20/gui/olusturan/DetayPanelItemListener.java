/*
 * Forwards each AWT item-state change to the EOlusturanDetayPanel given at construction, passing
 * the event unchanged to its onItemStateChanged.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.olusturan;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DetayPanelItemListener implements ItemListener {

	final EOlusturanDetayPanel panel;
	
	DetayPanelItemListener(EOlusturanDetayPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		this.panel.onItemStateChanged(e);
	}

}
