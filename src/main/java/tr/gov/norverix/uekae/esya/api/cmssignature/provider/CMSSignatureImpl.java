/*
 * Adapts a CAdES signer to the generic Signature interface in two states. Before signing it holds
 * only the certificate, the chosen signing time and the commitment type. After sign, or when built
 * over an existing Signer, it delegates to mSigner. sign, upgrade and verify each rebuild the
 * parameter map from the container's context through CMSSigProviderUtil, so configuration changed
 * between calls is picked up. Calls must go sign first, then upgrade or verify: those two throw
 * while mSigner is null, and sign throws once it is set. The readers of time stamps, references
 * and values decode the signer's unsigned attributes and drop entries that fail.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.provider;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.esf.CrlIdentifier;
import org.bouncycastle.asn1.esf.CrlOcspRef;
import org.bouncycastle.asn1.esf.CrlValidatedID;
import org.bouncycastle.asn1.esf.OcspResponsesID;
import org.bouncycastle.asn1.ess.OtherCertID;
import org.bouncycastle.asn1.ocsp.ResponderID;
import org.bouncycastle.asn1.x509.IssuerSerial;
import org.bouncycastle.asn1.esf.CommitmentTypeIndication;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CommitmentType;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.CertificateValidationException;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedDataValidation;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignaturePolicy;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationReferences;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationValues;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.OCSPSearchCriteria;

/**
 * A CAdES signer as a generic signature: a new one (a certificate waiting for content and a key) or
 * one read from a file.
 */
public class CMSSignatureImpl implements Signature {

    /**
     * The container whose signed data holds this signer and whose context supplies the parameters;
     * the counter-signature wrappers made by getCounterSignatures share it.
     */
    private final CAdESContainer mContainer;
    /**
     * The certificate to sign with; null when built over an existing Signer, in which case
     * getSignerCertificate asks the signer instead.
     */
    private final ECertificate mCertificate;
    /**
     * Null until sign succeeds; sign, upgrade, verify and the getters test it to tell an unsigned
     * signature from a signed one.
     */
    private Signer mSigner;
    /**
     * Used only while unsigned: sign passes it on as P_SIGNING_TIME, and getSigningTime returns it
     * before signing.
     */
    private Calendar mSigningTime;
    private CommitmentType mCommitmentType;

    /**
     * Makes an unsigned signature; sign must run before upgrade or verify.
     */
    CMSSignatureImpl(CAdESContainer aContainer, ECertificate aCertificate) {
        mContainer = aContainer;
        mCertificate = aCertificate;
    }

    /**
     * Wraps a signer already in the signed data, such as a counter signer; the cast selects the
     * certificate constructor and leaves mCertificate null.
     */
    CMSSignatureImpl(CAdESContainer aContainer, Signer aSigner) {
        this(aContainer, (ECertificate) null);
        mSigner = aSigner;
    }

    /** The CAdES signer; null before signing. */
    public Signer getSigner() {
        return mSigner;
    }

    /** The signed data the signer belongs to. */
    public Object getUnderlyingObject() {
        return mContainer.getSignedData();
    }

    /** The commitment the signer states, added as a signed attribute when signing. */
    public void setCommitmentType(CommitmentType aCommitmentType) {
        mCommitmentType = aCommitmentType;
    }

    @Override
    public SignatureContainer getContainer() {
        return mContainer;
    }

    @Override
    public SignatureFormat getSignatureFormat() {
        return SignatureFormat.CAdES;
    }

    @Override
    public SignatureType getSignatureType() {
        // An unsigned signature reports ES_BES, the level that sign produces.
        if (mSigner == null) {
            return SignatureType.ES_BES;
        }
        // BES and EPES both report ES_BES, and any type not listed, such as TYPE_EST, falls to
        // ES_T.
        switch (mSigner.getType()) {
            case TYPE_ESA:
                return SignatureType.ES_A;
            case TYPE_ESXLong:
            case TYPE_ESXLong_Type1:
            case TYPE_ESXLong_Type2:
                return SignatureType.ES_XL;
            case TYPE_BES:
            case TYPE_EPES:
                return SignatureType.ES_BES;
            default:
                return SignatureType.ES_T;
        }
    }

    @Override
    public void addContent(Signable aData, boolean aAttached) {
        // The content goes to the shared signed data, so it applies to every signer of the
        // container. Once that signed data exists, BaseSignedData.addContent ignores the attached
        // flag.
        mContainer.getSignedData().addContent(CMSSigProviderUtil.toSignable(aData), aAttached);
    }

    @Override
    public void setSigningTime(Calendar aTime) {
        mSigningTime = aTime;
    }

