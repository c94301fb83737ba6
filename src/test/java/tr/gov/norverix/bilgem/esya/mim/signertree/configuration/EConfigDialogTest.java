/*
 * Tests EConfigDialog page by page. Each test points user.home at a temporary folder, opens the
 * dialog on the event thread, changes controls chosen by type and by their order within a page,
 * and presses save or cancel. It then calls restart, which clears the cached EUserSettings and
 * EConfigManager singletons and the Safir depo state, so the next read comes from the files under
 * .signertree. The checks cover values surviving a restart, save being enabled only after a
 * change, a failed check keeping the dialog open and user.ini unchanged, proxy settings reaching
 * the time-stamp client, and the smart card and time-stamp pages. stop resets the proxy settings
 * and the singletons so that no test's state reaches the next one.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.MainScreenFrame;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.EToolBar;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSConfig;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSDetailPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken;
import tr.gov.norverix.uekae.esya.api.smartcard.config.CardTypeConfig;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;

/**
 * Each page of the settings dialog: change, save, start again, and the values
 * are back; and the rules of saving.
 */
class EConfigDialogTest {

	@TempDir
	Path home;

	private String oldHome;
	private EConfigDialog dialog;

	@BeforeEach
	void start() throws Exception {
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		// Calling restart here makes the singletons get built again under the temporary home
		// instead of being reused from an earlier test.
		restart();
	}

	@AfterEach
	void stop() throws Exception {
		if (dialog != null) {
			// dialog is null when a test never opened the dialog, and it is disposed on the event
			// thread.
			SwingUtilities.invokeAndWait(() -> dialog.dispose());
		}
		// A new default EProxyConfig is applied to connections, so a proxy saved by one test does
		// not carry over to later connections.
		new EProxyConfig().applyToConnections();
		System.setProperty("user.home", oldHome);
		// Restarting after user.home is restored means no singleton built from the temporary home
		// outlives the test.
		restart();
	}

