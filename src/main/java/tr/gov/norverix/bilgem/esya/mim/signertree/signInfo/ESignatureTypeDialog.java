package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.BorderLayout;

import javax.swing.JDialog;

import org.jdesktop.swingx.JXLabel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * The type (level) of a signature beyond BES.
 */
public class ESignatureTypeDialog extends JDialog {

	private static final String titleKey = "";

	final JXLabel typeLabel = new JXLabel();

	ESignatureTypeDialog(Signer signer) {
		setTitle(Bundle.getString(titleKey));
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		typeLabel.setText(signer.getSignatureTypeStr());
		getContentPane().add(typeLabel, BorderLayout.NORTH);
		setSize(700, 550);
		setLocationRelativeTo(null);
	}

	public static void showSignatureType(Signer signer) {
		new ESignatureTypeDialog(signer).setVisible(true);
	}
}
