/*
 * Shows a signer's archive data in a modal dialog. The constructor hands the signer and validation
 * result to the panel, then lays the panel out above a right-aligned close button. Callers may
 * change the title before making the dialog visible.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;

/**
 * The archive data of a signer: the references to the certificates and
 * revocation data it was validated with, those values, and its time stamps.
 */
public class EArsivBilgileriDialog extends JDialog {

	private static final String titleKey = "";
	private static final String closeKey = "";

	final EArsivBilgileriPanel arsivBilgileriPanel = new EArsivBilgileriPanel();

	public EArsivBilgileriDialog(SignerAndValidationResult signerAndValidationResult) {
		setTitle(Bundle.getString(titleKey));
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The panel is filled while the dialog is being built, so the data is in place before any
		// setVisible call.
		arsivBilgileriPanel.loadSignerAndValidationResult(signerAndValidationResult);
		JButton closeButton = new JButton(Bundle.getString(closeKey));
		closeButton.addActionListener(new ArsivBilgileriDialogActionListener(this));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		getContentPane().add(arsivBilgileriPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setSize(700, 550);
		setLocationRelativeTo(null);
	}

	/**
	 * Called through the close button's listener; dispose frees the window just as the title-bar
	 * close does.
	 */
	void onAction(ActionEvent e) {
		dispose();
	}
}
