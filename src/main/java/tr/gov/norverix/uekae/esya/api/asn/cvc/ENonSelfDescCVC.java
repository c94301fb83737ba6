package tr.gov.norverix.uekae.esya.api.asn.cvc;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVC;

/**
 * A non-self-descriptive card verifiable certificate: signature, public key remainder and the
 * certification authority reference.
 */
public class ENonSelfDescCVC extends BaseASNWrapper<NonSelfDescCVC> {

    public ENonSelfDescCVC(NonSelfDescCVC aObject) {
        super(aObject);
    }

    public ENonSelfDescCVC(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new NonSelfDescCVC());
    }

    public byte[] getSignature() {
        return mObject.signature.value;
    }

    /** The public key remainder, or null when there is none. */
    public byte[] getPuKRemainder() {
        return mObject.puKRemainder == null ? null : mObject.puKRemainder.value;
    }

    /** The certification authority reference. */
    public byte[] getCar() {
        return mObject.car.value;
    }
}
