/*
 * Forwards each action event to detailSecondActionPerformed on the owning ESignatureDetailPanel,
 * giving the panel a separate entry point for a second event source.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı ESignatureDetailPanel'e iletir
 */
class SignatureDetailSecondActionListener implements ActionListener
{

	final ESignatureDetailPanel panel;

	SignatureDetailSecondActionListener(ESignatureDetailPanel parent)
	{
		panel = parent;
	}

	public void actionPerformed(ActionEvent ae)
	{
		panel.detailSecondActionPerformed(ae);
	}

}
