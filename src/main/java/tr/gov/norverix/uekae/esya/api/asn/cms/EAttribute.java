package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * An attribute: a type and a set of encoded values.
 */
public class EAttribute extends BaseASNWrapper<Attribute> {

    public EAttribute(Attribute aObject) {
        super(aObject);
    }

    public EAttribute(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Attribute());
    }

    public Asn1ObjectIdentifier getType() {
        return mObject.type;
    }

    public int getValueCount() {
        return mObject.values == null || mObject.values.elements == null ? 0 : mObject.values.elements.length;
    }

    /** The encoding of the value at the index. */
    public byte[] getValue(int aIndex) {
        return mObject.values.elements[aIndex].value;
    }
}
