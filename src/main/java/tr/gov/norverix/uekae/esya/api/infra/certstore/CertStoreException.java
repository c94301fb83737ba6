package tr.gov.norverix.uekae.esya.api.infra.certstore;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * An error of the certificate store: its database, or a root certificate bundle it refuses.
 */
public class CertStoreException extends ESYAException {

    public CertStoreException(String aMessage) {
        super(aMessage);
    }

    public CertStoreException(String aMessage, Exception aCause) {
        super(aMessage, aCause);
    }
}
