/*
 * A modal report dialog that holds an ESignatureValidationPanel above a right-aligned close
 * button. Each static show method builds a fresh dialog, loads the panel, then makes the dialog
 * visible. Because the dialog is application-modal, setVisible blocks until the dialog is closed,
 * so the panel has to be loaded before that call. onActionPerformed disposes the dialog, as
 * DISPOSE_ON_CLOSE does for the window's own close box.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult;

/**
 * The validation report of a signature: each check with its result.
 */
public class ESignatureValidationDialog extends JDialog {

	private static final String titleKey = "";
	private static final String closeKey = "";

	final ESignatureValidationPanel validationPanel = new ESignatureValidationPanel();

	ESignatureValidationDialog() {
		setTitle(Bundle.getString(titleKey));
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton closeButton = new JButton(Bundle.getString(closeKey));
		closeButton.addActionListener(new DialogActionListener(this));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		getContentPane().add(validationPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setSize(600, 500);
		setLocationRelativeTo(null);
	}

	public static void showSignatureValidationResult(SignatureValidationResult result) {
		ESignatureValidationDialog dialog = new ESignatureValidationDialog();
		dialog.validationPanel.loadValidationResult(result);
		dialog.setVisible(true);
	}

	/** Shows one check, for example that of a time stamp, with the checks it is made of. */
	public static void showCheckerResult(CheckerResult checkerResult) {
		ESignatureValidationDialog dialog = new ESignatureValidationDialog();
		// The single check is wrapped in a one-element list, so the panel's list loader handles it
		// the same way as the checks of a whole signature.
		dialog.validationPanel.loadCheckerResultList(java.util.Collections.singletonList(checkerResult));
		dialog.setVisible(true);
	}

	void onActionPerformed(ActionEvent e) {
		dispose();
	}
}
