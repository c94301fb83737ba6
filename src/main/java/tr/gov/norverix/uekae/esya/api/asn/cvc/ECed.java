/*
 * Wraps the certificate effective date of a card verifiable certificate, built from a generated
 * Ced or decoded from bytes, and hands out its raw bytes.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.Ced;

/**
 * The certificate effective date field of a card verifiable certificate.
 */
public class ECed extends BaseASNWrapper<Ced> {

    public ECed(Ced aObject) {
        super(aObject);
    }

    public ECed(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Ced());
    }

    public byte[] getByteValues() {
        // Returns the stored byte array itself, as kept in the Ced value.
        return mObject.value;
    }
}
