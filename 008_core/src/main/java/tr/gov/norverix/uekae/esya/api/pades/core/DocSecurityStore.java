/*
 * Wraps a PDF Document Security Store dictionary and lazily parses its certificate, CRL and OCSP
 * stream arrays into certificate, CRL and OCSP-response objects. Each getter builds its list on
 * the first call and returns that same cached list afterwards, so a caller that changes the
 * returned list changes what later calls see. A null dictionary or a missing array gives an empty
 * list, and a stream that cannot be read aborts with SignatureRuntimeException. The public static
 * stopAfterFirst flag, which PadesSignatureUpgrader also reads and flips, makes every loop here
 * stop after its first element.
 */
package tr.gov.norverix.uekae.esya.api.pades.core;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.ESingleResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.signature.SignatureRuntimeException;

public class DocSecurityStore
{
    /**
     * DSS dictionary read from the PDF; may be null, and then all three getters return empty
     * lists.
     */
    private PdfDictionary dss;

    /**
     * Lazily filled caches; null means the matching array has not been parsed yet.
     */
    private List<ECertificate> certificates;
    private List<ECRL>         crls;
    private List<EOCSPResponse> ocspResponses;

    /**
     * Label fragments used by toStringInternal, picked by index.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // each character is XOR-ed with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // The key cycles with the position, so index 7 gives 7 % 5 = 2 and uses the third key.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    public DocSecurityStore (PdfDictionary dss) {
        this.dss = dss;
    }

    public List<ECertificate> getCertificates()
    {
        // A later call never rereads the dictionary, even if the PDF behind it has changed.
        if (certificates != null) return certificates;

        // The list is cached before the null checks, so an empty result is cached too.
        certificates = new ArrayList<ECertificate>();
        if (dss == null) return certificates;

        PdfArray certsArray = dss.getAsArray(PdfName.CERTS);
        if (certsArray == null) return certificates;

        for (int i = 0; i < certsArray.size(); i++)
        {
            try {
                // Each entry must be a stream; a non-stream or an unreadable certificate throws,
                // and the entries added so far stay in the cached field, so a later call returns
                // that partial list without retrying.
                PRStream prStream = (PRStream) certsArray.getAsStream(i);
                ECertificate cert = new ECertificate(new ByteArrayInputStream(PdfReader.getStreamBytes(prStream)));
                certificates.add(cert);
            }                                                            catch (Exception e) {
                throw new SignatureRuntimeException(e);
            }

            // When stopAfterFirst is set, only the entry at index 0 is read.
            if (stopAfterFirst) break;
        }

        return certificates;
    }

    public List<ECRL> getCRLs()
    {
        if (crls != null) return crls;

        // The list is cached before the checks, exactly as in getCertificates.
        crls = new ArrayList<ECRL>();
        if (dss == null) return crls;

        PdfArray crlsArray = dss.getAsArray(PdfName.CRLS);
        if (crlsArray == null) return crls;

        for (int i = 0; i < crlsArray.size(); i++)
        {
            try {
                // A failed parse leaves the partially filled list cached, as for certificates.
                PRStream prStream = (PRStream) crlsArray.getAsStream(i);
                ECRL crl = new ECRL(new ByteArrayInputStream(PdfReader.getStreamBytes(prStream)));
                crls.add(crl);
            }
            catch (Exception e) {
                throw new SignatureRuntimeException(e);
            }

            if (stopAfterFirst) break;
        }

        return crls;
    }

    public List<EOCSPResponse> getOCSPResponses()
    {
        if (ocspResponses != null) return ocspResponses;

        ocspResponses = new ArrayList<EOCSPResponse>();
        if (dss == null) return ocspResponses;

        PdfArray ocspsArray = dss.getAsArray(PdfName.OCSPS);
        if (ocspsArray == null) return ocspResponses;

        for (int i = 0; i < ocspsArray.size(); i++)
        {
            try {
                PRStream prStream = (PRStream) ocspsArray.getAsStream(i);
                byte[] ocspBytes = PdfReader.getStreamBytes(prStream);
                // The bytes are parsed as a full OCSP response with its outer status envelope; a
                // response with a non-zero status is skipped silently rather than raising an
                // error.
                EOCSPResponse response = new EOCSPResponse(ocspBytes);
                // only successful responses are kept
                if (response.getResponseStatus() == 0)
                {
                    ocspResponses.add(response);
                }
            }
            catch (Exception e) {
                throw new SignatureRuntimeException(e);
            }

            if (stopAfterFirst) break;
        }

        return ocspResponses;
    }

    @Override
    public String toString() {
        return toStringInternal();
    }

    public String toStringInternal() {
        // Calling the getters here can trigger parsing, so toString may throw
        // SignatureRuntimeException.
        StringBuilder sb = new StringBuilder(STRINGS[5]);
        for (ECertificate ecert : getCertificates()) {
            sb.append(STRINGS[7]).append(ecert.getSubject().stringValue())
                    .append(STRINGS[8] + ecert.getIssuer().stringValue() + " ").
                    append(STRINGS[0]).append(ecert.getSerialNumberHex()).append("\n");
            if (stopAfterFirst) break;
        }
        for (ECRL crl : getCRLs()) {
            sb.append(STRINGS[6]).append(crl.getIssuer().stringValue())
                    .append(STRINGS[2]).append(crl.getThisUpdate().getTime()).append("\n");
            if (stopAfterFirst) break;
        }
        for (EOCSPResponse eocspResponse : getOCSPResponses()) {
            ESingleResponse esr = eocspResponse.getSingleResponse();
            // The responder is described by the subject of certificate 0 in the basic response,
            // and the serial comes from the single response's CertID.
            sb.append(STRINGS[9]).append(eocspResponse.getBasicOCSPResponse().getCertificate(0).getSubject().stringValue())
                    .append(STRINGS[1]).append(esr.getThisUpdate().getTime())
                    .append(STRINGS[4]).append(esr.getCertID().getSerialNumber()).append("\n");
            if (stopAfterFirst) break;
        }
        // Certificates, then CRLs, then OCSP responses each add one line ending in a newline
        // before the closing fragment.
        sb.append(STRINGS[3]);

        return sb.toString();
    }

    /**
     * One flag shared by every instance and by PadesSignatureUpgrader, which reads it in its loops
     * and toggles it after writing a store.
     */
    public static boolean stopAfterFirst = false;
}
