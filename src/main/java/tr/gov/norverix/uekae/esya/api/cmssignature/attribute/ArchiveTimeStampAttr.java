package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Date;
import java.util.Map;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TimeStampToken;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * The archive time-stamp v2 attribute (CAdES-A): a time stamp over the content, the certificates and
 * revocation data of the signed data and every element of the signer info, the unsigned attributes included.
 * Parameters: {@link EParameters#P_BASE_SIGNED_DATA}, {@link EParameters#P_SIGNER_INFO}, {@link EParameters#P_TSS_INFO}.
 */
public class ArchiveTimeStampAttr {

    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_ets_archiveTimestampV2;

    private Map<String, Object> mParameters;
    private EAttribute mAttribute;
    private byte[] mDigest;

    public void setParameters(Map<String, Object> aParameters) {
        mParameters = aParameters;
    }

    /** Computes the archived data and time-stamps it. */
    public void setValue() throws CMSSignatureException {
        try {
            byte[] data = archiveData((BaseSignedData) mParameters.get(EParameters.P_BASE_SIGNED_DATA),
                    (ESignerInfo) mParameters.get(EParameters.P_SIGNER_INFO), null);
            mAttribute = AttributeUtil.createTimeStamp(OID, data, mParameters);
            mDigest = MessageDigest.getInstance(((TSSettings) mParameters.get(EParameters.P_TSS_INFO)).getDigestAlg().getName())
                    .digest(data);
        } catch (Exception e) {
            throw new CMSSignatureException("Cannot make the archive time stamp: " + e.getMessage(), e);
        }
    }

    public EAttribute getAttribute() {
        return mAttribute;
    }

    /** The digest of the archived data that the time stamp covers. */
    public byte[] getCalculatedMessageDigest() {
        return mDigest;
    }

    /**
     * The data an archive time stamp covers: the encapsulated content info (and the external content of a
     * detached signature), the certificates, the revocation data, and the signer info's elements, its unsigned
     * attributes in the order of their DER encodings; of its archive time stamps only those made before the given
     * time (all of them when it is null).
     */
    public static byte[] archiveData(BaseSignedData aSignedData, ESignerInfo aSignerInfo, Date aBefore) throws ESYAException {
        SignedData sd = aSignedData.getSignedData().getObject();
        SignerInfo si = aSignerInfo.getObject();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(BaseASNWrapper.encode(sd.encapContentInfo));
        if (aSignedData.isDetached()) {
            byte[] content = aSignedData.getSignedContent();
            if (content == null) {
                throw new ESYAException("The content of the detached signature is not given");
            }
            out.writeBytes(content);
        }
        if (sd.certificates != null) {
            out.writeBytes(BaseASNWrapper.encode(sd.certificates));
        }
        if (sd.crls != null) {
            out.writeBytes(BaseASNWrapper.encode(sd.crls));
        }
        out.writeBytes(BaseASNWrapper.encode(si.version));
        out.writeBytes(BaseASNWrapper.encode(si.sid));
        out.writeBytes(BaseASNWrapper.encode(si.digestAlgorithm));
        if (si.signedAttrs != null) {
            out.writeBytes(BaseASNWrapper.encode(si.signedAttrs));
        }
        out.writeBytes(BaseASNWrapper.encode(si.signatureAlgorithm));
        out.writeBytes(BaseASNWrapper.encode(si.signature));
        if (si.unsignedAttrs != null) {
            List<byte[]> attributes = new ArrayList<byte[]>();
            for (Attribute attribute : si.unsignedAttrs.elements) {
                if (OID.equals(attribute.type) && aBefore != null && !timeOf(new EAttribute(attribute)).before(aBefore)) {
                    continue;
                }
                attributes.add(BaseASNWrapper.encode(attribute));
            }
            // in the order of their DER set, whatever order they were added in
            attributes.sort(Arrays::compareUnsigned);
            attributes.forEach(out::writeBytes);
        }
        return out.toByteArray();
    }

    /** The time of the time-stamp token a time-stamp attribute holds. */
    public static Date timeOf(EAttribute aTimestamp) throws ESYAException {
        try {
            return new TimeStampToken(new CMSSignedData(aTimestamp.getValue(0))).getTimeStampInfo().getGenTime();
        } catch (Exception e) {
            throw new ESYAException("Cannot read the time stamp", e);
        }
    }
}
