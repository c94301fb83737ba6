/*
 * Builds a three-column Swing table model of the timestamps found on one signature. Each row holds
 * a label for the timestamp kind, the subject of the first certificate carried in the timestamp
 * token, and the token's time. initFromSignerAndValidationResult is the entry point: it passes the
 * wrapped CMS signer, XML signature and generic Signature to addCmsTimestamps, addXmlTimestamps
 * and addSignatureTimestamps. Each of these appends TimestampRow objects to the shared rows list,
 * which getRowCount, getValueAt and getRow later read. Kind labels and header keys come from
 * decode, which lazily turns entries of a table built in the static initializer into cached
 * strings. Integer flags from EArsivReferansTableModel decide whether loops stop after their first
 * item and whether init stops after its first source.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.EUnsignedAttributes;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESA;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.EST;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.SignatureTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.EncapsulatedTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.ArchiveTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.RefsOnlyTimeStamp;

/**
 * Rows live only in the rows list, not in the inherited data vector, which is why the row count,
 * column count and cell values are overridden. Nothing here resets rows, so each init call appends
 * to whatever is already listed.
 */
public class EArsivZamanDamgaTableModel extends DefaultTableModel {

    private static final Logger logger = LogManager.getLogger(EArsivZamanDamgaTableModel.class);

    /**
     * Column indices 0 to 2 drive the switches in getColumnName and getValueAt. Any index outside
     * them reaches the default branches there.
     */
    static final int COLUMN_COUNT = 3;
    static final int COLUMN_TYPE = 0;
    static final int COLUMN_SUBJECT = 1;
    static final int COLUMN_DATE = 2;
    /**
     * Filled only by the three add methods and read by row index, so row order is insertion order:
     * CMS rows, then XML rows, then generic-signature rows.
     */
    List<TimestampRow> rows = new ArrayList<TimestampRow>();
    /**
     * Holds the 13 raw entries produced by the static initializer. decode reads an entry by index
     * and never writes to this array.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings. A slot stays null until decode first asks
     * for that index, then keeps the interned result for every later call.
     */
    private static final String[] decodedStrings;

