/*
 * Validates a certificate against a given policy on a worker thread, then starts an
 * ECertChainTreePopulator to render the resulting status chain under rootNode. Validation happens
 * here; tree building happens in the second worker. If validation throws, the error is printed and
 * shown, and the populator still starts with a null status info, which adds no nodes.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;

public class ECertChainTreeValidationPopulator extends SwingWorker<Object, Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> {

    ECertChainTree tree;
    DefaultMutableTreeNode rootNode;
    ECertificate certificate;
    ValidationPolicy validationPolicy;

    public ECertChainTreeValidationPopulator(ECertChainTree tree, DefaultMutableTreeNode rootNode, ECertificate eCertificate, ValidationPolicy validationPolicy) {
        this.tree = tree;
        this.rootNode = rootNode;
        certificate = eCertificate;
        this.validationPolicy = validationPolicy;
    }

    @Override
    protected Object doInBackground() throws Exception {
        CertificateStatusInfo info = null;
        try {
            // null is passed for the two trailing arguments, whereas CertValidationWorker passes
            // empty lists.
            info = CertificateValidation.validateCertificate(validationPolicy, certificate, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            EExceptionUtil.showException(e);
        }
        // The second worker is started from this background thread. Its process step still runs on
        // the event thread, where the tree is changed.
        new ECertChainTreePopulator(tree, rootNode, info).execute();
        return null;
    }
}
