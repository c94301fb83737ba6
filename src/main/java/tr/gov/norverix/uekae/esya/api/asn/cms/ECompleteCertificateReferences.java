/*
 * Wraps a CompleteCertificateRefs, either decoded from BER or DER bytes or taken as already built;
 * BaseASNWrapper supplies encoding and equality.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.CompleteCertificateRefs;

/**
 * The complete certificate references attribute (RFC 5126).
 */
public class ECompleteCertificateReferences extends BaseASNWrapper<CompleteCertificateRefs> {

    /**
     * Throws ESYAException when the bytes don't decode.
     */
    public ECompleteCertificateReferences(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new CompleteCertificateRefs());
    }

    /**
     * Keeps the given object itself and shares it with the caller.
     */
    public ECompleteCertificateReferences(CompleteCertificateRefs aObject) {
        super(aObject);
    }
}
