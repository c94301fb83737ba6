/*
 * Builds the extended-long level on top of the time-stamped one. It first makes sure a signature
 * time stamp exists. It then validates the signer's certificate at getTime(), which is the first
 * stamp's time, else the claimed signing time. It stores the outcome as four unsigned attributes.
 * references hashes the validated chain and its CRLs and OCSP responses into references; values
 * stores those objects themselves. Because the stamp is added before the validation, the
 * validation runs at the stamp's time and not at the claimed signing time.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.esf.CrlIdentifier;
import org.bouncycastle.asn1.esf.CrlListID;
import org.bouncycastle.asn1.esf.CrlOcspRef;
import org.bouncycastle.asn1.esf.CrlValidatedID;
import org.bouncycastle.asn1.esf.OcspIdentifier;
import org.bouncycastle.asn1.esf.OcspListID;
import org.bouncycastle.asn1.esf.OcspResponsesID;
import org.bouncycastle.asn1.esf.OtherHash;
import org.bouncycastle.asn1.esf.OtherHashAlgAndValue;
import org.bouncycastle.asn1.esf.RevocationValues;
import org.bouncycastle.asn1.ess.OtherCertID;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.IssuerSerial;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.CertificateValidationException;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * The extended long electronic signature (CAdES-X-L): beside the signature time stamp, the complete
 * references to the certificates and revocation data the signer's certificate was validated with, and
 * their values.
 */
public class ESXLong extends EST {

