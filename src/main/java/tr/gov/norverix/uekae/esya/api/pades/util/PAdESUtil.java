package tr.gov.norverix.uekae.esya.api.pades.util;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.io.RASInputStream;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

/**
 * Helpers of the PAdES classes over iText: signature levels, the signed byte ranges of a signature
 * dictionary and a new signature field appended to a document.
 */
public class PAdESUtil {

    /** Whether a PAdES signature is upgraded to the level: ES-T, ES-XL and ES-A are. */
    public static boolean isSupported(SignatureType aType) {
        return aType == SignatureType.ES_T || aType == SignatureType.ES_XL || aType == SignatureType.ES_A;
    }

    /** Whether the first level comes before the second one. */
    public static boolean isPre(SignatureType aFirst, SignatureType aSecond) {
        return aFirst.ordinal() < aSecond.ordinal();
    }

    /**
     * An invisible signature field appended (incremental update) to the document; the new revision is
     * written to the appearance's temporary file when the signature is closed.
     *
     * @param aFieldName the field's name, or null for a new name
     */
    public static PdfSignatureAppearance createAppearence(PdfReader aReader, String aFieldName)
            throws IOException, DocumentException {
        File tmp = File.createTempFile("pades", ".pdf");
        tmp.deleteOnExit();
        PdfStamper stamper = PdfStamper.createSignature(aReader, null, '\0', tmp, true);
        PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
        if (aFieldName != null) {
            appearance.setVisibleSignature(new Rectangle(0, 0, 0, 0), 1, aFieldName);
        }
        return appearance;
    }

    /** The bytes of the document that the signature's ByteRange covers. */
    public static Signable getSignable(PdfReader aReader, PdfDictionary aSignature) throws IOException {
        PdfArray byteRange = aSignature.getAsArray(PdfName.BYTERANGE);
        long[] ranges = new long[byteRange.size()];
        for (int i = 0; i < ranges.length; i++) {
            ranges[i] = byteRange.getAsNumber(i).longValue();
        }
        byte[] signed;
        try (InputStream in = new RASInputStream(new RandomAccessSourceFactory()
                .createRanged(aReader.getSafeFile().createSourceView(), ranges))) {
            signed = in.readAllBytes();
        }
        return toSignable(signed);
    }

    /** Bytes as data to be signed. */
    public static Signable toSignable(final byte[] aContent) {
        return new Signable() {
            public byte[] getContent() {
                return aContent;
            }

            public String getMimeType() {
                return "application/pdf";
            }

            public String getURI() {
                return null;
            }
        };
    }

    /** The signature value of a /Contents entry without the zeros that pad it. */
    public static byte[] trimContents(byte[] aContents) {
        try {
            return new org.bouncycastle.asn1.ASN1InputStream(new ByteArrayInputStream(aContents)).readObject().getEncoded();
        } catch (IOException e) {
            return aContents;
        }
    }
}
