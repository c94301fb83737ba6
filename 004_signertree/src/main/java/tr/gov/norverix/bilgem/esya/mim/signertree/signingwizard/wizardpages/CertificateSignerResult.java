/*
 * Builds a signer for the smart card certificate chosen on the page when the wizard leaves it. It
 * stores the certificate and signer in the wizard settings and on the page, then starts the result
 * receiver. Any failure sets a problem on the page and keeps the wizard there.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.io.IOException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Map;

import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.WizardPanelNavResult;

import sun.security.pkcs11.wrapper.PKCS11Exception;

import static sun.security.pkcs11.wrapper.PKCS11Exception.CKR_USER_ALREADY_LOGGED_IN;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EResultReceiverManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.CertificateAndSigner;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.ReaderInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.BaseSmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;
import tr.gov.norverix.uekae.esya.api.smartcard.util.SCSignerWithCertSerialNo;

class CertificateSignerResult extends WizardPanelNavResult {
    CertificateAndSigner certificateAndSigner = null;

    String problem = null;
    /**
     * Index 0 is the settings key under which the certificate and signer are stored; index 1 is
     * the bundle key of the progress message.
     */
    private static final String[] bundleKeys = {"", ""};

    private final ESertifikaSecimWP page;

    CertificateSignerResult(ESertifikaSecimWP page) {
        this.page = page;
    }

    /**
     * Returning true makes the wizard call start with a progress handle and wait for it to report
     * finished before navigating.
     */
    @Override
    public boolean isDeferredComputation() {
        return true;
    }

    /**
     * Returns null, after setting a problem on the page, when no card or certificate is selected
     * or when any exception is thrown; otherwise it pairs the certificate with its signer.
     */
    private CertificateAndSigner createCertificateAndSigner(Map settings) {
        BaseSigner signer = null;
        ECertificate signingCert = null;

        try {
            BaseSmartCard bsc = this.page.cardPinPanel.getBaseSmartCard();
            signingCert = this.page.cardPinPanel.getSelectedCert();

            if (signingCert == null || bsc == null) {
                this.page.setProblem("");
                return null;
            }
            EGeneralConfigManager generalConfigManager = EConfigManager.getInstance().getGeneralConfigManager();
            String signAlgorithm = generalConfigManager.getSignAlgorithmStr();
            ReaderInfo readerInfo = this.page.cardPinPanel.getSelectedCertReaderInfo();
            long mSlotNo = readerInfo.getmSlotNo();
            // Non-PSS algorithms are handled by the card object; RSA-PSS needs explicit
            // parameters, so a session is opened on the reader's slot below.
            if (! signAlgorithm.equals(Algorithms.SIGNATURE_RSA_PSS)) {
                signer = bsc.getSigner(signingCert.asX509Certificate(), signAlgorithm);
            } else {
                DigestAlg digestAlgorithm = generalConfigManager.getPssSignDigestAlgorithm();
                String mgfName = generalConfigManager.getPssSignMgfName();
                MGF1ParameterSpec mgf1ParameterSpec = new MGF1ParameterSpec(digestAlgorithm.getName());
                // Salt length is set to the digest length in bytes, so a 32-byte digest gives a
                // 32-byte salt; the MGF1 hash uses the same digest.
                PSSParameterSpec pssParameterSpec = new PSSParameterSpec(digestAlgorithm.getName(), mgfName, mgf1ParameterSpec, digestAlgorithm.getDigestLength(), 0);

                SmartCard smartcard = new SmartCard(readerInfo.getmCardType());
                long smartcardHandle = smartcard.openSession(mSlotNo);
                try {
                    smartcard.login(smartcardHandle, this.page.cardPinPanel.getPin());
                } catch (PKCS11Exception pke) {
                    // A session that is already logged in is accepted; any other PKCS#11 error
                    // propagates to the catch handlers below.
                    if (pke.getErrorCode() != CKR_USER_ALREADY_LOGGED_IN) {
                        throw pke;
                    }
                }

                signer = new SCSignerWithCertSerialNo(smartcard, smartcardHandle, mSlotNo, signingCert.getSerialNumber().toByteArray(),
                        Algorithms.SIGNATURE_RSA_PSS, pssParameterSpec);
            }
        } catch(SmartCardException ex) {
            // Each failure path prints the trace, sets a problem and returns null, which start
            // treats as staying on the page.
            ex.printStackTrace();
            this.page.setProblem("");
            return null;
        } catch(PKCS11Exception se2) {
            se2.printStackTrace();
            this.page.setProblem("");
            return null;
        } catch(IOException ie) {
            ie.printStackTrace();
            this.page.setProblem("");
            return null;
        }  catch (Exception ex) {
            ex.printStackTrace();
            this.page.setProblem("");
            return null;
        }
        return new CertificateAndSigner(signingCert, signer);
    }

    @Override
    public void start(Map settings, ResultProgressHandle progress) {
        progress.setProgress(Bundle.getString(bundleKeys[1]), 0, 5);
        certificateAndSigner = createCertificateAndSigner(settings);
        if (certificateAndSigner == null) {
            // On failure the wizard stays on this page, and the page problem is set again from the
            // problem field.
            progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
            this.page.setProblem(problem);
            return;
        }

        // The pair must be stored in settings and on the page before the result receiver starts,
        // because the receiver is handed the same settings map.
        settings.put(bundleKeys[0], certificateAndSigner);
        this.page.certificateAndSigner = certificateAndSigner;
        boolean startResult = EResultReceiverManager.startResultReceiver(settings, progress);
        // Proceed only when the result receiver started; otherwise stay and show the problem.
        if (startResult) {
            progress.finished(WizardPanelNavResult.PROCEED);
        } else {
            this.page.setProblem(problem);
            progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
        }
    }

}
