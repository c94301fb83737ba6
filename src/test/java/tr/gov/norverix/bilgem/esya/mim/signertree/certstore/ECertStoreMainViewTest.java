/*
 * Exercises the certificate store window opened from the main frame's tool bar. setUp starts a
 * PkiStandIn in its own folder and, under a temporary user.home, writes certstore.properties
 * naming the PKI's bundle signer file. The test clicks the tool-bar button whose action is
 * EShowCertStoreAction, then imports the PKI's root bundle through the file chooser and expects
 * one row. It next imports root.cer, expects the error dialog, and checks the single row again
 * after reload. waitFor, waitForDialog and find poll and search the Swing tree on the event
 * thread.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXErrorPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.RootBundleWriter;
import tr.gov.norverix.bilgem.esya.mim.signertree.MainScreenFrame;

/**
 * The main window's tool bar opens the certificate store; its import button takes the stand-in's
 * signed root bundle (the root is listed) and refuses a file that is no bundle with the code's
 * error, the store unchanged.
 */
class ECertStoreMainViewTest {

    @TempDir
    Path home;
    @TempDir
    Path pkiFolder;
    PkiStandIn pki;
    String oldHome;
    MainScreenFrame frame;

    @BeforeEach
    void setUp() throws Exception {
        pki = PkiStandIn.start(pkiFolder);
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        Path settings = Files.createDirectories(home.resolve(".signertree"));
        // Backslashes become forward slashes because properties files treat a backslash as an
        // escape character, which would garble Windows paths.
        Files.writeString(settings.resolve("certstore.properties"), "bundleSigners="
                + pkiFolder.resolve(RootBundleWriter.SIGNER_FILE).toString().replace("\\", "/") + "\n");
    }

    @AfterEach
    void tearDown() throws Exception {
        System.setProperty("user.home", oldHome);
        pki.close();
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    void toolBarOpensStoreThatImportsSignedBundleOnly() throws Exception {
        AtomicReference<ECertStoreMainView> view = new AtomicReference<>();
        // The frame is built, the button clicked and the showing store window picked up all in one
        // event-thread task, so the view is read without waiting.
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainScreenFrame();
            JXButton button = find(frame.getContentPane(), JXButton.class,
                    b -> b.getAction() instanceof EShowCertStoreAction);
            button.doClick();
            for (Window window : Window.getWindows()) {
                if (window instanceof ECertStoreMainView && window.isShowing()) {
                    view.set((ECertStoreMainView) window);
                }
            }
        });
        assertEquals(0, view.get().table.getRowCount());

        importFile(view.get(), pkiFolder.resolve(RootBundleWriter.BUNDLE_FILE));
        waitFor(() -> view.get().table.getRowCount() == 1);
        assertEquals("PKI Stand-In Root CA", view.get().table.getValueAt(0, 0));

        importFile(view.get(), pkiFolder.resolve("root.cer"));
        // A file that is not a bundle must raise a dialog holding a JXErrorPane. After that dialog
        // is closed, reload reads the store again, and it must still have only the one root.
        JDialog error = waitForDialog(JXErrorPane.class);
        JXErrorPane pane = find(error.getContentPane(), JXErrorPane.class, p -> true);
        assertEquals("The file is not a signed root certificate bundle", pane.getErrorInfo().getBasicErrorMessage());
        SwingUtilities.invokeAndWait(error::dispose);
        SwingUtilities.invokeAndWait(() -> view.get().reload());
        assertEquals(1, view.get().table.getRowCount());
    }

    /** Clicks the import button and chooses the file in the file chooser it opens. */
    static void importFile(ECertStoreMainView aView, Path aFile) throws Exception {
        // Queued with invokeLater because the file chooser opens as a modal dialog, which would
        // block the click until it is closed. The chooser is then found in its dialog and approved
        // with the file.
        SwingUtilities.invokeLater(aView.importButton::doClick);
        JDialog dialog = waitForDialog(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class, c -> true);
            chooser.setSelectedFile(aFile.toFile());
            chooser.approveSelection();
        });
    }

    /**
     * Returns the first showing dialog whose content pane contains a component of the type. The
     * result leaves the polled condition through an AtomicReference.
     */
    static JDialog waitForDialog(Class<? extends Component> aContent) throws Exception {
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && find(((JDialog) window).getContentPane(), aContent, c -> true) != null) {
                    found.set((JDialog) window);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * Calls the condition on the event thread every 100 ms until it is true, for up to 30 seconds
     * of wall-clock time, and then fails with an AssertionError.
     */
    static void waitFor(java.util.function.BooleanSupplier aCondition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        while (System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> done.set(aCondition.getAsBoolean()));
            if (done.get()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first search below root, with root excluded, for the first component of the type that
     * passes the test; visibility is not checked.
     */
    static <T extends Component> T find(Container aRoot, Class<T> aType, Predicate<T> aTest) {
        for (Component child : aRoot.getComponents()) {
            if (aType.isInstance(child) && aTest.test(aType.cast(child))) {
                return aType.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, aType, aTest);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
