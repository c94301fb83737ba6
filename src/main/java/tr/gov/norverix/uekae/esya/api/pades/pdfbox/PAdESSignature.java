/*
 * Represents one signature or document time stamp of a PDF in two ways. Built with a certificate,
 * it holds a fresh CAdES container and signature and has no field until sign() runs. Built for
 * reading, it is filled by the container's set() with the parsed CAdES, position, kind and derived
 * level. sign() appends a field as an incremental update, signs the bytes the ByteRange covers as
 * detached CAdES, and hands the new document back to the container. upgrade() does the same round
 * trip through the iText classes. verify() uses the inner signature, plus an imprint check for
 * time stamps.
 */
package tr.gov.norverix.uekae.esya.api.pades.pdfbox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.tsp.TimeStampTokenInfo;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.pades.core.PadesSignatureUpgrader;
import tr.gov.norverix.uekae.esya.api.pades.util.PAdESUtil;
import tr.gov.norverix.uekae.esya.api.signature.NotSupportedException;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignaturePolicy;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationReferences;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationValues;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;

/**
 * A signature (or document time stamp) of a PDF. Its CMS is a detached CAdES signature over the bytes
 * the ByteRange covers: signing and verifying go through the CAdES signature, the PDF structure through
 * PDFBox, and upgrades through the iText upgrader of the same document.
 */
public class PAdESSignature implements Signature {

    /**
     * Bytes PDFBox reserves in /Contents for the CMS; the CMS written by sign() must fit into
     * them.
     */
    private static final int SIGNATURE_SIZE = 16384;

    private final PAdESContainer mContainer;
    private SignatureContainer mCades;
    private Signature mInternal;
    private String mFieldName;
    /**
     * -1 and ES_BES hold until the container calls set() after reading the document.
     */
    private int mIndex = -1;
    private boolean mTimestamp;
    private SignatureType mType = SignatureType.ES_BES;

    /** A new signature of the certificate's holder, or (null) one that is read from the document. */
    PAdESSignature(PAdESContainer aContainer, ECertificate aCertificate) throws SignatureException {
        mContainer = aContainer;
        if (aCertificate != null) {
            // The container's context is passed on as it is, not cloned, for the signature being
            // created.
            mCades = SignatureFactory.createContainer(SignatureFormat.CAdES, aContainer.getContext());
            mInternal = mCades.createSignature(aCertificate);
        }
    }

    void set(String aFieldName, SignatureContainer aCades, int aIndex, boolean aTimestamp, SignatureType aType) {
        mFieldName = aFieldName;
        mCades = aCades;
        // The first signature of the CAdES container is taken as the inner signature; an empty
        // container throws here.
        mInternal = aCades.getSignatures().get(0);
        mIndex = aIndex;
        mTimestamp = aTimestamp;
        mType = aType;
    }

    /** Sets the commitment type of the CAdES signature inside (before signing). */
    public void setCommitmentType(tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CommitmentType aCommitmentType) {
        ((tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl) mInternal).setCommitmentType(aCommitmentType);
    }

    /** The CAdES signature inside. */
    public Signature getInternalSignature() {
        return mInternal;
    }

    /** The name of the signature field; null before signing. */
    public String getPdfFieldName() {
        return mFieldName;
    }

    /** Whether it is a document time stamp. */
    public boolean isTimestamp() {
        return mTimestamp;
    }

    public SignatureContainer getContainer() {
        return mContainer;
    }

    public SignatureFormat getSignatureFormat() {
        return SignatureFormat.PAdES;
    }

    public SignatureType getSignatureType() {
        return mType;
    }

    public void addContent(Signable aData, boolean aAttached) throws SignatureException {
        throw new NotSupportedException("A PDF signature covers its document");
    }

    public void setSigningTime(Calendar aTime) {
        mInternal.setSigningTime(aTime);
    }

    public Calendar getSigningTime() {
        return mInternal.getSigningTime();
    }

