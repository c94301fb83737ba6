/*
 * Lists the subject name of every certificate read from the logged-in card, with refresh and close
 * buttons. process empties the list and parses each encoded certificate as X.509. Any failure is
 * reported on the main frame's status line.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.UserCard;
import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;

/**
 * The certificates on the card: the subject of each.
 */
public class CertificationPanel extends JPanel {

    final DefaultListModel<String> certificates = new DefaultListModel<String>();

    public CertificationPanel() {
        super(new MigLayout("wrap 1", "[grow,fill]"));
        add(new JScrollPane(new JList<String>(certificates)), "h 120!");
        JPanel buttons = new JPanel();
        buttons.add(LoginPanel.button("Refresh", new CertificationProcessListener(this)));
        buttons.add(LoginPanel.button("Close", new CertificationCloseListener(this)));
        add(buttons);
    }

    /** Reads the card's certificates again. */
    public void process(UserCard card) {
        // Emptied first, so a failure part-way leaves only the certificates parsed before it.
        certificates.clear();
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (byte[] encoded : card.getCertificates()) {
                // Each entry is an encoded X.509 certificate; the cast relies on the X.509
                // factory.
                X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded));
                // The subject name in the X500Principal default (RFC 2253) form.
                certificates.addElement(cert.getSubjectX500Principal().getName());
            }
        } catch (Exception e) {
            // Any exception, from reading or parsing, ends up as the status text.
            Context.getContext().getUsDesktopMainFrame().showStatus(e.getMessage());
        }
    }
}
