/*
 * Action listener that passes each action event to the logonActionPerformed method of the panel it
 * was built with.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SafirLogonActionListener implements ActionListener
{
	final SafirUserLogonPanel panel;

	SafirLogonActionListener(SafirUserLogonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.logonActionPerformed(e);
	}

}
