/*
 * A modal dialog that shows one certificate's validation through an ECertStatusPanel. The static
 * method builds a fresh dialog, loads the status into the panel, then shows the dialog. setVisible
 * blocks until the application-modal dialog closes, so the loading has to come first.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama;

import java.awt.BorderLayout;

import javax.swing.JDialog;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertStatusPanel;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

/**
 * The validation of a signer's certificate: its chain, each certificate with
 * its checks.
 */
public class ECertValidationDialog extends JDialog {

	private static final String titleKey = "";

	final ECertStatusPanel statusPanel = new ECertStatusPanel();

	ECertValidationDialog() {
		setTitle(Bundle.getString(titleKey));
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(statusPanel, BorderLayout.CENTER);
		setSize(600, 500);
		setLocationRelativeTo(null);
	}

	public static void showCertificateValidationResults(CertificateStatusInfo certStatusInfo) {
		ECertValidationDialog dialog = new ECertValidationDialog();
		// With a null status the dialog still opens, with the panel left unloaded.
		if (certStatusInfo != null) {
			dialog.statusPanel.loadCertificateStatus(certStatusInfo);
		}
		dialog.setVisible(true);
	}
}
