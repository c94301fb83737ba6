/*
 * Drives the main window end to end. signedFile builds real CAdES, XAdES or PAdES files with keys
 * and the time-stamp URL of the PkiStandIn started once for the class, and each test hands such a
 * file to MainScreenFrame. Helpers then poll the Swing tree on the event thread until the expected
 * nodes, panels or dialogs appear. start points user.home at a temporary folder before the PKI
 * starts and trusts the PKI root there, so the frame built for each test reads its settings and
 * certificate store from that folder. Static state shared by the tests, namely the ocsp flag and
 * the time-stamp settings of the upgrade test, is put back in finally blocks.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509CRLHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.StandInTrust;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakAddSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESTSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESXLSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertChainTree;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSConfig;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.ESertifikaSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertStatusInfoNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignTree;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignatureDetailPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ETimeStampSignDetailPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.Signer;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.Signature_Status;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri.EArsivBilgileriPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri.EArsivDegerTableModel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri.EArsivReferansTableModel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri.EArsivZamanDamgaTableModel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri.RecordKind;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ocsp.EOCSPDetailsDialog;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.crypto.KeySigner;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignableFile;

/**
 * The signed-file view of the main window, with signatures made by the library
 * with the keys of the PKI stand-in, whose root the default certificate store
 * (in a temporary home folder) trusts.
 */
class SignedFileViewTest {

	/**
	 * Static, so JUnit gives one folder to the whole class; it serves as the JVM-wide user.home
	 * for every test here.
	 */
	@TempDir
	static Path home;

	/**
	 * Started once in start; signedFile reads its key files, its time-stamp URL and its password.
	 */
	static PkiStandIn pki;
	/**
	 * The user.home value from before start, kept so that stop can put it back for later test
	 * classes in the same JVM.
	 */
	static String userHome;
	/**
	 * Read by signedFile to turn OCSP on or off in the validation policy.
	 * archiveDataOfACrlBasedEsXlListsEachCrlReference sets it to false only while signing, and the
	 * other tests rely on it being true.
	 */
	static boolean ocsp = true;

	/**
	 * A fresh frame for each test, built on the event thread in openFrame and disposed with every
	 * other window in closeWindows.
	 */
	MainScreenFrame frame;

	@BeforeAll
	static void start() throws Exception {
		// The property is switched before the PKI starts and before any frame exists, so later
		// code in the run that resolves user.home finds the temporary folder.
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		pki = PkiStandIn.start(home.resolve("pki"));
		// Adds the PKI root to the default certificate store under the temporary home; the tests
		// that expect VALID statuses depend on this trust.
		StandInTrust.trustRoot(null, pki.getFolder());
	}

	@AfterAll
	static void stop() {
		pki.close();
		System.setProperty("user.home", userHome);
	}

