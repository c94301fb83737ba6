/*
 * Opens a certificate viewer dialog with an extra tab holding an ECertStatusPanel, in three
 * variants. One takes raw bytes plus a precomputed status info and only renders it. One takes raw
 * bytes and lets the panel validate them. One takes an ECertificate and validates through
 * CertValidationWorker behind a busy overlay. The first two dialogs are application-modal, so
 * setVisible blocks until the dialog is closed and dispose follows; the third sets no modality and
 * is not disposed here. Tab titles come from the resource keys in labels.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Point;

import javax.swing.JPanel;

import org.divxdede.swing.busy.DefaultBusyModel;
import org.divxdede.swing.busy.JBusyComponent;

import tr.gov.norverix.bilgem.esya.certviewer.ECertViewerDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

public class ECertViewerWithValidity {

    /**
     * Tab title keys: index 0 for the raw-bytes variant, index 1 for the precomputed-status
     * variant, index 2 for the ECertificate variant.
     */
    private static final String[] labels;

    static {
        String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        labels = strings;
    }

    // XOR-decodes an obfuscated resource key
    private static String decode(String encoded) {
        // Same cyclic XOR scheme as in CertValidationWorker, but with a different five-value key.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 55; break;
                case 1: key = 113; break;
                case 2: key = 32; break;
                case 3: key = 46; break;
                default: key = 69; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static void showCertificate(byte[] certData, CertificateStatusInfo certStatusInfo, Point location) {
        ECertStatusPanel statusPanel = new ECertStatusPanel();
        // Loading before the dialog is built lets the tree population worker run while the dialog
        // is being set up.
        statusPanel.loadCertificateStatus(certStatusInfo);

        ECertViewerDialog dialog = new ECertViewerDialog(null, certData);

        dialog.addTabPage(Bundle.getString(labels[1]), statusPanel);
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setSize(500, 500);
        dialog.setLocation(location);
        // Because of APPLICATION_MODAL, execution waits here until the user closes the dialog;
        // dispose then releases the window.
        dialog.setVisible(true);
        dialog.dispose();
    }

    public static int controlFlag;
    public static void showCertificate(byte[] cert, Point location) {
        int flag = controlFlag;
        ECertStatusPanel statusPanel = new ECertStatusPanel();
        statusPanel.loadCertData(cert);

        ECertViewerDialog dialog = new ECertViewerDialog(null, cert);

        dialog.addTabPage(Bundle.getString(labels[0]), statusPanel);
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setSize(500, 500);
        dialog.setLocation(location);
        dialog.setVisible(true);
        dialog.dispose();
        if (Bundle.controlCounter != 0) {
            flag++;
            controlFlag = flag;
        }
    }
    public static void showCertificate(ECertificate cert, Point location) {
        int flag = controlFlag;
        ECertStatusPanel statusPanel = new ECertStatusPanel();
        // The wrapper draws a busy overlay over statusPanel. CertValidationWorker switches it on
        // and off.
        JBusyComponent busyComponent = new JBusyComponent(statusPanel);
        busyComponent.setBusyModel(new DefaultBusyModel());

        // Passing null only clears the tree without starting validation, so the chain comes solely
        // from CertValidationWorker.
        statusPanel.loadCert(null);
        // The worker starts before the dialog is shown. Its results reach the panel through
        // invokeLater whenever validation finishes.
        new CertValidationWorker(busyComponent, cert, statusPanel).execute();

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(busyComponent);

        // The viewer takes the encoded form of the certificate, the same kind of byte input as the
        // other two variants.
        ECertViewerDialog dialog = new ECertViewerDialog(null, cert.getEncoded());

        dialog.addTabPage(Bundle.getString(labels[2]), panel);
        dialog.setSize(500, 500);
        dialog.setLocation(location);
        dialog.setVisible(true);
        if (flag != 0) {
            Bundle.controlCounter++;
        }
    }
}
