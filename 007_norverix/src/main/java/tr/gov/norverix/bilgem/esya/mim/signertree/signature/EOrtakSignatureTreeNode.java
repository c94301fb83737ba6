/*
 * Wraps one signature and its validation result as a Swing tree node, labelled with the signer
 * certificate's subject as formatted by ENameUtil, and flagged by the caller as being the last
 * signature or not.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ENameUtil;
import tr.gov.norverix.uekae.esya.api.signature.Signature;

public class EOrtakSignatureTreeNode extends DefaultMutableTreeNode {
	private final static Logger logger = LogManager.getLogger(EOrtakSignatureTreeNode.class);
	EOrtakSignerAndValidationResult signerValidationResult;

	public EOrtakSignerAndValidationResult getOrtakSignerAndValidationResult() {
		return signerValidationResult;
	}

	boolean lastSignature = false;

	public EOrtakSignatureTreeNode(EOrtakSignerAndValidationResult signerValidationResult, boolean isLastSignature) {
		this.signerValidationResult = signerValidationResult;
		this.lastSignature = isLastSignature;
	}

	public boolean isLastSignature() {
		return lastSignature;
	}

	@Override
	public String toString() {
		Signature signature = signerValidationResult.getSignature();
		try {
			// Any exception from reading the certificate subject or formatting it is logged, and
			// an empty label is returned instead of propagating out of toString.
			return ENameUtil.getDislayString(signature.getSignerCertificate().getSubject());
		} catch (Exception e) {
            logger.error(e);
        }
		return "";
	}

}
