/*
 * Drives MainScreenFrame on the Swing event thread. An anonymous subclass records each file passed
 * to fileSelected and still calls the real method. One test points the explorer table at a
 * temporary folder and selects two files, expecting both in order and the last one's name as
 * title. Another hands a file to a FileDropHandler on the panel shown while no file is open. The
 * last selects an XML file, clicks the tool bar's sign action, then polls the open windows for the
 * signature-type page and checks its format list.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.EFXTable;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.EFXTableModel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EFileExplorerManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.ESignAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.SigningWizardTest;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;

/**
 * The main window hears the files chosen in its explorer, by selection in the
 * explorer table or by a drop on the panel shown while no file is open.
 */
class MainScreenFrameTest {

	@TempDir
	Path folder;

	/**
	 * A CopyOnWriteArrayList, because fileSelected adds to it on the event thread while the test
	 * thread reads it.
	 */
	private final List<File> selected = new CopyOnWriteArrayList<File>();
	private MainScreenFrame frame;

	private void openFrame() throws Exception {
		// The frame is built inside invokeAndWait, so the field is set on the event thread before
		// openFrame continues.
		SwingUtilities.invokeAndWait(() -> frame = new MainScreenFrame() {
			@Override
			public void fileSelected(File file) {
				selected.add(file);
				super.fileSelected(file);
			}
		});
		SwingUtilities.invokeAndWait(() -> {
			frame.setSize(800, 600);
			frame.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposes every window, including any wizard the sign test opened, so none of them
			// carries over into the next test.
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void fileSelectedInExplorerTableReachesFrame() throws Exception {
		// The subfolder gives the table a directory row alongside the two files. Only the files
		// are selected.
		Files.createDirectory(folder.resolve("sub"));
		File first = Files.createFile(folder.resolve("a.txt")).toFile();
		File second = Files.createFile(folder.resolve("b.p7s")).toFile();
		openFrame();
		SwingUtilities.invokeAndWait(() -> {
			EFXTable table = frame.getExplorerPanel().getTable();
			((EFXTableModel) table.getModel()).setFolder(folder.toFile());
			table.setSelected(second);
			table.setSelected(first);
		});
		// The files arrive in selection order: second, then first.
		assertEquals(List.of(second, first), selected);
		assertEquals("a.txt", frame.getTitle());
	}

	@Test
	void fileDroppedOnEmptyPanelReachesFrame() throws Exception {
		// Nested folders x/y are created first, then the file inside them.
		File dropped = Files.createFile(Files.createDirectories(folder.resolve("x/y")).resolve("doc.pdf")).toFile();
		openFrame();
		SwingUtilities.invokeAndWait(
				() -> new FileDropHandler(frame.fileNotSelectedPanel).filesDropped(new File[] { dropped }));
		// The handler passes the file's absolute form, which is what is compared here.
		assertEquals(List.of(dropped.getAbsoluteFile()), selected);
	}

	/** The tool bar's sign action opens the wizard for the file selected in the explorer (an XML file: XAdES formats only). */
	@Test
	void signActionSignsTheSelectedFile() throws Exception {
		File xml = Files.writeString(folder.resolve("a.xml"), "<a/>").toFile();
		Files.writeString(folder.resolve("b.txt"), "text");
		openFrame();
		SwingUtilities.invokeAndWait(() -> {
			EFXTable table = frame.getExplorerPanel().getTable();
			((EFXTableModel) table.getModel()).setFolder(folder.toFile());
			table.setSelected(xml);
		});
		// Looks on the event thread for the tool bar button whose action is an ESignAction, and
		// returns null if there is none.
		javax.swing.JButton sign = SigningWizardTest.onEdt(() -> {
			for (javax.swing.JButton b : SigningWizardTest.all(frame.toolBar, javax.swing.JButton.class)) {
				if (b.getAction() instanceof ESignAction) {
					return b;
				}
			}
			return null;
		});
		// invokeLater keeps the test thread free while the click is handled. The wizard is then
		// found by polling.
		SwingUtilities.invokeLater(sign::doClick);
		javax.swing.JComboBox formats = null;
		// Checks up to 200 times, 50 ms apart (about 10 seconds), for a showing window containing
		// EImzaTipiSecimWP, and takes the first JComboBox inside that page. If none appears,
		// formats stays null and the count check fails.
		for (int i = 0; i < 200 && formats == null; i++) {
			Thread.sleep(50);
			formats = SigningWizardTest.onEdt(() -> {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					EImzaTipiSecimWP page = w.isShowing() ? SigningWizardTest.find(w, EImzaTipiSecimWP.class) : null;
					if (page != null) {
						return SigningWizardTest.find(page, javax.swing.JComboBox.class);
					}
				}
				return null;
			});
		}
		assertEquals(3, formats.getItemCount());
		// The sign action works on the file EFileExplorerManager holds as current, which must be
		// the file selected in the table.
		assertEquals(xml, EFileExplorerManager.getInstance().getCurrentFile());
	}
}
