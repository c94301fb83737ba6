/*
 * Builds a read-only four-column Swing table of the certificate and revocation references stored
 * in a signature's unsigned properties. Rows come from one of three sources: a CMS Signer's
 * unsigned attributes parsed from ASN.1, a generic Signature's CertValidationReferences, or a
 * XAdES XMLSignature's CompleteCertificateRefs and CompleteRevocationRefs. Each init method runs
 * its certificate step and then its revocation step, appends one ReferenceRow per reference to the
 * shared rows list, and then calls fireTableDataChanged once. Rows are only ever appended, never
 * cleared, so calling an init method twice shows each reference twice. Column headers and
 * description prefixes come from decryptString, which reads the string tables the static
 * initializer builds.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Type;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteCertificateReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteRevocationReferences;
import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.asn.x509.EGeneralNames;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationReferences;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.OCSPSearchCriteria;
import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.CertID;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.DigestAlgAndValue;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CRLReference;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.OCSPReference;
import tr.gov.norverix.uekae.esya.asn.cms.CRLListID;
import tr.gov.norverix.uekae.esya.asn.cms.CompleteRevocationRefs;
import tr.gov.norverix.uekae.esya.asn.cms.CrlIdentifier;
import tr.gov.norverix.uekae.esya.asn.cms.CrlOcspRef;
import tr.gov.norverix.uekae.esya.asn.cms.CrlValidatedID;
import tr.gov.norverix.uekae.esya.asn.cms.IssuerSerial;
import tr.gov.norverix.uekae.esya.asn.cms.OcspIdentifier;
import tr.gov.norverix.uekae.esya.asn.cms.OcspListID;
import tr.gov.norverix.uekae.esya.asn.cms.OcspResponsesID;
import tr.gov.norverix.uekae.esya.asn.cms.OtherCertID;
import tr.gov.norverix.uekae.esya.asn.cms.OtherHash;
import tr.gov.norverix.uekae.esya.asn.cms.OtherHashAlgAndValue;
import tr.gov.norverix.uekae.esya.asn.cms.OtherRevRefs;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponderID;

/**
 * Each ReferenceRow holds a type, a description, a digest algorithm name and a digest value, and
 * getValueAt reads these four fields in column order.
 */
public class EArsivReferansTableModel extends DefaultTableModel {
    private static final Logger logger = Logger.getLogger(EArsivReferansTableModel.class);

    /**
     * getColumnCount returns this, so it must match the four COLUMN_ constants below, whose values
     * run from 0 to 3.
     */
    static final int COLUMN_COUNT = 4;

    /** Plain flag read by EArsivBilgileriPanel; it keeps its default value. */
    static boolean switchFlag;

    /**
     * Column positions: the type name is at 0, the description at 1, the digest algorithm at 2 and
     * the raw digest bytes at 3. COLUMN_VALUE shows the description and COLUMN_DETAIL shows the
     * algorithm, not what their names suggest.
     */
    static final int COLUMN_VALUE = 1;
    static final int COLUMN_NAME = 0;
    static final int COLUMN_DETAIL = 2;
    static final int COLUMN_DIGEST = 3;

    /**
     * Shared by every add method in insertion order, so certificate rows come before revocation
     * rows. It stays null until the constructor body runs.
     */
    List<ReferenceRow> rows;

    /**
     * Both arrays have 12 slots with the same indexes. DECODED_STRINGS starts with every slot null
     * and decryptString fills each slot on its first request.
     */
    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_STRINGS;

