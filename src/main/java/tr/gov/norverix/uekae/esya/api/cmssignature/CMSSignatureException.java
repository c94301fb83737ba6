package tr.gov.norverix.uekae.esya.api.cmssignature;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * A CAdES signature that cannot be made, read, upgraded or validated.
 */
public class CMSSignatureException extends ESYAException {

    private static final long serialVersionUID = 1L;

    public CMSSignatureException(String aMessage) {
        super(aMessage);
    }

    public CMSSignatureException(Exception aCause) {
        super(aCause);
    }

    public CMSSignatureException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }
}
