/*
 * Forwards each action event to treePanelSecondActionPerformed on the owning SignTreePanel, giving
 * the panel a separate entry point for a second event source.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı SignTreePanel'e iletir
 */
class SignTreePanelSecondActionListener implements ActionListener
{

	final SignTreePanel panel;

	SignTreePanelSecondActionListener(SignTreePanel parent)
	{
		panel = parent;
	}

	public void actionPerformed(ActionEvent ae)
	{
		panel.treePanelSecondActionPerformed(ae);
	}
}
