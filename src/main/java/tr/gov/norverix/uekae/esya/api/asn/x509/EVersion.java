package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

/**
 * The version field of a certificate or CRL (0 stands for v1).
 */
public class EVersion extends BaseASNWrapper<Version> {

    public EVersion(Version aObject) {
        super(aObject);
    }

    public EVersion(long aVersion) {
        super(new Version(aVersion));
    }

    public long getVersion() {
        return mObject.value;
    }
}
