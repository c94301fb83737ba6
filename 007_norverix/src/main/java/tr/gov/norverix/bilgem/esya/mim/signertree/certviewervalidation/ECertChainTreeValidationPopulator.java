/*
 * Validates one certificate off the event thread under the given policy. It then hands the
 * resulting status, together with the same tree and root node, to a new ECertChainTreePopulator,
 * which builds and shows the chain.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;

/**
 * Validates a certificate in background and then populates
 * the certificate chain tree with the validation result.
 */
public class ECertChainTreeValidationPopulator extends SwingWorker<Object,Pair<DefaultMutableTreeNode,DefaultMutableTreeNode>> {
    /**
     * Shared by all instances and used only to log validation failures.
     */
    private static final Logger logger = LogManager.getLogger(ECertChainTreeValidationPopulator.class);

    ECertChainTree tree;
    DefaultMutableTreeNode rootNode;
    ECertificate certificate;
    ValidationPolicy validationPolicy;

    public  ECertChainTreeValidationPopulator(ECertChainTree tree, DefaultMutableTreeNode rootNode, ECertificate eCertificate, ValidationPolicy validationPolicy) {
        this.tree = tree;
        this.rootNode = rootNode;
        this.certificate = eCertificate;
        this.validationPolicy = validationPolicy;
    }

    @Override
    protected Object doInBackground() throws Exception {

        CertificateStatusInfo info = null;
        try {
            // If validation throws, the exception is logged and shown, and info stays null; the
            // populator is still started with that value.
            info = CertificateValidation.validateCertificate(validationPolicy, certificate, null, null);
        } catch(Exception ex) {
            logger.error(ex);
            EExceptionUtil.showException(ex);
        }

        ECertChainTreePopulator populator = new ECertChainTreePopulator(tree, rootNode, info);
        // Started from this worker's background thread after validation has returned or failed, so
        // the tree is populated only once the result is known.
        populator.execute();

        return null;
    }
}
