/*
 * Checks that the certificate viewer, opened on the end-entity certificate that PkiStandIn writes
 * as user.cer, builds a chain tree of three nodes (root, intermediate, end-entity), all VALID, and
 * that every change to that tree's model runs on the Swing event thread. Before each test,
 * user.home points at a temporary folder and the PkiStandIn root is trusted. After it, the
 * property is restored, the PKI is closed and every window is disposed. The tree fills in only
 * after showCertificate returns, so both tests poll for up to 30 seconds instead of checking once.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ContainerEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.StandInTrust;
import tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama.ECertValidationPanel;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;

/**
 * Opening the stand-in's end-entity certificate validates it with the program's policy (roots of
 * the default store, OCSP and CRL) and shows the chain root → intermediate → end-entity, valid.
 */
class ECertViewerWithValidityTest {

    @TempDir
    Path home;
    @TempDir
    Path pkiFolder;
    PkiStandIn pki;
    String oldHome;

    @BeforeEach
    void setUp() throws Exception {
        // The PKI starts first because trustRoot below and both tests read files from pkiFolder.
        pki = PkiStandIn.start(pkiFolder);
        oldHome = System.getProperty("user.home");
        // With user.home redirected, the program's per-user files are looked up in an empty
        // temporary folder, and oldHome lets tearDown put the real value back.
        System.setProperty("user.home", home.toString());
        StandInTrust.trustRoot(null, pkiFolder);
    }

    @AfterEach
    void tearDown() throws Exception {
        System.setProperty("user.home", oldHome);
        pki.close();
        // Windows are disposed on the event thread, so a viewer left open by one test cannot be
        // found by find in the next.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    void endEntityShowsValidChainFromRoot() throws Exception {
        ECertificate user = new ECertificate(Files.readAllBytes(pkiFolder.resolve("user.cer")));
        SwingUtilities.invokeAndWait(() -> ECertViewerWithValidity.showCertificate(user, new Point(0, 0)));

        AtomicReference<ECertChainTree> tree = new AtomicReference<>();
        AtomicReference<ECertValidationPanel> panel = new AtomicReference<>();
        List<ECertStatusInfoNode> chain = new ArrayList<>();
        long end = System.currentTimeMillis() + 30_000;
        // Polls every 100 ms until the chain is three nodes deep or 30 s have passed, and the
        // asserts below then report whatever was found.
        while (chain.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    // The tree and the panel are looked up once, from the first showing window,
                    // and reused on later polls.
                    if (window.isShowing() && tree.get() == null) {
                        tree.set(find(window, ECertChainTree.class));
                        panel.set(find(window, ECertValidationPanel.class));
                    }
                }
                // The chain is rebuilt on each poll by following first children down from the
                // model root. The root itself is not added, so the path root CA → intermediate →
                // user gives a size of 3.
                chain.clear();
                TreeNode node = tree.get() == null ? null : (TreeNode) tree.get().getModel().getRoot();
                while (node != null && node.getChildCount() > 0) {
                    node = node.getChildAt(0);
                    chain.add((ECertStatusInfoNode) node);
                }
            });
        }

        assertEquals(3, chain.size());
        assertEquals("PKI Stand-In Root CA", chain.get(0).toString());
        assertEquals("PKI Stand-In Intermediate CA", chain.get(1).toString());
        assertEquals("Test User", chain.get(2).toString());
        for (ECertStatusInfoNode node : chain) {
            assertEquals(CertificateStatus.VALID, node.getCertificateStatusInfo().getCertificateStatus());
        }
        SwingUtilities.invokeAndWait(() -> {
            // The end-entity node, last in the chain, must be the tree's selection, and the panel
            // must show its status as the text VALID.
            assertTrue(tree.get().getLastSelectedPathComponent() == chain.get(2));
            assertEquals("VALID", panel.get().getStatusText());
        });
    }

    @Test
    void theChainTreeIsChangedOnTheEventThreadOnly() throws Exception {
        ECertificate user = new ECertificate(Files.readAllBytes(pkiFolder.resolve("user.cer")));
        List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
        // Each model event records whether it ran on the event dispatch thread. The list is
        // copy-on-write because events may arrive from any thread while the test thread reads it.
        TreeModelListener listener = new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
            public void treeNodesInserted(TreeModelEvent e) { treeNodesChanged(e); }
            public void treeNodesRemoved(TreeModelEvent e) { treeNodesChanged(e); }
            public void treeStructureChanged(TreeModelEvent e) { treeNodesChanged(e); }
        };
        // the listener joins the chain tree as the viewer builds it, before the validation starts
        AWTEventListener watcher = e -> {
            // The watcher receives container events for every component added anywhere, and only a
            // chain tree gets the model listener.
            if (((ContainerEvent) e).getChild() instanceof ECertChainTree) {
                ((ECertChainTree) ((ContainerEvent) e).getChild()).getModel().addTreeModelListener(listener);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(watcher, AWTEvent.CONTAINER_EVENT_MASK);
        SwingUtilities.invokeAndWait(() -> ECertViewerWithValidity.showCertificate(user, new Point(0, 0)));
        // The watcher can be removed once showCertificate returns, because the tree is added
        // during that call.
        Toolkit.getDefaultToolkit().removeAWTEventListener(watcher);
        long end = System.currentTimeMillis() + 30_000;
        // Waits until at least five model events have been recorded, or 30 s have passed.
        while (onEventThread.size() < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Fails if fewer than five events arrived or any arrived off the event thread, and the
        // failure message lists the recorded flags.
        assertTrue(onEventThread.size() >= 5 && !onEventThread.contains(false), onEventThread::toString);
    }

    /**
     * Searches the component hierarchy depth-first and returns the first component of aType, or
     * null if there is none. Children of a matching component are not searched.
     */
    static <T extends Component> T find(Container aRoot, Class<T> aType) {
        for (Component child : aRoot.getComponents()) {
            if (aType.isInstance(child)) {
                return aType.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, aType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
