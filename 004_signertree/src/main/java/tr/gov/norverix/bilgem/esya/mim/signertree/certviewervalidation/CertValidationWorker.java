/*
 * Runs certificate validation for one certificate on a worker thread and hands the result to a
 * status panel, showing a busy overlay while the work runs. The constructor only stores the busy
 * component, the certificate and the target panel. execute() then runs doInBackground, which marks
 * the component busy, validates against the policy from user settings, and queues the panel load
 * and the busy reset on the event thread. On failure it prints the trace, shows an error dialog
 * built from the resource keys in labels, and still clears the busy state, so the overlay never
 * stays on after an exception.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.divxdede.swing.busy.JBusyComponent;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

final class CertValidationWorker extends SwingWorker {

    final JBusyComponent busyComponent;
    final ECertificate eCertificate;
    final ECertStatusPanel certStatusPanel;

    /**
     * Resource keys looked up through Bundle: index 0 becomes the error dialog's title and index 1
     * its category.
     */
    private static final String[] labels;
    static {
        String[] strings = new String[2];
        strings[0] = decode("");
        strings[1] = decode("");
        labels = strings;
    }

    // XOR-decodes an obfuscated resource key
    private static String decode(String encoded) {
        // The key cycles with period five, so the sixth character is XORed with the same value as
        // the first, the seventh with the same value as the second, and so on.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 13; break;
                case 1: key = 107; break;
                case 2: key = 68; break;
                case 3: key = 44; break;
                default: key = 61; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal decoded keys share one String instance.
        return new String(chars).intern();
    }

    CertValidationWorker(JBusyComponent busyComponent, ECertificate eCertificate, ECertStatusPanel certStatusPanel) {
        super();
        this.busyComponent = busyComponent;
        this.eCertificate = eCertificate;
        this.certStatusPanel = certStatusPanel;
    }

    @Override
    protected Object doInBackground() throws Exception {
        try {
            // Busy state is set through invokeLater because this method runs off the event
            // dispatch thread, and Swing components must be changed on that thread.
            SwingUtilities.invokeLater(() -> busyComponent.setBusy(true));
            // Validation blocks this worker thread. The two trailing arguments are fresh empty
            // lists rather than null.
            CertificateStatusInfo statusInfo = CertificateValidation.validateCertificate(EUserSettings.getInstance().getValidationPolicy(),
                    eCertificate, new ArrayList<>(), new ArrayList<>());
            // The panel load and the busy reset share one queued task, so the overlay is cleared
            // only after the tree reload has been started.
            SwingUtilities.invokeLater(() -> {
                certStatusPanel.loadCertificateStatus(statusInfo);
                busyComponent.setBusy(false);
            });
        } catch (Exception e) {
            e.printStackTrace();
            SwingUtilities.invokeLater(() -> {
                JXErrorPane.showDialog(null, new ErrorInfo(Bundle.getString(labels[0]), e.getMessage(),
                        null, Bundle.getString(labels[1]), e, null, null));
                busyComponent.setBusy(false);
            });
        }
        // The return value is unused; all output reaches the UI through invokeLater.
        return null;
    }
}
