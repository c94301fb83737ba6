/*
 * Forwards every action event it receives to detailActionPerformed on the ESignatureDetailPanel
 * given at construction, so the panel handles it itself.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı ESignatureDetailPanel'e iletir
 */
class SignatureDetailActionListener implements ActionListener
{

	final ESignatureDetailPanel panel;

	SignatureDetailActionListener(ESignatureDetailPanel parent)
	{
		panel = parent;
	}

	public void actionPerformed(ActionEvent ae)
	{
		panel.detailActionPerformed(ae);
	}

}
