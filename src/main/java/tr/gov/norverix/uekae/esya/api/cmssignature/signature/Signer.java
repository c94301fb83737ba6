package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.esf.SignaturePolicyIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.SignerId;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.profile.TurkishESigProfile;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.SignaturePolicy;

/**
 * One signer of a CAdES signed data. The subclasses are the signature levels; each adds the unsigned
 * attributes of its level.
 */
public abstract class Signer {

    protected BaseSignedData mSignedData;
    protected ESignerInfo mSignerInfo;
    protected ESignatureType mSignatureType;

    protected Signer(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        mSignedData = aSignedData;
        mSignerInfo = aSignerInfo;
    }

    public ESignatureType getType() {
        return mSignatureType;
    }

    public ESignerInfo getSignerInfo() {
        return mSignerInfo;
    }

    public BaseSignedData getBaseSignedData() {
        return mSignedData;
    }

    /** The signer's certificate among those the signed data carries, or null. */
    public ECertificate getSignerCertificate() {
        SignerId id = getSignerId();
        for (ECertificate certificate : mSignedData.getSignedData().getCertificates()) {
            try {
                if (id.match(new X509CertificateHolder(certificate.getEncoded()))) {
                    return certificate;
                }
            } catch (java.io.IOException e) {
                // a certificate that BouncyCastle cannot read is not the signer's
            }
        }
        return null;
    }

    SignerId getSignerId() {
        SignerIdentifier sid = org.bouncycastle.asn1.cms.SignerInfo.getInstance(mSignerInfo.getEncoded()).getSID();
        if (sid.isTagged()) {
            return new SignerId(ASN1OctetString.getInstance(sid.getId()).getOctets());
        }
        IssuerAndSerialNumber issuerSerial = IssuerAndSerialNumber.getInstance(sid.getId());
        return new SignerId(issuerSerial.getName(), issuerSerial.getSerialNumber().getValue());
    }

    public List<EAttribute> getSignedAttribute(Asn1ObjectIdentifier aType) {
        return mSignerInfo.getSignedAttribute(aType);
    }

    public List<EAttribute> getUnsignedAttribute(Asn1ObjectIdentifier aType) {
        return mSignerInfo.getUnsignedAttribute(aType);
    }

    /** The signed and unsigned attributes of the type. */
    public List<EAttribute> getAttribute(Asn1ObjectIdentifier aType) {
        List<EAttribute> out = new ArrayList<EAttribute>(getSignedAttribute(aType));
        out.addAll(getUnsignedAttribute(aType));
        return out;
    }

    /** The signing time the signer claims, or null. */
    public Calendar getSigningTime() throws ESYAException {
        List<EAttribute> attributes = getSignedAttribute(SigningTimeAttr.OID);
        return attributes.isEmpty() ? null : SigningTimeAttr.toTime(attributes.get(0));
    }

    /** The time of the first signature time stamp, else the signing time the signer claims, else null. */
    public Calendar getTime() throws ESYAException {
        List<EAttribute> timestamps = getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken);
        if (!timestamps.isEmpty()) {
            return getTSTInfo(timestamps.get(0)).getTime();
        }
        return getSigningTime();
    }

    /** The content of the time-stamp token that a time-stamp attribute holds. */
    public static ETSTInfo getTSTInfo(EAttribute aTimestamp) throws ESYAException {
        try {
            return new ETSTInfo(new org.bouncycastle.tsp.TimeStampToken(new org.bouncycastle.cms.CMSSignedData(
                    aTimestamp.getValue(0))).getTimeStampInfo().toASN1Structure().getEncoded("DER"));
        } catch (Exception e) {
            throw new ESYAException("Cannot read the time stamp", e);
        }
    }

    /** The signature policy the signer names, or null. */
    public SignaturePolicy getSignaturePolicy() {
        List<EAttribute> attributes = getSignedAttribute(AttributeOIDs.id_aa_ets_sigPolicyId);
        if (attributes.isEmpty()) {
            return null;
        }
        try {
            SignaturePolicyIdentifier id = SignaturePolicyIdentifier.getInstance(
                    ASN1Primitive.fromByteArray(attributes.get(0).getValue(0)));
            if (id.getSignaturePolicyId() == null) {
                return null;
            }
            ASN1ObjectIdentifier oid = id.getSignaturePolicyId().getSigPolicyId();
            int[] value = java.util.Arrays.stream(oid.getId().split("\\.")).mapToInt(Integer::parseInt).toArray();
            TurkishESigProfile profile = new TurkishESigProfile(value, oid.getId());
            return () -> profile;
        } catch (Exception e) {
            return null;
        }
    }

    /** The counter signers of this signer. */
    public List<Signer> getCounterSigners() {
        List<Signer> out = new ArrayList<Signer>();
        for (EAttribute attribute : getUnsignedAttribute(AttributeOIDs.id_countersignature)) {
            for (int i = 0; i < attribute.getValueCount(); i++) {
                try {
                    out.add(mSignedData.createSigner(new ESignerInfo(attribute.getValue(i))));
                } catch (ESYAException e) {
                    // a counter signature that cannot be decoded is left out
                }
            }
        }
        return out;
    }

    /**
     * Upgrades the signer to the given level: adds the time stamps, references and values that it lacks.
     */
    public void convert(ESignatureType aType, Map<String, Object> aParameters) throws CMSSignatureException {
        aParameters.put(EParameters.P_BASE_SIGNED_DATA, mSignedData);
        aParameters.put(EParameters.P_SIGNER_INFO, mSignerInfo);
        ESignatureType current = mSignatureType;
        if (aType == ESignatureType.TYPE_ESA && current != ESignatureType.TYPE_ESXLong && current != ESignatureType.TYPE_ESA) {
            mSignedData.createSigner(ESignatureType.TYPE_ESXLong, mSignerInfo)._convert(current, aParameters);
            current = ESignatureType.TYPE_ESXLong;
        }
        mSignedData.createSigner(aType, mSignerInfo)._convert(current, aParameters);
        mSignatureType = mSignedData.createSigner(mSignerInfo).getType();
    }

    /** Adds the unsigned attributes of this level to a signer that has just signed. */
    protected abstract void _addUnsignedAttributes(Map<String, Object> aParameters) throws CMSSignatureException;

    /** Adds what this level needs to a signer of the given (lower) level. */
    protected abstract void _convert(ESignatureType aType, Map<String, Object> aParameters) throws CMSSignatureException;
}
