/*
 * Drives the main window in-process to check how a selected package or container file is shown.
 * Each test writes a file under the class folder and hands it to fileSelected through select. It
 * then polls with waitFor and find until the expected view shows, and reads nodes, texts, colours
 * or validation results from it. Component access goes through invokeAndWait, because Swing is
 * single-threaded. A fresh frame is built before every test, and all windows are disposed after
 * it.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.pki.StandInTrust;
import tr.gov.norverix.bilgem.esya.mim.signertree.MainScreenFrame;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EEkTreNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EEklerTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EUstVeriTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri.EUstVeriViewerPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignInfoPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignatureDetailPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignTree;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EPaketOlusturmaResultReceiverTest;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion13PaketUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion20PaketUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedData_Status;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;

/**
 * Package files selected in the main window open in the tab's package view: an e-Yazisma package in the
 * panel of its version, an ASiC container in the program's ASiC tree. The default certificate store (in a
 * temporary home) trusts the PKI stand-in's root.
 */
public class PackageFileViewTest extends StandInTestBase {

    /**
     * Keeps the real user.home so restore can put it back; the property is JVM-wide and would
     * otherwise leak into later test classes run in the same JVM.
     */
    static String userHome;
    MainScreenFrame frame;

    @BeforeAll
    static void home() throws Exception {
        userHome = System.getProperty("user.home");
        Path home = Files.createDirectories(dir.resolve("home"));
        System.setProperty("user.home", home.toString());
        StandInTrust.trustRoot(null, pki.getFolder());
    }

    @AfterAll
    static void restore() {
        System.setProperty("user.home", userHome);
    }

