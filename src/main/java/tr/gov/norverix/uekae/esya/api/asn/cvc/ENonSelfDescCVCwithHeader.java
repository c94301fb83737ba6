/*
 * Wraps a non-self-descriptive card verifiable certificate together with its header bytes. The
 * inner certificate is reached through a new ENonSelfDescCVC wrapper, which gives its signature,
 * public key remainder and authority reference.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader;

/**
 * A non-self-descriptive card verifiable certificate with its header.
 */
public class ENonSelfDescCVCwithHeader extends BaseASNWrapper<NonSelfDescCVCwithHeader> {

    public ENonSelfDescCVCwithHeader(NonSelfDescCVCwithHeader aObject) {
        super(aObject);
    }

    public ENonSelfDescCVCwithHeader(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new NonSelfDescCVCwithHeader());
    }

    public ENonSelfDescCVC getNonSelfDescCVC() {
        // A new wrapper on each call, around the same inner cvc object.
        return new ENonSelfDescCVC(mObject.cvc);
    }

    public byte[] getHeader() {
        // The raw header bytes, separate from the inner certificate.
        return mObject.header.value;
    }
}
