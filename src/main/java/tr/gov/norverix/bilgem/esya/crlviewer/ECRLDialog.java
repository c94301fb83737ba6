package tr.gov.norverix.bilgem.esya.crlviewer;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a CRL: its issuer, this and next update, and the revoked certificates with date and reason.
 */
public class ECRLDialog extends JDialog {

    public ECRLDialog(Window aOwner, byte[] aCRL) throws Exception {
        super(aOwner, "CRL", ModalityType.APPLICATION_MODAL);
        X509CRL crl = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(aCRL));
        JTextArea header = new JTextArea("Issuer: " + crl.getIssuerX500Principal().getName()
                + "\nThis update: " + crl.getThisUpdate() + "\nNext update: " + crl.getNextUpdate());
        header.setEditable(false);
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Serial number", "Revocation date", "Reason"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        if (crl.getRevokedCertificates() != null) {
            for (X509CRLEntry entry : crl.getRevokedCertificates()) {
                model.addRow(new Object[] {entry.getSerialNumber().toString(16), entry.getRevocationDate(),
                        entry.getRevocationReason()});
            }
        }
        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        setSize(500, 400);
        setLocationRelativeTo(aOwner);
    }

    public static void showCRL(byte[] aCRL) {
        try {
            ECRLDialog dialog = new ECRLDialog(null, aCRL);
            dialog.setVisible(true);
            dialog.dispose();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a CRL", e);
        }
    }
}
