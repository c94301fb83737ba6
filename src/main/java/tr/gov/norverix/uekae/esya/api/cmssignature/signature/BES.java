package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeUtil;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * The basic electronic signature (CAdES-BES): the signed attributes content type, message digest,
 * signing time and signing certificate. The higher levels extend it.
 */
public class BES extends Signer {

    BES(BaseSignedData aSignedData) {
        this(aSignedData, null);
    }

    BES(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        super(aSignedData, aSignerInfo);
        mSignatureType = aSignerInfo != null && !aSignerInfo.getSignedAttribute(AttributeOIDs.id_aa_ets_sigPolicyId).isEmpty()
                ? ESignatureType.TYPE_EPES : ESignatureType.TYPE_BES;
    }

    @Override
    protected void _addUnsignedAttributes(Map<String, Object> aParameters) throws CMSSignatureException {
        // a basic signature has no unsigned attributes
    }

    @Override
    protected void _convert(ESignatureType aType, Map<String, Object> aParameters) throws CMSSignatureException {
        throw new CMSSignatureException("A " + aType + " signature is not converted to " + mSignatureType);
    }

    /**
     * Adds certificates and revocation data (ECertificate, ECRL, EOCSPResponse or EBasicOCSPResponse items) to
     * the certificates and revocation data of the signed data.
     */
    protected void _addCertRevocationValuesToSignedData(List<?> aValues) {
        List<ECertificate> certificates = new ArrayList<ECertificate>();
        List<ECRL> crls = new ArrayList<ECRL>();
        List<EOCSPResponse> ocsps = new ArrayList<EOCSPResponse>();
        for (Object value : aValues) {
            if (value instanceof ECertificate) {
                certificates.add((ECertificate) value);
            } else if (value instanceof ECRL) {
                crls.add((ECRL) value);
            } else if (value instanceof EOCSPResponse) {
                ocsps.add((EOCSPResponse) value);
            } else if (value instanceof EBasicOCSPResponse) {
                ocsps.add(AttributeUtil.toOCSPResponse((EBasicOCSPResponse) value));
            }
        }
        _addCertRevocationValuesToSignedData(certificates, crls, ocsps);
    }

    protected void _addCertRevocationValuesToSignedData(List<ECertificate> aCertificates, List<ECRL> aCRLs,
            List<EOCSPResponse> aOCSPs) {
        mSignedData.addCertificatesAndRevocations(aCertificates, aCRLs, aOCSPs);
    }

    /** Whether the signer carries an archive time stamp v3. */
    protected boolean _checkIfSignerIsESAV3() {
        return !getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV3).isEmpty();
    }

    /**
     * The validation data a time-stamp attribute's token carries: its certificates and CRLs, as a
     * certificate-values and a revocation-values attribute.
     */
    public List<EAttribute> getTSData(EAttribute aTimestamp, Map<String, Object> aParameters) throws CMSSignatureException {
        List<EAttribute> out = new ArrayList<EAttribute>();
        try {
            org.bouncycastle.cms.CMSSignedData token = new org.bouncycastle.cms.CMSSignedData(aTimestamp.getValue(0));
            org.bouncycastle.asn1.ASN1EncodableVector certificates = new org.bouncycastle.asn1.ASN1EncodableVector();
            for (org.bouncycastle.cert.X509CertificateHolder certificate : token.getCertificates().getMatches(null)) {
                certificates.add(certificate.toASN1Structure());
            }
            out.add(AttributeUtil.create(AttributeOIDs.id_aa_ets_certValues, new org.bouncycastle.asn1.DERSequence(certificates)));
            List<org.bouncycastle.asn1.x509.CertificateList> crls = new ArrayList<org.bouncycastle.asn1.x509.CertificateList>();
            for (org.bouncycastle.cert.X509CRLHolder crl : token.getCRLs().getMatches(null)) {
                crls.add(crl.toASN1Structure());
            }
            out.add(AttributeUtil.create(AttributeOIDs.id_aa_ets_revocationValues, new org.bouncycastle.asn1.esf.RevocationValues(
                    crls.toArray(new org.bouncycastle.asn1.x509.CertificateList[0]), null, null)));
        } catch (org.bouncycastle.cms.CMSException | ESYAException e) {
            throw new CMSSignatureException("Cannot read the time stamp", e);
        }
        return out;
    }
}
