/*
 * Passes every mouse click to the panel's mouseClicked; other mouse events fall to MouseAdapter's
 * empty defaults.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickHandler extends MouseAdapter {

	final EFXTreeTablePanel panel;
	
	MouseClickHandler(EFXTreeTablePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent aEvent) {
		panel.mouseClicked(aEvent);
	}
}
