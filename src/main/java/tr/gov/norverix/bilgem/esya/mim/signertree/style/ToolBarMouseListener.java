/*
 * Opens the tool bar's popup menu at the mouse position when the event is the platform's popup
 * trigger.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the tool bar's popup menu on the platform's popup trigger.
 */
class ToolBarMouseListener extends MouseAdapter {
	final EToolBar toolBar;

	ToolBarMouseListener(EToolBar toolBar) {
		this.toolBar = toolBar;
	}

	/**
	 * The trigger comes on press on some platforms and on release on others, so both are checked.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		// Skipped while the menu is already visible, so it is not shown a second time.
		if (e.isPopupTrigger() && !toolBar.popupMenu.isVisible()) {
			toolBar.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
