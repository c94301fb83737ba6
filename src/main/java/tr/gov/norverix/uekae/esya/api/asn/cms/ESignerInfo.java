/*
 * Wraps one CMS signer info and reads its version, algorithms, signature and attributes. Signed
 * and unsigned attributes of one type are picked out by the shared select helper, which filters by
 * exact type equality and keeps the stored order. addUnsignedAttribute is the only mutator: it
 * replaces the unsigned attribute set, so getUnsignedAttributes and getUnsignedAttribute called
 * after it see the added attribute.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.cms.UnsignedAttributes;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * The information of one signer of a signed data.
 */
public class ESignerInfo extends BaseASNWrapper<SignerInfo> {

    public ESignerInfo(SignerInfo aObject) {
        super(aObject);
    }

    public ESignerInfo(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new SignerInfo());
    }

    public int getVersion() {
        return (int) mObject.version.value;
    }

    public EAlgorithmIdentifier getDigestAlgorithm() {
        // Null-guarded, unlike getSignatureAlgorithm, which wraps whatever the field holds.
        return mObject.digestAlgorithm == null ? null : new EAlgorithmIdentifier(mObject.digestAlgorithm);
    }

    public EAlgorithmIdentifier getSignatureAlgorithm() {
        return new EAlgorithmIdentifier(mObject.signatureAlgorithm);
    }

    /** The unsigned attributes, or null when there are none. */
    public EUnsignedAttributes getUnsignedAttributes() {
        return mObject.unsignedAttrs == null ? null : new EUnsignedAttributes(mObject.unsignedAttrs);
    }

    /** Adds an unsigned attribute. */
    public void addUnsignedAttribute(EAttribute aAttribute) {
        // A missing set and a set with no element array both start from an empty array, so the
        // first added attribute makes a set of one.
        Attribute[] old = mObject.unsignedAttrs == null || mObject.unsignedAttrs.elements == null ? new Attribute[0]
                : mObject.unsignedAttrs.elements;
        // Copies the old references into an array one longer; with two existing attributes the new
        // array has length 3 and index 2 is left for the new one.
        Attribute[] attributes = Arrays.copyOf(old, old.length + 1);
        attributes[old.length] = aAttribute.getObject();
        // Installs a new UnsignedAttributes instead of growing the old one in place.
        mObject.unsignedAttrs = new UnsignedAttributes(attributes);
    }

    /** The signed attributes of the given type. */
    public List<EAttribute> getSignedAttribute(Asn1ObjectIdentifier aType) {
        // An absent signed attribute set is passed as null, which select turns into an empty list.
        return select(mObject.signedAttrs == null ? null : mObject.signedAttrs.elements, aType);
    }

    /** The signature value. */
    public byte[] getSignature() {
        return mObject.signature.value;
    }

    /** The unsigned attributes of the given type. */
    public List<EAttribute> getUnsignedAttribute(Asn1ObjectIdentifier aType) {
        return select(mObject.unsignedAttrs == null ? null : mObject.unsignedAttrs.elements, aType);
    }

    /**
     * Returns every attribute whose type equals aType, in stored order, each in a new EAttribute;
     * duplicates of a type are all returned. aType is the receiver of equals, so a null type
     * throws NullPointerException once there is at least one attribute.
     */
    private static List<EAttribute> select(Attribute[] aAttributes, Asn1ObjectIdentifier aType) {
        List<EAttribute> out = new ArrayList<EAttribute>();
        if (aAttributes != null) {
            for (Attribute attribute : aAttributes) {
                if (aType.equals(attribute.type)) {
                    out.add(new EAttribute(attribute));
                }
            }
        }
        return out;
    }
}
