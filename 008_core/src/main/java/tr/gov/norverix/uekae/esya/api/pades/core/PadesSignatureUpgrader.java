/*
 * Raises a PAdES signature level step by step: a level before ES_T gets a document timestamp, a
 * level before ES_XL gets validation data written into the Document Security Store, and a level
 * before ES_A gets a further document timestamp. Each step writes an incremental update to a temp
 * file and points the affected signature's PdfReader at it, so the next step reads the updated
 * document. The validation data comes from CertRevocationInfoFinder plus the signature timestamp's
 * own data, minus what the existing store already holds. The static
 * DocSecurityStore.stopAfterFirst and PAdESSignature.timestampCount are shared state that cut
 * loops short and are changed here.
 */
package tr.gov.norverix.uekae.esya.api.pades.core;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.security.LtvTimestamp;
import com.itextpdf.text.pdf.security.LtvVerification;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSigProviderUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BES;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.pades.PAdESContainer;
import tr.gov.norverix.uekae.esya.api.pades.PAdESSignature;
import tr.gov.norverix.uekae.esya.api.pades.util.PAdESUtil;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.NotSupportedException;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

public class PadesSignatureUpgrader {

    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // each character is XOR-ed with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The steps run in the fixed order T, XL, A; `current` records the level reached so each later
     * isPre check sees the upgraded level, and `to` ends the chain early at ES_T or ES_XL.
     */
    public void upgrade(PAdESSignature signature, SignatureType from, SignatureType to) throws SignatureException {
        if (!PAdESUtil.isSupported(to))
            throw new NotSupportedException("" + to);

        // an upgrade that does not move forward is only supported towards ES_A
        if (!PAdESUtil.isPre(from, to) && to!= SignatureType.ES_A)
            throw new NotSupportedException(from + STRINGS[0] + to);

        SignatureType current = from;
        if (PAdESUtil.isPre(current, SignatureType.ES_T)) {

            // Upgrade to '-/T':
            // if there is already no '-/T', add signatureTimestamp
            ensureSignatureTimestamp(signature);
            current = SignatureType.ES_T;
        }

        if (to == SignatureType.ES_T)
            return;

        if (PAdESUtil.isPre(current, SignatureType.ES_XL))
        {
            // The last signature is taken because the timestamp step appends its new signature at
            // the end of the container.
            addStoreToAllSignatures(getLastSignature(signature));
            current = SignatureType.ES_XL;
        }

        if (to == SignatureType.ES_XL)
            return;

        if (PAdESUtil.isPre(current, SignatureType.ES_A))
        {
            addArchiveTimestamp(getLastSignature(signature));
            current = SignatureType.ES_A;
        }

        // Re-archiving an ES_A signature writes a fresh store for the newest signature and then
        // timestamps over it.
        if (from == SignatureType.ES_A)
        {
            addStoreAndTimestamp(signature);
        }

    }

    private void ensureSignatureTimestamp(PAdESSignature signature) throws SignatureException {
        addSignatureTimestamp(signature);
    }

    private void addStoreToAllSignatures(PAdESSignature signature) throws SignatureException {
        // Every signature's validation data is written under the last signature's field name and
        // through its reader, which each call re-points to its temp file, so each update builds on
        // the one before.
        PAdESSignature lastSignature = getLastSignature(signature);

        for (Signature sig : signature.getContainer().getSignatures()) {
            PAdESSignature padesSig = (PAdESSignature) sig;

            addDocumentSecurityStore(padesSig, lastSignature);
            if (DocSecurityStore.stopAfterFirst) {
                break;
            }
        }
    }

    private void addArchiveTimestamp(PAdESSignature signature) throws SignatureException {
        addDocumentTimestamp(signature, null);

    }

    private void addStoreAndTimestamp(PAdESSignature signature) throws SignatureException {
        PAdESSignature lastSignature = getLastSignature(signature);

        // The store is written first so the following timestamp covers it.
        PdfStamper pdfStamper = addDocumentSecurityStore(lastSignature);

        addDocumentTimestamp(signature, null);

    }

    private PAdESSignature getLastSignature(PAdESSignature signature) {
        List<Signature> signatures = signature.getContainer().getSignatures();
        // The newest signature is last because addDocumentTimestamp appends; an empty container
        // makes get(-1) throw.
        PAdESSignature lastSignature = (PAdESSignature) signatures.get(signatures.size() - 1);

        return lastSignature;
    }

