package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.signature.SignatureRuntimeException;

/**
 * A configuration that cannot be read or holds a wrong value.
 */
public class ConfigurationException extends SignatureRuntimeException {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(String aMessage) {
        super(aMessage);
    }

    public ConfigurationException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }
}