	/** What a new start of the program does: the settings are read again. */
	private static void restart() throws Exception {
		for (Class<?> type : new Class<?>[] { EUserSettings.class, EConfigManager.class }) {
			// The static field named instance is cleared through reflection in each class, so the
			// next getInstance builds a new object that reads the files again.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ESafirDepoConfigManager.clear();
	}

	private void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog = new EConfigDialog(null));
	}

	private Container page(Class<?> type) {
		// Returns the first entry of dialog.pages of the given type. A missing page fails the
		// test, with the type as the message.
		for (IConfigChangeNotifier page : dialog.pages) {
			if (type.isInstance(page)) {
				return (Container) page;
			}
		}
		throw new AssertionError(type);
	}

	/**
	 * Collects components of the type in depth-first order without searching inside a match. Tests
	 * pick controls by their index in this list, so adding or reordering controls on a page shifts
	 * those indexes.
	 */
	private static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			} else if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The combo box that offers the given value. */
	private static JComboBox<?> combo(Container page, Object value) {
		// Identifies a combo box by one of its items rather than by a field name, and returns the
		// first combo that offers the value.
		for (JComboBox<?> combo : all(page, JComboBox.class)) {
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (value.equals(combo.getItemAt(i))) {
					return combo;
				}
			}
		}
		throw new AssertionError(value);
	}

	private void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
	}

	@Test
	void generalPageValuesAreBackAfterRestart() throws Exception {
		open();
		Container page = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigPanel.class);
		onEdt(() -> {
			// The SHA512 digest combo starts disabled and becomes enabled only after RSA-PSS is
			// chosen as the signature algorithm.
			assertFalse(combo(page, DigestAlg.SHA512).isEnabled());
			combo(page, Algorithms.SIGNATURE_RSA_PSS).setSelectedItem(Algorithms.SIGNATURE_RSA_PSS);
			assertTrue(combo(page, DigestAlg.SHA512).isEnabled());
			combo(page, DigestAlg.SHA512).setSelectedItem(DigestAlg.SHA512);
			combo(page, EOutputSignatureType.XAdES_AYRIK).setSelectedItem(EOutputSignatureType.XAdES_AYRIK);
			combo(page, EYazismaDetailLevel.DETAILED_LEVEL).setSelectedItem(EYazismaDetailLevel.DETAILED_LEVEL);
			// The page's second check box is the setting read back through isTestMode below.
			all(page, JCheckBox.class).get(1).setSelected(true);
			dialog.saveButton.doClick();
		});
		// A successful save closes the dialog, so it is no longer displayable.
		assertFalse(dialog.isDisplayable());

		restart();
		EGeneralConfigManager general = EConfigManager.getInstance().getGeneralConfigManager();
		assertEquals(EOutputSignatureType.XAdES_AYRIK, general.getOutputFileSignatureType());
		assertEquals(Algorithms.SIGNATURE_RSA_PSS, general.getSignAlgorithmStr());
		assertEquals(DigestAlg.SHA512, general.getPssSignDigestAlgorithm());
		assertEquals(EYazismaDetailLevel.DETAILED_LEVEL, general.geteYazismaDetailLevel());
		assertTrue(general.isTestMode());
		open();
		Container again = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigPanel.class);
		// The output-type combo, found through its PADES item, shows the saved value in a newly
		// opened dialog.
		assertEquals(EOutputSignatureType.XAdES_AYRIK, combo(again, EOutputSignatureType.PADES).getSelectedItem());
	}

	@Test
	void proxyPageValuesAreBackAfterRestartAndReachTheTimeStampClient() throws Exception {
		// A loopback server socket on a free port, with a backlog of 1, acts as the proxy, and
		// try-with-resources closes it at the end.
		try (ServerSocket proxy = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			open();
			Container page = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy.EProxyConfigPanel.class);
			List<AbstractButton> boxes = all(page, AbstractButton.class);
			List<JTextField> fields = all(page, JTextField.class);
			onEdt(() -> {
				// On this page, button 0 turns the proxy on and button 1 turns authentication on.
				// Text fields 0 to 3 hold host, port, user name and password.
				boxes.get(0).setSelected(true);
				fields.get(0).setText("127.0.0.1");
				fields.get(1).setText(String.valueOf(proxy.getLocalPort()));
				boxes.get(1).setSelected(true);
				fields.get(2).setText("proxyuser");
				fields.get(3).setText("secret");
				dialog.saveButton.doClick();
			});
			assertFalse(dialog.isDisplayable());

			restart();
			open();
			List<JTextField> again = all(page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy.EProxyConfigPanel.class), JTextField.class);
			assertEquals(String.valueOf(proxy.getLocalPort()), again.get(1).getText());
			assertEquals("proxyuser", again.get(2).getText());

			// the time-stamp client's request to a host of no network goes to the proxy, which asks for and gets the user's password
			AtomicReference<String> authorization = new AtomicReference<String>();
			// The server thread handles two connections in turn. The first gets a 407 with a Basic
			// challenge, and the second gets a 200 whose body is 5, while its Proxy-Authorization
			// header is kept.
			Thread server = new Thread(() -> {
				try {
					answer(proxy, "HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"p\"\r\n", "");
					authorization.set(answer(proxy, "HTTP/1.1 200 OK\r\n", "5"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			server.start();
			// The .invalid host cannot resolve, so a result of 5 shows that the POST went through
			// the saved proxy and was retried with credentials after the 407.
			assertEquals(5L, new TSClient().requestRemainingCredit(new TSSettings("http://tsa.invalid/tsa", 1, "p", DigestAlg.SHA256)));
			// Joining for up to 10 s makes sure authorization has been set before it is compared.
			server.join(10000);
			// The expected header is Basic followed by the Base64 of the saved user name and
			// password joined by a colon.
			assertEquals("Basic " + Base64.getEncoder().encodeToString("proxyuser:secret".getBytes(StandardCharsets.UTF_8)),
					authorization.get());
		}
	}

	/** Reads one request and answers it; returns its Proxy-Authorization header. */
	private static String answer(ServerSocket proxy, String head, String body) throws Exception {
		// Each call handles one connection. Through a proxy, the request line is expected in
		// absolute form, naming the full time-stamp URL.
		try (Socket socket = proxy.accept()) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			assertEquals("POST http://tsa.invalid/tsa HTTP/1.1", readLine(in));
			String auth = null;
			int length = 0;
			// Headers are read up to the empty line, and names are lower-cased because HTTP header
			// names are case-insensitive.
			for (String line; !(line = readLine(in)).isEmpty();) {
				String name = line.substring(0, line.indexOf(':')).toLowerCase();
				String value = line.substring(line.indexOf(':') + 1).trim();
				if (name.equals("proxy-authorization")) {
					auth = value;
				} else if (name.equals("content-length")) {
					length = Integer.parseInt(value);
				}
			}
			// The request body is read in full, by Content-Length, before answering. Without that
			// header the length stays 0 and nothing is read.
			in.readFully(new byte[length]);
			OutputStream out = socket.getOutputStream();
			// body.length() equals the byte count here only because the bodies are ASCII.
			// Connection: close makes the client open a new connection for its retry, which the
			// second accept receives.
			out.write((head + "Content-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body)
					.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			return auth;
		}
	}

	private static String readLine(DataInputStream in) throws Exception {
		StringBuilder line = new StringBuilder();
		// Reads bytes up to LF or end of stream and drops CR. Each byte becomes one char, so only
		// Latin-1 text comes out intact. At end of stream it returns what it has, possibly an
		// empty string, which ends the header loop.
		for (int c; (c = in.read()) != '\n' && c != -1;) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	@Test
	void nonNumericProxyPortIsRefusedWithTheCodesMessageAndNoPageIsSaved() throws Exception {
		open();
		String algorithm = EConfigManager.getInstance().getGeneralConfigManager().getSignAlgorithmStr();
		Container general = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigPanel.class);
		Container page = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy.EProxyConfigPanel.class);
		onEdt(() -> {
			// A general-page change is made too, to show that a refused proxy page stops every
			// page from being saved.
			combo(general, Algorithms.SIGNATURE_RSA_PSS).setSelectedItem(Algorithms.SIGNATURE_RSA_PSS);
			all(page, AbstractButton.class).get(0).setSelected(true);
			all(page, JTextField.class).get(0).setText("proxy.invalid");
			all(page, JTextField.class).get(1).setText("80a");
		});
		// The click uses invokeLater because the save opens a modal error message, and
		// invokeAndWait would not return until that message closed.
		SwingUtilities.invokeLater(() -> dialog.saveButton.doClick());
		JDialog message = waitForMessage();
		JOptionPane pane = all(message.getContentPane(), JOptionPane.class).get(0);
		assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
		onEdt(() -> message.dispose());
		// An empty job on the event thread waits until the save handler, which resumes after the
		// message is disposed, has finished.
		onEdt(() -> {
		});
		assertTrue(dialog.isDisplayable());
		onEdt(() -> dialog.cancelButton.doClick());
		// After cancel, neither the proxy flag nor the algorithm has changed and no user.ini has
		// been written, and restart reads the same proxy value back.
		assertFalse(EConfigManager.getInstance().getProxyConfig().isUseProxy());
		assertEquals(algorithm, EConfigManager.getInstance().getGeneralConfigManager().getSignAlgorithmStr());
		assertFalse(Files.exists(home.resolve(".signertree/user.ini")));
		restart();
		assertFalse(EConfigManager.getInstance().getProxyConfig().isUseProxy());
	}

	private static JDialog waitForMessage() throws Exception {
		// Polls 100 times at 100 ms, about 10 s in all, for a showing JDialog that contains a
		// JOptionPane.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& !all(((JDialog) window).getContentPane(), JOptionPane.class).isEmpty()) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message shown");
	}

	@Test
	void safirPageSavesItsValuesAndCancelShowsTheSavedOnes() throws Exception {
		open();
		Container page = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigPanel.class);
		List<AbstractButton> buttons = all(page, AbstractButton.class);
		List<JTextField> fields = all(page, JTextField.class);
		onEdt(() -> {
			// Button 0 turns the depo on and button 1 stores the values, which writes imzager.ini.
			// The name typed afterwards is discarded by button 2, which puts the stored name back
			// in field 0.
			buttons.get(0).setSelected(true);
			fields.get(0).setText("Ali Veli");
			fields.get(1).setText("ali@example.org");
			buttons.get(1).doClick();
			fields.get(0).setText("Someone Else");
			buttons.get(2).doClick();
		});
		assertEquals("Ali Veli", fields.get(0).getText());
		ESafirDepoConfigManager safir = ESafirDepoConfigManager.getInstance();
		assertTrue(safir.isSafirDepoActive());
		assertEquals("Ali Veli", safir.getFullName());
		assertEquals("ali@example.org", safir.getEmail());
		assertTrue(Files.exists(home.resolve(".signertree/imzager.ini")));
		onEdt(() -> dialog.dispose());
		open();
		Container again = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigPanel.class);
		assertTrue(all(again, AbstractButton.class).get(0).isSelected());
		assertEquals("ali@example.org", all(again, JTextField.class).get(1).getText());
	}

	@Test
	void saveIsOfferedAfterAChangeCancelKeepsSettingsAndSaveKeepsOtherValues() throws Exception {
		// user.ini is seeded with admin=true and an unrelated [other] section, and the final
		// checks show that saving keeps both.
		Path ini = Files.createDirectories(home.resolve(".signertree")).resolve("user.ini");
		Files.writeString(ini, "[general]\nadmin=true\n[other]\nkey=value\n");
		restart();
		open();
		// Save starts disabled and is enabled only after a change.
		assertFalse(dialog.saveButton.isEnabled());
		Container page = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigPanel.class);
		onEdt(() -> combo(page, EOutputSignatureType.PADES).setSelectedItem(EOutputSignatureType.PADES));
		assertTrue(dialog.saveButton.isEnabled());
		onEdt(() -> dialog.cancelButton.doClick());
		assertFalse(dialog.isDisplayable());
		// After cancel, the output type is still CAdES_AYRIK, the value read when user.ini names
		// no output type.
		assertEquals(EOutputSignatureType.CAdES_AYRIK,
				EConfigManager.getInstance().getGeneralConfigManager().getOutputFileSignatureType());

		open();
		Container second = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigPanel.class);
		onEdt(() -> {
			combo(second, EOutputSignatureType.PADES).setSelectedItem(EOutputSignatureType.PADES);
			dialog.saveButton.doClick();
		});
		restart();
		EGeneralConfigManager general = EConfigManager.getInstance().getGeneralConfigManager();
		assertEquals(EOutputSignatureType.PADES, general.getOutputFileSignatureType());
		assertTrue(general.isAdmin());
		assertTrue(Files.readString(ini).contains("key=value"));
		assertNotNull(general.getSignAlgorithmStr());
	}

	@Test
	void smartcardPageAddsACardTypeThatReachesItsToken() throws Exception {
		// The SoftHSM token is prepared before the dialog opens. The library path is resolved
		// through CardType, so the field receives the path the program itself would use.
		SoftHsmToken.folder();
		String library = new CardType(new CardTypeConfig("", "libsofthsm2.so")).getLibraryPath();
		open();
		Container page = page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.smartcard.ESmartcardConfigPanel.class);
		JTable table = all(page, JTable.class).get(0);
		int rows = table.getRowCount();
		// The add button opens a modal input dialog, so it is clicked with invokeLater and its
		// dialog is found through waitForMessage.
		SwingUtilities.invokeLater(() -> all(page, AbstractButton.class).get(0).doClick());
		JDialog ask = waitForMessage();
		List<JTextField> fields = all(ask.getContentPane(), JTextField.class);
		JOptionPane pane = all(ask.getContentPane(), JOptionPane.class).get(0);
		onEdt(() -> {
			fields.get(0).setText("MYTOKEN");
			fields.get(1).setText(library);
			// Setting the pane's value to OK_OPTION closes the input dialog as if OK had been
			// pressed.
			pane.setValue(JOptionPane.OK_OPTION);
		});
		// The empty job lets the add handler finish on the event thread before the row count is
		// read.
		onEdt(() -> {
		});
		assertEquals(rows + 1, table.getRowCount());
		assertTrue(dialog.saveButton.isEnabled());
		onEdt(() -> dialog.saveButton.doClick());

		restart();
		open();
		JTable again = all(page(tr.gov.norverix.bilgem.esya.mim.signertree.configuration.smartcard.ESmartcardConfigPanel.class), JTable.class).get(0);
		assertEquals(rows + 1, again.getRowCount());
		CardType added = null;
		// The new card type is looked up by name in cardtypes.properties under the temporary home.
		// One slot with a token present shows that the saved library reaches the SoftHSM token.
		for (CardType type : CardType.getCardTypes(home.resolve(".signertree/cardtypes.properties").toFile())) {
			if (type.getName().equals("MYTOKEN")) {
				added = type;
			}
		}
		assertEquals(1, new SmartCard(added).getTokenPresentSlotList().length);
	}

	/** A private field of a page the code made. */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only in the owner's own class, not its superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Restarts with the user as administrator (who alone can change the time-stamp page) and starts the PKI stand-in. */
	private PkiStandIn startAsAdministrator() throws Exception {
		// user.ini holds exactly this text, which the failed-save test later expects to find
		// unchanged.
		Files.writeString(Files.createDirectories(home.resolve(".signertree")).resolve("user.ini"), "[general]\nadmin=true\n");
		restart();
		// The PKI lives under home/pki, and the caller must close it.
		return PkiStandIn.start(Files.createDirectory(home.resolve("pki")));
	}

	/** Opens the dialog at its time-stamp page with the stand-in's service URL given. */
	private ETSDetailPanel openTimeStampPage(PkiStandIn pki) throws Exception {
		open();
		ETSDetailPanel page = (ETSDetailPanel) page(ETSDetailPanel.class);
		// On the time-stamp page, the first text field is the service URL.
		onEdt(() -> all(page, JTextField.class).get(0).setText(pki.getTimeStampUrl()));
		return page;
	}

	@Test
	void timeStampPageTestsTheServiceAndItsValuesAreBackAfterRestart() throws Exception {
		PkiStandIn pki = startAsAdministrator();
		try {
			ETSDetailPanel page = openTimeStampPage(pki);
			Object service = field(page, "signServicePanel");
			onEdt(() -> {
				try {
					((AbstractButton) field(service, "identityCheckBox")).setSelected(true);
					((JTextField) field(service, "customerIdField")).setText("12");
					((JTextField) field(service, "customerPasswordField")).setText(PkiStandIn.PASSWORD);
					((AbstractButton) field(service, "testButton")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			String result = ((javax.swing.JLabel) field(service, "resultLabel")).getText();
			// The result label must end with the initial credit reported by the PkiStandIn
			// time-stamp service.
			assertTrue(result.endsWith(" " + PkiStandIn.INITIAL_CREDIT), result);
			onEdt(() -> dialog.saveButton.doClick());
			assertFalse(dialog.isDisplayable());
		} finally {
			pki.close();
		}
		// The PKI is already closed, and only saved values are read back from here on.
		restart();
		// EConfigManager is built before ETSConfig's static host URL is read.
		EConfigManager.getInstance();
		assertEquals(pki.getTimeStampUrl(), ETSConfig.getHostUrl());
		ETSConfig saved = EConfigManager.getInstance().getAllTsConfigs().get(0);
		assertTrue(saved.isUseIdentity());
		assertEquals(12, saved.getCustomerID());
		open();
		Object service = field(page(ETSDetailPanel.class), "signServicePanel");
		assertEquals("12", ((JTextField) field(service, "customerIdField")).getText());
	}

	@Test
	void timeStampPageWhoseTestFailsStopsTheSave() throws Exception {
		PkiStandIn pki = startAsAdministrator();
		try {
			ETSDetailPanel page = openTimeStampPage(pki);
			Object service = field(page, "signServicePanel");
			onEdt(() -> {
				try {
					((AbstractButton) field(service, "identityCheckBox")).setSelected(true);
					((JTextField) field(service, "customerIdField")).setText("12");
					((JTextField) field(service, "customerPasswordField")).setText("wrong");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Saving with a wrong password fails the service check. The dialog stays open on
				// the time-stamp tab, and user.ini keeps exactly the text written by
				// startAsAdministrator.
				dialog.saveButton.doClick();
			});
			assertTrue(dialog.isDisplayable());
			assertEquals(page, dialog.tabbedPane.getSelectedComponent());
			assertEquals("[general]\nadmin=true\n", Files.readString(home.resolve(".signertree").resolve("user.ini")));
		} finally {
			pki.close();
		}
	}

	@Test
	void timeStampPageTestWithItsProxyAloneShowsTheServicesAnswer() throws Exception {
		PkiStandIn pki = startAsAdministrator();
		try {
			ETSDetailPanel page = openTimeStampPage(pki);
			Object service = field(page, "signServicePanel");
			onEdt(() -> {
				try {
					((AbstractButton) field(service, "proxyCheckBox")).setSelected(true);
					((JTextField) field(service, "proxyHostField")).setText("127.0.0.1");
					((JTextField) field(service, "proxyPortField")).setText("8080");
					((AbstractButton) field(service, "testButton")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			// After a test with only the proxy set and no identity, the result label is expected
			// to be red.
			assertEquals(java.awt.Color.RED, ((javax.swing.JLabel) field(service, "resultLabel")).getForeground());
		} finally {
			pki.close();
		}
	}

	@Test
	void mainWindowToolBarOpensTheDialog() throws Exception {
		AtomicReference<MainScreenFrame> frame = new AtomicReference<MainScreenFrame>();
		onEdt(() -> frame.set(new MainScreenFrame()));
		try {
			AbstractButton button = all(all(frame.get().getContentPane(), EToolBar.class).get(0), AbstractButton.class).get(0);
			// The click uses invokeLater because the dialog may be modal. The loop then polls for
			// about 10 s for a showing EConfigDialog, which stop later disposes.
			SwingUtilities.invokeLater(button::doClick);
			for (int i = 0; i < 100 && dialog == null; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof EConfigDialog && window.isShowing()) {
						dialog = (EConfigDialog) window;
					}
				}
				Thread.sleep(100);
			}
			assertNotNull(dialog);
			// The dialog is expected to have five tabs.
			assertEquals(5, dialog.tabbedPane.getTabCount());
		} finally {
			// The main frame is disposed even when an assert fails.
			onEdt(() -> frame.get().dispose());
		}
	}
}
