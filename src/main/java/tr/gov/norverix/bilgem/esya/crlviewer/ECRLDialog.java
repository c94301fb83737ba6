/*
 * Displays a certificate revocation list in a modal dialog. showCRL parses the encoded bytes into
 * an X509CRLHolder and opens the dialog, or shows the parse error's message in an error box. The
 * constructor fills the header label and a read-only two-column table from the holder.
 */
package tr.gov.norverix.bilgem.esya.crlviewer;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.bouncycastle.cert.X509CRLEntryHolder;
import org.bouncycastle.cert.X509CRLHolder;
import org.jdesktop.swingx.JXLabel;

/**
 * Shows a certificate revocation list: its issuer and update times on top and
 * each revoked certificate (serial number, revocation date) below.
 */
public class ECRLDialog extends JDialog {

	final JXLabel headerLabel = new JXLabel();
	/**
	 * Only the constructor adds rows. Returning false from isCellEditable keeps every cell
	 * read-only.
	 */
	final DefaultTableModel revokedModel = new DefaultTableModel(new Object[] { "", "" }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	ECRLDialog(X509CRLHolder crl) {
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(crl.getIssuer().toString());
		headerLabel.setLineWrap(true);
		// For a list without a next update time, getNextUpdate returns null, and string
		// concatenation prints "null" in its place.
		headerLabel.setText(crl.getIssuer() + " | " + crl.getThisUpdate() + " | " + crl.getNextUpdate());
		for (Object entry : crl.getRevokedCertificates()) {
			X509CRLEntryHolder revoked = (X509CRLEntryHolder) entry;
			// Serial numbers are shown in base 16; for example, 255 becomes "ff".
			revokedModel.addRow(new Object[] { revoked.getSerialNumber().toString(16), revoked.getRevocationDate() });
		}
		getContentPane().add(headerLabel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(revokedModel)), BorderLayout.CENTER);
		setSize(600, 400);
		setLocationRelativeTo(null);
	}

	public static void showCRL(byte[] encodedCRL) {
		try {
			// The dialog is application-modal, so setVisible blocks here until the user closes it.
			new ECRLDialog(new X509CRLHolder(encodedCRL)).setVisible(true);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
		}
	}
}
