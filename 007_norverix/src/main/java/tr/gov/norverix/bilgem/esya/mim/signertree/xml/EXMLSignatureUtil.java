/*
 * Static mappings from the application's signature choices to the XML signature API: one turns a
 * selected signature profile into a XAdES type, the other turns an algorithm name into a signature
 * method.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType;

public class EXMLSignatureUtil {
	
	/**
	 * Only three profiles map: P1_BES to XAdES_BES, P2_EST to XAdES_T and P4_ESXL_OCSP to
	 * XAdES_X_L; any other value, including null, yields null.
	 */
	public static SignatureType convertToXMLSignType(EMIMSignatureType signatureType){
		SignatureType XMLSignatureType = null;
		if(signatureType == EMIMSignatureType.P1_BES){
			XMLSignatureType = SignatureType.XAdES_BES; 
		}else if(signatureType == EMIMSignatureType.P2_EST){
			XMLSignatureType = SignatureType.XAdES_T;
		}else if(signatureType == EMIMSignatureType.P4_ESXL_OCSP){
			XMLSignatureType = SignatureType.XAdES_X_L;
		}
		
		return XMLSignatureType;
	}

	public static SignatureMethod convertToXMLSignatureMethod(String signAlgorithmStr) {
		
		// The name is resolved through SignatureAlg first, and only the seven RSA and ECDSA hash
		// combinations below have a matching method.
		SignatureAlg algorithm = SignatureAlg.fromName(signAlgorithmStr);
		
		if(algorithm == SignatureAlg.RSA_SHA1){
			return SignatureMethod.RSA_SHA1;
		}else if(algorithm == SignatureAlg.RSA_SHA256){
			return SignatureMethod.RSA_SHA256;
		}else if(algorithm == SignatureAlg.RSA_SHA384){
			return SignatureMethod.RSA_SHA384;
		}else if(algorithm == SignatureAlg.RSA_SHA512){
			return SignatureMethod.RSA_SHA512;
		}else if(algorithm == SignatureAlg.ECDSA_SHA256){
			return SignatureMethod.ECDSA_SHA256;
		}else if(algorithm == SignatureAlg.ECDSA_SHA384) {
			return SignatureMethod.ECDSA_SHA384;
		}else if(algorithm == SignatureAlg.ECDSA_SHA512) {
			return SignatureMethod.ECDSA_SHA512;
		}
		// Any other resolved algorithm falls through to here, so callers receive null for it.
		return null;
	}
}
