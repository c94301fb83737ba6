/*
 * Wraps one signature field of a PDF read with iText, for the upgrader, and hands all signature
 * work to the CAdES signature held in the field's /Contents. The container builds each instance
 * with a reader, its AcroFields and the field's dictionary. After a new revision is written to a
 * file, updatePdfReader gives every signature of the container one shared reader and the new
 * bytes. Most Signature methods delegate to the first signature of the CAdES container. Adding
 * content and signing are refused, and upgrading goes through PadesSignatureUpgrader.
 */
package tr.gov.norverix.uekae.esya.api.pades;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.pades.core.DocSecurityStore;
import tr.gov.norverix.uekae.esya.api.pades.core.PadesSignatureUpgrader;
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

/**
 * A signature field of a PDF read with iText (the upgrader's view): the CMS it holds is a CAdES signature,
 * which does the signature work; the latest revision of the document is kept with it.
 */
public class PAdESSignature implements Signature {

    public static int timestampCount = 0;

    private final String mFieldName;
    private final PAdESContainer mContainer;
    /**
     * The CAdES container parsed from the field's CMS; its first signature is the object that
     * getUnderlyingObject and every delegating method use.
     */
    private final SignatureContainer mCades;
    /**
     * Position of the field among the container's signatures, as the caller gives it; this class
     * only reports it.
     */
    private final int mIndex;
    private final boolean mTimestamp;
    /**
     * The reader, AcroFields, dictionary and document bytes change together in updatePdfReader.
     * mDocument stays null until that call or setDocument.
     */
    private PdfReader mReader;
    private AcroFields mAcroFields;
    private PdfDictionary mDictionary;
    private byte[] mDocument;

    public PAdESSignature(String aFieldName, PdfReader aReader, AcroFields aAcroFields, PdfDictionary aDictionary,
                          PAdESContainer aContainer, SignatureContainer aCades, int aIndex, boolean aTimestamp) {
        mFieldName = aFieldName;
        mReader = aReader;
        mAcroFields = aAcroFields;
        mDictionary = aDictionary;
        mContainer = aContainer;
        mCades = aCades;
        mIndex = aIndex;
        mTimestamp = aTimestamp;
    }

    public String getPdfFieldName() {
        return mFieldName;
    }

    public PdfReader getPdfReader() {
        return mReader;
    }

    public PdfDictionary getPdfDictionary() {
        return mDictionary;
    }

    public int getIndex() {
        return mIndex;
    }

    /** The document (all revisions) as last read for this signature. */
    public byte[] getDocument() {
        return mDocument;
    }

    void setDocument(byte[] aDocument) {
        mDocument = aDocument;
    }

    /** Reads the document anew from the file a later revision was written to, for every signature of the container. */
    public void updatePdfReader(File aFile) throws IOException {
        // The whole file is read into memory. One PdfReader and one AcroFields built from it are
        // then shared by every signature of the container, so all of them see the same revision.
        byte[] document = Files.readAllBytes(aFile.toPath());
        PdfReader reader = new PdfReader(document);
        AcroFields acroFields = reader.getAcroFields();
        for (Signature signature : mContainer.getSignatures()) {
            // The cast requires every signature of the container to be of this class; any other
            // kind throws ClassCastException partway through the loop.
            PAdESSignature pades = (PAdESSignature) signature;
            pades.mDocument = document;
            pades.mReader = reader;
            pades.mAcroFields = acroFields;
            // The dictionary is looked up again by field name because the old one belongs to the
            // previous reader.
            pades.mDictionary = acroFields.getSignatureDictionary(pades.mFieldName);
        }
    }

    /** The document security store of the latest revision, or null when the document has none. */
    public DocSecurityStore getSecurityStore() {
        // This reads the container's last reader, not this signature's mReader, so the store comes
        // from the newest revision even if this object still holds an older one. getAsDict gives
        // null when DSS is absent or is not a dictionary.
        PdfDictionary dss = mContainer.getLastReader().getCatalog().getAsDict(PdfName.DSS);
        return dss == null ? null : new DocSecurityStore(dss);
    }

    /** Whether the field holds a document time stamp. */
    public boolean isTimestamp() {
        return mTimestamp;
    }

    /** The time of the document time stamp; null for a signature. */
    public Calendar getTimeStampTime() throws ESYAException {
        if (!mTimestamp) {
            return null;
        }
        // The content signed in a time-stamp token is its encoded TSTInfo, so decoding that
        // content as ETSTInfo yields the stamp's generation time.
        return new ETSTInfo(getUnderlyingObject().getSigner().getBaseSignedData().getContent()).getTime();
    }

    /** The CAdES signature the field holds. */
    public CMSSignatureImpl getUnderlyingObject() {
        // Requires the CAdES container to hold at least one signature; an empty list throws
        // IndexOutOfBoundsException, and a signature of another class throws ClassCastException.
        return (CMSSignatureImpl) mCades.getSignatures().get(0);
    }

    public SignatureContainer getContainer() {
        return mContainer;
    }

    public SignatureFormat getSignatureFormat() {
        return SignatureFormat.PAdES;
    }

    /** The level of the CAdES signature inside; document time stamps and stores added later are not counted. */
    public SignatureType getSignatureType() {
        return getUnderlyingObject().getSignatureType();
    }

    public void addContent(Signable aData, boolean aAttached) throws SignatureException {
        // Always throws; the data of a PDF signature is fixed by the ByteRange of its field.
        throw new NotSupportedException("A PDF signature covers its document");
    }

    public void setSigningTime(Calendar aTime) {
        // This changes only the CAdES object in memory; no PDF bytes are rewritten here.
        getUnderlyingObject().setSigningTime(aTime);
    }

    public Calendar getSigningTime() {
        return getUnderlyingObject().getSigningTime();
    }

    public void sign(BaseSigner aSigner) throws SignatureException {
        // Always throws, because an object of this class only ever comes from a field that already
        // holds a CMS.
        throw new NotSupportedException("A signature read from a PDF is signed already");
    }

    public void upgrade(SignatureType aType) throws SignatureException {
        // The current inner level is passed as the starting level, and the upgrader takes the path
        // from it to aType.
        new PadesSignatureUpgrader().upgrade(this, getSignatureType(), aType);
    }

    public SignatureValidationResult verify() throws SignatureException {
        return getUnderlyingObject().verify();
    }

    public ECertificate getSignerCertificate() {
        return getUnderlyingObject().getSignerCertificate();
    }

    public SignatureAlg getSignatureAlg() {
        return getUnderlyingObject().getSignatureAlg();
    }

    public SignaturePolicy getSignaturePolicy() {
        return getUnderlyingObject().getSignaturePolicy();
    }

    public List<Signature> getCounterSignatures() {
        return getUnderlyingObject().getCounterSignatures();
    }

    public List<TimestampInfo> getTimestampInfo(TimestampType aType) {
        return getUnderlyingObject().getTimestampInfo(aType);
    }

    public CertValidationReferences getCertValidationReferences() {
        return getUnderlyingObject().getCertValidationReferences();
    }

    public CertValidationValues getCertValidationValues() {
        return getUnderlyingObject().getCertValidationValues();
    }
}
