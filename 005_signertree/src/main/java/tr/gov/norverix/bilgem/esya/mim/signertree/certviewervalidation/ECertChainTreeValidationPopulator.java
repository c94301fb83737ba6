/*
 * Validates one certificate against a policy on a background thread. The resulting status info
 * goes to a new ECertChainTreePopulator, which builds the chain nodes under rootNode.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;

public class ECertChainTreeValidationPopulator extends SwingWorker<Object, Pair<DefaultMutableTreeNode,DefaultMutableTreeNode>> {
    private static final Logger LOG = Logger.getLogger( ECertChainTreeValidationPopulator.class );
    ECertChainTree tree;
    DefaultMutableTreeNode rootNode;
    ECertificate certificate;
    ValidationPolicy policy;
    
    public ECertChainTreeValidationPopulator(ECertChainTree tree, DefaultMutableTreeNode rootNode,ECertificate aCertificate, ValidationPolicy aValidationPolicy){
        this.tree = tree;
        this.rootNode = rootNode;
        this.certificate = aCertificate;
        this.policy = aValidationPolicy;
    }

    @Override
    protected Object doInBackground() throws Exception {
	CertificateStatusInfo info = null;
        try 
        {
            // Validation runs here, not in the constructor, so the event thread is not blocked.
            info = CertificateValidation.validateCertificate(policy, certificate, null, null);
        }
        catch (Exception ex) 
        {
            // On failure the exception is logged and shown, and info stays null.
            LOG.error( ex );
            EExceptionUtil.showException( ex );
        }
	// The populator is started even when info is null; then it publishes nothing, so no nodes are
	// added.
	new ECertChainTreePopulator(tree, rootNode, info).execute();
	
        return null;
    }
}
