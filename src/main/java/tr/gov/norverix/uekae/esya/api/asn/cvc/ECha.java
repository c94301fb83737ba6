/*
 * Wraps the certificate holder authorization of a card verifiable certificate, built from a
 * generated Chat or decoded from bytes; it adds no accessors of its own.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.Chat;

/**
 * The certificate holder authorization of a card verifiable certificate.
 */
public class ECha extends BaseASNWrapper<Chat> {

    public ECha(Chat aObject) {
        super(aObject);
    }

    public ECha(byte[] aEncoded) throws ESYAException {
        // The base wrapper decodes into the fresh Chat and may throw ESYAException.
        super(aEncoded, new Chat());
    }
}