    static {
        // The data string is consumed in length-prefixed segments, and each segment becomes one
        // table entry after a per-character XOR. count tracks the next free slot across both
        // passes.
        String[] table = new String[13];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // Length of the first segment of the first pass, given as a char literal so the char code
        // is the number used.
        int segmentLength = '/';
        // Starts at -1 because the loop pre-increments offset to step over a length char. For the
        // first segment there is no length char, so the increment lands on index 0.
        int offset = -1;
        int key = 71;
        boolean secondPart = false;
        while (true) {
            offset++;
            String segment = data.substring(offset, offset + segmentLength);
            char[] chars = segment.toCharArray();
            int n = 0;
            do {
                int mask;
                // Each character is XORed with key ^ mask, where mask cycles through seven
                // constants by position, so characters 0 and 7 share a mask.
                switch (n % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 38;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 114;
                        break;
                    case 4:
                        mask = 19;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 17;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            } while (n < chars.length);
            table[count++] = new String(chars).intern();
            // Moves offset onto the char that holds the next segment's length. The next
            // iteration's offset++ then steps past that length char to the segment itself.
            offset += segmentLength;
            if (offset < dataLength) {
                segmentLength = data.charAt(offset);
                continue;
            }
            // When the current data is used up, the first time switches to a second data string
            // with its own first-segment length and key. The second time ends the loop.
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "";
            dataLength = data.length();
            segmentLength = '\u0013';
            offset = -1;
            key = 104;
        }
        encodedStrings = table;
        decodedStrings = new String[13];
    }

    /**
     * Only EST or ESA instances are examined; any other Signer subclass adds no rows. Each
     * recognized unsigned attribute is parsed as a ContentInfo wrapping SignedData whose
     * encapsulated content is a TSTInfo, which gives the row's time and certificate.
     */
    private void addCmsTimestamps(SignerAndValidationResult signerAndValidationResult, Signer signer) {
        try {
            // Read once before the loop. When non-zero it admits attributes whose OID matches none
            // below (name stays null), and it stops the loop after attribute 0.
            int loopFlag = EArsivReferansTableModel.loopFlag();
            if (signer instanceof EST || signer instanceof ESA) {
                EUnsignedAttributes attrs = signer.getSignerInfo().getUnsignedAttributes();

                // A signer with no unsigned attributes adds nothing here.
                if (attrs != null) {
                    for (int i = 0, size = attrs.getAttributeCount(); i < size; i++) {
                        EAttribute attr = attrs.getAttribute(i);
                        Asn1ObjectIdentifier type = attr.getType();
                        String name = null;

                        // Each OID picks one label. Both archive OIDs share one decode call. The
                        // signature-timestamp and ESC labels use the same decode arguments as the
                        // SIGNATURE_TIMESTAMP and REFERENCES_TIMESTAMP lists in
                        // addSignatureTimestamps, so those kinds read alike in the table.
                        if (type.equals(AttributeOIDs.id_aa_ets_contentTimestamp)) {
                            name = decode(9427, 3222);
                        } else if (type.equals(AttributeOIDs.id_aa_signatureTimeStampToken)) {
                            name = decode(9438, -659);
                        } else if (type.equals(AttributeOIDs.id_aa_ets_escTimeStamp)) {
                            name = decode(9424, -16768);
                        } else if (type.equals(AttributeOIDs.id_aa_ets_certCRLTimestamp)) {
                            name = decode(9435, -10624);
                        } else if (type.equals(AttributeOIDs.id_aa_ets_archiveTimestamp) ||
                                type.equals(AttributeOIDs.id_aa_ets_archiveTimestampV2)) {
                            name = decode(9426, 1323);
                        }

                        if (name != null || loopFlag != 0) {
                            tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                            Date date = null;

                            try {
                                // Only the first value of the attribute is parsed. A library parse
                                // exception is logged and leaves cert and date as far as they got.
                                // For example, both stay null if ContentInfo parsing fails.
                                EContentInfo contentInfo = new EContentInfo(attr.getValue(0));
                                ESignedData sd = new ESignedData(contentInfo.getContent());

                                ETSTInfo tstInfo = new ETSTInfo(sd.getEncapsulatedContentInfo().getContent());
                                date = tstInfo.getTime().getTime();
                                List certs = sd.getCertificates();
                                if (certs != null && !certs.isEmpty()) {
                                    // Only the first certificate in the token's SignedData is
                                    // kept. An absent or empty list leaves cert null, so
                                    // getValueAt shows an empty subject.
                                    cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                                }
                            } catch (ESYAException e) {
                                logger.error(e);
                            } catch (Asn1Exception e) {
                                logger.error(e);
                            }

                            // Unlike the XML and generic paths, this adds the row even after a
                            // parse failure, so a CMS row can carry a null date and a null
                            // certificate.
                            rows.add(new TimestampRow(name, signerAndValidationResult, cert, date));

                        }
                        // With a non-zero flag only attribute 0 is examined, whether or not it
                        // turned out to be a timestamp.
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, checked or not, leaves the method as it is through sneakyThrow. The
            // throw keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the XAdES unsigned signature properties and emits rows for three groups in fixed
     * order: signature timestamps, archive timestamps, then refs-only timestamps. A null
     * QualifyingProperties or UnsignedSignatureProperties yields no rows.
     */
    private void addXmlTimestamps(SignerAndValidationResult signerAndValidationResult, XMLSignature xmlSignature) {

        // Unlike the CMS flag, this one stops loops when it equals zero. Each group then
        // contributes at most the first encapsulated timestamp of its first element.
        int xmlLoopFlag = EArsivReferansTableModel.xmlLoopFlag();
        QualifyingProperties qualifyingProperties = xmlSignature.getQualifyingProperties();

        if (qualifyingProperties != null) {
            UnsignedSignatureProperties unsignedSignatureProperties = qualifyingProperties.getUnsignedSignatureProperties();
            if (unsignedSignatureProperties != null) {

                for (int i = 0, size = unsignedSignatureProperties.getSignatureTimeStampCount(); i < size; i++) {
                    // All elements of a group share one label. After the first call, decode
                    // returns the cached string.
                    String name = decode(9429, 26046);

                    SignatureTimeStamp ts = unsignedSignatureProperties.getSignatureTimeStamp(i);

                    for (int j = 0, size2 = ts.getEncapsulatedTimeStampCount(); j < size2; j++) {
                        EncapsulatedTimeStamp enctst = ts.getEncapsulatedTimeStamp(j);

                        try {
                            tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;

                            // A null time makes this timestamp add no row, while a null SignedData
                            // only leaves the subject empty.
                            Calendar date = enctst.getTime();

                            ESignedData sd = enctst.getSignedData();
                            if (sd != null) {
                                List certs = sd.getCertificates();
                                if (certs != null && !certs.isEmpty()) {
                                    cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                                }
                            }

                            if (date != null) {
                                rows.add(new TimestampRow(name,
                                        signerAndValidationResult, cert, date.getTime()));
                            }

                        } catch (XMLSignatureException e) {
                            // An XMLSignatureException drops only this encapsulated timestamp. The
                            // loop moves on to the next one when the flag allows.
                            logger.error(e);
                        }
                        // Breaking the inner loop alone would still visit the next element, so the
                        // same check is repeated on the outer loop.
                        if (xmlLoopFlag == 0) {
                            break;
                        }
                    }
                    if (xmlLoopFlag == 0) {
                        break;
                    }
                }

                // Same shape as the group above, differing only in element type and label. These
                // rows follow all signature-timestamp rows.
                for (int i = 0, size = unsignedSignatureProperties.getArchiveTimeStampCount(); i < size; i++) {
                    String name = decode(9437, -2522);

                    ArchiveTimeStamp ts = unsignedSignatureProperties.getArchiveTimeStamp(i);

                    for (int j = 0, size2 = ts.getEncapsulatedTimeStampCount(); j < size2; j++) {
                        EncapsulatedTimeStamp enctst = ts.getEncapsulatedTimeStamp(j);

                        try {
                            Calendar date = enctst.getTime();

                            tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                            ESignedData sd = enctst.getSignedData();

                            if (sd != null) {
                                List certs = sd.getCertificates();
                                if (certs != null && !certs.isEmpty()) {
                                    cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                                }
                            }

                            if (date != null) {
                                rows.add(new TimestampRow(name,
                                        signerAndValidationResult, cert, date.getTime()));
                            }

                        } catch (XMLSignatureException e) {
                            logger.error(e);
                        }
                        if (xmlLoopFlag == 0) {
                            break;
                        }

                    }
                    if (xmlLoopFlag == 0) {
                        break;
                    }
                }

                // Third group, handled like the other two. A change to how rows are built has to
                // be made in all three loops.
                for (int i = 0, size = unsignedSignatureProperties.getRefsOnlyTimeStampCount(); i < size; i++) {
                    String name = decode(9425, -5679);

                    RefsOnlyTimeStamp ts = unsignedSignatureProperties.getRefsOnlyTimeStamp(i);

                    for (int j = 0, size2 = ts.getEncapsulatedTimeStampCount(); j < size2; j++) {
                        EncapsulatedTimeStamp enctst = ts.getEncapsulatedTimeStamp(j);

                        try {
                            Calendar date = enctst.getTime();

                            tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                            ESignedData sd = enctst.getSignedData();

                            if (sd != null) {
                                List certs = sd.getCertificates();
                                if (certs != null && !certs.isEmpty()) {
                                    cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                                }
                            }

                            if (date != null) {
                                rows.add(new TimestampRow(name,
                                        signerAndValidationResult, cert, date.getTime()));
                            }

                        } catch (XMLSignatureException e) {
                            logger.error(e);
                        }
                        if (xmlLoopFlag == 0) {
                            break;
                        }

                    }
                    if (xmlLoopFlag == 0) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Covers signatures reached through the generic Signature API, querying five timestamp types
     * in turn: signature, references, then three archive versions. Each TimestampInfo supplies a
     * TSTInfo time and a SignedData whose first certificate fills the subject. An entry whose time
     * is null adds no row.
     */
    private void addSignatureTimestamps(SignerAndValidationResult signerAndValidationResult, Signature signature) {
        // Same flag as the CMS path: when non-zero, each list stops after its first entry.
        int loopFlag = EArsivReferansTableModel.loopFlag();
        try {

            // A null list for a type simply skips that type.
            List timeStampInfoForType = signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP);

            if (timeStampInfoForType != null) {
                for (Iterator it = timeStampInfoForType.iterator(); it.hasNext(); ) {

                    String name = decode(9438, -659);
                    TimestampInfo info = (TimestampInfo) it.next();

                    try {
                        tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                        Date date = null;

                        // An Asn1Exception here drops only this entry. Other exceptions reach the
                        // outer catch, which logs them and skips every remaining type. For
                        // example, a failure in the references list means no archive rows are
                        // added.
                        Calendar date2 = info.getTSTInfo().getTime();
                        ESignedData sd = info.getSignedData();
                        if (sd != null) {
                            List certs = sd.getCertificates();
                            if (certs != null && !certs.isEmpty()) {
                                cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                            }
                        }

                        if (date2 != null) {
                            date = date2.getTime();
                            rows.add(new TimestampRow(name,
                                    signerAndValidationResult, cert, date));
                        }
                    } catch (Asn1Exception e) {
                        logger.error(e);
                    }
                    // A non-zero flag ends this list after one entry, even if that entry added no
                    // row.
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }

            // References timestamps reuse the label the CMS path gives to the ESC timestamp OID.
            List shouldBeEST = signature.getTimestampInfo(TimestampType.REFERENCES_TIMESTAMP);

            if (shouldBeEST != null) {
                for (Iterator iterator = shouldBeEST.iterator(); iterator.hasNext(); ) {
                    TimestampInfo timestampInfo = (TimestampInfo) iterator.next();

                    try {
                        String name = decode(9424, -16768);

                        Calendar date2 = timestampInfo.getTSTInfo().getTime();
                        tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                        Date date = null;

                        ESignedData sd = timestampInfo.getSignedData();
                        if (sd != null) {
                            List certs = sd.getCertificates();
                            if (certs != null && !certs.isEmpty()) {
                                cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                            }
                        }

                        if (date2 != null) {
                            date = date2.getTime();
                            rows.add(new TimestampRow(name,
                                    signerAndValidationResult, cert, date));
                        }
                    } catch (Asn1Exception e) {
                        logger.error(e);
                    }
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }

            // shouldBeATST is reassigned for ARCHIVE_TIMESTAMP, ARCHIVE_TIMESTAMP_V2 and
            // ARCHIVE_TIMESTAMP_V3. All three loops use the same label, so the table does not show
            // which version a row came from.
            List shouldBeATST = signature.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP);

            if (shouldBeATST != null) {
                for (Iterator iterator = shouldBeATST.iterator(); iterator.hasNext(); ) {
                    TimestampInfo timestampInfo = (TimestampInfo) iterator.next();

                    try {
                        String name = decode(9426, 1323);

                        tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                        Date date = null;

                        Calendar date2 = timestampInfo.getTSTInfo().getTime();
                        ESignedData sd = timestampInfo.getSignedData();
                        if (sd != null) {
                            List certs = sd.getCertificates();
                            if (certs != null && !certs.isEmpty()) {
                                cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                            }
                        }

                        if (date2 != null) {
                            date = date2.getTime();
                            rows.add(new TimestampRow(name,
                                    signerAndValidationResult, cert, date));
                        }
                    } catch (Asn1Exception e) {
                        logger.error(e);
                    }
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }

            shouldBeATST = signature.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP_V2);

            if (shouldBeATST != null) {
                for (Iterator iterator = shouldBeATST.iterator(); iterator.hasNext(); ) {
                    TimestampInfo timestampInfo = (TimestampInfo) iterator.next();

                    try {
                        String name = decode(9426, 1323);

                        tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                        Date date = null;

                        Calendar date2 = timestampInfo.getTSTInfo().getTime();
                        ESignedData sd = timestampInfo.getSignedData();
                        if (sd != null) {
                            List certs = sd.getCertificates();
                            if (certs != null && !certs.isEmpty()) {
                                cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                            }
                        }

                        if (date2 != null) {
                            date = date2.getTime();
                            rows.add(new TimestampRow(name,
                                    signerAndValidationResult, cert, date));
                        }
                    } catch (Asn1Exception e) {
                        logger.error(e);
                    }
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }

            shouldBeATST = signature.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP_V3);

            if (shouldBeATST != null) {
                for (Iterator iterator = shouldBeATST.iterator(); iterator.hasNext(); ) {
                    TimestampInfo timestampInfo = (TimestampInfo) iterator.next();

                    try {
                        String name = decode(9426, 1323);

                        tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = null;
                        Date date = null;

                        Calendar date2 = timestampInfo.getTSTInfo().getTime();
                        ESignedData sd = timestampInfo.getSignedData();
                        if (sd != null) {
                            List certs = sd.getCertificates();
                            if (certs != null && !certs.isEmpty()) {
                                cert = (tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate) certs.get(0);
                            }
                        }

                        if (date2 != null) {
                            date = date2.getTime();
                            rows.add(new TimestampRow(name,
                                    signerAndValidationResult, cert, date));
                        }
                    } catch (Asn1Exception e) {
                        logger.error(e);
                    }
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }


        } catch (Exception e) {
            // Catches Exception only, so Errors still propagate. This differs from the Throwable
            // handling in the CMS path and in init.
            logger.error(e);
        }
    }

    /**
     * Fills the model from one signer wrapper, which may expose a CMS signer, an XML signature and
     * a generic Signature; each is handled only when non-null. No table-change event is fired as
     * rows are added.
     */
    public void initFromSignerAndValidationResult(SignerAndValidationResult signerAndValidationResult) {
        tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.Signer signer = signerAndValidationResult.getSigner();

        try {
            // When the flag is zero, the first non-null source handled ends the method. A wrapper
            // with both a CMS signer and a generic Signature then gets rows from the CMS path
            // only. When non-zero, every non-null source runs.
            int loopFlag = EArsivReferansTableModel.loopFlag();
            Signer cmsSigner = signer.getCmsSigner();
            XMLSignature xmlSignature = signer.getXmlSignature();
            Signature signature = signer.getSignature();

            if (null != cmsSigner) {
                addCmsTimestamps(signerAndValidationResult, cmsSigner);
                if (loopFlag == 0) {
                    return;
                }
            }

            if (null != xmlSignature) {
                addXmlTimestamps(signerAndValidationResult, xmlSignature);
                if (loopFlag == 0) {
                    return;
                }
            }

            // The generic Signature is tried last, so its rows always come after any CMS or XML
            // rows.
            if (null != signature) {
                addSignatureTimestamps(signerAndValidationResult, signature);
            }

        } catch (Throwable t) {
            // The original exception type reaches the caller unwrapped, even though the method
            // declares none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    @Override
    public int getRowCount() {
        // If this is reached from the DefaultTableModel constructor, rows is still null, because
        // field initializers run only after super() returns. Returning 0 keeps that case from
        // failing.
        if (rows == null) {
            return 0;
        } else {
            return rows.size();
        }
    }

    @Override
    public String getColumnName(int column) {
        // Header text comes from passing a decoded key to Bundle.getString. For example, id 9433
        // equals 0x24d9, so decode reads slot 0.
        switch (column) {
            case COLUMN_DATE:
                return Bundle.getString(decode(9433, -14754));
            case COLUMN_SUBJECT:
                return Bundle.getString(decode(9439, -11334));
            case COLUMN_TYPE:
                return Bundle.getString(decode(9434, 7518));
            default:
                // A column index outside 0 to 2 falls back to one more decoded key rather than
                // throwing.
                return Bundle.getString(decode(9432, -19751));
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // No bounds check: an index outside 0 to rows.size()-1 makes ArrayList.get throw
        // IndexOutOfBoundsException.
        TimestampRow timestampRow = rows.get(row);

        switch (column) {
            case COLUMN_TYPE:
                return timestampRow.getName();
            case COLUMN_SUBJECT:
                // The subject comes from the certificate kept in the row. It is empty when the
                // timestamp carried no certificates or parsing stopped before one was read.
                tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate cert = timestampRow.getCertificate();
                if (cert == null) {
                    return "";
                } else {
                    return cert.getSubject().stringValue();
                }
            case COLUMN_DATE:
                // Formatting is left to EDateUtil. A CMS row may carry a null date here, because
                // addCmsTimestamps adds rows even after parsing fails.
                return EDateUtil.date2String(timestampRow.getDate());
            default:
                // An unknown column returns a decoded Bundle string instead of null.
                return Bundle.getString(decode(9436, -7487));
        }
    }

    /**
     * Returns the stored row object itself, with the same bounds behavior as getValueAt.
     */
    TimestampRow getRow(int row) {
        return rows.get(row);
    }

    // Decodes the string table entry selected by id, caching the result
    private static String decode(int id, int seed) {
        // The id is XORed with 0x24d9 to get the slot. For example, 9427 is 0x24d3, and 0x24d3 ^
        // 0x24d9 = 0x0a = 10; 9438 gives 7. The ids used in this class, 9424 to 9439 minus 9428,
        // 9430 and 9431, map one-to-one onto slots 0 to 12.
        int index = (id ^ 0x24d9) & 0xffff;
        // Only the first call for a slot uses seed; later calls return the cache whatever seed
        // they pass. Every id repeated in this class is passed with the same seed each time.
        if (decodedStrings[index] == null) {
            char[] cs = encodedStrings[index].toCharArray();
            int mask;
            // The low byte of the entry's stored first character selects one of 256 constants as
            // mask. It is read before the loop below changes that character.
            switch (cs[0] & 0xff) {
                case 0: mask = 182; break;
                case 1: mask = 58; break;
                case 2: mask = 154; break;
                case 3: mask = 144; break;
                case 4: mask = 81; break;
                case 5: mask = 11; break;
                case 6: mask = 135; break;
                case 7: mask = 153; break;
                case 8: mask = 109; break;
                case 9: mask = 236; break;
                case 10: mask = 85; break;
                case 11: mask = 188; break;
                case 12: mask = 176; break;
                case 13: mask = 5; break;
                case 14: mask = 112; break;
                case 15: mask = 123; break;
                case 16: mask = 238; break;
                case 17: mask = 255; break;
                case 18: mask = 129; break;
                case 19: mask = 205; break;
                case 20: mask = 45; break;
                case 21: mask = 239; break;
                case 22: mask = 181; break;
                case 23: mask = 132; break;
                case 24: mask = 185; break;
                case 25: mask = 75; break;
                case 26: mask = 166; break;
                case 27: mask = 99; break;
                case 28: mask = 213; break;
                case 29: mask = 227; break;
                case 30: mask = 143; break;
                case 31: mask = 137; break;
                case 32: mask = 56; break;
                case 33: mask = 203; break;
                case 34: mask = 39; break;
                case 35: mask = 232; break;
                case 36: mask = 215; break;
                case 37: mask = 28; break;
                case 38: mask = 16; break;
                case 39: mask = 113; break;
                case 40: mask = 245; break;
                case 41: mask = 73; break;
                case 42: mask = 6; break;
                case 43: mask = 254; break;
                case 44: mask = 192; break;
                case 45: mask = 86; break;
                case 46: mask = 100; break;
                case 47: mask = 164; break;
                case 48: mask = 95; break;
                case 49: mask = 133; break;
                case 50: mask = 223; break;
                case 51: mask = 42; break;
                case 52: mask = 140; break;
                case 53: mask = 184; break;
                case 54: mask = 80; break;
                case 55: mask = 180; break;
                case 56: mask = 57; break;
                case 57: mask = 88; break;
                case 58: mask = 197; break;
                case 59: mask = 246; break;
                case 60: mask = 241; break;
                case 61: mask = 23; break;
                case 62: mask = 175; break;
                case 63: mask = 30; break;
                case 64: mask = 93; break;
                case 65: mask = 196; break;
                case 66: mask = 87; break;
                case 67: mask = 41; break;
                case 68: mask = 190; break;
                case 69: mask = 124; break;
                case 70: mask = 218; break;
                case 71: mask = 251; break;
                case 72: mask = 83; break;
                case 73: mask = 142; break;
                case 74: mask = 212; break;
                case 75: mask = 110; break;
                case 76: mask = 102; break;
                case 77: mask = 115; break;
                case 78: mask = 84; break;
                case 79: mask = 169; break;
                case 80: mask = 53; break;
                case 81: mask = 90; break;
                case 82: mask = 204; break;
                case 83: mask = 208; break;
                case 84: mask = 162; break;
                case 85: mask = 170; break;
                case 86: mask = 51; break;
                case 87: mask = 242; break;
                case 88: mask = 191; break;
                case 89: mask = 179; break;
                case 90: mask = 134; break;
                case 91: mask = 160; break;
                case 92: mask = 178; break;
                case 93: mask = 114; break;
                case 94: mask = 46; break;
                case 95: mask = 96; break;
                case 96: mask = 59; break;
                case 97: mask = 1; break;
                case 98: mask = 186; break;
                case 99: mask = 44; break;
                case 100: mask = 216; break;
                case 101: mask = 152; break;
                case 102: mask = 27; break;
                case 103: mask = 63; break;
                case 104: mask = 234; break;
                case 105: mask = 147; break;
                case 106: mask = 220; break;
                case 107: mask = 122; break;
                case 108: mask = 66; break;
                case 109: mask = 74; break;
                case 110: mask = 68; break;
                case 111: mask = 252; break;
                case 112: mask = 43; break;
                case 113: mask = 214; break;
                case 114: mask = 173; break;
                case 115: mask = 224; break;
                case 116: mask = 250; break;
                case 117: mask = 97; break;
                case 118: mask = 240; break;
                case 119: mask = 14; break;
                case 120: mask = 158; break;
                case 121: mask = 49; break;
                case 122: mask = 145; break;
                case 123: mask = 31; break;
                case 124: mask = 15; break;
                case 125: mask = 105; break;
                case 126: mask = 40; break;
                case 127: mask = 52; break;
                case 128: mask = 106; break;
                case 129: mask = 62; break;
                case 130: mask = 155; break;
                case 131: mask = 237; break;
                case 132: mask = 79; break;
                case 133: mask = 146; break;
                case 134: mask = 209; break;
                case 135: mask = 127; break;
                case 136: mask = 193; break;
                case 137: mask = 35; break;
                case 138: mask = 248; break;
                case 139: mask = 8; break;
                case 140: mask = 107; break;
                case 141: mask = 61; break;
                case 142: mask = 202; break;
                case 143: mask = 89; break;
                case 144: mask = 167; break;
                case 145: mask = 104; break;
                case 146: mask = 7; break;
                case 147: mask = 161; break;
                case 148: mask = 172; break;
                case 149: mask = 230; break;
                case 150: mask = 17; break;
                case 151: mask = 130; break;
                case 152: mask = 77; break;
                case 153: mask = 211; break;
                case 154: mask = 64; break;
                case 155: mask = 210; break;
                case 156: mask = 171; break;
                case 157: mask = 24; break;
                case 158: mask = 199; break;
                case 159: mask = 243; break;
                case 160: mask = 76; break;
                case 161: mask = 118; break;
                case 162: mask = 206; break;
                case 163: mask = 219; break;
                case 164: mask = 217; break;
                case 165: mask = 98; break;
                case 166: mask = 50; break;
                case 167: mask = 29; break;
                case 168: mask = 120; break;
                case 169: mask = 91; break;
                case 170: mask = 159; break;
                case 171: mask = 13; break;
                case 172: mask = 136; break;
                case 173: mask = 125; break;
                case 174: mask = 38; break;
                case 175: mask = 18; break;
                case 176: mask = 126; break;
                case 177: mask = 48; break;
                case 178: mask = 247; break;
                case 179: mask = 253; break;
                case 180: mask = 226; break;
                case 181: mask = 156; break;
                case 182: mask = 174; break;
                case 183: mask = 36; break;
                case 184: mask = 20; break;
                case 185: mask = 25; break;
                case 186: mask = 69; break;
                case 187: mask = 149; break;
                case 188: mask = 65; break;
                case 189: mask = 195; break;
                case 190: mask = 165; break;
                case 191: mask = 103; break;
                case 192: mask = 22; break;
                case 193: mask = 121; break;
                case 194: mask = 187; break;
                case 195: mask = 229; break;
                case 196: mask = 12; break;
                case 197: mask = 72; break;
                case 198: mask = 163; break;
                case 199: mask = 194; break;
                case 200: mask = 222; break;
                case 201: mask = 34; break;
                case 202: mask = 148; break;
                case 203: mask = 177; break;
                case 204: mask = 32; break;
                case 205: mask = 233; break;
                case 206: mask = 4; break;
                case 207: mask = 108; break;
                case 208: mask = 221; break;
                case 209: mask = 183; break;
                case 210: mask = 26; break;
                case 211: mask = 231; break;
                case 212: mask = 0; break;
                case 213: mask = 131; break;
                case 214: mask = 128; break;
                case 215: mask = 19; break;
                case 216: mask = 139; break;
                case 217: mask = 92; break;
                case 218: mask = 117; break;
                case 219: mask = 9; break;
                case 220: mask = 225; break;
                case 221: mask = 141; break;
                case 222: mask = 33; break;
                case 223: mask = 119; break;
                case 224: mask = 3; break;
                case 225: mask = 168; break;
                case 226: mask = 249; break;
                case 227: mask = 235; break;
                case 228: mask = 189; break;
                case 229: mask = 78; break;
                case 230: mask = 55; break;
                case 231: mask = 200; break;
                case 232: mask = 67; break;
                case 233: mask = 151; break;
                case 234: mask = 228; break;
                case 235: mask = 201; break;
                case 236: mask = 111; break;
                case 237: mask = 198; break;
                case 238: mask = 101; break;
                case 239: mask = 71; break;
                case 240: mask = 37; break;
                case 241: mask = 94; break;
                case 242: mask = 70; break;
                case 243: mask = 244; break;
                case 244: mask = 47; break;
                case 245: mask = 54; break;
                case 246: mask = 116; break;
                case 247: mask = 138; break;
                case 248: mask = 10; break;
                case 249: mask = 60; break;
                case 250: mask = 2; break;
                case 251: mask = 21; break;
                case 252: mask = 150; break;
                case 253: mask = 82; break;
                case 254: mask = 207; break;
                default: mask = 157; break;
            }
            // Two byte keys come from the seed's low and high bytes, each minus mask and wrapped
            // into 0 to 255. For seed -659, seed & 0xffff is 0xfd6d, so low starts from 0x6d and
            // high from 0xfd. For seed 3222, which is 0x0c96, they start from 0x96 and 0x0c.
            int low = (seed & 0xff) - mask;
            if (low < 0) {
                low += 256;
            }
            int high = ((seed & 0xffff) >>> 8) - mask;
            if (high < 0) {
                high += 256;
            }
            // Even positions use low and odd positions use high. After each character, the key
            // just used is rotated right three bits within a byte and XORed with the character
            // just produced. Each result therefore depends on every earlier character of the same
            // parity.
            for (int n = 0; n < cs.length; n++) {
                if (n % 2 == 0) {
                    cs[n] = (char) (cs[n] ^ low);
                    low = ((low >>> 3 | low << 5) ^ cs[n]) & 0xff;
                } else {
                    cs[n] = (char) (cs[n] ^ high);
                    high = ((high >>> 3 | high << 5) ^ cs[n]) & 0xff;
                }
            }
            // Storing into the slot is what makes later calls skip this work; interning lets equal
            // results share one instance.
            decodedStrings[index] = new String(cs).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Rethrows any Throwable without a throws clause. The cast to T is erased at runtime, and T is
     * inferred as an unchecked type at call sites, so checked exceptions pass through unwrapped.
     * The RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
     * treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
