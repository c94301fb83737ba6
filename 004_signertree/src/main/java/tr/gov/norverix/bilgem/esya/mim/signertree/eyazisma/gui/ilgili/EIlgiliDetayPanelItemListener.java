/*
 * Forwards each item state change to its panel, calling handleItemEvent first and then
 * afterItemStateChanged, always in that order.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EIlgiliDetayPanelItemListener implements ItemListener {
	final EIlgiliDetayPanel panel;

	EIlgiliDetayPanelItemListener(EIlgiliDetayPanel panel) {
		this.panel = panel;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		panel.handleItemEvent(e);
		panel.afterItemStateChanged(e);
	}

}
