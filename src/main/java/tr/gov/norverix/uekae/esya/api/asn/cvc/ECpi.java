/*
 * Wraps the certificate profile identifier of a card verifiable certificate, built from a
 * generated Cpi or decoded from bytes, and hands out its raw bytes.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.Cpi;

/**
 * The certificate profile identifier field of a card verifiable certificate.
 */
public class ECpi extends BaseASNWrapper<Cpi> {

    public ECpi(Cpi aObject) {
        super(aObject);
    }

    public ECpi(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Cpi());
    }

    public byte[] getByteValues() {
        // Returns the stored byte array itself, as kept in the Cpi value.
        return mObject.value;
    }
}
