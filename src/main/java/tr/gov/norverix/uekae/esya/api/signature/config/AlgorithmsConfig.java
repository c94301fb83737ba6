package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

/**
 * The algorithms new signatures are made with.
 */
public class AlgorithmsConfig {

    private SignatureAlg mSignatureAlg = SignatureAlg.RSA_SHA256;

    public SignatureAlg getSignatureAlg() {
        return mSignatureAlg;
    }

    public void setSignatureAlg(SignatureAlg aSignatureAlg) {
        mSignatureAlg = aSignatureAlg;
    }

    /** The digest algorithm of the content and the signed attributes: that of the signature algorithm. */
    public DigestAlg getDigestAlg() {
        return mSignatureAlg.getDigestAlg();
    }
}