	@BeforeEach
	void openFrame() throws Exception {
		// Swing components are built and shown on the event dispatch thread, and invokeAndWait
		// holds the test until the frame is visible.
		SwingUtilities.invokeAndWait(() -> {
			frame = new MainScreenFrame();
			frame.setSize(1000, 700);
			frame.setVisible(true);
		});
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Every window is disposed, not only the frame, so that dialogs left open by one test
			// are not picked up by findInWindows in the next.
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	static BaseSigner signer(PrivateKey key) {
		// The private key is wrapped into the library's signer with SHA256withRSA, which needs an
		// RSA key from the PKCS12 file.
		return KeySigner.of(key, "SHA256withRSA");
	}

	/** Signs the text attached with each key in turn, upgrading each signature to the given types. */
	static Path signedFile(String name, SignatureType[] types, String... keys) throws Exception {
		// The format is always CAdES and the name gets a .txt.p7m suffix. For example, "two" is
		// saved as two.txt.p7m, and its content is written beside it as two.txt.p7m.txt.
		return signedFile(SignatureFormat.CAdES, name + ".txt.p7m", types, keys);
	}

	/**
	 * A signed file of the format: CAdES attached, XAdES detached (over a text file
	 * beside it), PAdES over a new PDF.
	 */
	static Path signedFile(SignatureFormat format, String fileName, SignatureType[] types, String... keys) throws Exception {
		// The content file is written on every call under the given name plus .txt, even for
		// PAdES, which never attaches it.
		Path content = Files.writeString(home.resolve(fileName + ".txt"), "signed text");
		// Each call gets its own context rooted at the temporary home. It uses the PKI's
		// time-stamp service (user id 1 and the PKI password) for ES-T upgrades, and sets OCSP
		// from the ocsp field.
		Context context = new Context(home.toUri());
		context.getConfig().getTimestampConfig().setUrl(pki.getTimeStampUrl());
		context.getConfig().getTimestampConfig().setUserId(1);
		context.getConfig().getTimestampConfig().setPassword(PkiStandIn.PASSWORD);
		context.getConfig().getCertificateValidationConfig().getValidationPolicy().setOcspEnabled(ocsp);
		SignatureContainer container;
		// PAdES signs into an existing PDF, so a blank one-page document is built in memory and
		// read as the container; the other formats start from an empty container.
		if (format == SignatureFormat.PAdES) {
			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			try (PDDocument document = new PDDocument()) {
				document.addPage(new PDPage());
				document.save(pdf);
			}
			container = SignatureFactory.readContainer(format, new ByteArrayInputStream(pdf.toByteArray()), context);
		} else {
			container = SignatureFactory.createContainer(format, context);
		}
		for (String key : keys) {
			// Each key name selects the PKCS12 file of that name in the PKI folder. The same name
			// is the alias of both its certificate and its key, and all are opened with the PKI
			// password.
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(pki.getFolder().resolve(key + ".p12").toFile())) {
				store.load(in, PkiStandIn.PASSWORD.toCharArray());
			}
			Signature signature = container.createSignature(new ECertificate(store.getCertificate(key).getEncoded()));
			// Only the first signature of a non-PAdES container gets the content, and later keys
			// add further signatures to the same container. The flag is true only for CAdES, which
			// matches the attached CAdES and detached XAdES described above.
			if (container.getSignatures().size() == 1 && format != SignatureFormat.PAdES) {
				signature.addContent(new SignableFile(content.toFile(), "text/plain"), format == SignatureFormat.CAdES);
			}
			signature.sign(signer((PrivateKey) store.getKey(key, PkiStandIn.PASSWORD.toCharArray())));
			// Upgrades run in array order on the signature just made, so callers pass ES_T before
			// ES_XL. An empty array keeps the level that sign produced.
			for (SignatureType type : types) {
				signature.upgrade(type);
			}
		}
		// The container is written once, after every key has signed, and saved under the file name
		// in the temporary home; that path is what the method returns.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		container.write(out);
		return Files.write(home.resolve(fileName), out.toByteArray());
	}

