/*
 * Wraps a CompleteRevocationRefs, either decoded from BER or DER bytes or taken as already built;
 * BaseASNWrapper supplies encoding and equality.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.CompleteRevocationRefs;

/**
 * The complete revocation references attribute (RFC 5126).
 */
public class ECompleteRevocationReferences extends BaseASNWrapper<CompleteRevocationRefs> {

    /**
     * Throws ESYAException when the bytes don't decode.
     */
    public ECompleteRevocationReferences(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new CompleteRevocationRefs());
    }

    /**
     * Keeps the given object itself and shares it with the caller.
     */
    public ECompleteRevocationReferences(CompleteRevocationRefs aObject) {
        super(aObject);
    }
}