    /**
     * SHA-256 with explicit NULL parameters, the hash algorithm named in every reference built
     * here.
     */
    private static final AlgorithmIdentifier SHA256 = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);

    ESXLong(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        super(aSignedData, aSignerInfo);
        mSignatureType = ESignatureType.TYPE_ESXLong;
    }

    @Override
    protected void _addUnsignedAttributes(Map<String, Object> aParameters) throws CMSSignatureException {
        // The inherited step adds the time stamp first, so the validation below already sees it
        // through getTime().
        super._addUnsignedAttributes(aParameters);
        addReferencesAndValues(aParameters);
    }

    @Override
    protected void _convert(ESignatureType aType, Map<String, Object> aParameters) throws CMSSignatureException {
        // From BES or EPES the stamp is added first; an EST source already has one; any other
        // source type is refused.
        if (aType == ESignatureType.TYPE_BES || aType == ESignatureType.TYPE_EPES) {
            addSignatureTimeStamp(aParameters);
        } else if (aType != ESignatureType.TYPE_EST) {
            throw new CMSSignatureException("A " + aType + " signature is not converted to " + mSignatureType);
        }
        addReferencesAndValues(aParameters);
    }

    /** Validates the signer's certificate at the signature time stamp's time and adds the references and values. */
    protected void addReferencesAndValues(Map<String, Object> aParameters) throws CMSSignatureException {
        CertificateStatusInfo info;
        try {
            // getTime() returns the signature time stamp's time whenever a stamp exists, which the
            // steps above ensure.
            info = new CertRevocationInfoFinder(true).validateCertificate(getSignerCertificate(), aParameters, getTime());
        } catch (ESYAException e) {
            throw new CMSSignatureException(e.getMessage(), e);
        }
        // Any status but VALID stops here, before anything is added, so a refused certificate
        // leaves the signer info unchanged.
        if (info.getCertificateStatus() != CertificateStatus.VALID) {
            throw new CertificateValidationException("The signer's certificate is not valid: " + info.getCertificateStatus()
                    + " " + info.getDetailedMessage());
        }
        // References are added before values, and attributes that are already added are not
        // removed if a later step throws.
        try {
            for (EAttribute attribute : references(info)) {
                mSignerInfo.addUnsignedAttribute(attribute);
            }
            for (EAttribute attribute : values(info)) {
                mSignerInfo.addUnsignedAttribute(attribute);
            }
        } catch (Exception e) {
            throw new CMSSignatureException("Cannot add the validation references and values", e);
        }
    }

    /**
     * The complete-certificate-references (the chain less the validated certificate) and
     * complete-revocation-references (one entry per certificate of the chain below the root) attributes.
     */
    static List<EAttribute> references(CertificateStatusInfo aInfo) throws Exception {
        ASN1EncodableVector certRefs = new ASN1EncodableVector();
        ASN1EncodableVector revRefs = new ASN1EncodableVector();
        // Walks from the validated certificate up through each issuer's status until
        // getSigningCertficateInfo returns null.
        for (CertificateStatusInfo info = aInfo; info != null; info = info.getSigningCertficateInfo()) {
            Certificate cert = Certificate.getInstance(info.getCertificate().getEncoded());
            // The validated certificate itself gets no certificate reference. For a chain of
            // signer, sub CA and root, this gives two entries: the sub CA, then the root.
            if (info != aInfo) {
                // Each reference holds the SHA-256 of the certificate encoding and the issuer name
                // and serial number taken from that same certificate.
                certRefs.add(new OtherCertID(SHA256, sha256(info.getCertificate().getEncoded()),
                        new IssuerSerial(new GeneralNames(new GeneralName(cert.getIssuer())), cert.getSerialNumber().getValue())));
            }
            // A trusted root gets no revocation entry, so the example chain yields two CrlOcspRef
            // entries: one for the signer, one for the sub CA.
            if (info.isTrustedRoot()) {
                continue;
            }
            List<CrlValidatedID> crls = new ArrayList<CrlValidatedID>();
            for (CRLStatusInfo crlInfo : info.getCRLInfoList()) {
                CertificateList crl = CertificateList.getInstance(crlInfo.getCRL().getEncoded());
                // The CRL number extension is optional; when it is missing, number is null and the
                // identifier is built without it.
                ASN1Integer number = ASN1Integer.getInstance(Extensions.getExtensionParsedValue(crl.getTBSCertList().getExtensions(), Extension.cRLNumber));
                // A CRL is identified by its issuer and its thisUpdate time, as UTCTime, and
                // matched by the SHA-256 of its encoding.
                crls.add(new CrlValidatedID(new OtherHash(new OtherHashAlgAndValue(SHA256, new org.bouncycastle.asn1.DEROctetString(
                        sha256(crlInfo.getCRL().getEncoded())))), new CrlIdentifier(crl.getIssuer(), new ASN1UTCTime(crl.getThisUpdate().getDate()),
                        number == null ? null : number.getValue())));
            }
            List<OcspResponsesID> ocsps = new ArrayList<OcspResponsesID>();
            for (OCSPResponseStatusInfo ocspInfo : info.getOCSPResponseInfoList()) {
                BasicOCSPResponse basic = BasicOCSPResponse.getInstance(ocspInfo.getBasicOCSPResponse().getEncoded());
                // An OCSP response is identified by its responder ID and producedAt time, and
                // matched by the SHA-256 of the basic response encoding.
                ocsps.add(new OcspResponsesID(new OcspIdentifier(basic.getTbsResponseData().getResponderID(),
                        ASN1GeneralizedTime.getInstance(basic.getTbsResponseData().getProducedAt())),
                        new OtherHash(new OtherHashAlgAndValue(SHA256, new org.bouncycastle.asn1.DEROctetString(
                                sha256(ocspInfo.getBasicOCSPResponse().getEncoded()))))));
            }
            // Empty lists become absent fields. A certificate checked by neither CRL nor OCSP
            // still gets an entry with every field null, so there is one entry per non-root
            // certificate, in chain order.
            revRefs.add(new CrlOcspRef(crls.isEmpty() ? null : new CrlListID(crls.toArray(new CrlValidatedID[0])),
                    ocsps.isEmpty() ? null : new OcspListID(ocsps.toArray(new OcspResponsesID[0])), null));
        }
        List<EAttribute> out = new ArrayList<EAttribute>();
        // The certificate references attribute comes before the revocation references attribute.
        out.add(AttributeUtil.create(AttributeOIDs.id_aa_ets_certificateRefs, new DERSequence(certRefs)));
        out.add(AttributeUtil.create(AttributeOIDs.id_aa_ets_revocationRefs, new DERSequence(revRefs)));
        return out;
    }

    /** The certificate-values (the whole chain) and revocation-values attributes of a validation. */
    static List<EAttribute> values(CertificateStatusInfo aInfo) throws Exception {
        // The finder built from the validation result supplies the certificates, CRLs and OCSP
        // responses. Each is re-parsed from its encoding into its BouncyCastle form.
        CertRevocationInfoFinder finder = new CertRevocationInfoFinder(aInfo);
        ASN1EncodableVector certs = new ASN1EncodableVector();
        for (ECertificate certificate : finder.getCertificates()) {
            certs.add(Certificate.getInstance(certificate.getEncoded()));
        }
        List<CertificateList> crls = new ArrayList<CertificateList>();
        for (ECRL crl : finder.getCRLs()) {
            crls.add(CertificateList.getInstance(crl.getEncoded()));
        }
        List<BasicOCSPResponse> ocsps = new ArrayList<BasicOCSPResponse>();
        for (EBasicOCSPResponse ocsp : finder.getOCSPs()) {
            ocsps.add(BasicOCSPResponse.getInstance(ocsp.getEncoded()));
        }
        List<EAttribute> out = new ArrayList<EAttribute>();
        out.add(AttributeUtil.create(AttributeOIDs.id_aa_ets_certValues, new DERSequence(certs)));
        // As in references, an empty CRL or OCSP list becomes an absent field, and the third field
        // of RevocationValues is always left absent.
        out.add(AttributeUtil.create(AttributeOIDs.id_aa_ets_revocationValues, new RevocationValues(
                crls.isEmpty() ? null : crls.toArray(new CertificateList[0]),
                ocsps.isEmpty() ? null : ocsps.toArray(new BasicOCSPResponse[0]), null)));
        return out;
    }

    /**
     * Digests the whole input in one pass; every hash in the references comes from here.
     */
    static byte[] sha256(byte[] aData) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(aData);
    }
}
