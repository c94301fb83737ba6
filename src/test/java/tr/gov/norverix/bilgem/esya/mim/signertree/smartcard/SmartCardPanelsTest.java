/*
 * Checks the card viewer, the PIN panel and the certificate selection dialog against the SoftHSM2
 * token, whose certificate is read once for the class. The viewer is opened from the main frame's
 * toolbar by finding the button whose action is an ECardViewerAction. Its tree must list one
 * SOFTHSM2 reader with the token's certificate, and a double click must open a certificate viewer.
 * The PIN panel must reject a wrong PIN with the card's error code, and sign with the right PIN.
 * That signature is read back with a policy that trusts the test CA root and must verify as valid.
 * The selection dialog filters certificates by the search text and returns the chosen one.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.esya.certviewer.ECertViewerDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.MainScreenFrame;
import standin.pki.StandInTrust;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.SignableFile;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

/**
 * The card viewer and the PIN panel on the SoftHSM2 token.
 */
class SmartCardPanelsTest {

    static X509Certificate certificate;

    @TempDir
    Path folder;

    @BeforeAll
    static void token() throws Exception {
        certificate = SoftHsmToken.certificate();
    }

    /**
     * Depth-first search for the first button whose Action is an instance of the given type.
     * Returns null when no button matches.
     */
    static AbstractButton find(Container container, Class<?> actionType) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && actionType.isInstance(((AbstractButton) c).getAction())) {
                return (AbstractButton) c;
            }
            AbstractButton found = c instanceof Container ? find((Container) c, actionType) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void cardViewerFromTheToolBarListsTheTokenAndItsCertificate() throws Exception {
        ECardViewerDialog[] dialog = new ECardViewerDialog[1];
        MainScreenFrame[] frame = new MainScreenFrame[1];
        // The dialog is looked for right after the click, in the same event-thread task, so the
        // test needs it to be showing when doClick returns.
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new MainScreenFrame();
            find(frame[0].getContentPane(), ECardViewerAction.class).doClick();
            for (Window window : Window.getWindows()) {
                if (window instanceof ECardViewerDialog && window.isShowing()) {
                    dialog[0] = (ECardViewerDialog) window;
                }
            }
        });
        try {
            // Under the tree's root each child is a reader, and each reader's children are its
            // certificates.
            ReaderCertListTree tree = dialog[0].readerCertTreePanel.tree;
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            assertEquals(1, root.getChildCount());
            DefaultMutableTreeNode reader = (DefaultMutableTreeNode) root.getChildAt(0);
            assertEquals("SOFTHSM2", ((ReaderInfo) reader.getUserObject()).getmCardType().getName());
            assertEquals(1, reader.getChildCount());
            CertInfo certInfo = (CertInfo) ((DefaultMutableTreeNode) reader.getChildAt(0)).getUserObject();
            assertArrayEquals(certificate.getEncoded(), certInfo.getmECertificate().getEncoded());

            // a double click on the certificate opens it with its chain and status
            SwingUtilities.invokeAndWait(() -> {
                // A MOUSE_PRESSED event with click count 2, aimed 5 pixels inside row 1's bounds,
                // is what the tree takes as a double click on that row.
                Rectangle row = tree.getRowBounds(1);
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 5, row.y + 5, 2, false));
            });
            ECertViewerDialog viewer = null;
            // Polls up to 100 times at 50 ms, about 5 seconds, for a showing ECertViewerDialog.
            for (int i = 0; i < 100 && viewer == null; i++) {
                Thread.sleep(50);
                for (Window window : Window.getWindows()) {
                    if (window instanceof ECertViewerDialog && window.isShowing()) {
                        viewer = (ECertViewerDialog) window;
                    }
                }
            }
            assertNotNull(viewer);
            SwingUtilities.invokeAndWait(viewer::dispose);
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                // Closes the viewer dialog through its OK handler and disposes the frame, even
                // when an assertion above fails.
                dialog[0].okButtonActionPerformed(null);
                frame[0].dispose();
            });
        }
    }

    @Test
    void pinPanelRefusesAWrongPinWithTheCardsErrorAndSignsWithTheRightOne() throws Exception {
        ECardPinPanel[] panel = new ECardPinPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new ECardPinPanel());
        ECardPinPanel pinPanel = panel[0];
        try {
            assertArrayEquals(certificate.getEncoded(), pinPanel.getSelectedCert().getEncoded());
            // The listener validates while a certificate is selected.
            assertTrue(pinPanel.validationListener.validate());

            pinPanel.pinField.setText("0000");
            // assertThrows returns the exception, so its message can be compared with the card's
            // error code.
            assertEquals("CKR_PIN_INCORRECT",
                    assertThrows(SmartCardException.class, pinPanel::getBaseSmartCard).getMessage());

            pinPanel.pinField.setText(SoftHsmToken.PIN);
            // The signer comes from the logged-in card for the selected certificate, using
            // SHA256withRSA.
            BaseSigner signer = pinPanel.getBaseSmartCard()
                    .getSigner(pinPanel.getSelectedCert().asX509Certificate(), "SHA256withRSA");
            File file = Files.writeString(folder.resolve("a.txt"), "signed on the card").toFile();
            SignatureContainer container = SignatureFactory.createContainer(SignatureFormat.CAdES, new Context());
            Signature signature = container.createSignature(pinPanel.getSelectedCert());
            signature.addContent(new SignableFile(file, "text/plain"), true);
            signature.sign(signer);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            container.write(out);
            // the reader trusts the test CA's root through a certificate store that holds it
            Path pki = SoftHsmToken.standIn().getFolder();
            ValidationPolicy policy = new ValidationPolicy();
            // The certificate store is a file in this test's temp folder, which StandInTrust fills
            // with the root of the PKI folder.
            policy.setCertStorePath(folder.resolve("store.svt").toString());
            StandInTrust.trustRoot(policy.getCertStorePath(), pki);
            Context readContext = new Context();
            readContext.getConfig().getCertificateValidationConfig().setValidationPolicy(policy);
            SignatureContainer read = SignatureFactory.readContainer(SignatureFormat.CAdES,
                    new ByteArrayInputStream(out.toByteArray()), readContext);
            // The result's text is the failure message, so an invalid verdict shows its reasons.
            SignatureValidationResult result = read.getSignatures().get(0).verify();
            assertEquals(ValidationResultType.VALID, result.getResultType(), result.toString());

            // Without a selected certificate there is no reader info, and validation must fail.
            SwingUtilities.invokeAndWait(() -> pinPanel.tree.clearSelection());
            assertNull(pinPanel.getSelectedCertReaderInfo());
            assertFalse(pinPanel.validationListener.validate());
        } finally {
            // Cards are closed in finally, so sessions opened by this test do not outlive it.
            EBasicSmartCard.closeCards((DefaultMutableTreeNode) pinPanel.tree.getModel().getRoot());
        }
    }

    @Test
    void certificateDialogKeepsTheCertificatesTheSearchNamesAndTakesTheChosenOne() throws Exception {
        CardCertSelectDialog[] dialog = new CardCertSelectDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new CardCertSelectDialog(null);
            // A search text that matches no certificate leaves the reader with no certificate
            // children.
            dialog[0].searchField.setText("no such name");
        });
        CardCertSelectDialog select = dialog[0];
        DefaultMutableTreeNode reader = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) select.tree.getModel().getRoot()).getChildAt(0);
        assertEquals(0, reader.getChildCount());
        SwingUtilities.invokeAndWait(() -> {
            // The regex keeps the CN value from the subject DN and lowercases it. For example,
            // CN=Name,O=Org gives name. The certificate must still be found, so the search must
            // ignore case.
            select.searchField.setText(certificate.getSubjectX500Principal().getName().replaceAll(".*CN=([^,]*).*", "$1").toLowerCase());
            // Row 1 is selected before OK, and the dialog must keep it as its selected
            // certificate.
            select.tree.setSelectionRow(1);
            select.okButtonActionPerformed(null);
        });
        assertEquals(1, ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) select.tree.getModel().getRoot()).getChildAt(0)).getChildCount());
        assertArrayEquals(certificate.getEncoded(), select.selected.getmECertificate().getEncoded());
    }
}