    // Unpacks the length-prefixed string constants; the first block uses key 62, the second key 25.
    static {
        String[] strings = new String[12];
        // Every slot gets a non-null value first, so decryptString can call toCharArray on any
        // index, even one that no chunk reaches.
        java.util.Arrays.fill(strings, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Holds the length of the chunk about to be read. The first length is given here, and each
        // later length is read from the character that comes right after the chunk before it.
        char chunkLength = ',';
        int position = -1;
        int key = 62;
        boolean secondBlock = false;
        while (true) {
            position++;
            // Math.min clamps both ends to the block length, so a length that runs past the end
            // gives a shorter chunk or an empty one rather than an exception.
            String chunk = packed.substring(Math.min(position, packedLength), Math.min(position + chunkLength, packedLength));
            // count is never bounded, so more than 12 chunks across both blocks would throw
            // ArrayIndexOutOfBoundsException while the class is being initialized.
            strings[count++] = unpackChunk(chunk, key);
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // When the first block runs out, the loop switches to the second packed block, its
            // first chunk length and its key, then runs again. Running out of the second block
            // ends the loop.
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\'';
            position = -1;
            key = 25;
            secondBlock = true;
        }
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[12];
    }


    /**
     * Assigned here, after the superclass constructor has finished. Any overridden method that the
     * superclass calls earlier sees rows as null.
     */
    public EArsivReferansTableModel() {
        this.rows = new ArrayList<ReferenceRow>();
    }

    /**
     * Reads each CMS certificate-refs unsigned attribute and adds one CERTIFICATE row per
     * OtherCertID it holds. It does not notify the table, because loadFromSigner does that once
     * after both steps.
     */
    void addCertificateReferences(Signer signer) {
        List<EAttribute> attributes;

        attributes = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs);

        // With no attributes the method adds nothing. loadFromSigner still calls
        // fireTableDataChanged afterwards.
        if (attributes == null || attributes.isEmpty()) {
            return;
        }

        for (EAttribute attribute : attributes) {

            try {
                // Only the first value of each attribute is decoded. Any further values in the
                // same attribute produce no rows.
                ECompleteCertificateReferences oCertRef = new ECompleteCertificateReferences(attribute.getValue(0));
                OtherCertID[] oCerts = oCertRef.getObject().elements;
                for (OtherCertID oCert : oCerts) {

                    IssuerSerial otherIssuerSerial = oCert.issuerSerial;

                    ReferenceRow sertifikaReferansRow = new ReferenceRow();
                    // issuerSerial is optional. When it is absent, the row keeps whatever
                    // description ReferenceRow starts with, but it still gets a type and a digest.
                    if (otherIssuerSerial != null) {
                        // BigInteger.toByteArray gives two's-complement bytes, so a positive
                        // serial whose top bit is set gains a leading zero byte. For example,
                        // serial 128 becomes bytes 00 80 and shows as 0080.
                        BigInteger serialNumber = otherIssuerSerial.serialNumber.value;
                        EGeneralNames issuer = new EGeneralNames(otherIssuerSerial.issuer);
                        String issuerString = issuer.toStringWithNewLines();

                        // The description is a prefix, the serial in hex, a separator, and then
                        // every issuer GeneralName, which toStringWithNewLines spreads over
                        // several lines.
                        sertifikaReferansRow.setDescription(decryptString(-20159, 10870) + EByteTools.toHexString(serialNumber.toByteArray(), "") + decryptString(-20145, -12949) + issuerString);
                    }

                    sertifikaReferansRow.setType(ReferenceType.CERTIFICATE);

                    OtherHash otherCertHash = oCert.otherCertHash;
                    // The name of the chosen OtherHash alternative is set first as the algorithm
                    // label. A bare octet-string hash carries no algorithm, so this label is all
                    // it shows.
                    sertifikaReferansRow.setDigestAlgorithm(otherCertHash.getElemName());

                    Asn1Type hashValue = otherCertHash.getElement();
                    if (hashValue instanceof Asn1OctetString) {
                        byte[] bytes = ((Asn1OctetString) hashValue).value;
                        sertifikaReferansRow.setDigestValue(bytes);
                    } else if (hashValue instanceof OtherHashAlgAndValue) {
                        OtherHashAlgAndValue otherHashAlgAndValue = (OtherHashAlgAndValue) hashValue;
                        sertifikaReferansRow.setDigestValue(otherHashAlgAndValue.hashValue.value);

                        EAlgorithmIdentifier eAlgorithmIdentifier = new EAlgorithmIdentifier(otherHashAlgAndValue.hashAlgorithm);

                        DigestAlg digestAlg = DigestAlg.fromAlgorithmIdentifier(eAlgorithmIdentifier);
                        // fromAlgorithmIdentifier can give null for an algorithm it does not know.
                        // In that case the label set from the element name stays.
                        if (digestAlg != null) {
                            sertifikaReferansRow.setDigestAlgorithm(digestAlg.getName());
                        }
                    }

                    rows.add(sertifikaReferansRow);

                }
            } catch (ESYAException e) {
                // Only ESYAException is caught. The rest of that attribute is skipped, rows
                // already added from it stay, and the loop goes on to the next attribute.
                logger.error(e);
            }
        }
    }

    /**
     * Reads each CMS revocation-refs unsigned attribute. For every CrlOcspRef it adds CRL rows,
     * then OCSP rows, then UNKNOWN rows for whichever of the three lists are present. It does not
     * notify the table itself.
     */
    void addRevocationReferences(Signer signer) {

        List<EAttribute> attributes;

        attributes = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs);

        if (attributes == null || attributes.isEmpty()) {
            return;
        }

