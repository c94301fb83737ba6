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

/**
 * The main window hears the files chosen in its explorer, by selection in the
 * explorer table or by a drop on the panel shown while no file is open.
 */
class MainScreenFrameTest {

	@TempDir
	Path folder;

	private final List<File> selected = new CopyOnWriteArrayList<File>();
	private MainScreenFrame frame;

	private void openFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new MainScreenFrame() {
			@Override
			public void fileSelected(File file) {
				selected.add(file);
				super.fileSelected(file);
			}
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	void fileSelectedInExplorerTableReachesFrame() throws Exception {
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
		assertEquals(List.of(second, first), selected);
		assertEquals("a.txt", frame.getTitle());
	}

	@Test
	void fileDroppedOnEmptyPanelReachesFrame() throws Exception {
		File dropped = Files.createFile(Files.createDirectories(folder.resolve("x/y")).resolve("doc.pdf")).toFile();
		openFrame();
		SwingUtilities.invokeAndWait(
				() -> new FileDropHandler(frame.fileNotSelectedPanel).filesDropped(new File[] { dropped }));
		assertEquals(List.of(dropped.getAbsoluteFile()), selected);
	}
}
