/*
 * Builds single-valued CMS attributes with BouncyCastle and wraps their DER encoding in
 * EAttribute. It also reads certificates, CRLs and OCSP responses back out of certificate-values
 * and revocation-values attributes. createTimeStamp hashes the data with the digest algorithm of
 * the configured TSSettings, asks TSClient for a token over that digest and stores the token as
 * the attribute value. The readers go through the attributes in order, keep only those of the
 * matching type, and decode only the first value of each.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECertificateValues;
import tr.gov.norverix.uekae.esya.api.asn.cms.ERevocationValues;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;

/**
 * Builds attributes and reads the values of the certificate-values and revocation-values attributes.
 */
public class AttributeUtil {

    /** An attribute of one value, the value given as a BouncyCastle ASN.1 object. */
    public static EAttribute create(Asn1ObjectIdentifier aType, ASN1Encodable aValue) throws ESYAException {
        try {
            // The value goes into a DERSet of one element, so the attribute always has exactly one
            // value.
            return new EAttribute(new Attribute(toBC(aType), new DERSet(aValue)).getEncoded("DER"));
        } catch (java.io.IOException e) {
            throw new ESYAException(e);
        }
    }

    /** A time-stamp attribute: a token from the time-stamp service ({@link EParameters#P_TSS_INFO}) over the data. */
    public static EAttribute createTimeStamp(Asn1ObjectIdentifier aType, byte[] aData, Map<String, Object> aParameters)
            throws ESYAException {
        Object settings = aParameters.get(EParameters.P_TSS_INFO);
        // A missing key, or a value of another type, fails before any digest is computed or any
        // request is sent.
        if (!(settings instanceof TSSettings)) {
            throw new ESYAException("No time-stamp service is set");
        }
        TSSettings tss = (TSSettings) settings;
        try {
            byte[] digest = MessageDigest.getInstance(tss.getDigestAlg().getName()).digest(aData);
            // The token's encoding is parsed back into an ASN.1 object so it can be set as the
            // single value. An ArchiveTimeStampAttr that digests the same data with the same
            // settings gets the same digest that was sent here.
            return new EAttribute(new Attribute(toBC(aType), new DERSet(ASN1Primitive.fromByteArray(
                    new TSClient().timestamp(digest, tss).getEncoded()))).getEncoded("DER"));
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            throw new ESYAException(e);
        }
    }

    public static ASN1ObjectIdentifier toBC(Asn1ObjectIdentifier aOid) {
        // The BouncyCastle identifier is built from the text that toString gives. Its constructor
        // accepts only a dotted-number string and throws IllegalArgumentException for anything
        // else.
        return new ASN1ObjectIdentifier(aOid.toString());
    }

    /** The certificates of the certificate-values attributes among the given ones. */
    public static List<ECertificate> getCertificates(List<EAttribute> aAttributes) throws ESYAException {
        List<ECertificate> out = new ArrayList<ECertificate>();
        for (EAttribute attribute : aAttributes) {
            if (AttributeOIDs.id_aa_ets_certValues.equals(attribute.getType())) {
                ECertificateValues values = new ECertificateValues(attribute.getValue(0));
                // Certificates come out in the order of the attributes and, within each, in the
                // order of the values; duplicates across attributes are kept.
                for (int i = 0; i < values.getCertificateCount(); i++) {
                    out.add(values.getCertificate(i));
                }
            }
        }
        return out;
    }

    /** The CRLs of the revocation-values attributes among the given ones. */
    public static List<ECRL> getCRLs(List<EAttribute> aAttributes) throws ESYAException {
        List<ECRL> out = new ArrayList<ECRL>();
        for (EAttribute attribute : aAttributes) {
            if (AttributeOIDs.id_aa_ets_revocationValues.equals(attribute.getType())) {
                out.addAll(new ERevocationValues(attribute.getValue(0)).getCRLs());
            }
        }
        return out;
    }

    /** The OCSP responses of the revocation-values attributes among the given ones. */
    public static List<EOCSPResponse> getOCSPResponses(List<EAttribute> aAttributes) throws ESYAException {
        List<EOCSPResponse> out = new ArrayList<EOCSPResponse>();
        for (EAttribute attribute : aAttributes) {
            if (AttributeOIDs.id_aa_ets_revocationValues.equals(attribute.getType())) {
                for (EBasicOCSPResponse basic : new ERevocationValues(attribute.getValue(0)).getBasicOCSPResponses()) {
                    // Each basic response is wrapped as a successful full response, so callers
                    // receive EOCSPResponse values; an empty attribute list gives an empty list.
                    out.add(CMSSignatureUtil.convertBasicOCSPRespToOCSPResp(basic));
                }
            }
        }
        return out;
    }
}
