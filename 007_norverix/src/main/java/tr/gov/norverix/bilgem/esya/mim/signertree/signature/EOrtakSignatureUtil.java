package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

public class EOrtakSignatureUtil {
	/**
	 * EMIMSignatureType degerini, ESYA SignatureType degerine donusturen method.
	 * Eslesmeyen tiplerde null doner.
	 */
	public static SignatureType convertToSignType(EMIMSignatureType signatureType) {
		SignatureType type = null;
		// Enum constants compare by identity. A null input matches no branch and gives null.
		if (signatureType == EMIMSignatureType.P1_BES)
			type = SignatureType.ES_BES;
		else if (signatureType == EMIMSignatureType.P2_EST)
			type = SignatureType.ES_T;
		else if (signatureType == EMIMSignatureType.P4_ESXL_OCSP)
			type = SignatureType.ES_XL;

		return type;

	}

	/**
	 * Imza algoritmasi adini, ESYA SignatureAlg nesnesine donusturen method.
	 */

	public static SignatureAlg convertToSignatureMethod(String signAlgorithmStr) {
		// The name is passed on unchanged to SignatureAlg.fromName.
		return SignatureAlg.fromName(signAlgorithmStr);
	}

}
