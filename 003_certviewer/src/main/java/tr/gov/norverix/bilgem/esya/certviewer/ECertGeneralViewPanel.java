/*
 * Builds the summary tab of the certificate viewer. It has a header with a large certificate icon
 * and caption, the key usage list in a scrollable area, and a grid of subject, issuer, valid-from
 * and valid-to rows. The constructor first builds the component tree, whose last step sets the
 * static captions from the resource bundle. loadCert then overwrites the value labels with text
 * from an ECertViewerCertificate wrapping the certificate. The static getTitle supplies the tab
 * caption.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertViewerCertificate;
import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.EName;

public class ECertGeneralViewPanel extends JPanel {

	byte[] certData;

	/**
	 * initComponents must run first because loadCert writes into the labels it creates.
	 */
	public ECertGeneralViewPanel(X509Certificate x509Certificate) throws Exception {
		this.initComponents();

		this.certData = certData;
		loadCert(x509Certificate);

	}

	/**
	 * Goes through Bundle.getString, so a missing key shows "?key?" instead of throwing.
	 */
	static String getTitle() {
		return Bundle.getString("ECertGeneralViewPanel.tabName");
	}

	/**
	 * Formatting of names, key usage and dates is left to ECertViewerCertificate; this method only
	 * places the results.
	 */
	void loadCert(X509Certificate x509Certificate) {

		ECertViewerCertificate cvc = new ECertViewerCertificate(x509Certificate);

		EName subjectName = cvc.getSubject();
		EName issuerName = cvc.getIssuer();
		// When ECertViewerCertificate yields no parsed name, the raw distinguished-name string
		// from the X509Certificate is shown instead.
		this.lblSubjectValue.setText(subjectName != null ? subjectName.toTitle() : x509Certificate.getSubjectDN().getName());
		this.lblIssuerValue.setText(issuerName != null ? issuerName.toTitle() : x509Certificate.getIssuerDN().getName());
		// Replaces the placeholder text that initComponentsI18n put in this label.
		this.lblKeyUsageValue.setText(cvc.getKeyUsageListTitle());
		this.lblValidFromValue.setText(cvc.getValidFromTitle());
		this.lblValidToValue.setText(cvc.getValidToTitle());

	}

	/**
	 * Builds the nesting panel5 > panelGeneral (a vertical box) > header panel2, key usage panel3,
	 * separator2 and label grid panel4. The labels are created here, before any text is assigned
	 * to them.
	 */
	private void initComponents() {

		this.panel5 = new JPanel();
		this.panelGeneral = new JPanel();
		this.panel2 = new JPanel();
		this.panel1 = new JPanel();
		this.lblCertInfoIcon = new JLabel();
		this.lblCertInfo = new JLabel();
		this.separator1 = new JSeparator();
		this.panel3 = new JPanel();
		this.lblKeyUsage = new JLabel();
		this.scrollPane1 = new JScrollPane();
		this.lblKeyUsageValue = new JLabel();
		this.separator2 = new JSeparator();
		this.panel4 = new JPanel();
		this.lblSubject = new JLabel();
		this.lblSubjectValue = new JLabel();
		this.lblIssuer = new JLabel();
		this.lblIssuerValue = new JLabel();
		this.lblValidFrom = new JLabel();
		this.lblValidFromValue = new JLabel();
		this.lblValidTo = new JLabel();
		this.lblValidToValue = new JLabel();

		// ======== this ========
		this.setBorder(null);
		this.setLayout(new BorderLayout());

		// ======== panel5 ========
		{
			// A 10-pixel margin on every side of the bevelled box.
			this.panel5.setBorder(new EmptyBorder(10, 10, 10, 10));
			this.panel5.setLayout(new BoxLayout(this.panel5, BoxLayout.X_AXIS));

			// ======== panelGeneral ========
			{
				// The lowered soft bevel frames the whole summary as one inset box.
				this.panelGeneral.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
				this.panelGeneral.setLayout(new BoxLayout(this.panelGeneral, BoxLayout.Y_AXIS));

				// ======== panel2 ========
				{
					this.panel2.setLayout(new BoxLayout(this.panel2, BoxLayout.Y_AXIS));

					// ======== panel1 ========
					{
						this.panel1.setLayout(new FlowLayout(FlowLayout.LEFT));

						// ---- lblCertInfoIcon ----
						this.lblCertInfoIcon.setIcon(new ImageIcon(getClass().getResource("/tr/gov/norverix/bilgem/esya/certviewer/images/certificate_large.png")));
						this.panel1.add(this.lblCertInfoIcon);

						// ---- lblCertInfo ----
						this.panel1.add(this.lblCertInfo);
					}
					this.panel2.add(this.panel1);

					// ---- separator1 ----
					this.separator1.setBorder(null);
					this.panel2.add(this.separator1);
				}
				this.panelGeneral.add(this.panel2);

				// ======== panel3 ========
				{
					this.panel3.setBorder(new EmptyBorder(3, 3, 3, 3));
					this.panel3.setLayout(new BorderLayout());

					// ---- lblKeyUsage ----
					this.lblKeyUsage.setFont(this.lblKeyUsage.getFont().deriveFont(this.lblKeyUsage.getFont().getStyle() | Font.BOLD));
					this.panel3.add(this.lblKeyUsage, BorderLayout.PAGE_START);

					// ======== scrollPane1 ========
					{
						this.scrollPane1.setBorder(null);

						// ---- lblKeyUsageValue ----
						this.lblKeyUsageValue.setVerticalAlignment(SwingConstants.TOP);
						this.scrollPane1.setViewportView(this.lblKeyUsageValue);
					}
					this.panel3.add(this.scrollPane1, BorderLayout.CENTER);
				}
				this.panelGeneral.add(this.panel3);

				// ---- separator2 ----
				this.panelGeneral.add(this.separator2);

				// ======== panel4 ========
				{
					this.panel4.setAutoscrolls(true);
					// GridBagLayout follows component orientation, so fixing it to left-to-right
					// keeps the captions in the left column in any locale.
					this.panel4.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					this.panel4.setBorder(new EmptyBorder(5, 5, 5, 5));
					// There are three columns (caption, value, and a near-zero-weight filler) and
					// five rows (four data rows that share spare height equally, plus a filler).
					// Spare width is split 0.4 to 1.0, so 140 spare pixels give about 40 to the
					// captions and 100 to the values.
					this.panel4.setLayout(new GridBagLayout());
					((GridBagLayout) this.panel4.getLayout()).columnWidths = new int[] { 0, 0, 0 };
					((GridBagLayout) this.panel4.getLayout()).rowHeights = new int[] { 0, 0, 0, 0, 0 };
					((GridBagLayout) this.panel4.getLayout()).columnWeights = new double[] { 0.4, 1.0, 1.0E-4 };
					((GridBagLayout) this.panel4.getLayout()).rowWeights = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0E-4 };

					// ---- lblSubject ----
					this.lblSubject.setFont(this.lblSubject.getFont().deriveFont(this.lblSubject.getFont().getStyle() | Font.BOLD));
					// The arguments are gridx, gridy, width, height, weightx, weighty, anchor,
					// fill, insets, ipadx and ipady. This places the caption at column 0 and the
					// value at column 1 of row 0, both filling their cells.
					this.panel4.add(this.lblSubject, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					this.panel4.add(this.lblSubjectValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

					// ---- lblIssuer ----
					this.lblIssuer.setFont(this.lblIssuer.getFont().deriveFont(this.lblIssuer.getFont().getStyle() | Font.BOLD));
					this.panel4.add(this.lblIssuer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					this.panel4.add(this.lblIssuerValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

					// ---- lblValidFrom ----
					this.lblValidFrom.setFont(this.lblValidFrom.getFont().deriveFont(this.lblValidFrom.getFont().getStyle() | Font.BOLD));
					this.panel4.add(this.lblValidFrom, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					this.panel4.add(this.lblValidFromValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

					// ---- lblValidTo ----
					this.lblValidTo.setFont(this.lblValidTo.getFont().deriveFont(this.lblValidTo.getFont().getStyle() | Font.BOLD));
					this.panel4.add(this.lblValidTo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					this.panel4.add(this.lblValidToValue, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				}
				this.panelGeneral.add(this.panel4);
			}
			this.panel5.add(this.panelGeneral);
		}
		this.add(this.panel5, BorderLayout.CENTER);

		// Runs last, after every label it writes to exists.
		this.initComponentsI18n();

	}

	/**
	 * Calls ResourceBundle.getString directly, so a missing key throws MissingResourceException
	 * rather than giving "?key?".
	 */
	private void initComponentsI18n() {

		ResourceBundle bundle = Bundle.getBundle();

		this.lblCertInfo.setText(bundle.getString("ECertGeneralViewPanel.lblCertInfo.text"));
		this.lblKeyUsage.setText(bundle.getString("ECertGeneralViewPanel.lblKeyUsage.text"));
		// This is placeholder text only; loadCert replaces it with the certificate's key usages.
		this.lblKeyUsageValue.setText(bundle.getString("ECertGeneralViewPanel.lblKeyUsageValue.text"));
		this.lblSubject.setText(bundle.getString("ECertGeneralViewPanel.lblSubject.text"));
		this.lblIssuer.setText(bundle.getString("ECertGeneralViewPanel.lblIssuer.text"));
		this.lblValidFrom.setText(bundle.getString("ECertGeneralViewPanel.lblValidFrom.text"));
		this.lblValidTo.setText(bundle.getString("ECertGeneralViewPanel.lblValidTo.text"));
	}

	private JPanel panel5;
	private JPanel panelGeneral;
	private JPanel panel2;
	private JPanel panel1;
	private JLabel lblCertInfoIcon;
	private JLabel lblCertInfo;
	private JSeparator separator1;
	private JPanel panel3;
	private JLabel lblKeyUsage;
	private JScrollPane scrollPane1;
	private JLabel lblKeyUsageValue;
	private JSeparator separator2;
	private JPanel panel4;
	private JLabel lblSubject;
	private JLabel lblSubjectValue;
	private JLabel lblIssuer;
	private JLabel lblIssuerValue;
	private JLabel lblValidFrom;
	private JLabel lblValidFromValue;
	private JLabel lblValidTo;
	private JLabel lblValidToValue;
}
