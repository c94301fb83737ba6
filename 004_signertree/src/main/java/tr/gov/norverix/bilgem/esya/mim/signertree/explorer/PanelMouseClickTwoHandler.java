/*
 * Forwards every mouse click, of any button or count, to the panel's handleSecondMouseClick; the
 * other MouseAdapter methods stay empty.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseClickTwoHandler extends MouseAdapter {
	
	final EFXPanel panel;
	
	PanelMouseClickTwoHandler(EFXPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e) {
		panel.handleSecondMouseClick(e);
	}
}
