/*
 * A tree node that holds one signature together with its verification result. Its label is the
 * display form of the signer certificate's subject.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ENameUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.Signature;

public class EASiCSignatureTreeNode extends DefaultMutableTreeNode {

	EOrtakSignerAndValidationResult signerResult;

	public EOrtakSignerAndValidationResult getOrtakSignerAndValidationResult(){
		return signerResult;
	}

	public EASiCSignatureTreeNode(EOrtakSignerAndValidationResult ortakSignerAndValidationResult){
		this.signerResult = ortakSignerAndValidationResult;
	}

    /**
     * The tree's default rendering uses this text as the label. Any failure reading the
     * certificate prints the error and gives an empty label.
     */
    @Override
    public String toString() {
    	Signature aeSignature = signerResult.getSignature();
    	try {
			return ENameUtil.getDislayString(aeSignature.getSignerCertificate().getSubject());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} 
    }
}
