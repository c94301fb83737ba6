package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import java.math.BigInteger;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.ocsp.CertID;

/**
 * The identifier of the certificate an OCSP single response is about.
 */
public class ECertID extends BaseASNWrapper<CertID> {

    public ECertID(CertID aObject) {
        super(aObject);
    }

    public BigInteger getSerialNumber() {
        return mObject.serialNumber.value;
    }

}
