package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;

/**
 * The signer's certificate is not valid (or could not be validated) when signing.
 */
public class CertificateValidationException extends CMSSignatureException {

    private static final long serialVersionUID = 1L;

    public CertificateValidationException(String aMessage) {
        super(aMessage);
    }
}
