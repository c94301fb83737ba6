/*
 * Drives the program's Swing ASiC tree over archives built by ASiCPackageTest.asicE. It checks the
 * document names in the file node's label, the signer node and its validation result, the
 * renderer's tooltips, and that the populator changes the tree only on the event thread. The tests
 * point user.home at a temporary folder before they run and restore it after all of them. show
 * builds a tree and waits until the background populator has filled it.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.pki.StandInTrust;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCContainerList;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCSignatureSignTreePopulator;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCTool;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCTreeRenderer;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;

/**
 * The program's ASiC tree (EASiCTool, EASiCSignatureSignTreePopulator, EASiCTreeRenderer) with the default
 * configuration, whose certificate store (in a temporary home) trusts the PKI stand-in's root.
 */
public class EASiCViewTest extends StandInTestBase {

    /**
     * The real user.home, saved so restore can put it back.
     */
    static String userHome;

    @BeforeAll
    static void home() throws Exception {
        // Set once before any test, so every tree built here uses the configuration under this
        // folder.
        userHome = System.getProperty("user.home");
        Path home = Files.createDirectories(dir.resolve("home"));
        System.setProperty("user.home", home.toString());
        // Marks the root found in the test PKI folder as trusted, so the test user's signatures
        // can come out valid.
        StandInTrust.trustRoot(null, pki.getFolder());
    }

    @AfterAll
    static void restore() {
        System.setProperty("user.home", userHome);
    }

    /** The tree of the file: root (file and its documents) → container → signer; returns the signer node. */
    private static EASiCSignatureTreeNode show(File aFile, StringBuilder aRootText) throws Exception {
        EASiCContainerList list = EASiCTool.getContainerList(aFile);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        JTree tree = new JTree(new DefaultTreeModel(root));
        // execute starts the populator in the background, and its nodes under root arrive later.
        new EASiCSignatureSignTreePopulator(list.getSignatureLists(), list.getSignaturePackage(), aFile, tree, root, null).execute();
        // An empty task on the event thread runs only after every task queued before it, which
        // flushes the queue.
        SwingUtilities.invokeAndWait(() -> { });
        // Polls up to 100 times at 50 ms, about five seconds in all, until root reaches depth 3
        // (file, container, signer), flushing the event queue each round.
        for (int i = 0; i < 100 && root.getDepth() < 3; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        DefaultMutableTreeNode fileNode = (DefaultMutableTreeNode) root.getChildAt(0);
        // The file node's text is taken from the renderer, as it would be shown. The tests read
        // the document names from it.
        aRootText.append(((JLabel) new EASiCTreeRenderer().getTreeCellRendererComponent(tree, fileNode, false, true, false, 0, false)).getText());
        // Takes the first signer of the first container under the file node.
        return (EASiCSignatureTreeNode) fileNode.getChildAt(0).getChildAt(0);
    }

    @Test
    void anASiCEFileShowsBothDocumentsAndTheValidSigner() throws Exception {
        StringBuilder text = new StringBuilder();
        // Both data entries match their manifest digests, so the signer is expected to be valid.
        EASiCSignatureTreeNode signer = show(ASiCPackageTest.asicE(dir.resolve("view.asice").toFile(), "one", "two", "two"), text);
        assertTrue(text.toString().contains("a.txt") && text.toString().contains("docs/b.txt"), text::toString);
        assertTrue(signer.toString().contains("Test User"), signer::toString);
        assertEquals(ValidationResultType.VALID, signer.getOrtakSignerAndValidationResult().getValidationResult().getResultType(),
                () -> "" + signer.getOrtakSignerAndValidationResult().getValidationResult());
    }

    @Test
    void aContainerWithAnAlteredFileShowsThatSignerInvalid() throws Exception {
        // The second file is stored as "2" while the manifest holds the digest of "two".
        EASiCSignatureTreeNode signer = show(ASiCPackageTest.asicE(dir.resolve("altered-view.asice").toFile(), "one", "two", "2"), new StringBuilder());
        assertEquals(ValidationResultType.INVALID, signer.getOrtakSignerAndValidationResult().getValidationResult().getResultType());
    }

    @Test
    void theFileDrawnAfterItsSignerShowsNoToolTipOfTheSigner() throws Exception {
        EASiCSignatureTreeNode signer = show(ASiCPackageTest.asicE(dir.resolve("tip.asice").toFile(), "one", "two", "two"), new StringBuilder());
        EASiCTreeRenderer renderer = new EASiCTreeRenderer();
        JTree tree = new JTree();
        // Drawing the signer node as leaf row 2 sets a tooltip. Drawing the file node next with
        // the same renderer must clear it rather than keep the signer's.
        renderer.getTreeCellRendererComponent(tree, signer, false, true, true, 2, false);
        assertTrue(renderer.getToolTipText() != null);
        renderer.getTreeCellRendererComponent(tree, signer.getParent().getParent(), false, true, false, 0, false);
        assertNull(renderer.getToolTipText());
    }

    @Test
    void theTreeIsChangedOnTheEventThreadOnly() throws Exception {
        File file = ASiCPackageTest.asicE(dir.resolve("edt.asice").toFile(), "one", "two", "two");
        EASiCContainerList list = EASiCTool.getContainerList(file);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        JTree tree = new JTree(new DefaultTreeModel(root));
        List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
        // For each ROOT_VISIBLE change, records whether it ran on the event thread. Exactly one
        // such change is expected, made on that thread.
        tree.addPropertyChangeListener(JTree.ROOT_VISIBLE_PROPERTY, e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        EASiCSignatureSignTreePopulator populator = new EASiCSignatureSignTreePopulator(list.getSignatureLists(), list.getSignaturePackage(), file, tree, root, null);
        populator.execute();
        // get waits for the background work, and invokeAndWait then runs what it posted to the
        // event thread before the list is checked.
        populator.get();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of(true), onEventThread);
    }
}