    /**
     * Swing components must be built and shown on the event thread, and invokeAndWait blocks until
     * the frame exists, so the test body never sees a null frame. The frame is made visible
     * because find only returns components that are showing.
     */
    @BeforeEach
    void openFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainScreenFrame();
            frame.setSize(1000, 700);
            frame.setVisible(true);
        });
    }

    /**
     * Disposes every window of the JVM, including any dialogs the frame opened, so none survives
     * into the next test's fresh frame.
     */
    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Polls on the event thread up to 300 times, 100 ms apart, so for about 30 seconds; it returns
     * the first non-null result, and null means not ready yet. A checked exception from the
     * condition is wrapped so it can leave the runnable, and invokeAndWait rethrows it as
     * InvocationTargetException, which ends the wait at once.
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
            if (value.get() != null) {
                return value.get();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first, pre-order search, in getComponents order, for the first showing component of
     * the type; it returns null if there is none. A match that is not showing is skipped, but its
     * children are still searched. It must run on the event thread, as it does through waitFor.
     */
    static <T extends Component> T find(Container root, Class<T> type) {
        for (Component component : root.getComponents()) {
            if (type.isInstance(component) && component.isShowing()) {
                return type.cast(component);
            }
            T found = component instanceof Container ? find((Container) component, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    <T extends Component> T select(File aFile, Class<T> aView) throws Exception {
        // fileSelected runs on the event thread, and the view it builds may appear later, so the
        // wait returns once a component of aView is showing in the content pane.
        SwingUtilities.invokeAndWait(() -> frame.fileSelected(aFile));
        return waitFor(() -> find(frame.getContentPane(), aView));
    }

    /**
     * Appends, depth-first, the text of every text component and button under root, nested ones
     * included; labels are not collected. Callers run it through invokeAndWait.
     */
    static void texts(Container root, List<String> texts) {
        for (Component c : root.getComponents()) {
            if (c instanceof JTextComponent || c instanceof AbstractButton) {
                texts.add(c instanceof JTextComponent ? ((JTextComponent) c).getText() : ((AbstractButton) c).getText());
            }
            if (c instanceof Container) {
                texts((Container) c, texts);
            }
        }
    }

    /** A package of the test settings with the creator given (null: none, as the basic level hands on). */
    static File paket(String folder, boolean v13, CTOlusturan olusturan) throws Exception {
        Map<Object, Object> settings = EPaketOlusturmaResultReceiverTest.settings(dir.resolve(folder), pki.getFolder());
        // The v2.0 util's key names serve for both versions' map; a null is stored as well,
        // replacing any creator the settings held.
        settings.put(EYazismaVersion20PaketUtil.OLUSTURAN_KEY, olusturan);
        // paketOlustur reports success as a boolean, so a failed build stops the test here rather
        // than at the file lookup.
        assertTrue(v13 ? new EYazismaVersion13PaketUtil().paketOlustur(settings, null)
                : new EYazismaVersion20PaketUtil().paketOlustur(settings, null));
        // The util leaves the written package's File in the map under PAKET_KEY.
        return (File) settings.get(EYazismaVersion20PaketUtil.PAKET_KEY);
    }

    @Test
    void aSelectedPackageOpensInThePanelOfItsVersion() throws Exception {
        tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EYazismaPanel panel =
                select(paket("v20", false, null), tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EYazismaPanel.class);
        assertEquals(SignedData_Status.ALL_VALID, panel.getSignatureStatus());
        // The depth-first enumeration lists every node of the package tree, so the checks find
        // nodes at any level; the node list is the failure message.
        List<?> nodes = Collections.list(((DefaultMutableTreeNode) panel.getTree().getModel().getRoot()).depthFirstEnumeration());
        assertTrue(nodes.stream().anyMatch(n -> n instanceof EUstVeriTreeNode && n.toString().endsWith("Bilgi edinme")), nodes::toString);
        assertTrue(nodes.stream().anyMatch(n -> n instanceof EEkTreNode && n.toString().equals("ek1.txt")), nodes::toString);

        // the metadata node shows the metadata viewer: subject, main document, creator (none chosen: the signer)
        EUstVeriTreeNode ustVeri = (EUstVeriTreeNode) nodes.stream().filter(n -> n instanceof EUstVeriTreeNode).findFirst().get();
        // Selecting the node on the event thread makes the panel show that node's viewer, which
        // may be built later, hence the wait.
        SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectionPath(new TreePath(ustVeri.getPath())));
        EUstVeriViewerPanel viewer = waitFor(() -> find(panel, EUstVeriViewerPanel.class));
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> texts(viewer, texts));
        assertTrue(texts.containsAll(List.of("Bilgi edinme", "dilekce.pdf", "Test User")), texts::toString);

        // the attachments node shows the table of attachments; a click on a name opens that attachment
        EEklerTreeNode ekler = (EEklerTreeNode) nodes.stream().filter(n -> n instanceof EEklerTreeNode).findFirst().get();
        SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectionPath(new TreePath(ekler.getPath())));
        JXTable table = waitFor(() -> find(panel, JXTable.class));
        String[][] rows = {{"ek1.txt", "ek icerigi"}, {"ek2.txt", "ikinci ek"}};
        for (int row = 0; row < rows.length; row++) {
            assertEquals(rows[row][0], table.getValueAt(row, 0));
            // The folder string and the name are joined without a separator, so this path matches
            // only if the folder value ends in one.
            File opened = new File(EUserSettings.getInstance().getMIMTempFolder() + rows[row][0]);
            // Deleted first so the read below checks what this click wrote, not a copy left by an
            // earlier run.
            opened.delete();
            int clicked = row;
            SwingUtilities.invokeAndWait(() -> {
                Rectangle cell = table.getCellRect(clicked, 0, false);
                // A single MOUSE_CLICKED event 2 px inside the name cell, dispatched on the event
                // thread. The read after invokeAndWait relies on the click handler writing the
                // file before the dispatch returns.
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false));
            });
            assertEquals(rows[row][1], Files.readString(opened.toPath()));
        }

        // v1.3 with an institution as the creator
        CTOlusturan kurum = new CTOlusturan();
        kurum.setKurumKurulus(new CTKurumKurulus());
        kurum.getKurumKurulus().setKKK("11223344");
        kurum.getKurumKurulus().setAdi(new NameType());
        kurum.getKurumKurulus().getAdi().setValue("Örnek Müdürlüğü");
        tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EYazismaPanel v13 =
                select(paket("v13", true, kurum), tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EYazismaPanel.class);
        assertEquals(SignedData_Status.ALL_VALID, v13.getSignatureStatus());
        // v1.3 has its own metadata node class, so the v2.0 node filter would find nothing here.
        Object v13UstVeri = Collections.list(((DefaultMutableTreeNode) v13.getTree().getModel().getRoot()).depthFirstEnumeration()).stream()
                .filter(n -> n instanceof tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EUstVeriTreeNode).findFirst().get();
        SwingUtilities.invokeAndWait(() -> v13.getTree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) v13UstVeri).getPath())));
        tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri.EUstVeriViewerPanel v13Viewer = waitFor(() -> find(v13,
                tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri.EUstVeriViewerPanel.class));
        List<String> v13Texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> texts(v13Viewer, v13Texts));
        assertTrue(v13Texts.containsAll(List.of("Bilgi edinme", "dilekce.pdf", "Örnek Müdürlüğü")), v13Texts::toString);
    }

    /** A v2.0 package whose signature part is not signed data shows its package digest's signature check as failed. */
    @Test
    void aPackageSignatureThatIsNotSignedDataShowsTheCheckFailed() throws Exception {
        File file = paket("unsigned", false, null);
        // Opens the package as a zip file system. Closing it at the end of the try writes the
        // replaced entry back to the file, which must happen before select reads it.
        try (FileSystem zip = FileSystems.newFileSystem(file.toPath())) {
            // Overwrites the package's signature entry with bytes that do not parse as signed
            // data.
            Files.write(zip.getPath("Imzalar/ImzaCades.imz"), "not signed data".getBytes());
        }
        tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EYazismaPanel panel =
                select(file, tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EYazismaPanel.class);
        Object ustVeri = Collections.list(((DefaultMutableTreeNode) panel.getTree().getModel().getRoot()).depthFirstEnumeration()).stream()
                .filter(n -> n instanceof EUstVeriTreeNode).findFirst().get();
        SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) ustVeri).getPath())));
        EUstVeriViewerPanel viewer = waitFor(() -> find(panel, EUstVeriViewerPanel.class));
        // The signature field is private, so it is read by reflection, and renaming it in
        // EUstVeriViewerPanel breaks this test; a red foreground marks the failed check.
        Field signatureField = EUstVeriViewerPanel.class.getDeclaredField("signatureField");
        signatureField.setAccessible(true);
        assertEquals(Color.RED, ((Component) signatureField.get(viewer)).getForeground());
    }

    /** The signer node of the ASiC tree shown for the file, once validated; the file node's text goes to aText. */
    EASiCSignatureTreeNode asicSigner(File aFile, StringBuilder aText) throws Exception {
        ESignInfoPanel tab = select(aFile, ESignInfoPanel.class);
        // An ESignTree found first is skipped by returning null, so the wait goes on until the
        // first showing JTree is another tree.
        JTree tree = waitFor(() -> {
            JTree shown = find(tab, JTree.class);
            return shown instanceof ESignTree ? null : shown;
        });
        return waitFor(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            // The tree is filled once validation ends; below depth 3 the signer under the file
            // node is not there yet, so polling continues.
            if (root.getDepth() < 3) {
                return null;
            }
            DefaultMutableTreeNode fileNode = (DefaultMutableTreeNode) root.getChildAt(0);
            // The file node's text comes from the tree's renderer, read as a JLabel, drawn as not
            // selected, expanded, not a leaf and without focus. It is appended only in the round
            // that returns a node, so aText gets it once.
            aText.append(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, fileNode, false, true, false, 0, false)).getText());
            return (EASiCSignatureTreeNode) fileNode.getChildAt(0).getChildAt(0);
        });
    }

    @Test
    void aSelectedASiCEContainerShowsBothDocumentsAndTheValidSigner() throws Exception {
        StringBuilder text = new StringBuilder();
        // The last two strings are equal here; the altered-file test passes a different last one,
        // and expects the signer to turn INVALID.
        EASiCSignatureTreeNode signer = asicSigner(ASiCPackageTest.asicE(dir.resolve("doc.asice").toFile(), "one", "two", "two"), text);
        // The file node's text lists both documents, the one in a subfolder with its path.
        assertTrue(text.toString().contains("a.txt") && text.toString().contains("docs/b.txt"), text::toString);
        assertTrue(signer.toString().contains("Test User"), signer::toString);
        assertEquals(ValidationResultType.VALID, signer.getOrtakSignerAndValidationResult().getValidationResult().getResultType());
        // the selected signer's details
        ESignatureDetailPanel detail = waitFor(() -> find(frame.getContentPane(), ESignatureDetailPanel.class));
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> texts(detail, texts));
        assertTrue(texts.contains("CAdES"), texts::toString);
    }

    @Test
    void aContainerWithAnAlteredFileShowsThatSignerInvalid() throws Exception {
        EASiCSignatureTreeNode signer = asicSigner(ASiCPackageTest.asicE(dir.resolve("altered.asice").toFile(), "one", "two", "2"), new StringBuilder());
        assertEquals(ValidationResultType.INVALID, signer.getOrtakSignerAndValidationResult().getValidationResult().getResultType());
    }
}
