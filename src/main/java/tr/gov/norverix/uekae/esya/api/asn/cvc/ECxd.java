/*
 * Wraps the certificate expiration date of a card verifiable certificate, built from a generated
 * Cxd or decoded from bytes, and hands out its raw bytes.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.Cxd;

/**
 * The certificate expiration date field of a card verifiable certificate.
 */
public class ECxd extends BaseASNWrapper<Cxd> {

    public ECxd(Cxd aObject) {
        super(aObject);
    }

    public ECxd(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Cxd());
    }

    public byte[] getByteValues() {
        // Returns the stored byte array itself, as kept in the Cxd value.
        return mObject.value;
    }
}
