/*
 * Builds signed e-Yazisma packages of both versions through the package utilities, opens them in
 * each version's EYazismaPanel, and checks the signature status, the tree nodes and how digest
 * errors are shown. The class shares static state. One PKI is started once, and user.home points
 * into the temp directory for the whole run; both are undone in stop. Several tests rewrite a
 * package zip entry by entry into a tampered copy next to the original, then reopen that copy.
 * After each test, every window a panel or dialog opened is disposed on the event thread.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cbddo.eYazisma.tipler.OzetDogrulamaHataKodu;
import standin.pki.PkiStandIn;
import standin.pki.StandInTrust;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.validation.EOzetDogrulamaHataDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EPaketOlusturmaResultReceiverTest;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion13PaketUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion20PaketUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedData_Status;

/**
 * A created package opened in its tab panel: the tree shows metadata and the attachments, the signer
 * (trusted PKI stand-in root) is valid, a double click opens the (second) attachment; an attachment altered
 * after signing gives the digest error list naming its part.
 */
public class EYazismaPanelTest {

    /**
     * Static, so there is one directory for the whole class. Each test keeps its packages apart by
     * passing its own folder name to paket, such as "v20" or "altered".
     */
    @TempDir
    static Path dir;
    static PkiStandIn pki;
    static String oldHome;

    @BeforeAll
    static void start() throws Exception {
        // The PKI lives under dir/pki. Its folder is also handed to the package settings in paket.
        pki = PkiStandIn.start(dir.resolve("pki"));
        // Read before the property is overwritten below, so stop can restore the caller's value.
        oldHome = System.getProperty("user.home");
        Path home = dir.resolve("home");
        // Set before any test builds a panel, so code that reads user.home while a test runs finds
        // dir/home instead of the real home folder.
        System.setProperty("user.home", home.toString());
        // The ALL_VALID assertions depend on this root being trusted.
        StandInTrust.trustRoot(null, pki.getFolder());
    }

    @AfterAll
    static void stop() {
        System.setProperty("user.home", oldHome);
        pki.close();
    }

    @AfterEach
    void closeWindows() throws Exception {
        // invokeAndWait blocks until every window is gone. The digest test finds its dialog among
        // Window.getWindows() by type and visibility, so a window left over from an earlier test
        // must not still be showing.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Creates a package in dir/folder from the settings of EPaketOlusturmaResultReceiverTest, with
     * the 1.3 or the 2.0 utility depending on v13. A false return from paketOlustur fails the test
     * here.
     */
    static File paket(String folder, boolean v13) throws Exception {
        Map<Object, Object> settings = EPaketOlusturmaResultReceiverTest.settings(dir.resolve(folder), pki.getFolder());
        assertTrue(v13 ? new EYazismaVersion13PaketUtil().paketOlustur(settings, null)
                : new EYazismaVersion20PaketUtil().paketOlustur(settings, null));
        // The written file is read back from the same settings map. The 2.0 utility's PAKET_KEY is
        // used for both versions.
        return (File) settings.get(EYazismaVersion20PaketUtil.PAKET_KEY);
    }

    /**
     * Collects every node in depth-first order, so children come before their parents and the root
     * itself is the last element.
     */
    static List<DefaultMutableTreeNode> nodes(JTree tree) {
        List<DefaultMutableTreeNode> list = new ArrayList<>();
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            list.add((DefaultMutableTreeNode) e.nextElement());
        }
        return list;
    }

    @Test
    void version20PackageShowsMetadataAttachmentValidSignerAndOpensTheAttachment() throws Exception {
        EYazismaPanel panel = new EYazismaPanel(paket("v20", false));
        // The label text is given as the failure message, so a status mismatch shows what the
        // panel displayed.
        assertEquals(SignedData_Status.ALL_VALID, panel.getSignatureStatus(), panel.signatureLabel.getText());
        assertTrue(panel.signatureLabel.getText().contains("Test User"));
        // With no digest errors the button that opens the digest error list stays hidden; the
        // tampered-package test checks the opposite case.
        assertFalse(panel.digestButton.isVisible());
        List<DefaultMutableTreeNode> nodes = nodes(panel.getTree());
        assertTrue(nodes.stream().anyMatch(n -> n instanceof EUstVeriTreeNode && n.toString().endsWith("Bilgi edinme")));
        assertTrue(nodes.stream().anyMatch(n -> n instanceof EDagitimTreeNode));
        // List.toString joins the node labels, so the next line checks both the names and their
        // depth-first order.
        List<DefaultMutableTreeNode> ekler = nodes.stream().filter(n -> n instanceof EEkTreNode).collect(java.util.stream.Collectors.toList());
        assertEquals("[ek1.txt, ek2.txt]", ekler.toString());

        // The expected path is built by plain string concatenation, so it matches only if the temp
        // folder string ends with a separator.
        File opened = new File(EUserSettings.getInstance().getMIMTempFolder() + "ek2.txt");
        // Deleted first so that a file left by an earlier run cannot pass the content check.
        opened.delete();
        // openSelectedEk works on the tree's current selection, so the second attachment node is
        // selected first.
        panel.getTree().setSelectionPath(new TreePath(ekler.get(1).getPath()));
        new EkDoubleClickOpener(panel.getTree()).openSelectedEk();
        // The opener must have written the second attachment's bytes to the temp folder.
        assertArrayEquals("ikinci ek".getBytes(), Files.readAllBytes(opened.toPath()));
    }

