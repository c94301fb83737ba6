/*
 * Decodes an OCSP response with Bouncy Castle and lists it in a modal dialog: a header line with
 * the responder and the production time, then one read-only table row per single response.
 * showOCSPResponse is the entry point and blocks until the dialog is closed.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ocsp;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.jdesktop.swingx.JXLabel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;

/**
 * Shows an OCSP response: the responder and the production time on top and,
 * below, each certificate it answers for with its status.
 */
public class EOCSPDetailsDialog extends JDialog {

	private static final String titleKey = "";
	private static final String[] columnKeys = { "", "", "" };

	final JXLabel headerLabel = new JXLabel();
	final DefaultTableModel responsesModel = new DefaultTableModel(new Object[] { Bundle.getString(columnKeys[0]),
			Bundle.getString(columnKeys[1]), Bundle.getString(columnKeys[2]) }, 0) {
		// Cells are read-only; the table only shows the decoded response.
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	EOCSPDetailsDialog(EBasicOCSPResponse response) {
		setTitle(Bundle.getString(titleKey));
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Re-encoding turns the library's response into Bouncy Castle's form; an encoding that
		// cannot be parsed throws from the constructor.
		BasicOCSPResp basic = new BasicOCSPResp(BasicOCSPResponse.getInstance(response.getEncoded()));
		headerLabel.setText(basic.getResponderId().toASN1Primitive().getName() + " | " + basic.getProducedAt());
		for (SingleResp single : basic.getResponses()) {
			Object status = single.getCertStatus();
			// A good status is matched by identity with CertificateStatus.GOOD; a revoked status
			// adds its revocation time, and any other status shows as unknown.
			String statusText = status == CertificateStatus.GOOD ? "good"
					: status instanceof RevokedStatus ? "revoked " + ((RevokedStatus) status).getRevocationTime() : "unknown";
			// The serial number is shown in hexadecimal, so 255 appears as ff; the third column is
			// the response's thisUpdate time.
			responsesModel.addRow(new Object[] { single.getCertID().getSerialNumber().toString(16), statusText,
					single.getThisUpdate() });
		}
		getContentPane().add(headerLabel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(responsesModel)), BorderLayout.CENTER);
		setSize(600, 300);
		setLocationRelativeTo(null);
	}

	public static void showOCSPResponse(EBasicOCSPResponse response) {
		new EOCSPDetailsDialog(response).setVisible(true);
	}
}
