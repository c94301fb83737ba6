/*
 * Wraps the time-stamp detail panel in a modal dialog with a close button; showTSDetails builds
 * the dialog, fills the panel from the signer and the checker result, then shows it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.CheckerResult;

/**
 * Shows the signature time stamp of a signer.
 */
public class ETimeStampSignDetailDialog extends JDialog {

	private static final String titleKey = "";
	private static final String closeKey = "";

	final ETimeStampSignDetailPanel detailPanel = new ETimeStampSignDetailPanel();

	ETimeStampSignDetailDialog() {
		setTitle(Bundle.getString(titleKey));
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton closeButton = new JButton(Bundle.getString(closeKey));
		closeButton.addActionListener(new TimeStampDialogActionListener(this));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		getContentPane().add(detailPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setSize(450, 250);
		setLocationRelativeTo(null);
	}

	/**
	 * Loading must come before setVisible, because an application-modal dialog blocks in
	 * setVisible until it is closed.
	 */
	public static void showTSDetails(Signer signer, CheckerResult timeStampCheckerResult) {
		ETimeStampSignDetailDialog dialog = new ETimeStampSignDetailDialog();
		dialog.detailPanel.loadTimeStamp(signer, timeStampCheckerResult);
		dialog.setVisible(true);
	}

	/**
	 * Reached through the close button's listener; disposing frees the window, as DISPOSE_ON_CLOSE
	 * does for the title-bar close.
	 */
	void dialogActionPerformed(ActionEvent ae) {
		dispose();
	}
}