    @Test
    void version13PackageShowsMetadataAttachmentAndValidSigner() throws Exception {
        // The 1.3 panel has the same simple name in another package, so it is fully qualified
        // here.
        tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EYazismaPanel panel =
                new tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EYazismaPanel(paket("v13", true));
        assertEquals(SignedData_Status.ALL_VALID, panel.getSignatureStatus());
        List<DefaultMutableTreeNode> nodes = nodes(panel.getTree());
        assertTrue(nodes.stream().anyMatch(n -> n instanceof tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EEkTreNode
                && n.toString().equals("ek1.txt")));
        assertTrue(nodes.stream().anyMatch(n -> n instanceof tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EUstVeriTreeNode));
    }

    @Test
    void aPhysicalAttachmentIsShownByItsName() {
        // An FZK attachment is given a name only, and the node label must come from that name. The
        // 2.0 and 1.3 schemas each have their own CTEk and TextType classes, so both are built and
        // checked.
        urn.cbddo.eyazisma.schema.xsd.tipler.CTEk ek = new urn.cbddo.eyazisma.schema.xsd.tipler.CTEk();
        ek.setTur(urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru.FZK);
        urn.cbddo.eyazisma.schema.xsd.codelist.TextType ad = new urn.cbddo.eyazisma.schema.xsd.codelist.TextType();
        ad.setValue("Numune kutusu");
        ek.setAd(ad);
        assertEquals("Numune kutusu", new EEkTreNode(ek).toString());

        urn.dpt.eyazisma.schema.xsd.tipler.CTEk ek13 = new urn.dpt.eyazisma.schema.xsd.tipler.CTEk();
        ek13.setTur(urn.dpt.eyazisma.schema.xsd.kodekturu.STKodEkTuru.FZK);
        urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType ad13 =
                new urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType();
        ad13.setValue("Numune kutusu");
        ek13.setAd(ad13);
        assertEquals("Numune kutusu", new tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EEkTreNode(ek13).toString());
    }

