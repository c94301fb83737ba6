/*
 * Passes each mouse click to the frame's handleMouseClicked; presses, releases and movement keep
 * MouseAdapter's empty handlers.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 
 * Forwards mouse clicks to the main screen frame.
 * 
 */
class MainScreenMouseAdapter extends MouseAdapter {

	final MainScreenFrame frame;

	MainScreenMouseAdapter(MainScreenFrame mainScreenFrame) {
		this.frame = mainScreenFrame;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		frame.handleMouseClicked(e);
	}
}
