/*
 * Adapts one XML signature to the generic signature API: each method forwards to the wrapped
 * signature and translates its types, exceptions and levels. Writing methods wrap
 * XMLSignatureException in SignatureException, while several getters swallow it and return null or
 * a partly filled result. Reads of unsigned properties go through a shared helper that yields null
 * when the signature has no qualifying properties. Counter-signatures are wrapped on demand with
 * the same container, so each call yields new wrapper objects.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.provider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.signature.NotSupportedException;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignaturePolicy;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationReferences;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationValues;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.EncapsulatedTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.XAdESTimeStamp;

/**
 * A XAdES signature seen through the generic signature API.
 */
public class SignatureImpl implements Signature {

    /**
     * The owning container; it also supplies the context whose algorithm config addContent reads.
     */
    private final XAdESContainer container;
    /**
     * The wrapped signature that every call is forwarded to; getInternalSignature also returns it.
     */
    private final XMLSignature signature;

    public SignatureImpl(XAdESContainer aContainer, XMLSignature aSignature) {
        container = aContainer;
        signature = aSignature;
    }

    public XMLSignature getInternalSignature() {
        return signature;
    }

    @Override
    public SignatureContainer getContainer() {
        return container;
    }

    @Override
    public SignatureFormat getSignatureFormat() {
        return SignatureFormat.XAdES;
    }

    @Override
    public SignatureType getSignatureType() {
        switch (signature.getSignatureType()) {
            case XAdES_X_L:
                // An X-L signature counts as ES_A once it carries at least one archive time stamp:
                // a count of 0 gives ES_XL and a count of 1 gives ES_A. Any type other than X-L
                // and T maps to ES_BES.
                return signature.getQualifyingProperties().getUnsignedSignatureProperties().getArchiveTimeStampCount() > 0
                        ? SignatureType.ES_A : SignatureType.ES_XL;
            case XAdES_T:
                return SignatureType.ES_T;
            default:
                return SignatureType.ES_BES;
        }
    }

    /** A reference to the data's URI (read against the context's base URI); attached: the data goes in the file. */
    @Override
    public void addContent(Signable aData, boolean aAttached) throws SignatureException {
        // Checked first, since the reference is built from the URI.
        if (aData.getURI() == null) {
            throw new NotSupportedException("XAdES data needs a URI");
        }
        SignatureAlg alg = container.getContext().getConfig().getAlgorithmsConfig().getSignatureAlg();
        // The reference digest follows the digest part of the configured signature algorithm; with
        // no algorithm configured, null is passed on.
        DigestMethod digest = alg == null ? null : DigestMethod.resolveFromName(alg.getDigestAlg());
        try {
            // The content bytes are not read here: only the URI, the MIME type and the attached
            // flag go to the signature.
            signature.addDocument(aData.getURI(), aData.getMimeType(), null, digest, aAttached);
        } catch (XMLSignatureException e) {
            throw new SignatureException(e.getMessage(), e);
        }
    }

    @Override
    public void setSigningTime(Calendar aTime) {
        signature.setSigningTime(aTime);
    }

    @Override
    public Calendar getSigningTime() {
        try {
            return signature.getSigningTime();
        } catch (XMLSignatureException e) {
            // A time that cannot be read is reported as no time.
            return null;
        }
    }

    @Override
    public void sign(BaseSigner aSigner) throws SignatureException {
        try {
            signature.sign(aSigner);
        } catch (XMLSignatureException e) {
            throw new SignatureException(e.getMessage(), e);
        }
    }

    /** ES_T adds a signature time stamp, ES_XL also the validation references and values. */
    @Override
    public void upgrade(SignatureType aType) throws SignatureException {
        // Any other target, including ES_BES and ES_A, is refused before the signature is touched.
        if (aType != SignatureType.ES_T && aType != SignatureType.ES_XL) {
            throw new NotSupportedException("A XAdES signature is not upgraded to " + aType);
        }
        try {
            // A BES signature is first raised to T; any other level skips this step. For example,
            // BES to ES_XL runs both upgrades, while T to ES_T runs none.
            if (signature.getSignatureType() == tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType.XAdES_BES) {
                signature.upgradeToXAdES_T();
            }
            if (aType == SignatureType.ES_XL) {
                signature.upgradeToXAdES_XL();
            }
        } catch (XMLSignatureException e) {
            throw new SignatureException(e.getMessage(), e);
        }
    }

