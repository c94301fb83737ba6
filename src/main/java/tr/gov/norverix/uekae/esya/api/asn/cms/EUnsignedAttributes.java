/*
 * Wraps a signer's unsigned attribute set for index-based reading, with the count giving the index
 * bound and each read returning a new EAttribute.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.UnsignedAttributes;

/**
 * The unsigned attributes of a signer.
 */
public class EUnsignedAttributes extends BaseASNWrapper<UnsignedAttributes> {

    public EUnsignedAttributes(UnsignedAttributes aObject) {
        super(aObject);
    }

    public int getAttributeCount() {
        // 0 when the element array is absent; valid indexes for getAttribute are 0 to this count
        // minus one.
        return mObject.elements == null ? 0 : mObject.elements.length;
    }

    public EAttribute getAttribute(int aIndex) {
        return new EAttribute(mObject.elements[aIndex]);
    }
}
