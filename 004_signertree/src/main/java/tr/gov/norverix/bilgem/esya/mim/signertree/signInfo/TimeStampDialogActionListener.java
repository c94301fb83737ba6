/*
 * Forwards every action event to dialogActionPerformed on the ETimeStampSignDetailDialog given at
 * construction, so the dialog handles the event itself.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı ETimeStampSignDetailDialog'a iletir
 */
class TimeStampDialogActionListener implements ActionListener
{

	final ETimeStampSignDetailDialog dialog;

	TimeStampDialogActionListener(ETimeStampSignDetailDialog parent)
	{
		dialog = parent;
	}

	public void actionPerformed(ActionEvent ae)
	{
		dialog.dialogActionPerformed(ae);
	}

}
