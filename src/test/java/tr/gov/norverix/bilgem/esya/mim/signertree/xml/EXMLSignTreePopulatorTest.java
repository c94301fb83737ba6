/*
 * Signs text files with keys from a test PKI, hands the XAdES signatures to EXMLSignTreePopulator
 * and checks the Swing tree it fills. Setup points user.home at a shared temporary folder and
 * trusts the PKI's root there, so the validation the populator runs can reach that trust; teardown
 * restores user.home. Each test waits for the populator, then reads the tree on the event thread.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.StandInTrust;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.KeySigner;
import tr.gov.norverix.uekae.esya.api.xmlsignature.Context;
import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;

/**
 * The XML signature tree of XAdES signatures made with the PKI stand-in's keys;
 * the program's validation policy (EUserSettings.getXMLConfig) trusts the
 * stand-in's root through the default store of a temporary home folder.
 */
class EXMLSignTreePopulatorTest {

	/**
	 * Static, so JUnit creates it once before start() runs and every test shares it; the text
	 * files, the signature files and the PKI folder all go here.
	 */
	@TempDir
	static Path home;
	static PkiStandIn pki;
	static String userHome;

	@BeforeAll
	static void start() throws Exception {
		userHome = System.getProperty("user.home");
		// Set before trustRoot, so the trusted root goes into the default store of the temporary
		// home and not the real one.
		System.setProperty("user.home", home.toString());
		pki = PkiStandIn.start(home.resolve("pki"));
		StandInTrust.trustRoot(null, pki.getFolder());
	}

	@AfterAll
	static void stop() {
		pki.close();
		System.setProperty("user.home", userHome);
	}

	/** A detached XAdES-BES signature of a text file, signed with the key and read back. */
	static XMLSignature signed(String key) throws Exception {
		// Written into home because the relative document reference added below resolves against
		// the context's base URI, which is home.
		Files.writeString(home.resolve(key + ".txt"), "signed text");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(pki.getFolder().resolve(key + ".p12").toFile())) {
			store.load(in, PkiStandIn.PASSWORD.toCharArray());
		}
		PrivateKey privateKey = (PrivateKey) store.getKey(key, PkiStandIn.PASSWORD.toCharArray());
		Context context = new Context(home.toUri());
		XMLSignature signature = new XMLSignature(context, true);
		signature.addDocument(key + ".txt", "text/plain", null, DigestMethod.SHA_256, false);
		signature.addKeyInfo(new ECertificate(store.getCertificate(key).getEncoded()));
		signature.sign(KeySigner.of(privateKey, "SHA256withRSA"));
		Path file = home.resolve(key + ".xsig");
		// The signature goes to disk and is parsed back, so the populator gets a signature read
		// from a file. The builder must be namespace aware, which a default DocumentBuilderFactory
		// is not, for the signature elements to be recognised.
		javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
				new javax.xml.transform.dom.DOMSource(context.getDocument()),
				new javax.xml.transform.stream.StreamResult(file.toFile()));
		javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Context read = new Context(home.toUri());
		read.setDocument(dbf.newDocumentBuilder().parse(file.toFile()));
		return XMLSignature.parse(read).get(0);
	}

	@Test
	void signerNodesShowTheSignerAndTheStatusOfItsSignature() throws Exception {
		List<XMLSignature> signatures = new ArrayList<>();
		signatures.add(signed("user"));
		signatures.add(signed("revoked"));
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		JTree tree = new JTree(new DefaultTreeModel(rootNode));

		EXMLSignTreePopulator populator = new EXMLSignTreePopulator(signatures, tree, rootNode, null);
		// get() waits for the populator's work, but nodes may still be added afterwards on the
		// event thread, so the loop below polls for them.
		populator.execute();
		populator.get();
		AtomicInteger signers = new AtomicInteger();
		// At most 200 checks 50 ms apart, about 10 seconds, ending once the first child of the
		// root has two children; counting inside invokeAndWait keeps every read on the event
		// thread.
		for (int i = 0; i < 200 && signers.get() < 2; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> signers.set(rootNode.getChildCount() == 0 ? 0
					: rootNode.getChildAt(0).getChildCount()));
		}

		assertFalse(tree.isRootVisible());
		TreeNode signatureRoot = rootNode.getChildAt(0);
		assertEquals(EXMLSignatureRootNode.class, signatureRoot.getClass());
		assertEquals(2, signatureRoot.getChildCount());
		EXMLSignatureTreeNode user = (EXMLSignatureTreeNode) signatureRoot.getChildAt(0);
		EXMLSignatureTreeNode revoked = (EXMLSignatureTreeNode) signatureRoot.getChildAt(1);
		assertEquals("Test User", user.toString());
		assertEquals(ValidationResultType.VALID, user.getXmlSignerValidationResult().getValidationResult().getType(),
				String.valueOf(user.getXmlSignerValidationResult().getValidationResult()));
		assertEquals("Revoked User", revoked.toString());
		assertEquals(ValidationResultType.INVALID,
				revoked.getXmlSignerValidationResult().getValidationResult().getType());
	}

	@Test
	void theTreeIsChangedOnTheEventThreadOnly() throws Exception {
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		JTree tree = new JTree(new DefaultTreeModel(rootNode));
		// Thread-safe, as the listener may add from a different thread than the one that checks
		// the list.
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		tree.addPropertyChangeListener(JTree.ROOT_VISIBLE_PROPERTY, e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		EXMLSignTreePopulator populator = new EXMLSignTreePopulator(List.of(signed("user")), tree, rootNode, null);
		populator.execute();
		populator.get();
		// An empty task runs only after the tasks queued before it, so any pending change to the
		// tree is done before the list is checked.
		SwingUtilities.invokeAndWait(() -> { });
		// Exactly one change of root visibility, and it happened on the event thread.
		assertEquals(List.of(true), onEventThread);
	}
}