    @Override
    public Calendar getSigningTime() {
        // After signing, the time comes from the signer and a value from setSigningTime is
        // ignored; a decoding failure returns null instead of throwing.
        try {
            return mSigner == null ? mSigningTime : mSigner.getSigningTime();
        } catch (ESYAException e) {
            return null;
        }
    }

    @Override
    public void sign(BaseSigner aSigner) throws SignatureException {
        // Stops the same wrapper from adding a second signer info to the signed data.
        if (mSigner != null) {
            throw new SignatureException("The signature is already signed");
        }
        // A fresh map for each call, so adding the signing time below leaves the context
        // unchanged.
        Map<String, Object> parameters = parameters();
        if (mSigningTime != null) {
            parameters.put(EParameters.P_SIGNING_TIME, mSigningTime);
        }
        try {
            // Boolean.TRUE.equals treats a missing or null flag as false. Any status other than
            // VALID stops signing before the key is used.
            if (Boolean.TRUE.equals(parameters.get(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING))) {
                CertificateStatusInfo info = new CertRevocationInfoFinder(true).validateCertificate(mCertificate, parameters, null);
                if (info.getCertificateStatus() != CertificateStatus.VALID) {
                    throw new CertificateValidationException("The signer's certificate is not valid: "
                            + info.getCertificateStatus() + " " + info.getDetailedMessage());
                }
            }
            List<EAttribute> attributes = new ArrayList<EAttribute>();
            // The commitment OID is moved from the ASN.1 runtime's identifier to BouncyCastle's
            // through its string form, which ASN1ObjectIdentifier must accept.
            if (mCommitmentType != null) {
                attributes.add(AttributeUtil.create(AttributeOIDs.id_aa_ets_commitmentType, new CommitmentTypeIndication(
                        new ASN1ObjectIdentifier(new Asn1ObjectIdentifier(mCommitmentType.getOid()).toString()))));
            }
            // Always signs at TYPE_BES; higher levels are reached later through upgrade. mSigner
            // is set only if addSigner returns, so a failed sign leaves the wrapper unsigned and
            // able to retry.
            mSigner = mContainer.getSignedData().addSigner(ESignatureType.TYPE_BES, mCertificate, aSigner, attributes, parameters);
        } catch (ESYAException e) {
            throw new SignatureException(e.getMessage(), e);
        }
    }

    @Override
    public void upgrade(SignatureType aType) throws SignatureException {
        if (mSigner == null) {
            throw new SignatureException("Sign before upgrading");
        }
        // Only ES_T, ES_XL and ES_A are targets. ES_XL maps to plain TYPE_ESXLong rather than the
        // Type1 or Type2 variants, and ES_BES or any other type is rejected.
        ESignatureType target;
        switch (aType) {
            case ES_T:
                target = ESignatureType.TYPE_EST;
                break;
            case ES_XL:
                target = ESignatureType.TYPE_ESXLong;
                break;
            case ES_A:
                target = ESignatureType.TYPE_ESA;
                break;
            default:
                throw new SignatureException("A signature is not upgraded to " + aType);
        }
        try {
            mSigner.convert(target, parameters());
        } catch (ESYAException e) {
            throw new SignatureException(e.getMessage(), e);
        }
    }

    @Override
    public SignatureValidationResult verify() throws SignatureException {
        if (mSigner == null) {
            throw new SignatureException("The signature is not signed");
        }
        tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult result;
        try {
            // Validates the whole encoded signed data, but only for this signer.
            result = new SignedDataValidation().verifyByGivenSigner(mContainer.getSignedData().getEncoded(), mSigner, parameters());
        } catch (ESYAException e) {
            throw new SignatureException(e.getMessage(), e);
        }
        // The overall status goes through toType, so any status other than VALID or INVALID is
        // reported as INCOMPLETE.
        SignatureValidationResult out = new SignatureValidationResult(toType(result.getSignatureStatus()),
                "CAdES " + mSigner.getType(), result.getCheckResult());
        out.setCertificateStatusInfo(result.getCertStatusInfo());
        // Each checker becomes one detail, with its messages joined by "; ". For example, messages
        // A and B give "A; B", and a checker with no messages gives an empty string.
        for (CheckerResult checkerResult : result.getCheckerResults()) {
            StringBuilder messages = new StringBuilder();
            for (ValidationMessage message : checkerResult.getMessages()) {
                messages.append(messages.length() == 0 ? "" : "; ").append(message);
            }
            out.addDetail(new ValidationResultDetail(checkerResult.getCheckerClass(),
                    checkerResult.isSuccessful() ? ValidationResultType.VALID : ValidationResultType.INVALID,
                    checkerResult.getCheckerName(), messages.toString()));
        }
        return out;
    }

