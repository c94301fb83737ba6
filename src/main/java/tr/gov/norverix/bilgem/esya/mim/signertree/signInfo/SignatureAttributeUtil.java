package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.util.Arrays;

import org.bouncycastle.asn1.esf.CommitmentTypeIndication;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CommitmentType;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Reads attributes of a signature for the detail panel.
 */
public class SignatureAttributeUtil {

	private SignatureAttributeUtil() {
	}

	/**
	 * A signature whose commitment-type indication is the test commitment type is
	 * a test signature.
	 */
	public static boolean isTestSignature(Signer signer) throws ESYAException {
		tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner = signer.getCmsSigner();
		if (cmsSigner == null && signer.getSignature() instanceof CMSSignatureImpl) {
			cmsSigner = ((CMSSignatureImpl) signer.getSignature()).getSigner();
		}
		if (cmsSigner == null) {
			return false;
		}
		String testOid = Arrays.toString(CommitmentType.TEST.getOid()).replaceAll("[\\[\\] ]", "").replace(',', '.');
		for (EAttribute attribute : cmsSigner.getAttribute(AttributeOIDs.id_aa_ets_commitmentType)) {
			try {
				CommitmentTypeIndication indication = CommitmentTypeIndication.getInstance(attribute.getValue(0));
				if (testOid.equals(indication.getCommitmentTypeId().getId())) {
					return true;
				}
			} catch (IllegalArgumentException e) {
				throw new ESYAException("Cannot decode the commitment type indication", e);
			}
		}
		return false;
	}

	/**
	 * Adds the test commitment type to an XML signature (the receiver's test
	 * mode). The XAdES library has no commitment-type property, so this refuses.
	 */
	public static void addCommitmentTypeForXMLSignature(tr.gov.norverix.uekae.esya.api.xmlsignature.Context context,
			tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature signature) {
		throw new UnsupportedOperationException("The XAdES library has no commitment-type property");
	}
}
