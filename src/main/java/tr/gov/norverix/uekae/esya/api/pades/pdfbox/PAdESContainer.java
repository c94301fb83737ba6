/*
 * Reads a whole PDF into memory and exposes its signatures and document time stamps as
 * PAdESSignature objects. setDocument parses the bytes with PDFBox, keeps only fields that hold a
 * signature, and orders them by where their ByteRange ends, which is revision order. It marks
 * which ones are time stamps and which time stamps cover a security store, and from that derives
 * each one's level. Signature objects of fields already known are reused by field name, so a
 * signature that signs or upgrades itself passes its new bytes back here and is updated in place.
 * write outputs the held bytes unchanged.
 */
package tr.gov.norverix.uekae.esya.api.pades.pdfbox;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.pades.util.PAdESUtil;
import tr.gov.norverix.uekae.esya.api.signature.ContainerValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

/**
 * A PDF as a signature container (read with Apache PDFBox): its signatures and document time stamps in
 * document order. The CMS each one holds is read as a CAdES signature over the bytes its ByteRange covers.
 */
public class PAdESContainer implements SignatureContainer {

    /**
     * Catalog key of the document security store.
     */
    static final COSName DSS = COSName.getPDFName("DSS");
    /**
     * SubFilter value that marks a field as a document time stamp rather than a signature.
     */
    static final COSName ETSI_RFC3161 = COSName.getPDFName("ETSI.RFC3161");

    private final Context mContext;
    private final List<Signature> mSignatures = new ArrayList<Signature>();
    /**
     * The entire file with all its revisions; every ByteRange offset refers into it.
     */
    private byte[] mDocument;

    public PAdESContainer(Context aContext) {
        mContext = aContext;
    }

    public Context getContext() {
        return mContext;
    }

    public void read(InputStream aStream) throws SignatureException {
        // The caller's stream is closed once the bytes are read.
        try (InputStream in = aStream) {
            setDocument(in.readAllBytes());
        } catch (IOException e) {
            throw new SignatureException("Cannot read the PDF", e);
        }
    }

    /** The document with all its revisions. */
    byte[] getDocument() {
        return mDocument;
    }

    /**
     * Takes a new revision of the document and reads its signatures again; signature objects of fields
     * already known are kept and updated.
     */
    void setDocument(byte[] aDocument) throws SignatureException {
        mDocument = aDocument;
        // A copy of the old list lets find() reuse objects after the list is cleared. If parsing
        // then fails, the list stays empty while mDocument already holds the new bytes.
        List<Signature> old = new ArrayList<Signature>(mSignatures);
        mSignatures.clear();
        try (PDDocument document = Loader.loadPDF(mDocument)) {
            List<PDSignatureField> fields = new ArrayList<PDSignatureField>();
            for (PDSignatureField field : document.getSignatureFields()) {
                // Fields without a signature value, such as empty placeholders, are left out.
                if (field.getSignature() != null) {
                    fields.add(field);
                }
            }
            // A field's end is where its last ByteRange ends. For example, ByteRange [0, 840,
            // 17226, 1200] ends at 18426, so a field closing an earlier revision sorts first.
            fields.sort(Comparator.comparingLong(f -> end(f.getSignature())));
            // Looks only at the catalog of the latest revision.
            boolean dss = document.getDocumentCatalog().getCOSObject().containsKey(DSS);
            boolean[] timestamp = new boolean[fields.size()];
            boolean[] archive = new boolean[fields.size()];
            for (int i = 0; i < fields.size(); i++) {
                timestamp[i] = ETSI_RFC3161.getName().equals(fields.get(i).getSignature().getSubFilter());
                // The bytes up to the stamp's range end form the revision it stamps; if that
                // revision already has a DSS, the stamp covers a store. Each such check loads that
                // revision again.
                archive[i] = timestamp[i] && hasStore(Arrays.copyOf(mDocument, (int) end(fields.get(i).getSignature())));
            }
            for (int i = 0; i < fields.size(); i++) {
                PDSignature pdSignature = fields.get(i).getSignature();
                String name = fields.get(i).getFullyQualifiedName();
                // The context is cloned because each CAdES read needs its own detached data.
                Context context = mContext.clone();
                byte[] signed = pdSignature.getSignedContent(mDocument);
                context.setData(PAdESUtil.toSignable(signed));
                // The CMS is parsed from /Contents after the padding zeros are cut off, and is
                // checked against the ByteRange bytes set as data above.
                SignatureContainer cades = SignatureFactory.readContainer(SignatureFormat.CAdES,
                        new ByteArrayInputStream(PAdESUtil.trimContents(pdSignature.getContents())), context);
                PAdESSignature signature = find(old, name);
                if (signature == null) {
                    // Null certificate means a signature read from the document; set() fills it in
                    // on the next line.
                    signature = new PAdESSignature(this, null);
                }
                // The index is the field's position in revision order, not its order in the
                // AcroForm.
                signature.set(name, cades, i, timestamp[i], level(cades, i, timestamp, archive, dss));
                mSignatures.add(signature);
            }
        } catch (IOException e) {
            throw new SignatureException("Cannot read the PDF signatures", e);
        }
    }

