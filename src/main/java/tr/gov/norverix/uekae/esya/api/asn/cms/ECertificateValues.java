/*
 * Decodes a certificate values attribute from its bytes and gives indexed access to its
 * certificates; each call wraps the certificate in a new ECertificate.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.ocsp._SeqOfCertificate;

/**
 * The certificate values attribute (RFC 5126): CertificateValues ::= SEQUENCE OF Certificate.
 */
public class ECertificateValues extends BaseASNWrapper<_SeqOfCertificate> {

    /**
     * BaseASNWrapper rethrows any decode failure as an ESYAException.
     */
    public ECertificateValues(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new _SeqOfCertificate());
    }

    /**
     * If the decoded object has no elements array, the count is 0.
     */
    public int getCertificateCount() {
        return mObject.elements == null ? 0 : mObject.elements.length;
    }

    /**
     * The index must run from 0 to getCertificateCount() - 1.
     */
    public ECertificate getCertificate(int aIndex) {
        return new ECertificate(mObject.elements[aIndex]);
    }
}