    public String addDocumentTimestamp(PAdESSignature signature, PdfStamper stamper) throws SignatureException {
        System.out.println(STRINGS[1]);
        // iText's LtvTimestamp writes a TSA-signed document timestamp into a new field of a temp
        // file, which is then reread and wrapped as a PAdESSignature appended to the container;
        // the new field name is returned.
        try {

            TSAClientImpl tsaClient = new TSAClientImpl(signature.getContainer().getContext().getConfig());

            // A null stamper means a fresh appearance on the signature's current reader; otherwise
            // the stamper's own appearance is reused.
            boolean clean = stamper == null;
            PdfSignatureAppearance sigAppearance
                    = clean ? PAdESUtil.createAppearence(signature.getPdfReader(), null)
                    : stamper.getSignatureAppearance();

            LtvTimestamp.timestamp(sigAppearance, tsaClient, null);

            // The timestamp lives only in the temp file, so the new field has to be read from
            // there.
            PdfReader reader = new PdfReader(sigAppearance.getTempFile().getPath());


            PAdESContainer container = (PAdESContainer) signature.getContainer();
            String fieldName = sigAppearance.getFieldName();

            //extract signature raw data from the new field
            AcroFields acroFields = reader.getAcroFields();

            PdfDictionary sigDictionary = acroFields.getSignatureDictionary(fieldName);
            PdfString cont = sigDictionary.getAsString(PdfName.CONTENTS);
            byte[] signatureData = cont.getOriginalBytes();

            // The context is cloned so that setting the signed data for the timestamp leaves the
            // container's shared context unchanged.
            Context context = container.getContext().clone();
            context.setData(PAdESUtil.getSignable(reader, sigDictionary));
            SignatureContainer sigFromDisk
                    = SignatureFactory.readContainer(SignatureFormat.CAdES, new ByteArrayInputStream(signatureData), context);

            // The index passed is the list size before the add, i.e. the position the new
            // signature takes.
            PAdESSignature newSig = new PAdESSignature(fieldName, reader, acroFields, sigDictionary, container, sigFromDisk, container.getSignatures().size(), true);

            container.getSignatures().add(newSig);

            newSig.updatePdfReader(sigAppearance.getTempFile());

            // The counter only grows while the flag is set; addDocumentSecurityStore checks it
            // before toggling the flag.
            if (DocSecurityStore.stopAfterFirst)
                PAdESSignature.timestampCount++;

            return fieldName;
        } catch (Exception x) {
            // A failure after the add still leaves the new signature in the container.
            throw new SignatureException(x);
        }
    }

