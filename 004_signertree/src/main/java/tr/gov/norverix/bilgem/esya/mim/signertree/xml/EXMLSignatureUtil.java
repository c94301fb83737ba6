/*
 * Translates the signing wizard's choices into constants of the XML signature library.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType;

public class EXMLSignatureUtil {
    
    /**
     * Maps P1_BES to XAdES_BES, P2_EST to XAdES_T and P4_ESXL_OCSP to XAdES_X_L. Any other type,
     * including null, returns null, which callers must handle.
     */
    public static SignatureType convertToXMLSignType(EMIMSignatureType signatureType){
    
        SignatureType xmlSignType = null;
        
        if (signatureType == EMIMSignatureType.P1_BES) {
            xmlSignType = SignatureType.XAdES_BES;
        }
        else if (signatureType == EMIMSignatureType.P2_EST) {
            xmlSignType = SignatureType.XAdES_T;
        }else if (signatureType == EMIMSignatureType.P4_ESXL_OCSP) {
            xmlSignType = SignatureType.XAdES_X_L;
        }
        
        return xmlSignType;
        
    }
    
    /**
     * The name is first resolved with SignatureAlg.fromName. Only the four RSA algorithms with
     * SHA-1, SHA-256, SHA-384 or SHA-512 map to a method; for example, a name resolving to
     * RSA_SHA256 gives SignatureMethod.RSA_SHA256, and anything else yields null.
     */
    public static SignatureMethod convertToXMLSignatureMethod(String signAlgorithmStr){
        
        SignatureAlg sigAlgorithm = SignatureAlg.fromName(signAlgorithmStr);
        SignatureMethod xmlSignatureMethod = null;

        if (sigAlgorithm == SignatureAlg.RSA_SHA1) {
            xmlSignatureMethod = SignatureMethod.RSA_SHA1;
        }
        else if (sigAlgorithm == SignatureAlg.RSA_SHA256) {
            xmlSignatureMethod = SignatureMethod.RSA_SHA256;
        }
        else if (sigAlgorithm == SignatureAlg.RSA_SHA384) {
            xmlSignatureMethod = SignatureMethod.RSA_SHA384;
        }
        else if (sigAlgorithm == SignatureAlg.RSA_SHA512) {
            xmlSignatureMethod = SignatureMethod.RSA_SHA512;
        }
        
        return xmlSignatureMethod;
    }

}