    /**
     * VALID and INVALID map directly, and every other status becomes INCOMPLETE.
     */
    private static ValidationResultType toType(Types.Signature_Status aStatus) {
        switch (aStatus) {
            case VALID:
                return ValidationResultType.VALID;
            case INVALID:
                return ValidationResultType.INVALID;
            default:
                return ValidationResultType.INCOMPLETE;
        }
    }

    /**
     * Rebuilt on each call from the container's current context, so callers get a map they may
     * modify.
     */
    private Map<String, Object> parameters() {
        return CMSSigProviderUtil.toSignatureParameters(mContainer.getContext());
    }

    @Override
    public ECertificate getSignerCertificate() {
        // Before signing this is the certificate given at construction; after signing it is the
        // certificate the signer holds.
        return mSigner == null ? mCertificate : mSigner.getSignerCertificate();
    }

    @Override
    public SignatureAlg getSignatureAlg() {
        // Before signing this reports the configured algorithm. BaseSignedData uses that setting
        // only for raw RSA; for other signers it takes the algorithm from the BaseSigner's own
        // name.
        if (mSigner == null) {
            return mContainer.getContext().getConfig().getAlgorithmsConfig().getSignatureAlg();
        }
        // After signing, the algorithm is recovered from the signer info. Both identifiers are
        // re-encoded into BouncyCastle form, BouncyCastle names the pair (for example
        // SHA256WITHRSA), and SignatureAlg.fromName looks up that name.
        return SignatureAlg.fromName(new DefaultCMSSignatureAlgorithmNameGenerator().getSignatureName(
                AlgorithmIdentifier.getInstance(mSigner.getSignerInfo().getDigestAlgorithm().getEncoded()),
                AlgorithmIdentifier.getInstance(mSigner.getSignerInfo().getSignatureAlgorithm().getEncoded())));
    }

    @Override
    public SignaturePolicy getSignaturePolicy() {
        return mSigner == null ? null : mSigner.getSignaturePolicy();
    }

    @Override
    public List<Signature> getCounterSignatures() {
        // Each counter signer gets its own wrapper over the same container; an unsigned signature
        // gives an empty list.
        List<Signature> out = new ArrayList<Signature>();
        if (mSigner != null) {
            for (Signer counterSigner : mSigner.getCounterSigners()) {
                out.add(new CMSSignatureImpl(mContainer, counterSigner));
            }
        }
        return out;
    }

    @Override
    public List<TimestampInfo> getTimestampInfo(TimestampType aType) {
        List<TimestampInfo> out = new ArrayList<TimestampInfo>();
        if (mSigner == null) {
            return out;
        }
        // Attributes of every OID for the type are gathered first; REFERENCES_TIMESTAMP collects
        // both the ES-C and the cert-CRL time stamps.
        List<EAttribute> attributes = new ArrayList<EAttribute>();
        for (Asn1ObjectIdentifier oid : oids(aType)) {
            attributes.addAll(mSigner.getUnsignedAttribute(oid));
        }
        for (EAttribute attribute : attributes) {
            try {
                // Each attribute's first value is read as a content info holding the time-stamp
                // token's signed data; an attribute that fails to decode is dropped without
                // affecting the others.
                out.add(new TimestampInfo(aType, new ESignedData(new EContentInfo(attribute.getValue(0)).getContent()),
                        Signer.getTSTInfo(attribute)));
            } catch (ESYAException e) {
                // a time stamp that cannot be decoded is left out
            }
        }
        return out;
    }

    /**
     * Any type not named in a case falls to the archive time stamp v3 OID.
     */
    private static Asn1ObjectIdentifier[] oids(TimestampType aType) {
        switch (aType) {
            case SIGNATURE_TIMESTAMP:
                return new Asn1ObjectIdentifier[] {AttributeOIDs.id_aa_signatureTimeStampToken};
            case REFERENCES_TIMESTAMP:
                return new Asn1ObjectIdentifier[] {AttributeOIDs.id_aa_ets_escTimeStamp, AttributeOIDs.id_aa_ets_certCRLTimestamp};
            case ARCHIVE_TIMESTAMP:
                return new Asn1ObjectIdentifier[] {AttributeOIDs.id_aa_ets_archiveTimestamp};
            case ARCHIVE_TIMESTAMP_V2:
                return new Asn1ObjectIdentifier[] {AttributeOIDs.id_aa_ets_archiveTimestampV2};
            default:
                return new Asn1ObjectIdentifier[] {AttributeOIDs.id_aa_ets_archiveTimestampV3};
        }
    }

