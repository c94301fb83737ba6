/*
 * Forwards every mouse click, of any button or count, to the panel's handleFirstMouseClick; other
 * mouse events are ignored.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseClickOneHandler extends MouseAdapter {
	
	final EFXPanel panel;
	
	PanelMouseClickOneHandler(EFXPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		panel.handleFirstMouseClick(e);	
	}
}
