/*
 * Tests the certificate viewer on a self-signed certificate built once, with key usage, basic
 * constraints, CRL distribution point and QC statements extensions. find walks the Swing component
 * tree to reach the tabs, field table, type combo and export button; rows reads the table into
 * field title to detail text. One test checks the decoded detail text and the critical-extension
 * filter. The other drives the export button and file chooser and compares the saved file with the
 * certificate's encoding.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.qualified.ETSIQCObjectIdentifiers;
import org.bouncycastle.asn1.x509.qualified.Iso4217CurrencyCode;
import org.bouncycastle.asn1.x509.qualified.MonetaryValue;
import org.bouncycastle.asn1.x509.qualified.QCStatement;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.esya.certviewer.actions.ECertExportToFileAction;
import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertField;

/** Needs a display (Xvfb). */
class ECertViewerDialogTest {

	/**
	 * Built once in makeCertificate and only read by both tests.
	 */
	static X509Certificate cert;

	@BeforeAll
	static void makeCertificate() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		X500Name name = new X500Name("CN=Ayse Yilmaz,O=Test,C=TR");
		Date now = new Date();
		// Subject and issuer are the same name, so the certificate is self-signed; serial 4711,
		// valid from now for one day (86400000 ms).
		JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(4711), now,
				new Date(now.getTime() + 86400000L), name, keyPair.getPublic());
		// Critical, like basic constraints next; these two are exactly the rows expected after
		// filtering for critical extensions.
		builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.nonRepudiation));
		builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
		GeneralNames crlUrl = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, "http://crl.test.invalid/ca.crl"));
		builder.addExtension(Extension.cRLDistributionPoints, false,
				new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(new DistributionPointName(crlUrl), null, null) }));
		// Non-critical, two statements in order: compliance, then a limit value of amount 5000 and
		// exponent 0 in TRY, expected below as "5000x10^0 TRY".
		builder.addExtension(Extension.qCStatements, false, new DERSequence(new ASN1Encodable[] {
				new QCStatement(ETSIQCObjectIdentifiers.id_etsi_qcs_QcCompliance),
				new QCStatement(ETSIQCObjectIdentifiers.id_etsi_qcs_LimiteValue, new MonetaryValue(new Iso4217CurrencyCode("TRY"), 5000, 0)) }));
		cert = new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
	}

	/**
	 * First component of the type, with no further condition.
	 */
	static <T> T find(Component c, Class<T> type) {
		return find(c, type, t -> true);
	}

	/**
	 * Depth-first: a component is tested before its children, and the first match in child order
	 * wins. Returns null when nothing matches, so a caller that uses the result directly would
	 * throw NullPointerException.
	 */
	static <T> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Field title to detailed value (the text of the lower pane), of the rows the table shows. */
	static Map<String, String> rows(ECertFieldTable table) {
		// LinkedHashMap keeps the table's row order; a repeated title keeps only the last row's
		// value.
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (int i = 0; i < table.getRowCount(); i++) {
			// Column 0 holds the ECertField object itself, which gives both the title and the
			// detail text.
			ECertField field = (ECertField) table.getValueAt(i, 0);
			rows.put(field.getTitle(), field.getDetailedValue());
		}
		return rows;
	}

	@Test
	void detailTabListsDecodedExtensionsAndFiltersCriticalOnes() throws Exception {
		ECertViewerDialog dialog = new ECertViewerDialog(null, cert.getEncoded());
		JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class);
		// Two tabs: general first, detail second.
		assertEquals(2, tabs.getTabCount());
		assertEquals(Bundle.getString("ECertGeneralViewPanel.tabName"), tabs.getTitleAt(0));
		assertEquals(Bundle.getString("ECertDetailViewPanel.tabName"), tabs.getTitleAt(1));

		ECertFieldTable table = find(tabs.getComponentAt(1), ECertFieldTable.class);
		Map<String, String> rows = rows(table);
		assertEquals(Bundle.getString("EKeyUsage.nonRepudiation"), rows.get(Bundle.getString("EKeyUsage.Name")));
		// BasicConstraints(false) is encoded with no CA flag; only the first line of the detail
		// text is compared, and it must say the flag is absent.
		assertEquals(Bundle.getString("EBasicContraintsExtension.isCA") + "=" + Bundle.getString("EBasicContraintsExtension.NotExists"),
				rows.get(Bundle.getString("EBasicContraintsExtension.Name")).split("\n")[0]);
		// Each URL is expected on its own line, indented by five spaces.
		assertTrue(rows.get(Bundle.getString("ECrlDistributionPointsExtension.Name")).contains("     URL=http://crl.test.invalid/ca.crl\n"));
		String qc = rows.get(Bundle.getString("EQCStatementExtension.Name"));
		// Statements are numbered from [1], compliance first with its OID in parentheses, and the
		// second starts on the next line.
		assertTrue(qc.startsWith("[1] " + Bundle.getString("EQCStatementExtension.QcCompliance") + "(0.4.0.1862.1.1)\n[2] "), qc);
		assertTrue(qc.contains("\n     " + Bundle.getString("EQCStatementExtension.LimitValue") + "=5000x10^0 TRY\n"), qc);

		// Changing the combo refilters the same table, so rows(table) is read again instead of
		// reusing rows.
		find(tabs.getComponentAt(1), ECertFieldTypeCombo.class).setSelectedItem(ECertField.ECertFieldType.CRITICAL_EXTENSION);
		assertEquals(Set.of(Bundle.getString("EKeyUsage.Name"), Bundle.getString("EBasicContraintsExtension.Name")), rows(table).keySet());
		dialog.dispose();
	}

	@Test
	void saveToFileWritesTheEncodedCertificate(@TempDir Path dir) throws Exception {
		ECertDetailViewPanel panel = new ECertDetailViewPanel(cert);
		File target = dir.resolve("cert.cer").toFile();
		// invokeLater, not invokeAndWait, because the click opens a modal chooser that blocks
		// until it is closed; the test thread polls for that chooser.
		SwingUtilities.invokeLater(() -> find(panel, JButton.class, b -> b.getAction() instanceof ECertExportToFileAction).doClick());

		JFileChooser chooser = null;
		// Polls every 100 ms for up to 100 tries (about 10 s), searching showing windows for a
		// file chooser.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && chooser == null) {
					chooser = find(window, JFileChooser.class);
				}
			}
		}
		assertNotNull(chooser);
		JFileChooser fileChooser = chooser;
		// Selecting and approving on the event thread closes the chooser and lets the export
		// action go on.
		SwingUtilities.invokeAndWait(() -> {
			fileChooser.setSelectedFile(target);
			fileChooser.approveSelection();
		});
		// Waits for events queued before this empty task to run, giving the export started by the
		// approval time to write the file before it is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertArrayEquals(cert.getEncoded(), Files.readAllBytes(target.toPath()));
	}
}
