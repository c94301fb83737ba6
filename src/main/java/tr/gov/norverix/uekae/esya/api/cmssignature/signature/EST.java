/*
 * Raises a signer to the time-stamped level by adding one signature time stamp over its signature
 * value. A newly signed signer gets it after the inherited unsigned attributes, through
 * _addUnsignedAttributes. An existing BES or EPES signer gets it through _convert. Both paths call
 * addSignatureTimeStamp, which adds nothing when a token is already there, so running it twice
 * still leaves one token.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeUtil;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * The electronic signature with time (CAdES-T): a time stamp over the signature value.
 */
public class EST extends BES {

    EST(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        super(aSignedData, aSignerInfo);
        mSignatureType = ESignatureType.TYPE_EST;
    }

    @Override
    protected void _addUnsignedAttributes(Map<String, Object> aParameters) throws CMSSignatureException {
        super._addUnsignedAttributes(aParameters);
        addSignatureTimeStamp(aParameters);
    }

    @Override
    protected void _convert(ESignatureType aType, Map<String, Object> aParameters) throws CMSSignatureException {
        // Only BES and EPES sources are upgraded here; any other source type is refused instead of
        // being stamped again.
        if (aType != ESignatureType.TYPE_BES && aType != ESignatureType.TYPE_EPES) {
            throw new CMSSignatureException("A " + aType + " signature is not converted to " + mSignatureType);
        }
        addSignatureTimeStamp(aParameters);
    }

    /** Adds a signature time stamp unless the signer has one. */
    protected void addSignatureTimeStamp(Map<String, Object> aParameters) throws CMSSignatureException {
        // Returning here keeps a signer that already carries a signature time stamp from getting a
        // second one.
        if (!getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken).isEmpty()) {
            return;
        }
        try {
            // The token covers the raw signature value of the signer info; the parameters are
            // passed on to AttributeUtil to obtain it.
            mSignerInfo.addUnsignedAttribute(AttributeUtil.createTimeStamp(AttributeOIDs.id_aa_signatureTimeStampToken,
                    mSignerInfo.getSignature(), aParameters));
        } catch (ESYAException e) {
            throw new CMSSignatureException("Cannot time-stamp the signature: " + e.getMessage(), e);
        }
    }
}