	/**
	 * Calls the condition on the event thread up to 300 times, 100 ms apart, for about 30 seconds
	 * in all. It returns the first value that is neither null nor Boolean.FALSE, so a Boolean
	 * condition works as a plain wait that returns true. An exception from the condition leaves
	 * invokeAndWait at once and fails the test instead of being retried.
	 */
	static <T> T waitFor(Callable<T> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			AtomicReference<T> value = new AtomicReference<T>();
			SwingUtilities.invokeAndWait(() -> {
				try {
					value.set(condition.call());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			if (value.get() != null && !Boolean.FALSE.equals(value.get())) {
				return value.get();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Depth-first search below root, with root itself not checked, for the first component of the
	 * type that is showing. A match that is not showing is still searched into. Null means nothing
	 * is showing yet, which waitFor treats as a reason to keep polling.
	 */
	static <T extends Component> T find(Container root, Class<T> type) {
		for (Component component : root.getComponents()) {
			if (type.isInstance(component) && component.isShowing()) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Goes through the showing windows in Window.getWindows order and returns the first window
	 * that is itself of the type, or else the first match collected inside it. Because collect
	 * does not check isShowing, hidden components inside a showing window also count.
	 */
	static <T extends Component> T findInWindows(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				List<T> found = new ArrayList<T>();
				collect(window, type, found);
				if (type.isInstance(window) || !found.isEmpty()) {
					return type.isInstance(window) ? type.cast(window) : found.get(0);
				}
			}
		}
		return null;
	}

	/** The signer nodes below the root of the shown signature tree, once the file is read. */
	List<DefaultMutableTreeNode> openSigners(Path file) throws Exception {
		// fileSelected is called on the event thread, but reading and validating the file may
		// finish later, so the tree is polled until its root has children. An empty list becomes
		// null so that waitFor keeps waiting rather than returning an empty tree.
		SwingUtilities.invokeAndWait(() -> frame.fileSelected(file.toFile()));
		return waitFor(() -> {
			ESignTree tree = find(frame.getContentPane(), ESignTree.class);
			if (tree == null) {
				return null;
			}
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			List<DefaultMutableTreeNode> signers = new ArrayList<DefaultMutableTreeNode>();
			for (int i = 0; i < root.getChildCount(); i++) {
				signers.add((DefaultMutableTreeNode) root.getChildAt(i));
			}
			return signers.isEmpty() ? null : signers;
		});
	}

	static Signature_Status status(DefaultMutableTreeNode node) {
		// Works only for nodes whose user object is a SignerAndValidationResult, as the signer
		// nodes below the root have; other nodes throw a ClassCastException.
		return ((SignerAndValidationResult) node.getUserObject()).getValidationResult().getSignatureStatus();
	}

	/** Presses a button of the detail panel of the selected signer and waits for the dialog it opens. */
	<T extends Component> T press(String buttonField, Class<T> opened) throws Exception {
		// The button is read by reflection from a private field of the panel, so buttonField must
		// match a field declared in ESignatureDetailPanel exactly. The click is queued with
		// invokeLater because it may open a modal dialog, whose showing would not return until the
		// dialog is closed; the test thread then polls for the opened component.
		ESignatureDetailPanel panel = waitFor(() -> find(frame.getContentPane(), ESignatureDetailPanel.class));
		Field field = ESignatureDetailPanel.class.getDeclaredField(buttonField);
		field.setAccessible(true);
		AbstractButton button = (AbstractButton) field.get(panel);
		SwingUtilities.invokeLater(button::doClick);
		return waitFor(() -> findInWindows(opened));
	}

	@Test
	void treeShowsEachSignerWithItsStatus() throws Exception {
		// One CAdES file carries two signatures, in signing order. The key named user is expected
		// to be VALID and the key named revoked INVALID, and the node text carries each
		// certificate's name.
		List<DefaultMutableTreeNode> signers = openSigners(signedFile("two", new SignatureType[0], "user", "revoked"));
		assertEquals(2, signers.size());
		assertEquals(Signature_Status.VALID, status(signers.get(0)));
		assertEquals(Signature_Status.INVALID, status(signers.get(1)));
		assertTrue(signers.get(0).toString().contains("Test User"));
		assertTrue(signers.get(1).toString().contains("Revoked User"));
	}

	@Test
	void xadesAndPadesFilesShowTheirSigner() throws Exception {
		for (SignatureFormat format : new SignatureFormat[] { SignatureFormat.XAdES, SignatureFormat.PAdES }) {
			// Each format gets its own file name, because signedFile saves under that name in the
			// shared home folder.
			String name = format == SignatureFormat.XAdES ? "signed.xml" : "signed.pdf";
			List<DefaultMutableTreeNode> signers = openSigners(signedFile(format, name, new SignatureType[0], "user"));
			SignerAndValidationResult signer = (SignerAndValidationResult) signers.get(0).getUserObject();
			assertEquals(1, signers.size(), format.name());
			assertEquals(format, signer.getSigner().getSignature().getSignatureFormat());
			assertEquals(Signature_Status.VALID, status(signers.get(0)), format.name());
		}
	}

	@Test
	void validationReportListsTheCheckers() throws Exception {
		openSigners(signedFile("report", new SignatureType[0], "user"));
		// The status button is expected to open the validation report as a tree table. Its rows
		// are read inside one event-thread task, because the table is a live Swing component.
		JXTreeTable checks = press("statusButton", JXTreeTable.class);
		List<Object> names = new ArrayList<Object>();
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < checks.getRowCount(); row++) {
				names.add(checks.getValueAt(row, 1));
			}
		});
		assertTrue(names.size() >= 3, names.toString());
		assertTrue(names.stream().allMatch(name -> name != null && !name.toString().isEmpty()), names.toString());
	}

	@Test
	void signerCertificateOpensWithItsChainAndStatus() throws Exception {
		openSigners(signedFile("certificate", new SignatureType[0], "revoked"));
		ESignatureDetailPanel panel = waitFor(() -> find(frame.getContentPane(), ESignatureDetailPanel.class));
		// The centre is computed on the event thread, since getLocationOnScreen needs the panel to
		// be shown. The Robot then moves the real pointer there before the subject button is
		// pressed.
		java.awt.Point[] centre = new java.awt.Point[1];
		SwingUtilities.invokeAndWait(() -> {
			java.awt.Point origin = panel.getLocationOnScreen();
			centre[0] = new java.awt.Point(origin.x + panel.getWidth() / 2, origin.y + panel.getHeight() / 2);
		});
		new java.awt.Robot().mouseMove(centre[0].x, centre[0].y);
		ECertChainTree chain = press("subjectButton", ECertChainTree.class);
		// Polls until a depth-first walk of the whole chain model yields at least two status
		// nodes. Among their statuses, the revoked signer certificate and at least one valid
		// certificate are then expected.
		List<CertificateStatus> statuses = waitFor(() -> {
			List<ECertStatusInfoNode> nodes = new ArrayList<ECertStatusInfoNode>();
			java.util.Enumeration<?> all = ((DefaultMutableTreeNode) chain.getModel().getRoot()).depthFirstEnumeration();
			while (all.hasMoreElements()) {
				Object node = all.nextElement();
				if (node instanceof ECertStatusInfoNode) {
					nodes.add((ECertStatusInfoNode) node);
				}
			}
			List<CertificateStatus> out = new ArrayList<CertificateStatus>();
			for (ECertStatusInfoNode node : nodes) {
				out.add(node.getCertificateStatusInfo().getCertificateStatus());
			}
			return out.size() >= 2 ? out : null;
		});
		assertTrue(statuses.contains(CertificateStatus.REVOKED), statuses.toString());
		assertTrue(statuses.contains(CertificateStatus.VALID), statuses.toString());
	}

	@Test
	void archiveDataOfAnEsXlSignatureListsReferencesAndValues() throws Exception {
		// ES_T comes before ES_XL because signedFile applies the upgrades in array order.
		SignatureType[] upgrades = { SignatureType.ES_T, SignatureType.ES_XL };
		Path file = signedFile("xl", upgrades, "user");
		openSigners(file);
		ETimeStampSignDetailPanel timeStamp = press("timeStampButton", ETimeStampSignDetailPanel.class);
		List<JXLabel> labels = new ArrayList<JXLabel>();
		SwingUtilities.invokeAndWait(() -> {
			// The time-stamp labels are collected and the dialog's window is disposed in the same
			// event-thread task, before the archive button is pressed.
			collect(timeStamp, JXLabel.class, labels);
			SwingUtilities.getWindowAncestor(timeStamp).dispose();
		});
		assertTrue(labels.stream().anyMatch(label -> label.getText().contains("Time Stamp Authority")));
		EArsivBilgileriPanel archive = press("actionButton", EArsivBilgileriPanel.class);
		List<JXTable> tables = new ArrayList<JXTable>();
		SwingUtilities.invokeAndWait(() -> collect(archive, JXTable.class, tables));
		// collect walks depth first, so the first table is taken to hold the references and the
		// second the values; the model class check below guards that order.
		JXTable references = tables.get(0);
		JXTable values = tables.get(1);
		assertEquals(EArsivReferansTableModel.class, references.getModel().getClass());
		assertTrue(references.getRowCount() >= 2);
		EArsivDegerTableModel valueModel = (EArsivDegerTableModel) values.getModel();
		// Keeps the model index of the last value row whose kind is OCSP, or -1 if no row has that
		// kind.
		int ocspRow = -1;
		for (int row = 0; row < valueModel.getRowCount(); row++) {
			if (valueModel.getValueAt(row, 0) == RecordKind.OCSP) {
				ocspRow = row;
			}
		}
		assertTrue(ocspRow >= 0);
		assertTrue(valueModel.getRowCount() > 2);
		for (int r = 0; r < references.getRowCount(); r++) {
			if ("OCSP".equals(references.getModel().getValueAt(r, 0))) { // produced at, as a date
				// The produced-at text must end with hh:mm:ss, a zone word and a four-digit year,
				// which is the tail of the Date.toString form.
				assertTrue(references.getModel().getValueAt(r, 1).toString().matches("(?s).*\\d\\d:\\d\\d:\\d\\d \\S+ \\d{4}"),
						references.getModel().getValueAt(r, 1).toString());
			}
		}
		EArsivReferansTableModel fromCms = new EArsivReferansTableModel(); // the CMS signer's own references name the responder
		// The written file is parsed again with BaseSignedData, apart from the window, and the
		// model is filled directly from its first signer.
		fromCms.initFromSigner(new BaseSignedData(Files.readAllBytes(file)).getSignerList().get(0));
		int ocspReferences = 0;
		for (int r = 0; r < fromCms.getRowCount(); r++) {
			if ("OCSP".equals(fromCms.getValueAt(r, 0))) {
				ocspReferences++;
				assertTrue(String.valueOf(fromCms.getValueAt(r, 1)).contains("CN="), String.valueOf(fromCms.getValueAt(r, 1)));
			}
		}
		assertTrue(ocspReferences > 0);

		// The model row is turned into a view row because the table may be sorted. The double
		// click (click count 2) is queued with invokeLater because the details dialog it opens may
		// be modal.
		int row = values.convertRowIndexToView(ocspRow);
		SwingUtilities.invokeLater(() -> {
			values.setRowSelectionInterval(row, row);
			values.dispatchEvent(new MouseEvent(values, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
		});
		waitFor(() -> findInWindows(EOCSPDetailsDialog.class));
	}

	/** With OCSP off the ES-XL's revocation data are CRLs: the archive data list one reference row per CRL, with its number, issuer and issue time. */
	@Test
	void archiveDataOfACrlBasedEsXlListsEachCrlReference() throws Exception {
		// ocsp is static and read inside signedFile, so it is off only during signing and restored
		// in finally even if signing throws.
		ocsp = false;
		List<DefaultMutableTreeNode> signers;
		try {
			signers = openSigners(signedFile("crl", new SignatureType[] { SignatureType.ES_T, SignatureType.ES_XL }, "user"));
		} finally {
			ocsp = true;
		}
		// The CRLs come from the signature model of the node the tree shows, so the rows are
		// compared with the same CRLs the view used.
		List<ECRL> crls = ((SignerAndValidationResult) signers.get(0).getUserObject()).getSigner().getSignature()
				.getCertValidationValues().getCrls();
		EArsivBilgileriPanel archive = press("actionButton", EArsivBilgileriPanel.class);
		List<JXTable> tables = new ArrayList<JXTable>();
		SwingUtilities.invokeAndWait(() -> collect(archive, JXTable.class, tables));
		List<String> rows = new ArrayList<String>();
		// Reads the model of the references table directly, bypassing view sorting, and keeps only
		// the rows whose first column is CRL.
		for (int r = 0; r < tables.get(0).getRowCount(); r++) {
			if ("CRL".equals(tables.get(0).getModel().getValueAt(r, 0))) {
				rows.add(tables.get(0).getModel().getValueAt(r, 1).toString());
			}
		}
		assertEquals(2, crls.size());
		assertEquals(crls.size(), rows.size(), rows.toString());
		for (ECRL crl : crls) {
			// Each CRL's number is taken from its cRLNumber extension. The matching row must
			// contain the number's bytes as StringUtil prints them, and must end with the issuer
			// name followed at once by thisUpdate in Date.toString form.
			BigInteger number = CRLNumber.getInstance(new X509CRLHolder(crl.getEncoded()).getExtension(Extension.cRLNumber)
					.getParsedValue()).getCRLNumber();
			String issued = crl.getThisUpdate().getTime().toString();
			String issuer = new X509CRLHolder(crl.getEncoded()).getIssuer().toString();
			assertTrue(rows.stream().anyMatch(row -> row.contains(StringUtil.toString(number.toByteArray())) && row.endsWith(issuer + issued)),
					rows + " " + number + " " + issuer + " " + issued);
		}
	}

	/** Each time-stamp row of the archive data shows its own token's certificate: a second token without certificates shows none. */
	@Test
	void archiveTimeStampRowWithoutCertificatesShowsNone() throws Exception {
		tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cms = new BaseSignedData(
				Files.readAllBytes(signedFile("tst", new SignatureType[] { SignatureType.ES_T }, "user"))).getSignerList().get(0);
		// The ES-T file gives one signer whose unsigned attributes hold a signature time-stamp
		// token; the first value of the first such attribute is the token's bytes.
		byte[] token = cms.getSignerInfo().getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken).get(0).getValue(0);
		// A copy of the token with its certificates and CRLs removed is added as a second
		// time-stamp attribute. The model therefore sees two tokens, the first with certificates
		// and the second without.
		byte[] bare = CMSSignedData.replaceCertificatesAndCRLs(new CMSSignedData(token), null, null, null).getEncoded();
		cms.getSignerInfo().addUnsignedAttribute(new EAttribute(new Attribute(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken,
				new DERSet(ASN1Primitive.fromByteArray(bare))).getEncoded()));
		EArsivZamanDamgaTableModel model = new EArsivZamanDamgaTableModel();
		// Only the Signer is supplied and the other two arguments are null. Row 1 is the stripped
		// token, and its column 1, the certificate text, must be empty.
		model.initFromSignerAndValidationResult(new SignerAndValidationResult(new Signer(cms), null, null));
		assertEquals(2, model.getRowCount());
		assertEquals("", model.getValueAt(1, 1));
	}

	/**
	 * Adds every component of the type below root in depth-first order and does not check
	 * visibility. It does not search inside a match, so a match nested within another match is not
	 * collected.
	 */
	static <T extends Component> void collect(Container root, Class<T> type, List<T> found) {
		for (Component component : root.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			} else if (component instanceof Container) {
				collect((Container) component, type, found);
			}
		}
	}

	@Test
	void doubleClickedFileGetsItsOwnClosableTab() throws Exception {
		Path file = signedFile("tab", new SignatureType[0], "user");
		// Opening the same file twice makes two tabs with the second one selected. Closing the
		// second through the close button in its tab header leaves one tab, and opening the file
		// again adds a tab back. The counts are checked straight after each call, with no polling.
		SwingUtilities.invokeAndWait(() -> {
			frame.fileDoubleSelected(file.toFile());
			frame.fileDoubleSelected(file.toFile());
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(2, frame.signTabPane.getTabCount());
			assertEquals(1, frame.signTabPane.getSelectedIndex());
			TabCloseButton close = find((Container) frame.signTabPane.getTabComponentAt(1), TabCloseButton.class);
			close.doClick();
			assertEquals(1, frame.signTabPane.getTabCount());
			frame.fileDoubleSelected(file.toFile());
			assertEquals(2, frame.signTabPane.getTabCount());
		});
	}

	@Test
	void textFileShowsTheUnsignedPanel() throws Exception {
		Path text = Files.writeString(home.resolve("plain.txt"), "no signature here");
		// A plain text file holds no signature, so the tab pane is expected to show
		// EFileNotSelectedPanel. The condition is Boolean, so waitFor returns true once the panel
		// is found.
		SwingUtilities.invokeAndWait(() -> frame.fileSelected(text.toFile()));
		assertTrue(waitFor(() -> find(frame.signTabPane, EFileNotSelectedPanel.class) != null));
	}

	@Test
	void damagedSignatureFileShowsTheError() throws Exception {
		byte[] signed = Files.readAllBytes(signedFile("damaged", new SignatureType[0], "user"));
		// Keeping only the first half of the signed bytes (3000 bytes become 1500, for example)
		// cuts the structure short. The error is expected in a JXErrorPane hosted in a JDialog.
		Path damaged = Files.write(home.resolve("damaged.p7s"), java.util.Arrays.copyOf(signed, signed.length / 2));
		SwingUtilities.invokeAndWait(() -> frame.fileSelected(damaged.toFile()));
		JXErrorPane error = waitFor(() -> findInWindows(JXErrorPane.class));
		assertTrue(SwingUtilities.getWindowAncestor(error) instanceof JDialog);
	}

	/** Opens the tree's popup menu on the signer's row and clicks the item of the action type; waits for what it opens. */
	void popup(DefaultMutableTreeNode signer, Class<?> actionType) throws Exception {
		ESignTree tree = waitFor(() -> find(frame.getContentPane(), ESignTree.class));
		// A right-button press (BUTTON3 with the popup trigger flag set), 5 pixels inside the row
		// bounds of the signer's path, is dispatched to the tree on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			java.awt.Rectangle row = tree.getPathBounds(new javax.swing.tree.TreePath(signer.getPath()));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		javax.swing.JMenuItem item = waitFor(() -> {
			// findInWindows gives null while no popup is showing, and all then returns an empty
			// list, so the poll simply tries again.
			for (javax.swing.JMenuItem menuItem : all(findInWindows(javax.swing.JPopupMenu.class), javax.swing.JMenuItem.class)) {
				if (actionType.isInstance(menuItem.getAction())) {
					return menuItem;
				}
			}
			return null;
		});
		// The item is clicked later on the event thread and the method returns at once, so callers
		// wait for the action's outcome themselves.
		SwingUtilities.invokeLater(item::doClick);
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (root != null) {
			collect(root, type, found);
		}
		return found;
	}

