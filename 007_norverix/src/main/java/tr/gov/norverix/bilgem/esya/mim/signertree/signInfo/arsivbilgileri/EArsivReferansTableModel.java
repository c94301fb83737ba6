/*
 * Builds a read-only four-column Swing table of the validation references a signature carries:
 * certificate references, CRL references, OCSP references and other revocation references. Each
 * reference becomes one TimestampRow holding a kind, a detail text, a digest algorithm name and a
 * digest value. There are three entry points. initFromSigner walks the CMS unsigned attributes of
 * a Signer at the ASN.1 level, initFromSignature goes through the generic CertValidationReferences
 * of a Signature, and initFromXMLSigner walks the XAdES unsigned signature properties. Each entry
 * point appends certificate rows, then revocation rows, to the shared rows list and then fires one
 * table-data-changed event. The static flag, shared by all instances, cuts every walk down to the
 * first item of each loop when it is nonzero.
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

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
import tr.gov.norverix.uekae.esya.asn.cms.CompleteCertificateRefs;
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
 * JTable lar icin model sinifi. Imzalayicinin referans tablosunu doldurur
 */
public class EArsivReferansTableModel extends DefaultTableModel {

  /**
   * Assigned as the last step of the static initializer. The add methods log the failures they
   * catch here instead of rethrowing, so a reference that cannot be read shows up as missing rows.
   */
  private static final Logger LOGGER;

  /**
   * Backing store for the table, read by getRowCount and getValueAt in place of the
   * DefaultTableModel data vector. The add methods only append to it and nothing here clears it,
   * so loading the same signature twice lists its references twice.
   */
  List<TimestampRow> rows = new ArrayList<TimestampRow>();

  /**
   * Column order as getValueAt serves it: 0 is the kind, 1 the detail text, 2 the digest algorithm
   * name and 3 the digest value.
   */
  static final int COLUMN_COUNT = 4;
  static final int COLUMN_0 = 0;
  static final int COLUMN_1 = 1;
  static final int COLUMN_2 = 2;
  static final int COLUMN_3 = 3;

  @Override
  public int getRowCount() {
    // rows is null only while its field initializer has not yet run, for instance if the
    // superclass constructor calls this override; returning 0 then keeps construction from
    // failing.
    if (rows == null) {
      return 0;
    }
    return rows.size();
  }

  @Override
  public int getColumnCount() {
    return COLUMN_COUNT;
  }

  @Override
  public String getColumnName(int columnIndex) {
    // Header texts are looked up in the resource Bundle under keys produced by decode; an index
    // outside 0..3 yields null.
    switch (columnIndex) {

      case COLUMN_0:
        return Bundle.getString(decode(8807, 28723));
      case COLUMN_1:
        return Bundle.getString(decode(8810, -22798));
      case COLUMN_2:
        return Bundle.getString(decode(8813, 29448));
      case COLUMN_3:
        return Bundle.getString(decode(8811, 12987));
    }
    return null;
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    // Every cell is read-only, so a JTable never starts an editor on this model.
    return false;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // An index outside rows throws from List.get, and a null row shows empty text in every column.
    // Column 0 calls toString on the kind, which every add method sets before appending a row.
    final TimestampRow entry = rows.get(rowIndex);
    if (entry == null)
      return "";

    switch (columnIndex) {

      case COLUMN_0:
        return entry.getKind().toString();
      case COLUMN_1:
        return entry.getDetail();
      case COLUMN_2:
        return entry.getAlgorithm();
      case COLUMN_3:
        return entry.getDigest();
    }
    return "";
  }

  public EArsivReferansTableModel() {
  }

  void addCertificateReferences(Signer signer) {
    // continueFlag inverts the static flag. Flag 0 gives 82, so the loop == 0 checks below never
    // break and every reference is listed; any other flag gives 0, so both loops stop after the
    // first row.
    int loop = continueFlag();
    List<EAttribute> list = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs);
    if (list == null || list.isEmpty())
      return;

