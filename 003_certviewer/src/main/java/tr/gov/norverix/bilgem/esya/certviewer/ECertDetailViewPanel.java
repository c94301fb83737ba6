/*
 * Shows the fields of an X.509 certificate in a two-column table, with a type filter combo above
 * it, a read-only detail pane below it, and an export button at the bottom that receives the
 * certificate's encoded bytes. The field list from an ECertViewerCertificate backs one
 * ECertFieldTableModel, which is shared by the table and the selection listener. Selecting a row
 * maps it to a model index and fills the title label and the detail pane. Picking a combo item
 * narrows the table through its row filter.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tr.gov.norverix.bilgem.esya.certviewer.actions.ECertExportToFileAction;
import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertField;
import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertViewerCertificate;

public class ECertDetailViewPanel extends JPanel {

	/**
	 * Encoded form of the loaded certificate, passed to the export action. If encoding fails it
	 * keeps its earlier value, which is null on the first load.
	 */
	byte[] certData;

	public ECertDetailViewPanel(X509Certificate x509Certificate) {

		this.initComponents();

		// The listener is attached before loadCert, so the row-0 selection made when the model is
		// set already fills the detail pane.
		eCertFieldTable.getSelectionModel().addListSelectionListener(new ECertTableSelectionListener());
		loadCert(x509Certificate);
	}

	/**
	 * Replaces the table model with this certificate's fields and rebinds the export button to its
	 * encoded bytes.
	 */
	void loadCert(X509Certificate x509Certificate) {

		ECertViewerCertificate cvc = new ECertViewerCertificate(x509Certificate);

		List<ECertField> fl = cvc.getFieldList();
		// The field must be assigned before setModel, because setModel selects row 0, and the
		// listener that fires then reads certFieldTableModel.
		certFieldTableModel = new ECertFieldTableModel(fl);
		this.eCertFieldTable.setModel(certFieldTableModel);

		try {
			this.certData = x509Certificate.getEncoded();
		} catch (CertificateEncodingException e) {
			// The failure is only printed, and the export action below still receives certData.
			e.printStackTrace();
		}

		btnExportToFile.setAction(new ECertExportToFileAction(this.certData));

	}

	static String getTitle() {
		return Bundle.getString("ECertDetailViewPanel.tabName");
	}

	/**
	 * Applies the chosen field type as the table's row filter. The instanceof check skips a null
	 * selection.
	 */
	private void eCertFieldTypeCombo1ActionPerformed(ActionEvent e) {

		Object item = eCertFieldTypeCombo1.getSelectedItem();

		if (item instanceof ECertField.ECertFieldType) {
			ECertField.ECertFieldType eCertFieldTypeCombo11 = (ECertField.ECertFieldType) item;

			this.eCertFieldTable.setFilterFieldType(eCertFieldTypeCombo11);
		}

	}

	/**
	 * Keys here go through ResourceBundle.getString directly, so a missing key throws
	 * MissingResourceException instead of giving the "?key?" text that Bundle.getString returns.
	 */
	private void initComponents() {

		final ResourceBundle bundle = Bundle.getBundle();

		panel1 = new JPanel();
		lblCertFieldShow = new JLabel();
		eCertFieldTypeCombo1 = new ECertFieldTypeCombo();
		panel2 = new JPanel();
		panel4 = new JPanel();
		scrollPane1 = new JScrollPane();
		eCertFieldTable = new ECertFieldTable();
		panel6 = new JPanel();
		lblFieldName = new JLabel();
		panel3 = new JPanel();
		scrollPane2 = new JScrollPane();
		txtExtensionDetail = new JTextPane();
		panel5 = new JPanel();
		btnExportToFile = new JButton();

		// ======== this ========
		this.setLayout(new BorderLayout());

		// ======== panel1 ========
		{
			panel1.setLayout(new FlowLayout(FlowLayout.LEFT));

			// ---- lblCertFieldShow ----
			lblCertFieldShow.setText(bundle.getString("ECertDetailViewPanel.lblCertFieldShow.text"));
			panel1.add(lblCertFieldShow);

			// ---- eCertFieldTypeCombo1 ----
			eCertFieldTypeCombo1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eCertFieldTypeCombo1ActionPerformed(e);
				}
			});
			panel1.add(eCertFieldTypeCombo1);
		}
		this.add(panel1, BorderLayout.PAGE_START);

		// ======== panel2 ========
		{
			// Two rows and as many columns as needed, so the table section and the detail section
			// each get half the height.
			panel2.setLayout(new GridLayout(2, 0));

			// ======== panel4 ========
			{
				panel4.setBorder(new EmptyBorder(5, 5, 5, 5));
				panel4.setLayout(new GridLayout());

				// ======== scrollPane1 ========
				{

					// ---- eCertFieldTable ----
					eCertFieldTable.setShowVerticalLines(false);
					eCertFieldTable.setShowHorizontalLines(false);
					// With single selection, only one field at a time is shown in the detail pane.
					eCertFieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					scrollPane1.setViewportView(eCertFieldTable);
				}
				panel4.add(scrollPane1);
			}
			panel2.add(panel4);

			// ======== panel6 ========
			{
				panel6.setLayout(new BorderLayout());

				// ---- lblFieldName ----
				lblFieldName.setText(bundle.getString("ECertDetailViewPanel.lblFieldName.text"));
				// OR-ing in BOLD keeps any style the font already has.
				lblFieldName.setFont(lblFieldName.getFont().deriveFont(lblFieldName.getFont().getStyle() | Font.BOLD));
				panel6.add(lblFieldName, BorderLayout.PAGE_START);

				// ======== panel3 ========
				{
					panel3.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel3.setLayout(new GridLayout());

					// ---- txtExtensionDetail ----
					txtExtensionDetail.setEditable(false);
					scrollPane2.setViewportView(txtExtensionDetail);
				}
				panel3.add(scrollPane2);
			}
			panel6.add(panel3, BorderLayout.CENTER);
		}
		panel2.add(panel6);

		this.add(panel2, BorderLayout.CENTER);

		// ======== panel5 ========
		{
			panel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			panel5.setBorder(new EmptyBorder(5, 5, 5, 5));
			panel5.setLayout(new BoxLayout(panel5, BoxLayout.X_AXIS));

			// ---- btnExportToFile ----
			btnExportToFile.setText(bundle.getString("ECertDetailViewPanel.btnExportToFile.text"));
			panel5.add(btnExportToFile);
		}
		this.add(panel5, BorderLayout.PAGE_END);
	}

	private void initComponentsI18n() {

	}

	private JPanel panel1;
	private JLabel lblCertFieldShow;
	private ECertFieldTypeCombo eCertFieldTypeCombo1;
	private JPanel panel2;
	private JPanel panel4;
	private JScrollPane scrollPane1;
	private ECertFieldTable eCertFieldTable;
	private JPanel panel6;
	private JLabel lblFieldName;
	private JPanel panel3;
	private JScrollPane scrollPane2;
	private JTextPane txtExtensionDetail;
	private JPanel panel5;
	private JButton btnExportToFile;

	/**
	 * Fills the detail pane and the field title from the selected row whenever the table selection
	 * changes.
	 */
	class ECertTableSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {

			int sr = ECertDetailViewPanel.this.eCertFieldTable.getSelectedRow();
			// A value of -1 means no row is selected, for instance after the selection has been
			// cleared.
			if (sr < 0) {
				return;
			}
			// The selected index is a view row. With a filter active, view row 0 may be model row
			// 5, so it is mapped before the model is read.
			sr = ECertDetailViewPanel.this.eCertFieldTable.convertRowIndexToModel(sr);
			if (sr < 0)
				return;

			ECertField re = certFieldTableModel.getRowElement(sr);
			ECertDetailViewPanel.this.txtExtensionDetail.setText(re.getDetailedValue());

			// The three leading spaces inset the title from the panel edge.
			ECertDetailViewPanel.this.lblFieldName.setText("   " + re.getTitle());
		}

	}

	/**
	 * The same model instance that is set on the table; the listener indexes it with model rows.
	 */
	ECertFieldTableModel certFieldTableModel;

}
