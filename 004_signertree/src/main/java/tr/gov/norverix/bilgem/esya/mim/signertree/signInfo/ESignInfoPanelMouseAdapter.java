/*
 * Forwards mouse events to its ESignInfoPanel: a click goes to setSelectedInfoType, and presses
 * and releases go to the panel's onMousePressed and onMouseReleased handlers.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ESignInfoPanelMouseAdapter extends MouseAdapter {

	final ESignInfoPanel panel;

	ESignInfoPanelMouseAdapter(ESignInfoPanel panel) {
		this.panel = panel;
	}

	@Override
public void mouseClicked(MouseEvent iEvent) {
		this.panel.setSelectedInfoType(iEvent);
	}

	@Override
public void mousePressed(MouseEvent iEvent) {
		this.panel.onMousePressed(iEvent);
	}

	@Override
public void mouseReleased(MouseEvent iEvent) {
		this.panel.onMouseReleased(iEvent);
	}

}
