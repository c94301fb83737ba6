/*
 * Sets the panel's shared firstFocused flag to false on both focus gain and focus loss of its
 * component. After either event, the clear and refresh actions therefore target secondField.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class PinChangerFocusClearListener implements FocusListener {

	final PinChangerPanel panel;

	PinChangerFocusClearListener(final PinChangerPanel p) 
	{
		this.panel = p;
	}
	
	@Override
	public void focusGained(FocusEvent event) {
		panel.firstFocused = false;		
	}

	@Override
	public void focusLost(FocusEvent event) {
		// AWT delivers focusLost to the old component before focusGained to the new one, so the
		// flag ends with the value set by the component that received focus.
		panel.firstFocused = false;		
	}
}