    /**
     * The level a signature has in the document: a later document time stamp makes it ES-T, a document
     * security store with it ES-XL, and a document time stamp over the store ES-A.
     */
    private static SignatureType level(SignatureContainer aCades, int aIndex, boolean[] aTimestamp, boolean[] aArchive,
                                       boolean aStore) {
        // With no later time stamp, the level stays what the CAdES signature reports.
        SignatureType type = aCades.getSignatures().get(0).getSignatureType();
        boolean stamped = false;
        boolean archived = false;
        // Only fields after aIndex count. For example, with [signature, stamp, stamp over a store]
        // and a DSS in the latest catalog, index 0 gets ES_A; without the third field it would get
        // ES_XL. The last field always keeps its own CAdES level.
        for (int j = aIndex + 1; j < aTimestamp.length; j++) {
            stamped |= aTimestamp[j];
            archived |= aArchive[j];
        }
        if (!stamped) {
            return type;
        }
        // aStore is the DSS of the latest revision, not necessarily one written after this
        // signature.
        if (!aStore) {
            return SignatureType.ES_T;
        }
        return archived ? SignatureType.ES_A : SignatureType.ES_XL;
    }

    private static boolean hasStore(byte[] aRevision) throws IOException {
        try (PDDocument revision = Loader.loadPDF(aRevision)) {
            return revision.getDocumentCatalog().getCOSObject().containsKey(DSS);
        }
    }

    private static long end(PDSignature aSignature) {
        int[] range = aSignature.getByteRange();
        // Start plus length of the last range is the offset where the covered bytes end; the long
        // sum avoids int overflow.
        return (long) range[range.length - 2] + range[range.length - 1];
    }

    private static PAdESSignature find(List<Signature> aSignatures, String aName) {
        for (Signature signature : aSignatures) {
            // Every element is cast, so the list must hold only this package's PAdESSignature.
            if (aName.equals(((PAdESSignature) signature).getPdfFieldName())) {
                return (PAdESSignature) signature;
            }
        }
        return null;
    }

    /** A new signature of the certificate's holder over the document; it is added to the document when signed. */
    public Signature createSignature(ECertificate aCertificate) throws SignatureException {
        // The new signature joins getSignatures() only when its sign() succeeds.
        return new PAdESSignature(this, aCertificate);
    }

    public List<Signature> getSignatures() {
        // This is the live list; sign() appends to it directly before the document is read again.
        return mSignatures;
    }

    public void write(OutputStream aStream) throws SignatureException {
        try (OutputStream out = aStream) {
            // Writes the held bytes as they are and closes the caller's stream.
            out.write(mDocument);
        } catch (IOException e) {
            throw new SignatureException("Cannot write the PDF", e);
        }
    }

    public ContainerValidationResult verifyAll() throws SignatureException {
        ContainerValidationResult result = new ContainerValidationResult();
        for (Signature signature : mSignatures) {
            // The signatures are verified in revision order, and the first one whose verify throws
            // ends the whole call.
            result.addResult(signature, signature.verify());
        }
        return result;
    }
}