    @Override
    public SignatureValidationResult verify() throws SignatureException {
        try {
            ValidationResult r = signature.verify();
            // Copies the result type, message and check result, then every detail item in order,
            // into the generic result.
            SignatureValidationResult result = new SignatureValidationResult(r.getResultType(), r.getCheckMessage(),
                    r.getCheckResult());
            for (int i = 0; i < r.getItemCount(); i++) {
                result.addDetail(r.getItem(i));
            }
            return result;
        } catch (XMLSignatureException e) {
            throw new SignatureException(e.getMessage(), e);
        }
    }

    @Override
    public ECertificate getSignerCertificate() {
        try {
            return signature.getSigningCertificate();
        } catch (XMLSignatureException e) {
            // An unreadable certificate is reported as no certificate.
            return null;
        }
    }

    @Override
    public SignatureAlg getSignatureAlg() {
        SignatureMethod method = signature.getSignedInfo().getSignatureMethod();
        // Null when ds:SignedInfo names no signature method.
        return method == null ? null : method.getSignatureAlg();
    }

    /** XAdES signature policies are not read: null. */
    @Override
    public SignaturePolicy getSignaturePolicy() {
        return null;
    }

    @Override
    public List<Signature> getCounterSignatures() {
        List<Signature> list = new ArrayList<Signature>();
        // Each counter-signature shares this wrapper's container but is not added to the
        // container's signature list.
        for (XMLSignature counter : signature.getAllCounterSignatures()) {
            list.add(new SignatureImpl(container, counter));
        }
        return list;
    }

    /** The signature time stamps, or the references (refs-only) time stamps; readable tokens only. */
    @Override
    public List<TimestampInfo> getTimestampInfo(TimestampType aType) {
        List<TimestampInfo> list = new ArrayList<TimestampInfo>();
        UnsignedSignatureProperties usp = unsigned();
        // No unsigned properties means no time stamps, so the list is empty.
        if (usp == null) {
            return list;
        }
        List<XAdESTimeStamp> stamps = new ArrayList<XAdESTimeStamp>();
        // Any other time-stamp type gathers nothing and gives an empty list.
        if (aType == TimestampType.SIGNATURE_TIMESTAMP) {
            for (int i = 0; i < usp.getSignatureTimeStampCount(); i++) {
                stamps.add(usp.getSignatureTimeStamp(i));
            }
        } else if (aType == TimestampType.REFERENCES_TIMESTAMP) {
            for (int i = 0; i < usp.getRefsOnlyTimeStampCount(); i++) {
                stamps.add(usp.getRefsOnlyTimeStamp(i));
            }
        }
        for (XAdESTimeStamp stamp : stamps) {
            // A XAdES time stamp may hold several encapsulated tokens; each readable one becomes
            // its own entry.
            for (int i = 0; i < stamp.getEncapsulatedTimeStampCount(); i++) {
                EncapsulatedTimeStamp token = stamp.getEncapsulatedTimeStamp(i);
                try {
                    ESignedData sd = token.getSignedData();
                    // The token info is parsed from the content encapsulated in the signed data.
                    list.add(new TimestampInfo(aType, sd, new ETSTInfo(sd.getEncapsulatedContentInfo().getContent())));
                } catch (ESYAException e) {
                    // an unreadable token is left out; verify reports it
                }
            }
        }
        return list;
    }

    /** XAdES references are not given as search criteria: an empty set. */
    @Override
    public CertValidationReferences getCertValidationReferences() {
        return new CertValidationReferences();
    }

    @Override
    public CertValidationValues getCertValidationValues() {
        // Each kind is filled from its own XAdES element when present; a missing element leaves
        // that list empty.
        CertValidationValues values = new CertValidationValues();
        UnsignedSignatureProperties usp = unsigned();
        try {
            if (usp != null && usp.getCertificateValues() != null) {
                values.getCertificates().addAll(usp.getCertificateValues().getAllCertificates());
            }
            if (usp != null && usp.getRevocationValues() != null) {
                // Reading stops at the first failure and keeps what was added so far. A bad CRL
                // leaves only the certificates; a bad OCSP value leaves the certificates and the
                // CRLs.
                values.getCrls().addAll(usp.getRevocationValues().getAllCRLs());
                for (EOCSPResponse ocsp : usp.getRevocationValues().getAllOCSPResponses()) {
                    // Only the basic response inside each OCSP answer is kept.
                    values.getOcspResponses().add(ocsp.getBasicOCSPResponse());
                }
            }
        } catch (XMLSignatureException e) {
            // unreadable values are left out; verify reports them
        }
        return values;
    }

    /**
     * Null when the signature has no qualifying properties; otherwise whatever they report for
     * their unsigned part.
     */
    private UnsignedSignatureProperties unsigned() {
        QualifyingProperties qp = signature.getQualifyingProperties();
        return qp == null ? null : qp.getUnsignedSignatureProperties();
    }
}