    for (EAttribute ati : list) {
      try {
        // Only value 0 of each certificate-references attribute is wrapped and read; any further
        // values of the same attribute are ignored.
        ECompleteCertificateReferences atr = new ECompleteCertificateReferences(ati.getValue(0));

        CompleteCertificateRefs refs = (CompleteCertificateRefs) atr.getObject();

        OtherCertID[] certIDs = refs.elements;

        for (OtherCertID certID : certIDs) {

          IssuerSerial issuerSerial = certID.issuerSerial;

          TimestampRow entry = new TimestampRow();

          // A reference without issuerSerial still gets a row, but with no detail text set.
          if (issuerSerial != null) {
              // Serial 4660 gives toByteArray {0x12, 0x34}, so the detail shows the hex of those
              // two bytes; a serial with its top bit set, such as 128, gets a leading 0x00 sign
              // byte.
              BigInteger bi = issuerSerial.serialNumber.value;
              EGeneralNames cIssuer = new EGeneralNames(issuerSerial.issuer);
              entry.setDetail(
                      decode(8804, -26101) + EByteTools.toHexString(bi.toByteArray(), "") + decode
                              (8815, 9878) + cIssuer.toStringWithNewLines());
          }
          entry.setKind(RecordKind.CERTIFICATE);

          OtherHash otherCertHash = certID.otherCertHash;

          // Starts as the name of the chosen OtherHash alternative and is replaced below only when
          // the algorithm identifier maps to a known DigestAlg.
          entry.setAlgorithm(otherCertHash.getElemName());

          Asn1Type elem = otherCertHash.getElement();

          // OtherHash is a choice. A bare octet string carries the hash with no algorithm
          // identifier, so the algorithm column keeps the choice name, while OtherHashAlgAndValue
          // carries both; any other element leaves the digest unset.
          if (elem instanceof Asn1OctetString) {
            Asn1OctetString octet = (Asn1OctetString) elem;
            entry.setDigest(octet.value);
          } else if (elem instanceof OtherHashAlgAndValue) {
            OtherHashAlgAndValue hashAlgAndValue = (OtherHashAlgAndValue) elem;
            entry.setDigest(hashAlgAndValue.hashValue.value);
            DigestAlg da = DigestAlg.fromAlgorithmIdentifier(new EAlgorithmIdentifier(hashAlgAndValue.hashAlgorithm));
            if (da != null)
              entry.setAlgorithm(da.getName());
          }
          rows.add(entry);
          // With a nonzero flag the inner loop stops here, and the check after the catch stops the
          // outer loop too.
          if (loop == 0)
            break;
        }
      } catch (ESYAException ex) {
        // A failure in one attribute is logged and the walk moves to the next attribute; rows
        // already appended from the failed one stay.
        LOGGER.error(ex);
      }
      if (loop == 0)
        break;
    }
  }

  /**
   * Adds rows from the CMS complete-revocation-references unsigned attributes. Each CrlOcspRef may
   * carry any mix of CRL ids, OCSP ids and other references; every part present is listed, in that
   * order.
   */
  void addRevocationReferences(Signer signer) {
    // Uses getFlag with != 0 checks, which behaves the same as continueFlag with == 0 checks: flag
    // 0 lists everything, and a nonzero flag stops every loop after its first row.
    int loop = getFlag();
    List<EAttribute> list = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs);
    if (list == null || list.isEmpty())
      return;

    for (EAttribute ati : list) {
      try {

        ECompleteRevocationReferences atr = new ECompleteRevocationReferences(ati.getValue(0));
        CompleteRevocationRefs refs = (CompleteRevocationRefs) atr.getObject();

        CrlOcspRef[] revocationRefs = refs.elements;

        for (CrlOcspRef ref : revocationRefs) {
          CRLListID crlids = ref.crlids;
          OcspListID ocspids = ref.ocspids;
          OtherRevRefs otherRevRefs = ref.otherRev;

          if (crlids != null) {
            CrlValidatedID[] crls = crlids.crls.elements;
            for (CrlValidatedID crl : crls) {
              CrlIdentifier ident = crl.crlIdentifier;
              EName iss = new EName(ident.crlissuer);
              // crlNumber is optional; when it is absent, the number part of the detail is empty
              // and the issuer and issue time follow directly.
              Asn1BigInteger crlNo = ident.crlNumber;

              TimestampRow entry = new TimestampRow();
              // Detail joins the CRL number in hex, the issuer name and the issue time in the
              // local date format, with decoded prefixes between them.
              entry.setDetail(
                      decode(8804, -26101) + (crlNo == null ? "" : EByteTools.toHexString(crlNo.value.toByteArray(), "")) + decode
                              (8812, -3428) + iss
                              .stringValue() + "" + ident.crlIssuedTime.getTime().getTime().toLocaleString());

              entry.setKind(RecordKind.CRL);

              OtherHash otherCertHash = crl.crlHash;

              entry.setAlgorithm(otherCertHash.getElemName());

              Asn1Type elem = otherCertHash.getElement();

              // Same OtherHash choice handling as for certificate rows: the octet-string form
              // keeps the choice name as algorithm.
              if (elem instanceof Asn1OctetString) {
                Asn1OctetString octet = (Asn1OctetString) elem;
                entry.setDigest(octet.value);
              } else if (elem instanceof OtherHashAlgAndValue) {
                OtherHashAlgAndValue hashAlgAndValue = (OtherHashAlgAndValue) elem;
                entry.setDigest(hashAlgAndValue.hashValue.value);
                DigestAlg da = DigestAlg.fromAlgorithmIdentifier(new EAlgorithmIdentifier(hashAlgAndValue
                        .hashAlgorithm));
                if (da != null)
                  entry.setAlgorithm(da.getName());
              }

              rows.add(entry);
              // A nonzero flag ends this CRL loop after one row, but the OCSP and other parts of
              // the same CrlOcspRef are still examined before the outer breaks.
              if (loop != 0)
                break;

            }
          }

          if (ocspids != null) {
            OcspResponsesID[] ids = ocspids.ocspResponses.elements;
            for (OcspResponsesID item : ids) {
              OtherHash otherHash = item.ocspRepHash;
              OcspIdentifier ocspIdentifier = item.ocspIdentifier;

              ResponderID ocspResponderID = ocspIdentifier.ocspResponderID;
              Asn1GeneralizedTime producedAt = ocspIdentifier.producedAt;

              TimestampRow entry = new TimestampRow();

              entry.setKind(RecordKind.OCSP);

              // ResponderID is a choice: a key hash held as an octet string is shown in hex and a
              // Name in its string form, while any other alternative leaves the detail unset.
              Asn1Type elem = ocspResponderID.getElement();
              if (elem instanceof Asn1OctetString) {
                Asn1OctetString oct = (Asn1OctetString) elem;
                entry.setDetail(decode(8805, 23667) + EByteTools.toHexString(oct.value, "") + "" + producedAt
                        .getTime().getTime().toLocaleString());
              } else if (elem instanceof Name) {
                entry.setDetail(decode(8805, 23667) + new EName((Name) elem).stringValue() + "" + producedAt
                        .getTime().getTime().toLocaleString());
              }

              entry.setAlgorithm(otherHash.getElemName());

              elem = otherHash.getElement();

              if (elem instanceof Asn1OctetString) {
                Asn1OctetString octet = (Asn1OctetString) elem;
                entry.setDigest(octet.value);
              } else if (elem instanceof OtherHashAlgAndValue) {
                OtherHashAlgAndValue hashAlgAndValue = (OtherHashAlgAndValue) elem;
                entry.setDigest(hashAlgAndValue.hashValue.value);
                DigestAlg da = DigestAlg.fromAlgorithmIdentifier(new EAlgorithmIdentifier(hashAlgAndValue
                        .hashAlgorithm));
                if (da != null) {
                  entry.setAlgorithm(da.getName());
                }
              }

              rows.add(entry);
              if (loop != 0)
                break;
            }
          }

          // Other revocation references carry no hash. Their rows get kind UNKNOWN, a detail of
          // the type OID followed by the raw encoded value in hex, and no algorithm or digest.
          if (otherRevRefs != null) {
            Asn1ObjectIdentifier otherRevRefType = otherRevRefs.otherRevRefType;
            Asn1OpenType[] others = otherRevRefs.otherRevRefs.elements;
            for (Asn1OpenType other : others) {
              byte[] value = other.value;
              TimestampRow entry = new TimestampRow();
              entry.setKind(RecordKind.UNKNOWN);
              String algName = otherRevRefType.value.toString();
              entry.setDetail(algName + "" + EByteTools.toHexString(other.value, ""));
              rows.add(entry);
              if (loop != 0)
                break;

            }
          }

          // With a nonzero flag, stops the walk over CrlOcspRef elements after the first one.
          if (loop != 0)
            break;
        }
      } catch (ESYAException ex) {
        LOGGER.error(ex);
      } catch (Asn1Exception ex) {
        LOGGER.error(ex);
      }
      if (loop != 0)
        break;
    }
  }

  /**
   * Refrenslari gosteren tabloyu yukler
   */
  void loadSigner(Signer s) {
    // Certificate rows come first, then revocation rows. The single event afterwards lets an
    // attached JTable reread the row count and all cells.
    addCertificateReferences(s);
    addRevocationReferences(s);
    fireTableDataChanged();
  }

  public void initFromSigner(Signer s) {
    loadSigner(s);
  }

  /**
   * Fills certificate rows from the format-independent CertValidationReferences of the signature
   * instead of from raw attributes. A missing reference set or list adds nothing.
   */
  private void addCertificateReferences(Signature singature) {
    int loop = continueFlag();
    try {
      CertValidationReferences vr = singature.getCertValidationReferences();
      if (vr == null)
        return;
      List<CertificateSearchCriteria> list = vr.getCertificateReferences();
      if (list == null)
        return;
      for (CertificateSearchCriteria item : list) {
        TimestampRow entry = new TimestampRow();

        entry.setKind(RecordKind.CERTIFICATE);

        String issuerName = item.getIssuer();
        BigInteger bi = item.getSerial();

        // The detail uses other decoded prefixes than the CMS and XML paths, followed by the
        // serial in hex and the issuer name as the API returns it.
        entry.setDetail(
                decode(8809, -16177) + EByteTools.toHexString(bi.toByteArray(), "") + decode(8814, -11827) + issuerName);

        DigestAlg algorithm = item.getDigestAlg();
        byte[] value = item.getDigestValue();
        entry.setAlgorithm(algorithm.getName());
        entry.setDigest(value);

        rows.add(entry);
        if (loop == 0)
          break;
      }
    } catch (Exception ex) {
      LOGGER.error(ex);
    }
  }

  /**
   * Adds CRL rows, then OCSP rows, from the CertValidationReferences of the signature. Either list
   * may be null and is then skipped.
   */
  private void addRevocationReferences(Signature signature) {
    int loop = continueFlag();
    try {
      CertValidationReferences vr = signature.getCertValidationReferences();
      if (vr == null)
        return;
      List<CRLSearchCriteria> crls = vr.getCrlReferences();
      List<OCSPSearchCriteria> ocsps = vr.getOcspReferences();
      if (crls != null) {
        for (CRLSearchCriteria item : crls) {

          TimestampRow entry = new TimestampRow();
          entry.setKind(RecordKind.CRL);

          BigInteger bi = item.getNumber();
          byte[] digest = item.getDigestValue();
          DigestAlg digestAlg = item.getDigestAlg();

          // A null CRL number leaves its hex part empty. The issue time is shown with its own
          // toString, not in the local format used on the CMS path.
          entry.setDetail(decode(8804, -26101) + (bi == null ? "" : EByteTools.toHexString(bi.toByteArray(), "")) + decode(8808, 20998) + item
                  .getIssuer() + "" + item.getIssueTime().toString());

          entry.setAlgorithm(digestAlg.name());
          entry.setDigest(digest);

          rows.add(entry);
          if (loop == 0)
            break;

        }
      }
      if (ocsps != null) {
        for (OCSPSearchCriteria ripe : ocsps) {

          TimestampRow entry = new TimestampRow();
          entry.setKind(RecordKind.OCSP);
          // The responder is shown by name when the reference has one; otherwise its key
          // identifier is turned into text with StringUtil.toString.
          String id = ripe.getOCSPResponderIDByName();
          if (id == null)
            id = StringUtil.toString(ripe.getOCSPResponderIDByKey());
          String produce = ripe.getProducedAt().toString();

          entry.setDetail(decode(8806, 14769) + id + "" + produce);
          DigestAlg digestAlg = ripe.getDigestAlg();
          byte[] digest = ripe.getDigestValue();
          entry.setAlgorithm(digestAlg.name());
          entry.setDigest(digest);

          rows.add(entry);
          // Each loop has its own flag check, so a nonzero flag adds at most one CRL row and one
          // OCSP row.
          if (loop == 0)
            break;

        }
      }
    } catch (Exception ex) {
      LOGGER.error(ex);
    }
  }

  public void initFromSignature(Signature s) {
    // Same order and single event as loadSigner, for signatures reached through the generic
    // Signature API.
    addCertificateReferences(s);
    addRevocationReferences(s);
    fireTableDataChanged();
  }

  public void initFromXMLSigner(XMLSignature xmlSignature) {
    // Certificate references first, then revocation references, both from the XAdES unsigned
    // properties, with one event at the end.
    addXmlCertificateReferences(xmlSignature);
    addXmlRevocationReferences(xmlSignature);
    fireTableDataChanged();
  }

  /**
   * Walks the XAdES complete revocation references by index, CRLReference entries first and then
   * OCSPReference entries. Null qualifying or unsigned properties, or a missing references
   * element, add nothing.
   */
  private void addXmlRevocationReferences(XMLSignature signature) {
    int loop = continueFlag();
    QualifyingProperties qProperties = signature.getQualifyingProperties();
    if (qProperties != null) {
      UnsignedSignatureProperties usp = qProperties.getUnsignedSignatureProperties();
      if (usp != null) {
        tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteRevocationRefs completeRevRefs = usp
                .getCompleteRevocationRefs();
        if (completeRevRefs != null) {
          int revRefCount = completeRevRefs.getCRLReferenceCount();
          for (int i = 0; i < revRefCount; i++) {
            CRLReference revRef = completeRevRefs.getCRLReference(i);
            // A null reference at an index is skipped without a row, but the flag check below
            // still runs for that index.
            if (revRef != null) {
              TimestampRow entry = new TimestampRow();

              entry.setKind(RecordKind.CRL);

              BigInteger bi = revRef.getCRLIdentifier().getNumber();
              byte[] digest = revRef.getDigestValue();
              DigestMethod digestMethod = revRef.getDigestMethod();

              entry.setDetail(decode(8804, -26101) + (bi == null ? "" : EByteTools.toHexString(bi.toByteArray(), "")) + decode(8808, 20998) + revRef
                      .getCRLIdentifier().getIssuer() + "" + revRef.getCRLIdentifier().getIssueTime().toString());

              entry.setAlgorithm(digestMethod.name());
              entry.setDigest(digest);

              rows.add(entry);

            }
            // With a nonzero flag only index 0 is examined, even when it held no reference.
            if (loop == 0)
              break;
          }
          // The OCSP loop runs no matter how the CRL loop ended.
          int ocspRefCount = completeRevRefs.getOCSPReferenceCount();
          for (int i = 0; i < ocspRefCount; i++) {
            OCSPReference ocspRef = completeRevRefs.getOCSPReference(i);
            if (ocspRef != null) {
              TimestampRow entry = new TimestampRow();
              entry.setKind(RecordKind.OCSP);
              // Uses the responder name when present and otherwise the key as text, as in the
              // Signature path.
              String id = ocspRef.getOCSPIdentifier().getResponderID().getByName();
              if (id == null)
                id = StringUtil.toString(ocspRef.getOCSPIdentifier().getResponderID().getByKey());
              String produce = ocspRef.getOCSPIdentifier().getProducedAt().toString();

              entry.setDetail(decode(8806, 14769) + id + "" + produce);
              DigestAlgAndValue daAndValue = ocspRef.getDigestAlgAndValue();
              // XAdES keeps the digest method and value together in DigestAlgAndValue for OCSP,
              // while the CRL reference exposes them separately.
              entry.setAlgorithm(daAndValue.getDigestMethod().name());
              entry.setDigest(daAndValue.getDigestValue());
              rows.add(entry);
            }
            if (loop == 0)
              break;
          }
        }
      }
    }
  }

  /**
   * Adds CERTIFICATE rows from the XAdES complete certificate references. Each row lists the
   * serial in hex, the X.509 issuer name and the digest method's algorithm name.
   */
  private void addXmlCertificateReferences(XMLSignature xmlSignature) {
    // getFlag is paired with the != 0 check below: flag 0 walks all indices, and a nonzero flag
    // walks only index 0.
    int loop = getFlag();
    QualifyingProperties qProperties = xmlSignature.getQualifyingProperties();
    if (qProperties != null) {
      UnsignedSignatureProperties usp = qProperties.getUnsignedSignatureProperties();
      if (usp != null) {
        tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteCertificateRefs certRefs = usp
                .getCompleteCertificateRefs();
        if (certRefs != null) {
          int count = certRefs.getCertificateReferenceCount();
          for (int i = 0; i < count; i++) {
            CertID certID = certRefs.getCertificateReference(i);
            if (certID != null) {
              TimestampRow entry = new TimestampRow();

              entry.setKind(RecordKind.CERTIFICATE);
              String issuerName = certID.getX509IssuerName();
              BigInteger bi = certID.getX509SerialNumber();

              // Uses the same decoded prefixes as the CMS certificate rows.
              entry.setDetail(decode(8804, -26101) + EByteTools.toHexString(bi.toByteArray(), "") + decode(8815, 9878) + issuerName);

              DigestMethod algorithm = certID.getDigestMethod();
              byte[] value = certID.getDigestValue();

              entry.setAlgorithm(algorithm.getAlgorithm().getName());
              entry.setDigest(value);

              rows.add(entry);

            }
            if (loop != 0)
              break;
          }
        }
      }
    }
  }

  /**
   * Maps flag 0 to 82 and any other flag to 0, so loops testing loop == 0 break exactly when loops
   * using getFlag and testing loop != 0 do. With setFlag(5), continueFlag returns 0 and getFlag
   * returns 5, and both kinds of loop stop after one row.
   */
  public static int continueFlag() {
    return getFlag() == 0 ? 82 : 0;
  }

  public static int getFlag() {
    return flag;
  }

  /**
   * Static, so the setting applies to every instance and to every later load, but not to rows
   * already in a table.
   */
  public static void setFlag(int flag) {
    EArsivReferansTableModel.flag = flag;
  }

  /**
   * Filled by the static initializer with the packed parts in reading order; decode indexes it by
   * slot.
   */
  private static final String[] encodedStrings;
  /**
   * One cache slot per entry of encodedStrings; each starts null and is filled on its first
   * decode.
   */
  private static final String[] decodedStrings;
  /**
   * Starts at 0 and is set to 0 again by the static initializer, so tables list every reference
   * unless setFlag is called.
   */
  private static int flag = 0;

  /**
   * Returns the text for one slot, decoding it on first use. The slot is n with the bits of 0x226e
   * flipped; c carries two key bytes that, with a start value picked by the first character, seed
   * two running keys.
   */
  private static String decode(int n, int c) {
    // 8807 is 0x2267, and 0x2267 ^ 0x226e = 0x0009, so column 0's header reads slot 9. The
    // arguments used in this class, 8804 to 8815, land on slots 0 to 11.
    n = (n ^ 0x226e) & 0xffff;
    // A cached slot is returned as is, so the key stream below runs once per slot.
    if (decodedStrings[n] == null) {
      char[] cs = encodedStrings[n].toCharArray();
      // The low byte of the first encoded character picks the start value k from a fixed 256-entry
      // table, with 255 taken by the default branch. That first character is itself decoded below
      // like any other.
      int k = switch (cs[0] & 0xff) {
        case 0 -> 193;
        case 1 -> 62;
        case 2 -> 205;
        case 3 -> 139;
        case 4 -> 97;
        case 5 -> 73;
        case 6 -> 109;
        case 7 -> 121;
        case 8 -> 183;
        case 9 -> 48;
        case 10 -> 214;
        case 11 -> 8;
        case 12 -> 92;
        case 13 -> 33;
        case 14 -> 159;
        case 15 -> 181;
        case 16 -> 85;
        case 17 -> 107;
        case 18 -> 134;
        case 19 -> 184;
        case 20 -> 50;
        case 21 -> 118;
        case 22 -> 161;
        case 23 -> 67;
        case 24 -> 70;
        case 25 -> 65;
        case 26 -> 9;
        case 27 -> 241;
        case 28 -> 57;
        case 29 -> 178;
        case 30 -> 212;
        case 31 -> 22;
        case 32 -> 13;
        case 33 -> 155;
        case 34 -> 129;
        case 35 -> 114;
        case 36 -> 47;
        case 37 -> 125;
        case 38 -> 36;
        case 39 -> 31;
        case 40 -> 41;
        case 41 -> 145;
        case 42 -> 160;
        case 43 -> 154;
        case 44 -> 87;
        case 45 -> 51;
        case 46 -> 27;
        case 47 -> 196;
        case 48 -> 176;
        case 49 -> 147;
        case 50 -> 168;
        case 51 -> 4;
        case 52 -> 221;
        case 53 -> 226;
        case 54 -> 149;
        case 55 -> 188;
        case 56 -> 113;
        case 57 -> 12;
        case 58 -> 218;
        case 59 -> 179;
        case 60 -> 215;
        case 61 -> 194;
        case 62 -> 146;
        case 63 -> 45;
        case 64 -> 123;
        case 65 -> 220;
        case 66 -> 174;
        case 67 -> 182;
        case 68 -> 207;
        case 69 -> 219;
        case 70 -> 17;
        case 71 -> 63;
        case 72 -> 156;
        case 73 -> 60;
        case 74 -> 199;
        case 75 -> 228;
        case 76 -> 247;
        case 77 -> 192;
        case 78 -> 151;
        case 79 -> 175;
        case 80 -> 158;
        case 81 -> 198;
        case 82 -> 150;
        case 83 -> 186;
        case 84 -> 227;
        case 85 -> 180;
        case 86 -> 100;
        case 87 -> 105;
        case 88 -> 190;
        case 89 -> 128;
        case 90 -> 103;
        case 91 -> 225;
        case 92 -> 143;
        case 93 -> 102;
        case 94 -> 96;
        case 95 -> 120;
        case 96 -> 167;
        case 97 -> 197;
        case 98 -> 211;
        case 99 -> 112;
        case 100 -> 72;
        case 101 -> 0;
        case 102 -> 90;
        case 103 -> 224;
        case 104 -> 148;
        case 105 -> 42;
        case 106 -> 254;
        case 107 -> 25;
        case 108 -> 3;
        case 109 -> 116;
        case 110 -> 38;
        case 111 -> 237;
        case 112 -> 93;
        case 113 -> 86;
        case 114 -> 234;
        case 115 -> 195;
        case 116 -> 34;
        case 117 -> 231;
        case 118 -> 136;
        case 119 -> 217;
        case 120 -> 64;
        case 121 -> 95;
        case 122 -> 1;
        case 123 -> 110;
        case 124 -> 30;
        case 125 -> 235;
        case 126 -> 98;
        case 127 -> 144;
        case 128 -> 124;
        case 129 -> 59;
        case 130 -> 200;
        case 131 -> 15;
        case 132 -> 232;
        case 133 -> 56;
        case 134 -> 104;
        case 135 -> 163;
        case 136 -> 185;
        case 137 -> 53;
        case 138 -> 206;
        case 139 -> 245;
        case 140 -> 43;
        case 141 -> 249;
        case 142 -> 230;
        case 143 -> 238;
        case 144 -> 61;
        case 145 -> 142;
        case 146 -> 173;
        case 147 -> 79;
        case 148 -> 26;
        case 149 -> 106;
        case 150 -> 177;
        case 151 -> 216;
        case 152 -> 84;
        case 153 -> 117;
        case 154 -> 77;
        case 155 -> 21;
        case 156 -> 246;
        case 157 -> 243;
        case 158 -> 252;
        case 159 -> 11;
        case 160 -> 78;
        case 161 -> 40;
        case 162 -> 7;
        case 163 -> 191;
        case 164 -> 14;
        case 165 -> 213;
        case 166 -> 18;
        case 167 -> 223;
        case 168 -> 251;
        case 169 -> 74;
        case 170 -> 157;
        case 171 -> 248;
        case 172 -> 130;
        case 173 -> 24;
        case 174 -> 49;
        case 175 -> 132;
        case 176 -> 16;
        case 177 -> 88;
        case 178 -> 172;
        case 179 -> 236;
        case 180 -> 46;
        case 181 -> 233;
        case 182 -> 68;
        case 183 -> 44;
        case 184 -> 127;
        case 185 -> 131;
        case 186 -> 91;
        case 187 -> 153;
        case 188 -> 171;
        case 189 -> 32;
        case 190 -> 81;
        case 191 -> 244;
        case 192 -> 94;
        case 193 -> 165;
        case 194 -> 52;
        case 195 -> 10;
        case 196 -> 204;
        case 197 -> 208;
        case 198 -> 126;
        case 199 -> 222;
        case 200 -> 135;
        case 201 -> 2;
        case 202 -> 137;
        case 203 -> 23;
        case 204 -> 66;
        case 205 -> 6;
        case 206 -> 71;
        case 207 -> 166;
        case 208 -> 255;
        case 209 -> 169;
        case 210 -> 29;
        case 211 -> 202;
        case 212 -> 189;
        case 213 -> 37;
        case 214 -> 229;
        case 215 -> 250;
        case 216 -> 240;
        case 217 -> 54;
        case 218 -> 69;
        case 219 -> 20;
        case 220 -> 164;
        case 221 -> 201;
        case 222 -> 115;
        case 223 -> 76;
        case 224 -> 28;
        case 225 -> 39;
        case 226 -> 82;
        case 227 -> 35;
        case 228 -> 170;
        case 229 -> 138;
        case 230 -> 89;
        case 231 -> 239;
        case 232 -> 101;
        case 233 -> 133;
        case 234 -> 111;
        case 235 -> 122;
        case 236 -> 152;
        case 237 -> 80;
        case 238 -> 119;
        case 239 -> 99;
        case 240 -> 140;
        case 241 -> 187;
        case 242 -> 19;
        case 243 -> 242;
        case 244 -> 75;
        case 245 -> 210;
        case 246 -> 108;
        case 247 -> 58;
        case 248 -> 55;
        case 249 -> 83;
        case 250 -> 253;
        case 251 -> 209;
        case 252 -> 162;
        case 253 -> 5;
        case 254 -> 141;
        default -> 203;
      };
      int i = k;
      // m is the low byte of c minus k and l is the high byte of c's low 16 bits minus k, both
      // kept in 0..255 by adding 256 when negative. For c = -22798 the low 16 bits are 0xA6F2, so
      // m starts from 0xF2 and l from 0xA6 before k is subtracted.
      int m = (c & 0xff) - i;
      if (m < 0)
        m += 256;
      int l = ((c & 0xffff) >>> 8) - i;
      if (l < 0)
        l += 256;
      // Even positions use key m and odd positions key l. After each character its key is rotated
      // right by 3 within 8 bits (0x01 becomes 0x20) and XORed with the low byte of the character
      // just decoded, so each output depends on all earlier ones of its parity.
      for (int j = 0;
           j < cs.length;
           j++) {
        if (j % 2 == 0) {
          cs[j] ^= m;
          m = (m >>> 3 | m << 5) ^ cs[j];
          m &= 0xff;
        } else {
          cs[j] ^= l;
          l = (l >>> 3 | l << 5) ^ cs[j];
          l &= 0xff;
        }
      }
      // Interned, so repeated lookups, including the Bundle keys, hand out the same String
      // instance.
      decodedStrings[n] = new String(cs).intern();
    }
    return decodedStrings[n];
  }

  static {
    // Builds encodedStrings from two packed blocks. In each block the first part's length is fixed
    // (2 for the first, 3 for the second), and every later part is preceded by one character whose
    // value is that part's length. Each character of a part is XORed with the block mask and a key
    // that repeats every 7 positions.
    String[] parts = new String[12];
    // Next free index in parts; the two blocks together must supply at most 12 parts.
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Resets the shared flag so the model starts out listing every reference.
    setFlag(0);
    char partLength = 2;
    int pos = -1;
    outer:
    while (true) {
      // Mask for the first block; each continue outer, which starts another first-block part,
      // resets it to this value.
      int mask = 97;
      pos++;
      // pos points at a length character, or at -1 before the first part, so it is advanced by one
      // before the part is cut out.
      String part = data.substring(pos, pos + partLength);
      int state = -1;
      while (true) {
        char[] cs = part.toCharArray();
        int j = 0;
        do {
          // Per-position key cycling through seven values, so positions 0 and 7 use the same one.
          int key = switch (j % 7) {
            case 0 -> 43;
            case 1 -> 100;
            case 2 -> 67;
            case 3 -> 88;
            case 4 -> 35;
            case 5 -> 23;
            default -> 12;
          };
          // At position 0 of a first-block part, the character is XORed with 97 ^ 43 = 74.
          cs[j] ^= mask ^ key;
          j++;
        } while (j < cs.length);
        String decoded = new String(cs).intern();
        // state is -1 while reading the first block and 0 once the second block has begun.
        if (state == 0) {
          parts[count++] = decoded;
          // Reaching the end of the second block ends the whole initializer loop.
          if ((pos += partLength) >= dataLength)
            break outer;
          partLength = data.charAt(pos);
        } else {
          parts[count++] = decoded;
          // More data in the first block: read the next length and restart the outer loop, which
          // resets mask and state.
          if ((pos += partLength) < dataLength) {
            partLength = data.charAt(pos);
            continue outer;
          }
          // the second block of parts is decoded with another mask
          data = "";
          dataLength = data.length();
          partLength = 3;
          pos = -1;
        }
        // Reached both on the switch from the first block and after every later second-block part,
        // so all second-block parts use this mask.
        mask = 109;
        pos++;
        part = data.substring(pos, pos + partLength);
        state = 0;
      }
    }
    // Parts stay in reading order across both blocks, which fixes the slot numbers that decode
    // uses.
    encodedStrings = parts;
    // Same length as parts: one cache slot per encoded string.
    decodedStrings = new String[12];
    LOGGER = LogManager.getLogger(EArsivReferansTableModel.class);
  }

}