    /** Adds a signature field to the document (incremental update) and signs the bytes it covers as CAdES. */
    public void sign(BaseSigner aSigner) throws SignatureException {
        // A field name is present both for signatures read from the document and after a
        // successful sign(), so each object signs at most once.
        if (mFieldName != null) {
            throw new SignatureException("The signature is already signed");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String fieldName = null;
        // Starts from the container's current bytes, so the container must already hold a
        // document.
        try (PDDocument document = Loader.loadPDF(mContainer.getDocument());
             SignatureOptions options = new SignatureOptions()) {
            PDSignature pdSignature = new PDSignature();
            pdSignature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            // This SubFilter is not ETSI.RFC3161, so on re-reading the container treats the field
            // as a signature, not a time stamp.
            pdSignature.setSubFilter(PDSignature.SUBFILTER_ETSI_CADES_DETACHED);
            Calendar time = mInternal.getSigningTime();
            // The PDF's /M takes the CAdES signing time when one is set, otherwise the current
            // time.
            pdSignature.setSignDate(time != null ? time : Calendar.getInstance());
            options.setPreferredSignatureSize(SIGNATURE_SIZE);
            document.addSignature(pdSignature, options);
            for (PDSignatureField field : document.getSignatureFields()) {
                // The field PDFBox just created is the one whose /V is this very signature
                // dictionary, compared by identity.
                if (field.getCOSObject().getCOSDictionary(org.apache.pdfbox.cos.COSName.V) == pdSignature.getCOSObject()) {
                    fieldName = field.getFullyQualifiedName();
                }
            }
            // Writes the incremental revision, with a zero-filled placeholder, into out;
            // getContent() then yields exactly the bytes the ByteRange will cover.
            ExternalSigningSupport external = document.saveIncrementalForExternalSigning(out);
            // Added as detached content: the CMS does not carry the PDF bytes.
            mInternal.addContent(PAdESUtil.toSignable(external.getContent().readAllBytes()), false);
            mInternal.sign(aSigner);
            ByteArrayOutputStream cms = new ByteArrayOutputStream();
            mCades.write(cms);
            // Fills the placeholder, after which out holds the complete new document.
            external.setSignature(cms.toByteArray());
        } catch (IOException e) {
            throw new SignatureException("Cannot sign the PDF", e);
        }
        // The name is set and the object listed before setDocument, so find() matches this object
        // and updates it instead of creating a second one for the same field.
        mFieldName = fieldName;
        mContainer.getSignatures().add(this);
        mContainer.setDocument(out.toByteArray());
    }

    /** Upgrades the signature in the document with the PAdES upgrader (iText), then reads the document again. */
    public void upgrade(SignatureType aType) throws SignatureException {
        tr.gov.norverix.uekae.esya.api.pades.PAdESContainer upgraded
                = new tr.gov.norverix.uekae.esya.api.pades.PAdESContainer(mContainer.getContext());
        // The iText container re-reads the same current bytes in which the field must already
        // exist.
        upgraded.read(new ByteArrayInputStream(mContainer.getDocument()));
        tr.gov.norverix.uekae.esya.api.pades.PAdESSignature target = null;
        for (Signature signature : upgraded.getSignatures()) {
            tr.gov.norverix.uekae.esya.api.pades.PAdESSignature candidate = (tr.gov.norverix.uekae.esya.api.pades.PAdESSignature) signature;
            // Matches by field name, so this requires a signed or read signature; with several
            // matches the last one wins.
            if (candidate.getPdfFieldName().equals(mFieldName)) {
                target = candidate;
            }
        }
        if (target == null) {
            throw new SignatureException("The signature is not in the document: " + mFieldName);
        }
        // mType, the level the container derived, is the starting level of the upgrade.
        new PadesSignatureUpgrader().upgrade(target, mType, aType);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        upgraded.write(out);
        // Reading the upgraded bytes again lets the container's set() refresh this object's level
        // and position.
        mContainer.setDocument(out.toByteArray());
    }

    /** Verifies the CAdES signature over the signed bytes; a document time stamp must also cover them. */
    public SignatureValidationResult verify() throws SignatureException {
        SignatureValidationResult result = mInternal.verify();
        // The imprint is checked only when the CMS verification is VALID; any other result is
        // returned unchanged.
        if (mTimestamp && result.getResultType() == ValidationResultType.VALID && !imprintMatches()) {
            return new SignatureValidationResult(ValidationResultType.INVALID, "PAdES document time stamp",
                    "The time stamp does not cover the document");
        }
        return result;
    }

    private boolean imprintMatches() throws SignatureException {
        try {
            ByteArrayOutputStream token = new ByteArrayOutputStream();
            mCades.write(token);
            // The encoded CAdES container of a document time stamp is parsed again by Bouncy
            // Castle as an RFC 3161 token to read its message imprint.
            TimeStampTokenInfo info = new TimeStampToken(new CMSSignedData(token.toByteArray())).getTimeStampInfo();
            // The provider must know the digest by its OID string; otherwise the
            // GeneralSecurityException is reported as a SignatureException.
            MessageDigest digest = MessageDigest.getInstance(info.getMessageImprintAlgOID().getId());
            // Matches only if the imprint equals the digest of this field's ByteRange bytes in the
            // current document.
            return MessageDigest.isEqual(info.getMessageImprintDigest(), digest.digest(signedBytes()));
        } catch (CMSException | TSPException | IOException | GeneralSecurityException e) {
            throw new SignatureException("Cannot read the document time stamp", e);
        }
    }

    private byte[] signedBytes() throws IOException {
        try (PDDocument document = Loader.loadPDF(mContainer.getDocument())) {
            for (PDSignatureField field : document.getSignatureFields()) {
                if (field.getFullyQualifiedName().equals(mFieldName)) {
                    // Loads the current document again and returns the bytes its ByteRange covers,
                    // the same data the container gave the CAdES read.
                    return field.getSignature().getSignedContent(mContainer.getDocument());
                }
            }
        }
        // Reached when no field has this name, which includes a null name; imprintMatches reports
        // it as a SignatureException.
        throw new IOException("No field " + mFieldName);
    }

    public ECertificate getSignerCertificate() {
        // This and the getters below delegate to the inner CAdES signature.
        return mInternal.getSignerCertificate();
    }

    public SignatureAlg getSignatureAlg() {
        return mInternal.getSignatureAlg();
    }

    public SignaturePolicy getSignaturePolicy() {
        return mInternal.getSignaturePolicy();
    }

    public List<Signature> getCounterSignatures() {
        return mInternal.getCounterSignatures();
    }

    public List<TimestampInfo> getTimestampInfo(TimestampType aType) {
        return mInternal.getTimestampInfo(aType);
    }

    public CertValidationReferences getCertValidationReferences() {
        return mInternal.getCertValidationReferences();
    }

    public CertValidationValues getCertValidationValues() {
        return mInternal.getCertValidationValues();
    }
}
