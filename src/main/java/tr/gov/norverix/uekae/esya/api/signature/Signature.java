package tr.gov.norverix.uekae.esya.api.signature;

import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationReferences;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationValues;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;

/**
 * One signature of a container, whatever its format.
 */
public interface Signature {

    SignatureContainer getContainer();

    SignatureFormat getSignatureFormat();

    SignatureType getSignatureType();

    /** Adds the data the signature covers; attached data is carried in the signature. */
    void addContent(Signable aData, boolean aAttached) throws SignatureException;

    void setSigningTime(Calendar aTime);

    /** The signing time the signer claims, or null. */
    Calendar getSigningTime();

    void sign(BaseSigner aSigner) throws SignatureException;

    /** Adds what the target level needs (time stamps, validation references and values). */
    void upgrade(SignatureType aType) throws SignatureException;

    SignatureValidationResult verify() throws SignatureException;

    ECertificate getSignerCertificate();

    SignatureAlg getSignatureAlg();

    /** The signature policy, or null when the signature names none. */
    SignaturePolicy getSignaturePolicy();

    List<Signature> getCounterSignatures();

    List<TimestampInfo> getTimestampInfo(TimestampType aType);

    CertValidationReferences getCertValidationReferences();

    CertValidationValues getCertValidationValues();
}