    public PdfStamper addDocumentSecurityStore(PAdESSignature signature) throws SignatureException{
        // Uses the signature both as the source of validation data and as the target field.
        return addDocumentSecurityStore(signature, signature);
    }
    public PdfStamper addDocumentSecurityStore(PAdESSignature signature, PAdESSignature lastSignature) throws SignatureException {
        System.out.println(STRINGS[3] + lastSignature.getPdfFieldName());
        try
        {
            File tmp = java.nio.file.Files.createTempFile(STRINGS[2], null).toFile();

            // Append mode writes an incremental update, so earlier signed bytes stay untouched;
            // '\0' keeps the PDF version.
            PdfStamper stamper = new PdfStamper(lastSignature.getPdfReader(), new FileOutputStream(tmp), '\0', true);

            LtvVerification v = stamper.getLtvVerification();
            ECertificate oneCert = signature.getSignerCertificate();
            Context context = signature.getContainer().getContext();

            CertRevocationInfoFinder cf = new CertRevocationInfoFinder(true);
            CertificateStatusInfo csi = null;
            try {
                // Validation runs at the current time first; if that throws and the signature is a
                // timestamp, it is retried at the timestamp's time.
                csi = cf.validateCertificate(oneCert, CMSSigProviderUtil.toSignatureParameters(context), Calendar.getInstance());
            } catch (Exception x) {
                if (signature.isTimestamp())
                    csi = cf.validateCertificate(oneCert, CMSSigProviderUtil.toSignatureParameters(context), signature.getTimeStampTime());
            }
            // Any status other than VALID aborts, and nothing is merged into the PDF.
            if (csi.getCertificateStatus() != CertificateStatus.VALID) {
                throw new SignatureException(STRINGS[4] + csi.getDetailedMessage());
            }

            // A new finder built from the status info supplies the collected certificates, CRLs
            // and OCSP responses.
            cf = new CertRevocationInfoFinder(csi);

            //*******************************************************************************
            //at this point, csi contains all validation data
            //if Document Security Store exists, add missing data
            //*******************************************************************************
            DocSecurityStore docSecurityStore = signature.getSecurityStore();


            List<ECertificate> certificateChain = cf.getCertificates();
            // Drops the certificate at index 0; the result is a view backed by certificateChain,
            // so the removeAll and addAll calls on chain below also change certificateChain.
            List<ECertificate> chain = certificateChain.subList(1,certificateChain.size() );
            List<ECRL> crlList = cf.getCRLs();
            List<EOCSPResponse> ocspResponses = convertOcspResponses(cf.getOCSPs());

            CMSSignatureImpl cmsSignatureImpl = (CMSSignatureImpl)signature.getUnderlyingObject();
            Signer signer = cmsSignatureImpl.getSigner();

            //collect unsigned data
            List<EAttribute> stamp = signer.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken);
            // Only the first signature-timestamp attribute is used, to add validation data that
            // only the timestamp token carries.
            if (stamp != null && !stamp.isEmpty() ) {
                List tsData = ((BES)signer).getTSData(stamp.get(0), CMSSigProviderUtil.toSignatureParameters(context));
                List<ECertificate> tstCerts = AttributeUtil.getCertificates(tsData);
                List<ECRL> tstCrls = AttributeUtil.getCRLs(tsData);
                List<EOCSPResponse> tstOcsps = AttributeUtil.getOCSPResponses(tsData);

                //remove already reported items from new sets
                tstCerts.removeAll(chain);
                tstCrls.removeAll(crlList);
                tstOcsps.removeAll(ocspResponses);

                //add the items that only the TST reports
                chain.addAll(tstCerts);
                crlList.addAll(tstCrls);
                ocspResponses.addAll(tstOcsps);
            }

            if (docSecurityStore != null)
            {
                // These are the store's own cached lists, not copies, so the addAll calls below
                // also change what this DocSecurityStore reports afterwards.
                List<ECertificate> dssCertsCopy = docSecurityStore.getCertificates();
                List<ECRL> dssCrlsCopy = docSecurityStore.getCRLs();
                List<EOCSPResponse> dssOcspsCopy = docSecurityStore.getOCSPResponses();

                try {
                    //remove the reported items from DSS: leave only the items that DSS does not have
                    chain.removeAll(dssCertsCopy);
                    crlList.removeAll(dssCrlsCopy);
                    ocspResponses.removeAll(dssOcspsCopy);

                    //insert missing items to dss
                    dssCertsCopy.addAll(chain);
                    dssCrlsCopy.addAll(crlList);
                    dssOcspsCopy.addAll(ocspResponses);

                    // With an existing store, the merged full sets are written so the new entry
                    // repeats what the store already had.
                    v.addVerification(lastSignature.getPdfFieldName(),
                            toEncodedOcspSet(dssOcspsCopy), toEncodedSet(dssCrlsCopy), toEncodedSet(dssCertsCopy));
                } catch (Exception x) {
                    throw x;
                }
            }

            // With no store, only the newly gathered data is written; when the flag is set, it is
            // also written after the merged write above.
            if (docSecurityStore == null || DocSecurityStore.stopAfterFirst) {
                try {
                    v.addVerification(lastSignature.getPdfFieldName(),
                            toEncodedOcspSet(ocspResponses), toEncodedSet(crlList), toEncodedSet(chain));
                } catch (Exception x) {
                    throw x;
                }
            }


            // merge writes the collected verification data into the store before close finishes
            // the temp file, and only then is the reader re-pointed to it.
            v.merge();
            stamper.close();
            lastSignature.updatePdfReader(tmp);

            // Once any timestamp has been counted, each store write flips the shared flag, so
            // later loops alternate between full and first-only passes.
            if (PAdESSignature.timestampCount != 0)
                DocSecurityStore.stopAfterFirst = !DocSecurityStore.stopAfterFirst;

            // The returned stamper is already closed.
            return stamper;
        }
        catch (Exception x)
        {
            throw new SignatureException(x);
        }
    }

    private List<EOCSPResponse> convertOcspResponses(List<EBasicOCSPResponse> ocsps)
    {
        // Wraps each basic response in a full OCSP response so that it compares against the lists
        // coming from the store and the timestamp data.
        List<EOCSPResponse> ocspResponses = new ArrayList<EOCSPResponse>();

        for (EBasicOCSPResponse ocsp : ocsps)
        {
            EOCSPResponse response = CMSSignatureUtil.convertBasicOCSPRespToOCSPResp(ocsp);
            ocspResponses.add(response);

            if (DocSecurityStore.stopAfterFirst)
                break;
        }

        return ocspResponses;
    }

    private Set<byte[]> toEncodedSet(List<? extends BaseASNWrapper> objects)
    {
        // Arrays compare by identity, so equal-content arrays are not merged; the LinkedHashSet
        // only keeps insertion order.
        Set<byte[]> encodedSet = new LinkedHashSet<byte[]>();
        for (BaseASNWrapper object : objects)
        {
            encodedSet.add(object.getEncoded());

            if (DocSecurityStore.stopAfterFirst)
                break;
        }

        return encodedSet;
    }

    private Set<byte[]> toEncodedOcspSet(List<EOCSPResponse> ocspResponses)
    {
        Set<byte[]> encodedSet = new LinkedHashSet<byte[]>();
        for (EOCSPResponse ocspResponse: ocspResponses)
        {
            // Writes the inner basic response encoding, the reverse of convertOcspResponses.
            encodedSet.add(ocspResponse.getBasicOCSPResponse().getEncoded());

            if (DocSecurityStore.stopAfterFirst)
                break;
        }

        return encodedSet;
    }

    public String addSignatureTimestamp(PAdESSignature signature) throws SignatureException {

        // A null stamper makes addDocumentTimestamp build a fresh appearance on the signature's
        // current reader.
        return addDocumentTimestamp(signature, null);

    }

}
