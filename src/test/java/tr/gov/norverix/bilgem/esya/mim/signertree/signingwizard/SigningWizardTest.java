/*
 * Drives the signing wizard end to end through Swing. Each test launches ESigningManager.signFile,
 * waits for the dialog that shows the type page, then clicks level radio buttons and the named
 * navigation buttons and checks which pages are showing. The helpers walk the container tree and
 * match only showing components, so a page the wizard has moved away from no longer counts as
 * found. Every read of Swing state goes through onEdt, which runs the call on the event thread
 * with invokeAndWait and rethrows its exception on the test thread. Windows are disposed after
 * each test so that the next test's search sees only its own wizard.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSConfig;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSigner;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.ESigningManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.ESertifikaSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EZamanDamgasiSecenekWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.ECardPinPanel;
import tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken;

/**
 * The signing wizard from its launcher, driven through its dialog.
 */
public class SigningWizardTest {

	/**
	 * A fresh folder for each test, holding the file that is given to the wizard.
	 */
	@TempDir
	Path dir;

	/** The certificate page reads the cards: the token's settings must be in place before the library loads. */
	@BeforeAll
	static void token() throws Exception {
		SoftHsmToken.folder();
	}

	/**
	 * Disposes every window, including error panes left by a test, on the event thread. Disposed
	 * windows stop showing, so open() in the next test cannot pick up an old dialog.
	 */
	@AfterEach
	void closeDialogs() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** The level chosen on the first page decides the pages that follow; the format is proposed from the settings. */
	@Test
	void branchRules() throws Exception {
		// The setting is written before the dialog opens, because the type page takes its proposed
		// format from the settings when it is built.
		EConfigManager.getInstance().getGeneralConfigManager().setOutputFileSignatureType(EOutputSignatureType.CAdES_TUMLESIK);
		JDialog dialog = open(Files.writeString(dir.resolve("a.txt"), "text").toFile());
		EImzaTipiSecimWP typePage = onEdt(() -> find(dialog, EImzaTipiSecimWP.class));
		assertEquals(EOutputSignatureType.CAdES_TUMLESIK, onEdt(typePage::getOutputSignatureType));

		// ES-T must pass through the time-stamp options page before the certificate page.
		click(dialog, typePage, "ES-T");
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, EZamanDamgasiSecenekWP.class)));
		press(dialog, "back");
		// After Back, BES skips the time-stamp page. The null check below works only because find
		// ignores components that are not showing.
		click(dialog, typePage, "BES");
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, ESertifikaSecimWP.class)));
		assertTrue(onEdt(() -> find(dialog, EZamanDamgasiSecenekWP.class)) == null);

		press(dialog, "back");
		// ES-XL also passes through the time-stamp page, and one more Next reaches the certificate
		// page.
		click(dialog, typePage, "ES-XL");
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, EZamanDamgasiSecenekWP.class)));
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, ESertifikaSecimWP.class)));
	}

	/** Another time-stamp service given on its page is for this signing: the program's setting stays. */
	@Test
	void anotherTimeStampServiceIsForThisSigningAlone() throws Exception {
		JDialog dialog = open(Files.writeString(dir.resolve("t.txt"), "text").toFile());
		// ETSConfig holds static state that later tests see, so the configured URL is saved here
		// and restored in finally.
		String configured = ETSConfig.getHostUrl();
		ETSConfig.setHostUrl("http://localhost:1/settings-tsa");
		try {
			click(dialog, onEdt(() -> find(dialog, EImzaTipiSecimWP.class)), "ES-T");
			press(dialog, "next");
			EZamanDamgasiSecenekWP page = onEdt(() -> find(dialog, EZamanDamgasiSecenekWP.class));
			SwingUtilities.invokeAndWait(() -> {
				// Buttons come in depth-first order, so index 1 is the page's second radio button.
				// The text field set is the first showing one on the page.
				all(page, JRadioButton.class).get(1).doClick();
				find(page, JTextField.class).setText("http://localhost:2/other-tsa");
			});
			press(dialog, "next");

			// After Next, the program-wide URL must still be the one set before the wizard ran.
			assertEquals("http://localhost:1/settings-tsa", ETSConfig.getHostUrl());
			Map settings = new HashMap();
			// allowNext is run again on a fresh map to see what the page writes into the settings.
			// EOrtakSigner then builds the signature configuration from that map, and its
			// time-stamp URL must be the typed one.
			onEdt(() -> page.allowNext(EZamanDamgasiSecenekWP.getStep(), settings, null));
			assertEquals("http://localhost:2/other-tsa",
					EOrtakSigner.getSignatureConfig(settings).getTimestampConfig().getUrl());
		} finally {
			ETSConfig.setHostUrl(configured);
		}
	}

	/** An XML file gets the XML wizard, whose formats are the XAdES ones. */
	@Test
	void xmlFileOffersXAdES() throws Exception {
		EConfigManager.getInstance().getGeneralConfigManager().setOutputFileSignatureType(EOutputSignatureType.XAdES_TUMLESIK);
		JDialog dialog = open(Files.writeString(dir.resolve("a.xml"), "<a/>").toFile());
		EImzaTipiSecimWP typePage = onEdt(() -> find(dialog, EImzaTipiSecimWP.class));
		// The format combo is the first showing JComboBox on the type page.
		JComboBox formats = onEdt(() -> find(typePage, JComboBox.class));
		// Exactly three formats are offered, and each name must start with XAdES.
		assertEquals(3, (int) onEdt(formats::getItemCount));
		assertEquals(EOutputSignatureType.XAdES_TUMLESIK, onEdt(typePage::getOutputSignatureType));
		for (int i = 0; i < 3; i++) {
			EOutputSignatureType type = (EOutputSignatureType) formats.getItemAt(i);
			assertTrue(type.name().startsWith("XAdES"));
		}
	}

	/** The certificate page chooses the token's certificate; with none chosen it has a problem and neither Next nor Finish is offered. */
	@Test
	void certificatePageOnTheToken() throws Exception {
		JDialog dialog = open(Files.writeString(dir.resolve("b.txt"), "text").toFile());
		// Next is pressed without choosing a level, and the test expects it to reach the
		// certificate page directly.
		press(dialog, "next");
		ESertifikaSecimWP certPage = onEdt(() -> find(dialog, ESertifikaSecimWP.class));
		ECardPinPanel pinPanel = onEdt(() -> find(certPage, ECardPinPanel.class));
		// The PIN panel preselects the token's certificate. The two are compared by their DER
		// encodings.
		assertArrayEquals(SoftHsmToken.certificate().getEncoded(), onEdt(pinPanel::getSelectedCert).getEncoded());
		assertTrue(onEdt(() -> button(dialog, "finish").isEnabled()));

		// Clearing the tree selection leaves no certificate, so the page must report a problem and
		// disable both Next and Finish.
		SwingUtilities.invokeAndWait(() -> find(pinPanel, JTree.class).clearSelection());
		assertNotNull(onEdt(certPage::getProblem));
		assertFalse(onEdt(() -> button(dialog, "next").isEnabled()));
		assertFalse(onEdt(() -> button(dialog, "finish").isEnabled()));
	}

	/**
	 * Finish on the token reaches the launcher's receiver, which reads its inputs under the blank keys and stops at
	 * its first cast through the program's error dialog (the hidden keys are not decoded).
	 */
	@Test
	void finishReachesTheReceiversErrorPath() throws Exception {
		JDialog dialog = open(Files.writeString(dir.resolve("c.txt"), "text").toFile());
		press(dialog, "next");
		ESertifikaSecimWP certPage = onEdt(() -> find(dialog, ESertifikaSecimWP.class));
		// The PIN is typed before Finish so that the receiver is reached with a usable card login.
		SwingUtilities.invokeAndWait(() -> find(certPage, javax.swing.JPasswordField.class).setText(SoftHsmToken.PIN));
		press(dialog, "finish");
		org.jdesktop.swingx.JXErrorPane error = null;
		// Polls up to 400 times at 50 ms, about 20 seconds, for any showing window that holds a
		// JXErrorPane, because the error appears after Finish returns.
		for (int i = 0; i < 400 && error == null; i++) {
			Thread.sleep(50);
			error = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					org.jdesktop.swingx.JXErrorPane pane = w.isShowing() ? find(w, org.jdesktop.swingx.JXErrorPane.class) : null;
					if (pane != null) {
						return pane;
					}
				}
				return null;
			});
		}
		// The pane must carry a ClassCastException, and no .p7s file may have been written next to
		// the input.
		assertTrue(error.getErrorInfo().getErrorException() instanceof ClassCastException);
		assertFalse(new File(dir.toFile(), "c.txt.p7s").exists());
	}

	// --- driving the dialog

	static JDialog open(File file) throws Exception {
		// invokeLater rather than invokeAndWait, so the test thread is not held if signFile shows
		// a modal dialog. The test thread then polls for the wizard.
		SwingUtilities.invokeLater(() -> ESigningManager.signFile(file));
		// Up to 200 polls at 50 ms, about 10 seconds. The wizard is recognised as a showing
		// JDialog that contains the type page.
		for (int i = 0; i < 200; i++) {
			JDialog dialog = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && find(w, EImzaTipiSecimWP.class) != null) {
						return (JDialog) w;
					}
				}
				return null;
			});
			if (dialog != null) {
				return dialog;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no wizard");
	}

	/** Selects the level button: BES, ES-T, ES-XL in the page's order. */
	static void click(JDialog dialog, EImzaTipiSecimWP page, String level) throws Exception {
		// The level buttons are the page's showing radio buttons in depth-first order. An unknown
		// level gives index -1, and get then throws.
		List<javax.swing.JRadioButton> buttons = onEdt(() -> all(page, javax.swing.JRadioButton.class));
		int index = List.of("BES", "ES-T", "ES-XL").indexOf(level);
		SwingUtilities.invokeAndWait(() -> buttons.get(index).doClick());
	}

	/**
	 * Buttons are matched by component name, such as next, back or finish. A disabled button fails
	 * the assertion with its name instead of the click being silently ignored.
	 */
	static void press(JDialog dialog, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JButton button = button(dialog, name);
			assertTrue(button.isEnabled(), name);
			button.doClick();
		});
		// An empty task on the queue, so events that the click posted are handled before the
		// caller inspects the dialog.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Returns the first JButton whose name equals the given one, or null. Must run on the event
	 * thread, like all.
	 */
	static JButton button(Container root, String name) {
		for (JButton b : all(root, JButton.class)) {
			if (name.equals(b.getName())) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Returns the first showing match in pre-order, or null when there is none.
	 */
	public static <T> T find(Container root, Class<T> type) {
		List<T> found = all(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Recurses into every child container, showing or not, but adds only showing matches. A parent
	 * is added before its own children.
	 */
	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && c.isShowing()) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Single-element arrays carry the result and the exception out of the lambda. Checked and
	 * runtime exceptions are rethrown as they are. An Error such as a failed assertion escapes
	 * invokeAndWait wrapped in InvocationTargetException. invokeAndWait cannot be called from the
	 * event thread itself.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		// The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
		// assigns the result.
		return (T) result[0];
	}
}