    /** Each attachment in turn altered after signing: the digest errors name that attachment's part alone. */
    @Test
    void anAttachmentAlteredAfterSigningIsTheOnePartInTheDigestErrors() throws Exception {
        // A single signed package is used. Each pass of the loop writes a separate altered copy,
        // so the original stays intact for the next attachment.
        File paket = paket("altered", false);
        for (String ek : ekler(paket)) {
            EYazismaPanel panel = new EYazismaPanel(altered(paket, ek));
            assertTrue(panel.digestButton.isVisible());
            // The click runs on the event thread. The dialog it opens is then found as the one
            // visible EOzetDogrulamaHataDialog.
            SwingUtilities.invokeAndWait(panel.digestButton::doClick);
            EOzetDogrulamaHataDialog dialog = (EOzetDogrulamaHataDialog) java.util.Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof EOzetDogrulamaHataDialog && w.isVisible()).findFirst().get();
            // This relies on the dialog's layout: its first content component is a scroll pane
            // whose view is the error list.
            javax.swing.JList<?> list = (javax.swing.JList<?>) ((javax.swing.JScrollPane) dialog.getContentPane().getComponent(0)).getViewport().getView();
            assertEquals(1, list.getModel().getSize());
            // The expected text is the error code, then ": /", then the zip entry name. Part names
            // carry a leading slash that zip entry names lack, so "Ekler/x" becomes ": /Ekler/x".
            assertEquals(OzetDogrulamaHataKodu.OZET_DEGERI_UYUSMUYOR + ": /" + ek, list.getModel().getElementAt(0).toString());
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
        File paket13 = paket("altered13", true);
        for (String ek : ekler(paket13)) {
            // For 1.3 the check goes straight to the library's paketOzetiDogrula, without a panel.
            // Try-with-resources closes each altered package.
            try (dpt.eYazisma.tipler.Paket p = dpt.eYazisma.tipler.Paket.ac(altered(paket13, ek))) {
                assertEquals(List.of(dpt.eYazisma.tipler.OzetDogrulamaHataKodu.OZET_DEGERI_UYUSMUYOR + ": /" + ek),
                        p.paketOzetiDogrula().stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
            }
        }
    }

    /** A valid signature over another package's digest: the metadata viewer is not given its result. */
    @Test
    void theSignatureOfAnotherPackageGivesTheViewerNoResult() throws Exception {
        // The copy keeps its own digest parts but takes the signature entry of another package.
        // That signature is well formed but covers a different digest, so the status is
        // NOT_ALL_VALID.
        EYazismaPanel panel = new EYazismaPanel(withSignatureOf(paket("own", false), paket("other", false)));
        assertEquals(SignedData_Status.NOT_ALL_VALID, panel.getSignatureStatus());
        // imzaSonucu stays null, so the metadata viewer is given no signature result.
        assertNull(panel.imzaSonucu);
        tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EYazismaPanel panel13 =
                new tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EYazismaPanel(withSignatureOf(paket("own13", true), paket("other13", true)));
        assertEquals(SignedData_Status.NOT_ALL_VALID, panel13.getSignatureStatus());
        // In the 1.3 panel the field is not reachable from here, so it is read through reflection.
        java.lang.reflect.Field result13 = panel13.getClass().getDeclaredField("imzaSonucu");
        result13.setAccessible(true);
        assertNull(result13.get(panel13));
    }

    /** A paraf digest (here the package digest) with a paraf signature over it: the metadata viewer shows it verified. */
    @Test
    void aParafSignatureOverTheParafDigestIsShownVerified() throws Exception {
        File paket = paket("paraf", false);
        File copy = new File(paket.getParentFile(), "with-paraf.eyp");
        // The copy gets every original entry plus two new ones. putNextEntry closes the previous
        // entry itself, so no closeEntry call is needed.
        try (ZipFile zip = new ZipFile(paket); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(zip.getInputStream(e).readAllBytes());
            }
            // Each pair is {new entry, source entry}. The paraf digest is a copy of the package
            // digest, and the paraf signature is a copy of the CAdES signature over that digest,
            // so the paraf signature verifies against the paraf digest.
            for (String[] part : new String[][] {{"ParafOzeti/ParafOzeti.xml", "PaketOzeti/PaketOzeti.xml"}, {"Imzalar/ParafImza.imz", "Imzalar/ImzaCades.imz"}}) {
                out.putNextEntry(new ZipEntry(part[0]));
                out.write(zip.getInputStream(zip.getEntry(part[1])).readAllBytes());
            }
        }
        EYazismaPanel panel = new EYazismaPanel(copy);
        // detayGoster fills panel.detay for the first metadata node. The viewer under test is the
        // view of the scroll pane placed there.
        panel.detayGoster(nodes(panel.getTree()).stream().filter(n -> n instanceof EUstVeriTreeNode).findFirst().get());
        Object viewer = ((javax.swing.JScrollPane) panel.detay.getComponent(0)).getViewport().getView();
        java.lang.reflect.Field field = viewer.getClass().getDeclaredField("parafDigestField");
        field.setAccessible(true);
        // A black foreground on the paraf digest field is what the test expects when the paraf
        // signature verifies.
        assertEquals(java.awt.Color.black, ((java.awt.Component) field.get(viewer)).getForeground());
    }

    /** A copy of the package with the signature part of the other. */
    static File withSignatureOf(File paket, File other) throws Exception {
        // The name is fixed, so a second call with the same parent folder overwrites the earlier
        // copy.
        File copy = new File(paket.getParentFile(), "other-signature.eyp");
        try (ZipFile zip = new ZipFile(paket); ZipFile from = new ZipFile(other); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                out.putNextEntry(new ZipEntry(e.getName()));
                // Only Imzalar/ImzaCades.imz comes from the other package. Every other entry,
                // including the digest parts, comes from paket.
                ZipFile source = e.getName().equals("Imzalar/ImzaCades.imz") ? from : zip;
                out.write(source.getInputStream(source.getEntry(e.getName())).readAllBytes());
                out.closeEntry();
            }
        }
        return copy;
    }

    /** The attachment parts of a package (two). */
    static List<String> ekler(File paket) throws Exception {
        try (ZipFile zip = new ZipFile(paket)) {
            // Entry names here have no leading slash. Asserting exactly two guards the loops
            // above, which expect one digest error per attachment.
            List<String> ekler = zip.stream().map(ZipEntry::getName).filter(n -> n.startsWith("Ekler/")).collect(java.util.stream.Collectors.toList());
            assertEquals(2, ekler.size());
            return ekler;
        }
    }

    /** A copy of the package with the one part altered. */
    static File altered(File paket, String ek) throws Exception {
        // The copy is named after the entry with "/" turned into "-". For example, an entry
        // Ekler/x.txt gives Ekler-x.txt.eyp in the package's folder.
        File altered = new File(paket.getParentFile(), ek.replace('/', '-') + ".eyp");
        try (ZipFile zip = new ZipFile(paket); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(altered))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                out.putNextEntry(new ZipEntry(e.getName()));
                // Only the bytes of the named entry change. The digest and signature entries are
                // copied unchanged, so the stored digest no longer matches that one part.
                out.write(e.getName().equals(ek) ? "degismis".getBytes() : zip.getInputStream(e).readAllBytes());
                out.closeEntry();
            }
        }
        return altered;
    }
}
