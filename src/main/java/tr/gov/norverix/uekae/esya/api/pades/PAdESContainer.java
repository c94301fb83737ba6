/*
 * Reads a whole PDF into memory, finds its signature fields with iText, and wraps each one as a
 * PAdESSignature whose CMS part is read by the CAdES reader. mSignatures keeps the order that
 * AcroFields gives, and each entry knows its own index. The last entry supplies the reader and
 * bytes of the newest revision; with no signatures, the whole file as read is used instead. write
 * and getLastReader return data only after read has run.
 */
package tr.gov.norverix.uekae.esya.api.pades;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.pades.util.PAdESUtil;
import tr.gov.norverix.uekae.esya.api.signature.ContainerValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.NotSupportedException;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;

/**
 * The signatures and document time stamps of a PDF read with iText, in document order; the last one holds
 * the latest revision of the document.
 */
public class PAdESContainer implements SignatureContainer {

    private final Context mContext;
    private final List<Signature> mSignatures = new ArrayList<Signature>();
    private byte[] mDocument;
    private PdfReader mReader;

    public PAdESContainer(Context aContext) {
        mContext = aContext;
    }

    public Context getContext() {
        return mContext;
    }

    public void read(InputStream aStream) throws SignatureException {
        // Cleared first, so a second read replaces the list rather than extending it, even when
        // that read fails.
        mSignatures.clear();
        // The caller's stream is closed when reading ends.
        try (InputStream in = aStream) {
            byte[] document = in.readAllBytes();
            PdfReader reader = new PdfReader(document);
            // The fields are set only after PdfReader accepts the bytes.
            mDocument = document;
            mReader = reader;
            AcroFields acroFields = reader.getAcroFields();
            for (String name : acroFields.getSignatureNames()) {
                PdfDictionary dictionary = acroFields.getSignatureDictionary(name);
                // A SubFilter of ETSI.RFC3161 marks a document time stamp rather than a signature.
                boolean timestamp = PdfName.ETSI_RFC3161.equals(dictionary.getAsName(PdfName.SUBFILTER));
                // Each signature gets its own copy of the context, so setting its signed data does
                // not change the shared one.
                Context context = mContext.clone();
                context.setData(PAdESUtil.getSignable(reader, dictionary));
                SignatureContainer cades = SignatureFactory.readContainer(SignatureFormat.CAdES, new ByteArrayInputStream(
                        PAdESUtil.trimContents(dictionary.getAsString(PdfName.CONTENTS).getOriginalBytes())), context);
                PAdESSignature signature = new PAdESSignature(name, reader, acroFields, dictionary, this, cades,
                        mSignatures.size(), timestamp);
                signature.setDocument(document);
                mSignatures.add(signature);
            }
        } catch (IOException e) {
            throw new SignatureException("Cannot read the PDF", e);
        }
    }

    /** The reader of the latest revision. */
    PdfReader getLastReader() {
        // Makes the same choice as write: with no signatures it returns the reader of the file as
        // read.
        return mSignatures.isEmpty() ? mReader : ((PAdESSignature) mSignatures.get(mSignatures.size() - 1)).getPdfReader();
    }

    public Signature createSignature(ECertificate aCertificate) throws SignatureException {
        // Always throws, since this container never creates a signature itself.
        throw new NotSupportedException("PDFs are signed through the PAdES format of the signature factory");
    }

    public List<Signature> getSignatures() {
        return mSignatures;
    }

    /** Writes the latest revision of the document. */
    public void write(OutputStream aStream) throws SignatureException {
        try (OutputStream out = aStream) {
            // Writes the last signature's document, or the bytes read when there are no
            // signatures, and closes the stream afterwards.
            out.write(mSignatures.isEmpty() ? mDocument : ((PAdESSignature) mSignatures.get(mSignatures.size() - 1)).getDocument());
        } catch (IOException e) {
            throw new SignatureException("Cannot write the PDF", e);
        }
    }

    public ContainerValidationResult verifyAll() throws SignatureException {
        ContainerValidationResult result = new ContainerValidationResult();
        for (Signature signature : mSignatures) {
            // Each signature is verified in list order, and an empty list gives an empty result.
            result.addResult(signature, signature.verify());
        }
        return result;
    }
}
