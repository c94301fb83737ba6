package tr.gov.norverix.bilgem.esya.certviewer;

import java.awt.BorderLayout;
import java.awt.Window;
import java.security.cert.X509Certificate;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Shows one certificate in two tabs, the general view and the field details. Callers can add
 * their own tabs after these two with addTabPage.
 */
public class ECertViewerDialog extends JDialog {

	byte[] certData;

	public ECertViewerDialog(Window owner, byte[] certData) {
		super(owner);
		this.certData = certData;

		this.initComponents();

		try {
			loadCert(ECertUtil.loadX509Certificate(certData));
		} catch (Exception e) {
			// Bytes that hold no certificate leave the dialog without tabs.
			e.printStackTrace();
		}
	}

	void loadCert(X509Certificate x509Certificate) throws Exception {
		addTabPage(ECertGeneralViewPanel.getTitle(), new ECertGeneralViewPanel(x509Certificate));
		addTabPage(ECertDetailViewPanel.getTitle(), new ECertDetailViewPanel(x509Certificate));
	}

	public void addTabPage(String title, JComponent component) {
		certInfoTabPane.addTab(title, component);
	}

	/**
	 * Opens a modal viewer for the certificate, centred on the screen, and returns when it is
	 * closed.
	 */
	public static void showCertificate(byte[] certData) {
		ECertViewerDialog dialog = new ECertViewerDialog(null, certData);
		dialog.setModalityType(ModalityType.APPLICATION_MODAL);
		dialog.setSize(500, 500);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		dialog.dispose();
	}

	private void initComponents() {
		certInfoTabPane = new ECertInfoTabPane();

		// ======== this ========
		this.setTitle(Bundle.getString("ECertViewerDialog.title")); //$NON-NLS-1$
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(certInfoTabPane, BorderLayout.CENTER);
	}

	private ECertInfoTabPane certInfoTabPane;

}
