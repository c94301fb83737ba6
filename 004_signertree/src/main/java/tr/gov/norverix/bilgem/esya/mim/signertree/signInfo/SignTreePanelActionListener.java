/*
 * Forwards every action event it receives to treePanelActionPerformed on the SignTreePanel given
 * at construction, so the event is handled inside the panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı SignTreePanel'e iletir
 */
class SignTreePanelActionListener implements ActionListener
{
	
	final SignTreePanel panel;

	SignTreePanelActionListener(SignTreePanel parent)
	{
		panel = parent;
	}

	public void actionPerformed(ActionEvent ae)
	{
		panel.treePanelActionPerformed(ae);
	}

}
