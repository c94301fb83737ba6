/*
 * Tests the main window's store panel against SafirStoreStandIn and SafirSignInStandIn, which
 * start once for the class with one user already signed in. Before each test, user.home points at
 * a temporary folder, cached settings singletons are cleared, and imzager.ini is written with the
 * store domain and sign-in endpoints. After each test, the frame is disposed, user.home is
 * restored, and the singletons are cleared again. Logon clicks the button and polls until pending
 * is null. The tests check the listed documents, refusals on mismatched email or name and their
 * layout, and opening a document into a tab.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Rectangle;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.caldavex.safir.imzager.dto.SignDto;
import org.caldavex.safir.stub.SafirSignInStandIn;
import org.caldavex.safir.stub.SafirStoreStandIn;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigManager;

/**
 * The Safir store in the main window, against the store and sign-in stand-ins:
 * log on with the Safir settings' user, list the documents waiting for the
 * user, open one, log off.
 */
class SafirStoreTest {

	private static final String USER = "Deniz Kaya";
	private static final String MAIL = "deniz.kaya@example.org";

	/**
	 * Shared by all tests: started in startStandIns and stopped in stopStandIns.
	 */
	private static SafirSignInStandIn signIn;
	private static SafirStoreStandIn store;

	@TempDir
	Path home;

	private String oldHome;
	private MainScreenFrame frame;
	private final List<File> selected = new CopyOnWriteArrayList<File>();

	@BeforeAll
	static void startStandIns() throws Exception {
		signIn = new SafirSignInStandIn();
		signIn.start();
		store = new SafirStoreStandIn(signIn);
		store.start();
		SafirStoreStandIn.trustInThisJvm();
		// Signed in once here with USER and MAIL, so each logon in the tests finds this user.
		signIn.signIn(USER, MAIL);
	}

	@AfterAll
	static void stopStandIns() {
		store.stop();
		signIn.stop();
	}

	@BeforeEach
	void settings() throws Exception {
		// The old value is saved so close can restore it. Until then, settings files resolve under
		// the temporary folder.
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		// Cleared before the file is written, so the next getInstance reads the new file instead
		// of returning a cached instance.
		resetUserSettings();
		Path ini = Files.createDirectories(home.resolve(".signertree")).resolve("imzager.ini");
		// The safir section gives the store domain, client id imzager, the two sign-in endpoints
		// and a 20-second timeout.
		Files.writeString(ini, "=true\n[safir]\ndomain=" + store.getDomain() + "\nclientId=imzager\ndeviceAuthorizationEndpoint="
				+ signIn.getDeviceAuthorizationEndpoint() + "\ntokenEndpoint=" + signIn.getTokenEndpoint()
				+ "\ntimeOutInSeconds=20\n");
		// the program's start reads the settings: the store is on
		EConfigManager.getInstance();
		// Full name is set to USER so the name check at logon passes unless a test changes it.
		ESafirDepoConfigManager.getInstance().setFullName(USER);
	}

	@AfterEach
	void close() throws Exception {
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
		System.setProperty("user.home", oldHome);
		// Cleared again so the next test does not reuse instances built over this test's temporary
		// home.
		resetUserSettings();
	}

