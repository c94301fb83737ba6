/*
 * Wraps one signer-and-validation pair as a Swing tree node labelled by the signer certificate's
 * subject, formatted through ENameUtil; the constructor also records a last-signature flag that
 * isLastSignature returns.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ENameUtil;
import tr.gov.norverix.uekae.esya.api.signature.Signature;

public class EOrtakSignatureTreeNode extends DefaultMutableTreeNode {
	private static final Logger logger = Logger.getLogger(EOrtakSignatureTreeNode.class);

	EOrtakSignerAndValidationResult signerValidationResult;
	boolean lastSignature = false;

	public EOrtakSignerAndValidationResult getOrtakSignerAndValidationResult() {
		return signerValidationResult;
	}

	public EOrtakSignatureTreeNode(EOrtakSignerAndValidationResult signerValidationResult, boolean isLastSignature) {
		this.signerValidationResult = signerValidationResult;
		this.lastSignature = isLastSignature;
	}

	public boolean isLastSignature() {
		return lastSignature;
	}

	public String toString() {
		Signature signature = signerValidationResult.getSignature();
		try {
			// Any exception from reading the certificate or formatting its subject is logged and
			// an empty label returned instead of propagating.
			return ENameUtil.getDislayString(signature.getSignerCertificate().getSubject());
		} catch (Exception exp) {
			logger.error(exp);
			return "";
		}
	}

}