    @Override
    public CertValidationReferences getCertValidationReferences() {
        // Returns an empty set before signing or when nothing decodes; decoding errors are caught
        // here and not passed to the caller.
        CertValidationReferences references = new CertValidationReferences();
        if (mSigner == null) {
            return references;
        }
        try {
            for (EAttribute attribute : mSigner.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs)) {
                // Each certificate-refs value is a sequence of OtherCertID entries. Each entry is
                // decoded on its own, so a bad entry skips only itself.
                for (ASN1Encodable element : ASN1Sequence.getInstance(attribute.getValue(0))) {
                    try {
                        OtherCertID id = OtherCertID.getInstance(element);
                        IssuerSerial issuerSerial = id.getIssuerSerial();
                        // The issuer is the first name in the IssuerSerial's GeneralNames; without
                        // an issuer-serial, only the hash identifies the certificate.
                        references.getCertificateReferences().add(new CertificateSearchCriteria(
                                issuerSerial == null ? null : issuerSerial.getIssuer().getNames()[0].getName().toString(),
                                issuerSerial == null ? null : issuerSerial.getSerial().getValue(),
                                digestAlg(id.getAlgorithmHash()), id.getCertHash()));
                    } catch (Exception e) {
                        // a reference that cannot be decoded is left out
                    }
                }
            }
            for (EAttribute attribute : mSigner.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs)) {
                for (ASN1Encodable element : ASN1Sequence.getInstance(attribute.getValue(0))) {
                    CrlOcspRef ref;
                    try {
                        // decodes and checks every CRL and OCSP identifier of the entry
                        ref = CrlOcspRef.getInstance(element);
                    } catch (Exception e) {
                        // a reference that cannot be decoded is left out
                        continue;
                    }
                    // A CrlOcspRef may carry CRL ids, OCSP ids or both; a missing part is read as
                    // an empty array.
                    for (CrlValidatedID crl : ref.getCrlids() == null ? new CrlValidatedID[0] : ref.getCrlids().getCrls()) {
                        try {
                            CrlIdentifier id = crl.getCrlIdentifier();
                            // The CRL identifier is optional; without it, only the hash algorithm
                            // and hash value identify the CRL.
                            references.getCrlReferences().add(new CRLSearchCriteria(id == null ? null : id.getCrlIssuer().toString(),
                                    id == null ? null : id.getCrlIssuedTime().getDate(), id == null ? null : id.getCrlNumber(),
                                    digestAlg(crl.getCrlHash().getHashAlgorithm()), crl.getCrlHash().getHashValue()));
                        } catch (Exception e) {
                            // a reference that cannot be decoded is left out
                        }
                    }
                    for (OcspResponsesID ocsp : ref.getOcspids() == null ? new OcspResponsesID[0] : ref.getOcspids().getOcspResponses()) {
                        try {
                            // A responder is given either by name or by key hash, so one of the
                            // two values passed on is null.
                            ResponderID responder = ocsp.getOcspIdentifier().getOcspResponderID();
                            references.getOcspReferences().add(new OCSPSearchCriteria(
                                    responder.getName() == null ? null : responder.getName().toString(), responder.getKeyHash(),
                                    ocsp.getOcspIdentifier().getProducedAt().getDate(),
                                    digestAlg(ocsp.getOcspRepHash().getHashAlgorithm()), ocsp.getOcspRepHash().getHashValue()));
                        } catch (Exception e) {
                            // a reference that cannot be decoded is left out
                        }
                    }
                }
            }
        } catch (Exception e) {
            // references that cannot be decoded are left out
        }
        return references;
    }

    private static DigestAlg digestAlg(AlgorithmIdentifier aAlg) {
        // Splits the dotted OID string into the int array DigestAlg.fromOID takes; for example,
        // "1.2.3" becomes {1, 2, 3}. A non-numeric part throws NumberFormatException, which the
        // callers' catch blocks absorb.
        return DigestAlg.fromOID(Arrays.stream(aAlg.getAlgorithm().getId().split("\\.")).mapToInt(Integer::parseInt).toArray());
    }

    @Override
    public CertValidationValues getCertValidationValues() {
        CertValidationValues values = new CertValidationValues();
        if (mSigner == null) {
            return values;
        }
        // Certificate-values and revocation-values attributes are pooled so AttributeUtil can pick
        // each kind out of the same list.
        List<EAttribute> attributes = new ArrayList<EAttribute>(mSigner.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certValues));
        attributes.addAll(mSigner.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationValues));
        try {
            values.getCertificates().addAll(AttributeUtil.getCertificates(attributes));
            values.getCrls().addAll(AttributeUtil.getCRLs(attributes));
            // OCSP responses are stored as basic responses unwrapped from the full response.
            for (tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse response : AttributeUtil.getOCSPResponses(attributes)) {
                values.getOcspResponses().add(response.getBasicOCSPResponse());
            }
        } catch (ESYAException e) {
            // values that cannot be decoded are left out
        }
        // If decoding fails partway, the items already added stay and the rest are missing.
        return values;
    }
}
