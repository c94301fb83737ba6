/*
 * Passes each action event to two handlers on the owning ETimeStampSignDetailPanel, first
 * timeStampDetailActionPerformed and then timeStampDetailSecondActionPerformed, so both handlers
 * see every event.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı ETimeStampSignDetailPanel'e iletir
 */
class TimeStampDetailActionListener implements ActionListener
{

    final ETimeStampSignDetailPanel panel;

	TimeStampDetailActionListener( ETimeStampSignDetailPanel parent)
	{
		panel = parent;
	}

	public void actionPerformed(ActionEvent ae)
	{
		panel.timeStampDetailActionPerformed(ae);
		// This call runs only if the first handler returns normally; an exception thrown there
		// skips it.
		panel.timeStampDetailSecondActionPerformed(ae);
	}

}