	static SignatureType level(DefaultMutableTreeNode node) {
		// Only for nodes of type EOrtakSignatureTreeNode; a plain DefaultMutableTreeNode throws a
		// ClassCastException.
		return ((EOrtakSignatureTreeNode) node).getOrtakSignerAndValidationResult().getSignature().getSignatureType();
	}

	/** The tree's popup upgrades a BES signature to ES-T, then to ES-XL, with the settings' time-stamp service; the file is written and the tree shows the new level. */
	@Test
	void popupUpgradesTheSignatureToEsTAndEsXl() throws Exception {
		// The time-stamp settings are global. A config with customer id 1 and the PKI password is
		// put first in the list and the host URL points at the PKI. The finally block removes the
		// config and sets the URL back to empty.
		ETSConfig ts = new ETSConfig();
		ts.setCustomerIdentity(true, 1, PkiStandIn.PASSWORD);
		EConfigManager.getInstance().getAllTsConfigs().add(0, ts);
		ETSConfig.setHostUrl(pki.getTimeStampUrl());
		try {
			Path file = signedFile("upgrade", new SignatureType[0], "user");
			popup(openSigners(file).get(0), EOrtakConvertToESTSignatureAction.class);
			// The tree is polled until its first signer reports ES_T. The node is looked up again
			// on each poll rather than reused, and the one found is used for the next upgrade.
			DefaultMutableTreeNode signer = waitFor(() -> {
				List<DefaultMutableTreeNode> signers = signersShown();
				return signers != null && level(signers.get(0)) == SignatureType.ES_T ? signers.get(0) : null;
			});
			assertEquals(Signature_Status.VALID, status(signer));
			popup(signer, EOrtakConvertToESXLSignatureAction.class);
			signer = waitFor(() -> {
				List<DefaultMutableTreeNode> signers = signersShown();
				return signers != null && level(signers.get(0)) == SignatureType.ES_XL ? signers.get(0) : null;
			});
			assertEquals(Signature_Status.VALID, status(signer));

			// an XAdES signature takes the service from the settings when it is read
			popup(openSigners(signedFile(SignatureFormat.XAdES, "upgrade.xml", new SignatureType[0], "user")).get(0),
					EOrtakConvertToESTSignatureAction.class);
			// The condition here is Boolean, so waitFor only waits until it holds and its result
			// is ignored.
			waitFor(() -> {
				List<DefaultMutableTreeNode> signers = signersShown();
				return signers != null && level(signers.get(0)) == SignatureType.ES_T;
			});
			assertEquals(null, findInWindows(JXErrorPane.class));
		} finally {
			EConfigManager.getInstance().getAllTsConfigs().remove(ts);
			ETSConfig.setHostUrl("");
		}
	}

	/** The tree's popup adds a signature: the add-signature wizard shows its certificate page. */
	@Test
	void popupAddsASignatureThroughItsWizard() throws Exception {
		tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken.folder(); // the certificate page reads the cards
		popup(openSigners(signedFile("add", new SignatureType[0], "user")).get(0), EOrtakAddSignatureAction.class);
		assertTrue(waitFor(() -> findInWindows(ESertifikaSecimWP.class)) != null);
	}

	/**
	 * Reads the tree the same way as openSigners, but without selecting a file and without
	 * waiting. It returns null when no tree is showing or its root has no children, so it can
	 * serve as a waitFor condition.
	 */
	List<DefaultMutableTreeNode> signersShown() {
		ESignTree tree = find(frame.getContentPane(), ESignTree.class);
		DefaultMutableTreeNode root = tree == null ? null : (DefaultMutableTreeNode) tree.getModel().getRoot();
		if (root == null || root.getChildCount() == 0) {
			return null;
		}
		List<DefaultMutableTreeNode> signers = new ArrayList<DefaultMutableTreeNode>();
		for (int i = 0; i < root.getChildCount(); i++) {
			signers.add((DefaultMutableTreeNode) root.getChildAt(i));
		}
		return signers;
	}
}
