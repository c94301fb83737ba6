/*
 * Renders one certificate's validation as plain text: a bold status label over a read-only,
 * word-wrapped text area. The label is green only for VALID and red for every other status. Each
 * call to loadCertValidation rebuilds both the label and the text from a CertificateStatusInfo,
 * replacing whatever was shown before. The two getters read back the label and the text as they
 * are displayed.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.CheckResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;

/**
 * Shows the validation result of one certificate: its status, the detailed message, and each
 * check made with the CRLs and OCSP answers used.
 */
public class ECertValidationPanel extends JPanel {

    /**
     * The label starts as a single space rather than empty, so it keeps a line's height before
     * anything is loaded.
     */
    private final JLabel statusLabel = new JLabel(" ");
    private final JTextArea detailArea = new JTextArea();

    public ECertValidationPanel() {
        super(new BorderLayout(0, 6));
        setBorder(new EmptyBorder(6, 0, 0, 0));
        statusLabel.setFont(statusLabel.getFont().deriveFont(Font.BOLD));
        detailArea.setEditable(false);
        detailArea.setLineWrap(true);
        detailArea.setWrapStyleWord(true);
        add(statusLabel, BorderLayout.NORTH);
        add(detailArea, BorderLayout.CENTER);
    }

    public void loadCertValidation(CertificateStatusInfo aInfo) {
        CertificateStatus status = aInfo.getCertificateStatus();
        // String.valueOf turns a null status into the text "null" instead of throwing.
        statusLabel.setText(String.valueOf(status));
        statusLabel.setForeground(status == CertificateStatus.VALID ? new Color(0, 128, 0) : Color.RED);
        // The message is followed by a blank line before the checks, because each later entry
        // starts with its own newline. For example, a message "M" and one check "C" give "M\n\nC".
        StringBuilder text = new StringBuilder(String.valueOf(aInfo.getDetailedMessage())).append("\n");
        for (CheckResult result : aInfo.getCheckResults()) {
            text.append('\n').append(result);
        }
        for (OCSPResponseStatusInfo ocsp : aInfo.getOCSPResponseInfoList()) {
            text.append("\nOCSP answer from ").append(ocsp.getSource()).append(' ').append(ocsp.getDetails());
        }
        // Each CRL line names the issuer read from the CRL itself, then the source the CRL came
        // from and its details.
        for (CRLStatusInfo crl : aInfo.getCRLInfoList()) {
            text.append("\nCRL of ").append(crl.getCRL().getIssuer().stringValue()).append(" from ")
                    .append(crl.getSource()).append(' ').append(crl.getDetails());
        }
        detailArea.setText(text.toString());
        // setText leaves the caret at the end of the text, so the caret is put back at the start
        // and an enclosing scroll pane shows the first line.
        detailArea.setCaretPosition(0);
    }

    public String getStatusText() {
        return statusLabel.getText();
    }

    public String getDetailText() {
        return detailArea.getText();
    }
}
