package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TimeStampToken;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;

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
                ocsps.add(CMSSignatureUtil.convertBasicOCSPRespToOCSPResp((EBasicOCSPResponse) value));
            }
        }
        _addCertRevocationValuesToSignedData(certificates, crls, ocsps);
    }

    protected void _addCertRevocationValuesToSignedData(List<ECertificate> aCertificates, List<ECRL> aCRLs,
            List<EOCSPResponse> aOCSPs) {
        mSignedData.addCertificatesAndRevocations(aCertificates, aCRLs, aOCSPs);
    }

    /**
     * Adds to the signed data the certificates and revocation data of the TSAs of the signer's time stamps of the
     * given type, validated now.
     */
    protected void _addTSCertRevocationValues(Map<String, Object> aParameters, Asn1ObjectIdentifier aType, boolean aArchived)
            throws CMSSignatureException {
        for (EAttribute timestamp : getUnsignedAttribute(aType)) {
            CertRevocationInfoFinder finder = new CertRevocationInfoFinder(true);
            _addCertRevocationValuesToSignedData(finder.getCertRevRefs(
                    finder.validateCertificate(tsaCertificate(timestamp), aParameters, Calendar.getInstance())));
        }
    }

    /** The certificate-values and revocation-values attributes of the validation of the time stamp's TSA certificate. */
    public List<EAttribute> getTSData(EAttribute aTimestamp, Map<String, Object> aParameters) throws CMSSignatureException {
        CertificateStatusInfo info = new CertRevocationInfoFinder(true).validateCertificate(tsaCertificate(aTimestamp),
                aParameters, Calendar.getInstance());
        try {
            return ESXLong.values(info);
        } catch (Exception e) {
            throw new CMSSignatureException("Cannot gather the time stamp's validation data", e);
        }
    }

    /** The TSA certificate a time-stamp token carries. */
    static ECertificate tsaCertificate(EAttribute aTimestamp) throws CMSSignatureException {
        try {
            TimeStampToken token = new TimeStampToken(new CMSSignedData(aTimestamp.getValue(0)));
            for (Object holder : token.getCertificates().getMatches(token.getSID())) {
                return new ECertificate(((X509CertificateHolder) holder).getEncoded());
            }
        } catch (Exception e) {
            throw new CMSSignatureException("Cannot read the time stamp", e);
        }
        throw new CMSSignatureException("The time stamp does not carry the TSA certificate");
    }

    /** Whether the signer carries an archive time stamp v3. */
    protected boolean _checkIfSignerIsESAV3() {
        return !getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV3).isEmpty();
    }
}