        for (EAttribute attribute : attributes) {
            try {
                ECompleteRevocationReferences oRevRef = new ECompleteRevocationReferences(attribute.getValue(0));
                CompleteRevocationRefs completeRevocationRefs = oRevRef.getObject();
                CrlOcspRef[] oRevs = completeRevocationRefs.elements;

                for (CrlOcspRef oRevRefs : oRevs) {

                    CRLListID crlids = oRevRefs.crlids;
                    OcspListID ocspids = oRevRefs.ocspids;
                    OtherRevRefs otherRev = oRevRefs.otherRev;

                    // The three lists in a CrlOcspRef are checked one by one, not as alternatives,
                    // so one entry can add rows of more than one type.
                    if (crlids != null) {

                        CrlValidatedID[] crlOlist = crlids.crls.elements;

                        for (CrlValidatedID crlValidatedID : crlOlist) {

                            CrlIdentifier crlIdentifier = crlValidatedID.crlIdentifier;
                            EName eIssuer = new EName(crlIdentifier.crlissuer);

                            ReferenceRow revocationReferansRow = new ReferenceRow();

                            Asn1BigInteger crlNumber = crlIdentifier.crlNumber;


                            // crlNumber is optional. When it is absent the number part is left
                            // empty and the issuer text follows the prefix directly.
                            String ad = decryptString(-20159, 10870) + (crlNumber == null ? "" : EByteTools.toHexString(crlNumber.value.toByteArray(), ""));
                            ad += decryptString(-20153, -17287) + eIssuer.stringValue();
                            // The issue time is turned from an ASN.1 GeneralizedTime into a
                            // java.util.Date and formatted with toLocaleString, so the text
                            // depends on the default locale and time zone.
                            ad += "" + crlIdentifier.crlIssuedTime.getTime().getTime().toLocaleString();
                            revocationReferansRow.setDescription(ad);
                            revocationReferansRow.setType(ReferenceType.CRL);

                            // The digest handling is the same as for certificate references: the
                            // alternative's name is used as the label, and the label is replaced
                            // only when an alg-and-value hash names an algorithm DigestAlg knows.
                            OtherHash crlHash = crlValidatedID.crlHash;
                            revocationReferansRow.setDigestAlgorithm(crlHash.getElemName());
                            Asn1Type hashValue = crlHash.getElement();
                            if (hashValue instanceof Asn1OctetString) {
                                byte[] bytes = ((Asn1OctetString) hashValue).value;
                                revocationReferansRow.setDigestValue(bytes);
                            } else if (hashValue instanceof OtherHashAlgAndValue) {
                                OtherHashAlgAndValue otherHashAlgAndValue = (OtherHashAlgAndValue) hashValue;
                                revocationReferansRow.setDigestValue(otherHashAlgAndValue.hashValue.value);

                                EAlgorithmIdentifier eAlgorithmIdentifier = new EAlgorithmIdentifier(otherHashAlgAndValue.hashAlgorithm);

                                DigestAlg digestAlg = DigestAlg.fromAlgorithmIdentifier(eAlgorithmIdentifier);
                                if (digestAlg != null) {
                                    revocationReferansRow.setDigestAlgorithm(digestAlg.getName());
                                }
                            }

                            rows.add(revocationReferansRow);

                        }
                    }

                    if (ocspids != null) {

                        OcspResponsesID[] ocspResponsesId = ocspids.ocspResponses.elements;
                        for (OcspResponsesID ocspResponsesID : ocspResponsesId) {

                            OtherHash ocspRepHash = ocspResponsesID.ocspRepHash;
                            OcspIdentifier ocspIdentifier = ocspResponsesID.ocspIdentifier;

                            ResponderID ocspResponderID = ocspIdentifier.ocspResponderID;

                            Asn1GeneralizedTime producedAt = ocspIdentifier.producedAt;

                            ReferenceRow revocationReferansRow = new ReferenceRow();
                            revocationReferansRow.setType(ReferenceType.OCSP);

                            // ResponderID is a choice between byKey and byName. byKey is an octet
                            // string shown in hex, and byName is a Name shown as its string value.
                            // If the element is neither, no description is set.
                            Asn1Type byName = ocspResponderID.getElement();
                            if (byName instanceof Asn1OctetString) {
                                byte[] bytes = ((Asn1OctetString) byName).value;
                                revocationReferansRow.setDescription(decryptString(-20154, -19850) + EByteTools.toHexString(bytes, "") + "" + producedAt.getTime().getTime().toLocaleString());
                            } else if (byName instanceof Name) {
                                revocationReferansRow.setDescription(decryptString(-20154, -19850) + new EName((Name) byName).stringValue() + "" + producedAt.getTime().getTime().toLocaleString());
                            }

                            // The OCSP response hash uses the same digest handling as the CRL
                            // branch above.
                            revocationReferansRow.setDigestAlgorithm(ocspRepHash.getElemName());
                            Asn1Type hashValue = ocspRepHash.getElement();
                            if (hashValue instanceof Asn1OctetString) {
                                byte[] bytes = ((Asn1OctetString) hashValue).value;
                                revocationReferansRow.setDigestValue(bytes);
                            } else if (hashValue instanceof OtherHashAlgAndValue) {
                                OtherHashAlgAndValue otherHashAlgAndValue = (OtherHashAlgAndValue) hashValue;
                                revocationReferansRow.setDigestValue(otherHashAlgAndValue.hashValue.value);

                                EAlgorithmIdentifier eAlgorithmIdentifier = new EAlgorithmIdentifier(otherHashAlgAndValue.hashAlgorithm);

                                DigestAlg digestAlg = DigestAlg.fromAlgorithmIdentifier(eAlgorithmIdentifier);
                                if (digestAlg != null) {
                                    revocationReferansRow.setDigestAlgorithm(digestAlg.getName());
                                }
                            }

                            rows.add(revocationReferansRow);
                        }
                    }

                    // Other revocation references have no parsed structure here. Each open-type
                    // value becomes an UNKNOWN row described by the reference type's OID and the
                    // hex of its encoded bytes, with no digest set.
                    if (otherRev != null) {

                        Asn1ObjectIdentifier otherRevRefType = otherRev.otherRevRefType;

                        Asn1OpenType[] oRefs = otherRev.otherRevRefs.elements;
                        for (Asn1OpenType oRef : oRefs) {
                            byte[] bytes = oRef.value;

                            ReferenceRow sertifikaReferansRow = new ReferenceRow();

                            sertifikaReferansRow.setType(ReferenceType.UNKNOWN);
                            sertifikaReferansRow.setDescription(otherRevRefType.value.toString() + ""
                                    + EByteTools.toHexString(oRef.value, ""));

                            rows.add(sertifikaReferansRow);
                        }
                    }
                }
            }
            catch (ESYAException e) {
                // Decode failures in either library are logged and skip the rest of that
                // attribute. Rows added before the failure stay in the table.
                logger.error(e);
            }
            catch (Asn1Exception e) {
                logger.error(e);
            }
        }
    }

    /**
     * Certificate rows are added before revocation rows, and the table is notified once after both
     * steps, so a JTable repaints a single time.
     */
    void loadFromSigner(Signer signer) {
        this.addCertificateReferences(signer);
        this.addRevocationReferences(signer);
        fireTableDataChanged();
    }

    /**
     * Public entry point for CMS signers. It only forwards to loadFromSigner, so the same
     * append-only behaviour applies.
     */
    public void initFromSigner(Signer signer) {
        loadFromSigner(signer);
    }

    @Override
    public int getRowCount() {

        // The superclass constructor runs before rows is assigned, so a call made from there sees
        // null. Returning 0 keeps that call from throwing.
        if(rows == null) return 0;
        return rows.size();

    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    @Override
    public String getColumnName(int column) {
        // The header texts are looked up in the resource Bundle using keys that decryptString
        // produces. A column outside 0 to 3 falls through and gets null.
        switch (column) {
            case COLUMN_NAME:
                return Bundle.getString(decryptString(-20146, -22666));
            case COLUMN_VALUE:
                return Bundle.getString(decryptString(-20160, 15482));
            case COLUMN_DETAIL:
                return Bundle.getString(decryptString(-20156, -10318));
            case COLUMN_DIGEST:
                return Bundle.getString(decryptString(-20155, -30641));
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Always false, so no cell in any row or column can be edited.
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // rows.get throws IndexOutOfBoundsException for a row outside 0 to size-1. A null entry or
        // an unknown column gives an empty string instead.
        ReferenceRow referenceRow = rows.get(row);

        if (referenceRow != null) {
            switch (column) {
                case COLUMN_NAME:
                    return referenceRow.getType().toString();
                case COLUMN_VALUE:
                    return referenceRow.getDescription();
                case COLUMN_DETAIL:
                    return referenceRow.getDigestAlgorithm();
                case COLUMN_DIGEST:
                    // This returns the raw byte array, not text, so whatever renders this column
                    // has to format the bytes itself.
                    return referenceRow.getDigestValue();
            }
        }
        return "";
    }

    /**
     * Builds CERTIFICATE rows from the format-independent CertValidationReferences. Each row's
     * description, algorithm and digest are taken directly from the search criteria.
     */
    private void addCertificateReferencesFromSignature(Signature signature) {

        try {
            CertValidationReferences certValidationReferences = signature.getCertValidationReferences();

            if (certValidationReferences != null) {
                List<CertificateSearchCriteria> cert_refs = certValidationReferences.getCertificateReferences();
                if (cert_refs != null) {
                    for (CertificateSearchCriteria cert_ref : cert_refs) {
                        ReferenceRow sertifikaReferansRow = new ReferenceRow();

                        sertifikaReferansRow.setType(ReferenceType.CERTIFICATE);
                        String issuer = cert_ref.getIssuer();
                        BigInteger serial = cert_ref.getSerial();
                        // The description uses the same prefix and separator as the CMS
                        // certificate rows, so both paths show the same layout, with the serial in
                        // two's-complement hex.
                        String info = decryptString(-20159, 10870) + EByteTools.toHexString(serial.toByteArray(), "") + decryptString(-20145, -12949) + issuer;

                        sertifikaReferansRow.setDescription(info);

                        DigestAlg digestAlg = cert_ref.getDigestAlg();
                        byte[] digestValue = cert_ref.getDigestValue();
                        // A null serial or a null digest algorithm throws inside the loop. The
                        // broad catch logs it, and the remaining references for this signature are
                        // skipped.
                        sertifikaReferansRow.setDigestAlgorithm(digestAlg.getName());
                        sertifikaReferansRow.setDigestValue(digestValue);

                        rows.add(sertifikaReferansRow);

                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception ends this method. Rows already appended stay, and initFromSignature
            // still goes on to the revocation step.
            logger.error(e);
        }
    }
    /**
     * Adds CRL rows and then OCSP rows from the same CertValidationReferences. Both lists are read
     * before either loop starts, and a null list is skipped.
     */
    private void addRevocationReferencesFromSignature(Signature signature) {
        try {

            CertValidationReferences certValidationReferences = signature.getCertValidationReferences();

            if (certValidationReferences != null) {
                List<CRLSearchCriteria> crl_refs = certValidationReferences.getCrlReferences();
                List<OCSPSearchCriteria> ocsp_refs = certValidationReferences.getOcspReferences();

                if (crl_refs != null) {
                    for (CRLSearchCriteria crl_ref : crl_refs) {
                        ReferenceRow revocationReferansRow = new ReferenceRow();
                        revocationReferansRow.setType(ReferenceType.CRL);

                        BigInteger crlNumber = crl_ref.getNumber();
                        byte[] digestValue = crl_ref.getDigestValue();

                        DigestAlg digestAlg = crl_ref.getDigestAlg();

                        // The number part is empty when the CRL number is absent. The issue time
                        // follows, formatted with its own toString rather than toLocaleString.
                        String ad = decryptString(-20159, 10870) + (crlNumber == null ? "" : EByteTools.toHexString(crlNumber.toByteArray(), "")) + decryptString(-20158, 15911) + crl_ref.getIssuer();
                        ad += "" + crl_ref.getIssueTime().toString();

                        revocationReferansRow.setDescription(ad);
                        revocationReferansRow.setDigestAlgorithm(digestAlg.name());
                        revocationReferansRow.setDigestValue(digestValue);

                        rows.add(revocationReferansRow);

                    }
                }
                if (ocsp_refs != null) {
                    for (OCSPSearchCriteria ocsp_ref : ocsp_refs) {
                        ReferenceRow revocationReferansRow = new ReferenceRow();

                        revocationReferansRow.setType(ReferenceType.OCSP);

                        // The responder is shown by name when one is present. Otherwise the key
                        // bytes are turned into text with StringUtil.toString.
                        String responderIDContentAsString = ocsp_ref.getOCSPResponderIDByName();
                        if (responderIDContentAsString == null) {
                            byte[] responderIDByKey = ocsp_ref.getOCSPResponderIDByKey();
                            responderIDContentAsString = StringUtil.toString(responderIDByKey);
                        }

                        String producedAtAsString = ocsp_ref.getProducedAt().toString();

                        String ad = decryptString(-20147, -19157) + responderIDContentAsString + "" + producedAtAsString;

                        revocationReferansRow.setDescription(ad);

                        DigestAlg digestAlg = ocsp_ref.getDigestAlg();
                        byte[] digestValue = ocsp_ref.getDigestValue();
                        revocationReferansRow.setDigestAlgorithm(digestAlg.name());
                        revocationReferansRow.setDigestValue(digestValue);

                        rows.add(revocationReferansRow);

                    }

                }

            }
        }
        catch (Exception e) {
            // One failing reference stops all later CRL and OCSP rows for this signature. The
            // earlier rows stay and the table is still notified.
            logger.error(e);
        }
    }

    /**
     * Runs both steps and then notifies the table once. Because each step catches its own
     * exceptions, fireTableDataChanged runs even when both steps fail.
     */
    public void initFromSignature(Signature signature) {
        this.addCertificateReferencesFromSignature(signature);
        this.addRevocationReferencesFromSignature(signature);
        fireTableDataChanged();
    }

    /**
     * XAdES entry point. The XML helpers catch nothing, so an exception escapes before
     * fireTableDataChanged runs, and rows already appended stay unannounced until the next
     * notification.
     */
    public void initFromXMLSigner(XMLSignature xmlSignature) {
        this.addCertificateReferencesFromXml(xmlSignature);
        this.addRevocationReferencesFromXml(xmlSignature);
        fireTableDataChanged();
    }

    /**
     * Walks QualifyingProperties, then UnsignedSignatureProperties, then CompleteRevocationRefs. A
     * null at any level means no revocation rows are added.
     */
    private void addRevocationReferencesFromXml(XMLSignature xmlSignature) {

        QualifyingProperties qualifyingProperties = xmlSignature.getQualifyingProperties();

        if (qualifyingProperties != null) {

            UnsignedSignatureProperties unsignedSignatureProperties = qualifyingProperties.getUnsignedSignatureProperties();
            if (unsignedSignatureProperties != null) {
                tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteRevocationRefs cCompleteRevocationRefs = unsignedSignatureProperties.getCompleteRevocationRefs();

                if (cCompleteRevocationRefs != null) {
                    // References are read by index from 0 to count-1. Null entries are skipped
                    // without affecting the index.
                    int crlReferenceCount = cCompleteRevocationRefs.getCRLReferenceCount();
                    for (int i = 0; i < crlReferenceCount; i++) {
                        CRLReference certificateReference = cCompleteRevocationRefs.getCRLReference(i);

                        if (certificateReference != null) {
                            ReferenceRow referansRow = new ReferenceRow();
                            referansRow.setType(ReferenceType.CRL);

                            // The description follows the same layout as the CMS CRL rows, but the
                            // issue time comes from toString rather than toLocaleString.
                            BigInteger crlNumber = certificateReference.getCRLIdentifier().getNumber();
                            byte[] digestValue = certificateReference.getDigestValue();
                            DigestMethod digestMethod = certificateReference.getDigestMethod();

                            String ad = decryptString(-20159, 10870) + (crlNumber == null ? "" : EByteTools.toHexString(crlNumber.toByteArray(), ""));
                            ad += decryptString(-20153, -17287) + certificateReference.getCRLIdentifier().getIssuer();
                            ad += "" + certificateReference.getCRLIdentifier().getIssueTime().toString();

                            referansRow.setDescription(ad);
                            // The algorithm label is the DigestMethod's name(), unlike the
                            // certificate path, which uses getAlgorithm().getName().
                            referansRow.setDigestAlgorithm(digestMethod.name());
                            referansRow.setDigestValue(digestValue);

                            rows.add(referansRow);
                        }
                    }

                    int ocspReferenceCount = cCompleteRevocationRefs.getOCSPReferenceCount();
                    for (int i = 0; i < ocspReferenceCount; i++) {

                        OCSPReference ocspReference = cCompleteRevocationRefs.getOCSPReference(i);
                        if (ocspReference != null) {

                            ReferenceRow referansRow = new ReferenceRow();
                            referansRow.setType(ReferenceType.OCSP);

                            // Prefers the responder's name and falls back to the key bytes as
                            // text. This is the same rule as the generic OCSP path, applied to the
                            // XAdES ResponderID.
                            String responderIDContentAsString = ocspReference.getOCSPIdentifier().getResponderID().getByName();
                            if (responderIDContentAsString == null) {
                                byte[] responderIDByKey = ocspReference.getOCSPIdentifier().getResponderID().getByKey();
                                responderIDContentAsString = StringUtil.toString(responderIDByKey);
                            }

                            String producedAtAsString = ocspReference.getOCSPIdentifier().getProducedAt().toString();
                            String ad = decryptString(-20154, -19850) + responderIDContentAsString + "" + producedAtAsString;

                            referansRow.setDescription(ad);

                            // The digest algorithm and value are taken from the DigestAlgAndValue
                            // wrapper, not from the reference itself.
                            DigestAlgAndValue digestAlgAndValue = ocspReference.getDigestAlgAndValue();
                            DigestMethod digestMethod = digestAlgAndValue.getDigestMethod();
                            byte[] digestValue = digestAlgAndValue.getDigestValue();
                            referansRow.setDigestAlgorithm(digestMethod.name());
                            referansRow.setDigestValue(digestValue);

                            rows.add(referansRow);


                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one CERTIFICATE row for each non-null CertID in CompleteCertificateRefs, reached
     * through the same chain of null-checked properties as the revocation helper.
     */
    private void addCertificateReferencesFromXml(XMLSignature xmlSignature) {

        QualifyingProperties qualifyingProperties = xmlSignature.getQualifyingProperties();

        if (qualifyingProperties != null) {

            UnsignedSignatureProperties unsignedSignatureProperties = qualifyingProperties.getUnsignedSignatureProperties();
            if (unsignedSignatureProperties != null) {
                tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteCertificateRefs completeCertificateRefs = unsignedSignatureProperties.getCompleteCertificateRefs();
                if (completeCertificateRefs != null) {
                    int certificateReferenceCount = completeCertificateRefs.getCertificateReferenceCount();
                    for (int z = 0; z < certificateReferenceCount; z++) {
                        CertID certificateReference = completeCertificateRefs.getCertificateReference(z);

                        if (certificateReference != null) {

                            ReferenceRow ereferansRow = new ReferenceRow();
                            ereferansRow.setType(ReferenceType.CERTIFICATE);
                            String x509IssuerName = certificateReference.getX509IssuerName();
                            BigInteger x509SerialNumber = certificateReference.getX509SerialNumber();

                            // The serial's two's-complement bytes are shown in hex, followed by a
                            // separator and the X.509 issuer name string.
                            String ad = decryptString(-20157, -23353) + EByteTools.toHexString(x509SerialNumber.toByteArray(), "");
                            ad += decryptString(-20148, -12275) + x509IssuerName;
                            ereferansRow.setDescription(ad);

                            DigestMethod digestMethod = certificateReference.getDigestMethod();
                            byte[] digestValue = certificateReference.getDigestValue();
                            // The label comes from the DigestMethod's algorithm object. A null
                            // there throws out of initFromXMLSigner.
                            String digestAlgName = digestMethod.getAlgorithm().getName();

                            ereferansRow.setDigestAlgorithm(digestAlgName);
                            ereferansRow.setDigestValue(digestValue);

                            rows.add(ereferansRow);

                        }
                    }
                }
            }
        }
    }

    // XORs every character of a packed chunk with the block key and a 7-step mask.
    private static String unpackChunk(String chunk, int key) {
        // Works on a copy of the characters, so the chunk string passed in stays unchanged.
        char[] chars = chunk.toCharArray();
        int index = 0;
        // The guard skips the do-while body for an empty chunk, which would otherwise write to
        // index 0 of an empty array.
        if (chars.length > 0) do {
            // The mask cycles with period 7. For example, characters 0 and 7 both use step 0 and
            // characters 6 and 13 both use step 6, and each mask is XORed with the block key
            // before it is applied.
            chars[index] = (char) (chars[index] ^ (key ^ chunkMask(index % 7)));
            index++;
        } while (index < chars.length);
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }

    /**
     * Steps 0 to 5 have their own cases. Step 6, which is the only other value index % 7 produces,
     * falls to the default.
     */
    private static int chunkMask(int step) {
        switch (step) {
            case 0: return 21;
            case 1: return 78;
            case 2: return 49;
            case 3: return 50;
            case 4: return 74;
            case 5: return 115;
            default: return 36;
        }
    }

    // Decodes a string constant on first use and caches it; the first character selects the base key.
    private static String decryptString(int id, int seed) {
        // XORing with the mask and keeping the low 16 bits turns the caller's id into a slot
        // index. Only ids that map into 0 to 11 are valid, and any other id throws
        // ArrayIndexOutOfBoundsException.
        int index = (id ^ 0xffffb144) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            // The low byte of the first encoded character, sent through the substitution table,
            // gives the base subtracted from both keys. An empty entry uses table input 0.
            int base = substitution(chars.length > 0 ? chars[0] & 0xff : 0);
            // The low byte of seed minus base is wrapped into 0 to 255. For example, a low byte of
            // 16 with a base of 200 gives -184, which becomes 72.
            int evenKey = (seed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Masking with 0xffff before the shift keeps only bits 8 to 15 of the seed, even for a
            // negative seed. For example, seed -1 gives 255 before the base is subtracted.
            int oddKey = ((seed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Characters at even positions use evenKey and characters at odd positions use oddKey,
            // so two independent key streams alternate across the string.
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and mixed with the character
                    // just decoded. For example, key 9 becomes 0x21 before the XOR, so every later
                    // key at that parity depends on all earlier decoded characters.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            // The result is cached in its slot, so the arithmetic runs only on the first request
            // and later calls return the same interned string.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    /**
     * Maps a byte value to another byte value through a fixed table. Inputs 0 to 254 have their
     * own cases, and any other input falls to the default.
     */
    private static int substitution(int value) {
        switch (value) {
            case 0: return 247;
            case 1: return 227;
            case 2: return 38;
            case 3: return 225;
            case 4: return 55;
            case 5: return 54;
            case 6: return 254;
            case 7: return 93;
            case 8: return 215;
            case 9: return 248;
            case 10: return 197;
            case 11: return 211;
            case 12: return 6;
            case 13: return 32;
            case 14: return 158;
            case 15: return 91;
            case 16: return 137;
            case 17: return 11;
            case 18: return 12;
            case 19: return 8;
            case 20: return 34;
            case 21: return 27;
            case 22: return 58;
            case 23: return 240;
            case 24: return 138;
            case 25: return 219;
            case 26: return 199;
            case 27: return 154;
            case 28: return 249;
            case 29: return 22;
            case 30: return 233;
            case 31: return 20;
            case 32: return 115;
            case 33: return 191;
            case 34: return 111;
            case 35: return 36;
            case 36: return 146;
            case 37: return 48;
            case 38: return 5;
            case 39: return 96;
            case 40: return 172;
            case 41: return 80;
            case 42: return 104;
            case 43: return 161;
            case 44: return 28;
            case 45: return 108;
            case 46: return 98;
            case 47: return 57;
            case 48: return 143;
            case 49: return 33;
            case 50: return 63;
            case 51: return 190;
            case 52: return 92;
            case 53: return 136;
            case 54: return 122;
            case 55: return 152;
            case 56: return 171;
            case 57: return 255;
            case 58: return 224;
            case 59: return 14;
            case 60: return 157;
            case 61: return 195;
            case 62: return 135;
            case 63: return 83;
            case 64: return 102;
            case 65: return 213;
            case 66: return 170;
            case 67: return 250;
            case 68: return 230;
            case 69: return 212;
            case 70: return 112;
            case 71: return 13;
            case 72: return 153;
            case 73: return 202;
            case 74: return 84;
            case 75: return 194;
            case 76: return 110;
            case 77: return 222;
            case 78: return 127;
            case 79: return 208;
            case 80: return 10;
            case 81: return 21;
            case 82: return 95;
            case 83: return 62;
            case 84: return 221;
            case 85: return 189;
            case 86: return 19;
            case 87: return 182;
            case 88: return 67;
            case 89: return 142;
            case 90: return 53;
            case 91: return 149;
            case 92: return 187;
            case 93: return 139;
            case 94: return 169;
            case 95: return 252;
            case 96: return 69;
            case 97: return 101;
            case 98: return 204;
            case 99: return 148;
            case 100: return 18;
            case 101: return 125;
            case 102: return 51;
            case 103: return 205;
            case 104: return 180;
            case 105: return 174;
            case 106: return 235;
            case 107: return 155;
            case 108: return 140;
            case 109: return 86;
            case 110: return 207;
            case 111: return 79;
            case 112: return 179;
            case 113: return 81;
            case 114: return 183;
            case 115: return 238;
            case 116: return 68;
            case 117: return 23;
            case 118: return 78;
            case 119: return 45;
            case 120: return 234;
            case 121: return 141;
            case 122: return 4;
            case 123: return 242;
            case 124: return 151;
            case 125: return 72;
            case 126: return 113;
            case 127: return 203;
            case 128: return 71;
            case 129: return 177;
            case 130: return 175;
            case 131: return 2;
            case 132: return 43;
            case 133: return 121;
            case 134: return 245;
            case 135: return 85;
            case 136: return 131;
            case 137: return 156;
            case 138: return 228;
            case 139: return 186;
            case 140: return 192;
            case 141: return 82;
            case 142: return 176;
            case 143: return 60;
            case 144: return 150;
            case 145: return 168;
            case 146: return 165;
            case 147: return 220;
            case 148: return 30;
            case 149: return 145;
            case 150: return 73;
            case 151: return 61;
            case 152: return 105;
            case 153: return 24;
            case 154: return 41;
            case 155: return 99;
            case 156: return 200;
            case 157: return 50;
            case 158: return 109;
            case 159: return 31;
            case 160: return 39;
            case 161: return 88;
            case 162: return 46;
            case 163: return 162;
            case 164: return 15;
            case 165: return 147;
            case 166: return 29;
            case 167: return 181;
            case 168: return 107;
            case 169: return 100;
            case 170: return 118;
            case 171: return 167;
            case 172: return 164;
            case 173: return 253;
            case 174: return 166;
            case 175: return 193;
            case 176: return 198;
            case 177: return 216;
            case 178: return 231;
            case 179: return 173;
            case 180: return 217;
            case 181: return 74;
            case 182: return 7;
            case 183: return 232;
            case 184: return 44;
            case 185: return 94;
            case 186: return 66;
            case 187: return 76;
            case 188: return 89;
            case 189: return 130;
            case 190: return 236;
            case 191: return 40;
            case 192: return 87;
            case 193: return 218;
            case 194: return 185;
            case 195: return 201;
            case 196: return 59;
            case 197: return 159;
            case 198: return 144;
            case 199: return 116;
            case 200: return 77;
            case 201: return 70;
            case 202: return 163;
            case 203: return 119;
            case 204: return 25;
            case 205: return 251;
            case 206: return 237;
            case 207: return 90;
            case 208: return 123;
            case 209: return 178;
            case 210: return 120;
            case 211: return 246;
            case 212: return 114;
            case 213: return 128;
            case 214: return 35;
            case 215: return 1;
            case 216: return 64;
            case 217: return 56;
            case 218: return 132;
            case 219: return 206;
            case 220: return 97;
            case 221: return 65;
            case 222: return 188;
            case 223: return 241;
            case 224: return 196;
            case 225: return 129;
            case 226: return 75;
            case 227: return 184;
            case 228: return 124;
            case 229: return 49;
            case 230: return 117;
            case 231: return 47;
            case 232: return 244;
            case 233: return 3;
            case 234: return 0;
            case 235: return 42;
            case 236: return 209;
            case 237: return 214;
            case 238: return 243;
            case 239: return 26;
            case 240: return 226;
            case 241: return 229;
            case 242: return 239;
            case 243: return 52;
            case 244: return 210;
            case 245: return 134;
            case 246: return 160;
            case 247: return 223;
            case 248: return 103;
            case 249: return 106;
            case 250: return 9;
            case 251: return 16;
            case 252: return 133;
            case 253: return 17;
            case 254: return 126;
            default: return 37;
        }
    }
}
