/*
 * Checks how ESignInfoPanel turns a SignatureContainer into a node tree, how it detects a format
 * from leading bytes, and whether reading a file closes it again. Other tests cover ESignTree,
 * ESignatureDetailPanel, EArsivReferansTableModel and EFile.copyFile. Signatures and containers
 * are java.lang.reflect.Proxy objects that answer only the few method names a test needs and
 * return null for every other call. Swing components are created and driven inside invokeAndWait.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri.EArsivReferansTableModel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureRootNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.tools.EFile;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationReferences;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.asn.cms.BcFixtures;

/**
 * How the signature tree is built from a container: signers below the file,
 * counter-signatures below the signature they sign, each with its own status.
 */
class SignatureTreeTest {

	/** A signature that verifies with the given result (or fails with the exception) and has the given counter-signatures. */
	static Signature signature(Object result, Signature... counterSignatures) {
		// Every method not named here returns null, including hashCode and equals. Calling either
		// on this proxy would throw a NullPointerException when the null is unboxed.
		return (Signature) Proxy.newProxyInstance(Signature.class.getClassLoader(), new Class<?>[] { Signature.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "verify":
						// result must be either a ValidationResultType or a SignatureException.
						// Anything else fails the cast below with a ClassCastException.
						if (result instanceof SignatureException) {
							throw (SignatureException) result;
						}
						return new SignatureValidationResult((ValidationResultType) result, "", "");
					case "getCounterSignatures":
						// The varargs array is wrapped as a list, so a signature created without
						// counter-signatures reports an empty list.
						return Arrays.asList(counterSignatures);
					case "toString":
						return "signature";
					default:
						return null;
					}
				});
	}

	static SignatureContainer container(Signature... signatures) {
		List<Signature> list = Arrays.asList(signatures);
		// Only getSignatures is answered. It returns the same fixed list on every call, in
		// argument order.
		return (SignatureContainer) Proxy.newProxyInstance(SignatureContainer.class.getClassLoader(),
				new Class<?>[] { SignatureContainer.class },
				(proxy, method, args) -> "getSignatures".equals(method.getName()) ? list : null);
	}

	/**
	 * Reads the status that buildTree stored in the node's user object.
	 */
	static Signature_Status status(Object node) {
		return ((SignerAndValidationResult) ((EOrtakSignatureTreeNode) node).getUserObject()).getValidationResult()
				.getSignatureStatus();
	}

	@Test
	void counterSignaturesNestUnderTheirSignerEachWithItsStatus() {
		Signature counter = signature(ValidationResultType.INVALID);
		Signature first = signature(ValidationResultType.VALID, counter);
		Signature second = signature(ValidationResultType.INCOMPLETE);
		// The file is only passed along and need not exist; the signatures come from the
		// container.
		EOrtakSignatureRootNode root = ESignInfoPanel.buildTree(new File("a.p7s"), null, container(first, second));

		assertEquals(2, root.getChildCount());
		EOrtakSignatureTreeNode firstNode = (EOrtakSignatureTreeNode) root.getChildAt(0);
		assertSame(first, firstNode.getOrtakSignerAndValidationResult().getSignature());
		assertEquals(Signature_Status.VALID, status(firstNode));
		// Only the last top-level signature is marked as last: of the two, first is not and second
		// is.
		assertFalse(firstNode.isLastSignature());
		assertEquals(Signature_Status.INCOMPLETE, status(root.getChildAt(1)));
		assertTrue(((EOrtakSignatureTreeNode) root.getChildAt(1)).isLastSignature());

		assertEquals(1, firstNode.getChildCount());
		EOrtakSignatureTreeNode counterNode = (EOrtakSignatureTreeNode) firstNode.getChildAt(0);
		assertSame(counter, counterNode.getOrtakSignerAndValidationResult().getSignature());
		assertEquals(Signature_Status.INVALID, status(counterNode));
		SignerAndValidationResult counterResult = (SignerAndValidationResult) counterNode.getUserObject();
		// The counter-signature's result points back to the signature it signs.
		assertSame(first, counterResult.getCounterSigner().getSignature());
	}

	@Test
	void aSignatureThatCannotBeVerifiedIsInvalid() {
		EOrtakSignatureRootNode root = ESignInfoPanel.buildTree(new File("a.p7s"), null,
				container(signature(new SignatureException("broken"))));
		// A verify call that throws gives INVALID rather than an error out of buildTree.
		assertEquals(Signature_Status.INVALID, status(root.getChildAt(0)));
		// The failed signature has no child nodes.
		assertEquals(Collections.emptyList(), Collections.list(root.getChildAt(0).children()));
	}

	/** The CRL number of a revocation reference is optional: a reference without it is still listed in the archive data. */
	@Test
	void aCrlReferenceWithoutItsNumberIsListed() {
		CertValidationReferences references = new CertValidationReferences();
		// The third argument is left null, which per the test's comment is the CRL number.
		references.getCrlReferences().add(new CRLSearchCriteria("CN=CA", new Date(0), null, DigestAlg.SHA256, new byte[32]));
		// The proxy answers only getCertValidationReferences, which is all initFromSignature needs
		// here.
		Signature signature = (Signature) Proxy.newProxyInstance(Signature.class.getClassLoader(), new Class<?>[] { Signature.class },
				(proxy, method, args) -> "getCertValidationReferences".equals(method.getName()) ? references : null);
		EArsivReferansTableModel model = new EArsivReferansTableModel();
		model.initFromSignature(signature);
		assertEquals(1, model.getRowCount());
	}

	@Test
	void formatIsTakenFromTheFirstBytes() {
		// 0x30 followed by 0x82 begins a DER SEQUENCE with a two-byte length, which is read as
		// CAdES. The second argument is how many bytes to examine.
		assertEquals(tr.gov.norverix.uekae.esya.api.signature.SignatureFormat.CAdES,
				ESignInfoPanel.formatOf(new byte[] { 0x30, (byte) 0x82, 1, 2 }, 4));
		// Digits match none of the formats, so the result is null.
		assertEquals(null, ESignInfoPanel.formatOf("0123".getBytes(), 4));
		assertEquals(tr.gov.norverix.uekae.esya.api.signature.SignatureFormat.PAdES,
				ESignInfoPanel.formatOf("%PDF-1.7".getBytes(), 8));
		assertEquals(tr.gov.norverix.uekae.esya.api.signature.SignatureFormat.XAdES,
				ESignInfoPanel.formatOf(" \n<ds:Si".getBytes(), 8));
	}

	@Test
	void aFileCheckedForASignatureIsClosedAgain(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("note.txt"), "plain text".getBytes());
		// Plain text gives no signature tree.
		assertNull(ESignInfoPanel.readSignatureTree(file.toFile()));
		// /proc/self/fd holds one link per file descriptor this process has open. If one still
		// points at the file, the reader did not close it.
		try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
			assertFalse(descriptors.anyMatch(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(file);
				} catch (IOException closedMeanwhile) {
					return false;
				}
			}));
		}
	}

	@Test
	void copyingAMissingFileFails(@TempDir Path dir) {
		// A missing source must surface as an IOException.
		assertThrows(IOException.class, () -> EFile.copyFile(dir.resolve("missing.p7s").toString(), dir.resolve("copy.p7s").toString()));
	}

	@Test
	void loadingFilesLeavesTheTreeInItsPanel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ESignTree tree = new ESignTree();
			JScrollPane pane = new JScrollPane(tree);
			// The file does not exist. The check is only that loadFiles leaves the tree inside the
			// scroll pane's viewport.
			tree.loadFiles(new File("a.p7s"), null);
			assertSame(pane.getViewport(), tree.getParent());
		});
	}

	@Test
	void aSecondSignatureWithoutACertificateShowsNoSignerOfTheFirst() throws Exception {
		KeyPair keys = BcFixtures.keyPair();
		// A certificate with the subject "First Signer", issued under the same name and key pair.
		ECertificate certificate = new ECertificate(
				BcFixtures.certificate("First Signer", BigInteger.ONE, keys, "First Signer", keys, false).getEncoded());
		EOrtakSignatureRootNode root = ESignInfoPanel.buildTree(new File("a.p7s"), null,
				container(detailed(certificate), detailed(null)));
		// A one-element array lets the panel created on the event thread be read outside the
		// lambda.
		ESignatureDetailPanel[] panel = new ESignatureDetailPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new ESignatureDetailPanel());
		Field field = ESignatureDetailPanel.class.getDeclaredField("subjectField");
		field.setAccessible(true);
		JTextComponent subject = (JTextComponent) field.get(panel[0]);

		// The same panel loads the first signature, then the second. The second has no
		// certificate, so the subject must be emptied rather than keep the first signer's name.
		SwingUtilities.invokeAndWait(() -> panel[0].loadSignature((SignerAndValidationResult) ((EOrtakSignatureTreeNode) root.getChildAt(0)).getUserObject()));
		assertTrue(subject.getText().contains("First Signer"));
		SwingUtilities.invokeAndWait(() -> panel[0].loadSignature((SignerAndValidationResult) ((EOrtakSignatureTreeNode) root.getChildAt(1)).getUserObject()));
		assertEquals("", subject.getText());
	}

	/** A valid CAdES BES signature by the certificate, which may be null. */
	static Signature detailed(ECertificate certificate) {
		// Answers verify as VALID and gives fixed format, type and algorithm values, plus the
		// certificate passed in. It returns an empty counter-signature list, so buildTree adds no
		// children under it.
		return (Signature) Proxy.newProxyInstance(Signature.class.getClassLoader(), new Class<?>[] { Signature.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "verify":
						return new SignatureValidationResult(ValidationResultType.VALID, "", "");
					case "getSignerCertificate":
						return certificate;
					case "getSignatureFormat":
						return SignatureFormat.CAdES;
					case "getSignatureType":
						return SignatureType.ES_BES;
					case "getSignatureAlg":
						return SignatureAlg.ECDSA_SHA256;
					case "getCounterSignatures":
						return Collections.emptyList();
					default:
						return null;
					}
				});
	}
}