	/**
	 * Sets the static field named instance to null on EUserSettings and EConfigManager through
	 * reflection, so their next getInstance builds a new object. The store settings are cleared
	 * through their own clear method.
	 */
	private static void resetUserSettings() throws Exception {
		for (Class<?> type : new Class<?>[] { EUserSettings.class, EConfigManager.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ESafirDepoConfigManager.clear();
	}

	private void openFrame() throws Exception {
		// The frame is not shown here. The wrong-email test sizes and shows it itself for its
		// layout checks.
		SwingUtilities.invokeAndWait(() -> frame = new MainScreenFrame() {
			@Override
			public void fileSelected(File file) {
				selected.add(file);
				super.fileSelected(file);
			}
		});
	}

	private void logon() throws Exception {
		// The button click runs on the event thread. A null pending field then marks the end of
		// the logon work. The same button logs off when clicked again.
		SwingUtilities.invokeAndWait(() -> frame.safirLogonPanel.logonButton.doClick());
		waitFor(() -> frame.safirLogonPanel.pending == null);
	}

	/**
	 * Evaluates the condition on the event thread every 100 ms for up to 30 seconds, and throws
	 * AssertionError when time runs out. An exception from the condition is rethrown wrapped in
	 * IllegalStateException. The one-element array carries the result out of the lambda.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30_000;
		boolean[] result = new boolean[1];
		while (System.currentTimeMillis() < end) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = done.call();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			if (result[0]) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	private static List<String> names(JList<SignDto> list) throws Exception {
		List<String> names = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				names.add(list.getModel().getElementAt(i).getName());
			}
		});
		return names;
	}

	/**
	 * Adds a document whose file name is name + ".txt" and whose content is "name text", with one
	 * signer USER at the given address and status. Returns the store's key for the document.
	 */
	private String document(String name, String signerMail, String status) {
		String pkSign = store.addDocument(name, name + ".txt", "Ali Veli", "ali.veli@example.org", Instant.now());
		store.addSigner(pkSign, USER, signerMail, status);
		store.setContent(pkSign, (name + " text").getBytes(StandardCharsets.UTF_8));
		return pkSign;
	}

	@Test
	void logonListsTheDocumentsWaitingForTheUserAndLogoffEmptiesThem() throws Exception {
		// The nanoTime suffix keeps names unique, because the store servers run once for the whole
		// class and every test adds documents to them.
		String waiting = "Waiting-" + System.nanoTime();
		String signed = "Signed-" + System.nanoTime();
		String other = "Other-" + System.nanoTime();
		document(waiting, MAIL, "WAITING");
		document(signed, MAIL, "SIGNED");
		// Three cases: waiting for MAIL, already signed by MAIL, and waiting for another address.
		// Only the first may be listed.
		document(other, "someone@example.org", "WAITING");
		ESafirDepoConfigManager.getInstance().setEmail(MAIL);
		openFrame();
		logon();
		assertEquals(USER, frame.safirLogonPanel.statusLabel.getText());
		List<String> listed = names(frame.safirPanel.getWaitingList());
		assertTrue(listed.contains(waiting));
		assertFalse(listed.contains(signed) || listed.contains(other));

		// A second click logs off. The client becomes null and the waiting list empties.
		SwingUtilities.invokeAndWait(() -> frame.safirLogonPanel.logonButton.doClick());
		assertNull(frame.safirLogonPanel.getImzager());
		assertEquals(List.of(), names(frame.safirPanel.getWaitingList()));
	}

	@Test
	void wrongEmailOrNameIsRefusedWithTheClientsWholeMessageAndALaterLogonWorks() throws Exception {
		// The mismatched email must leave no client, and the status label shows the client's whole
		// message.
		ESafirDepoConfigManager.getInstance().setEmail("wrong@example.org");
		openFrame();
		logon();
		assertEquals("User email does not match the signed in user", frame.safirLogonPanel.statusLabel.getText());
		assertNull(frame.safirLogonPanel.getImzager());

		ESafirDepoConfigManager.getInstance().setEmail(MAIL);
		ESafirDepoConfigManager.getInstance().setFullName("Someone Else");
		// Sizing and showing the frame gives the components real bounds for the layout checks
		// below.
		SwingUtilities.invokeAndWait(() -> {
			frame.setSize(1000, 700);
			frame.setVisible(true);
		});
		logon();
		SwingUtilities.invokeAndWait(() -> {
			SafirUserLogonPanel panel = frame.safirLogonPanel;
			frame.validate();
			assertEquals("User full name does not match the signed in user", panel.statusLabel.getText());
			// the message's last character lies inside the panel, right of the button
			Rectangle end;
			try {
				// modelToView2D at the text's length gives the position just after the last
				// character. Once converted into panel coordinates, it must fall inside the panel,
				// so the message is not cut off.
				end = panel.statusLabel.modelToView2D(panel.statusLabel.getText().length()).getBounds();
			} catch (javax.swing.text.BadLocationException e) {
				throw new IllegalStateException(e);
			}
			end = SwingUtilities.convertRectangle(panel.statusLabel, end, panel);
			assertTrue(new Rectangle(panel.getSize()).contains(end), end + " in " + panel.getSize());
			// The label starts at or to the right of the button's right edge.
			assertTrue(panel.statusLabel.getX() >= panel.logonButton.getX() + panel.logonButton.getWidth());
		});

		ESafirDepoConfigManager.getInstance().setFullName(USER);
		logon();
		// With both email and full name matching, this logon produces a client.
		assertNotNull(frame.safirLogonPanel.getImzager());
	}

	@Test
	void selectedDocumentIsReadFromTheStoreAndShownInATab() throws Exception {
		String name = "Open-" + System.nanoTime();
		String pkSign = document(name, MAIL, "WAITING");
		ESafirDepoConfigManager.getInstance().setEmail(MAIL);
		openFrame();
		logon();
		SwingUtilities.invokeAndWait(() -> frame.safirPanel.getWaitingList().setSelectedIndex(0));
		// Selecting the first entry must cause exactly one fileSelected call.
		assertEquals(1, selected.size());
		File file = selected.get(0);
		assertEquals(name + ".txt", file.getName());
		// The document is saved in a folder named after its store key, under its own file name,
		// holding the stored content.
		assertEquals(pkSign, file.getParentFile().getName());
		assertArrayEquals((name + " text").getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
		String[] tab = new String[1];
		// The selected tab's title is read on the event thread and carried out through a
		// one-element array.
		SwingUtilities.invokeAndWait(() -> tab[0] = frame.signTabPane.getTitleAt(frame.signTabPane.getSelectedIndex()));
		assertEquals(name + ".txt", tab[0]);
	}
}
