/*
 * Table model that lists the validation data embedded in a signature in two read-only columns,
 * kind and value. There are three entry points: initFromSigner for CMS signers, initFromSignature
 * for the generic Signature API and initFromXMLSigner for XAdES signatures. Each one appends one
 * EArsivDegerModelRecord per certificate, then per CRL, then per OCSP response, and finally fires
 * a data-changed event so attached tables reread the rows. The entry points append to the shared
 * records list without clearing it, so a second call adds its rows after the existing ones.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECertificateValues;
import tr.gov.norverix.uekae.esya.api.asn.cms.ERevocationValues;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationValues;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CertificateValues;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.RevocationValues;

/**
 * 
 *         Data model for arsiv degerleri tables.
 */
@SuppressWarnings("serial")
public class EArsivDegerTableModel extends DefaultTableModel {

  /**
   * These indexes fix the column layout; getColumnCount, getColumnName and getValueAt all switch
   * on them.
   */
  final static int COLUMN_COUNT = 2;

  final static int NAME_COLUMN = 0;

  final static int VALUE_COLUMN = 1;

  /**
   * Resource keys for the two column headers, looked up with Bundle.getString in getColumnName;
   * index 0 serves the name column and index 1 the value column.
   */
  private final static String[] headerKeys = { decode(""), decode("") };

  List<EArsivDegerModelRecord> records = new ArrayList<EArsivDegerModelRecord>();

  /**
   * Reverses the character masking applied to the stored header keys.
   */
  private static String decode(String masked) {

    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character is XORed with one of five fixed values chosen by its position modulo 5, so
      // position 7 uses the case 2 value. Running the routine again on the result restores the
      // input.
      switch (i % 5) {
        case 0:
          key = 104;
          break;
        case 1:
          key = 125;
          break;
        case 2:
          key = 116;
          break;
        case 3:
          key = 25;
          break;
        default:
          key = 121;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  void addCertificateValues(Signer signer) {

    // Every unsigned certificate-values attribute is read, but only its first value is parsed;
    // each certificate in it becomes one CERTIFICATE row.
    for (EAttribute attr : signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certValues)) {
      try {
        ECertificateValues certificateValues = new ECertificateValues(attr.getValue(0));
        int count = certificateValues.getCertificateCount();
        for (int i = 0; i < count; i++) {
          ECertificate cert = certificateValues.getCertificate(i);
          EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
          rec.setKind(RecordKind.CERTIFICATE);
          rec.setCertificate(cert);
          records.add(rec);
        }
      }
      catch (ESYAException ex) {
        // A parse failure abandons only the current attribute: rows already added from it stay,
        // and the loop moves on to the next attribute.
        ex.printStackTrace();
      }
    }
  }

  /**
   * Adds RevocationValues to records
   * @param signer
   */
  void addRevocationValues(Signer signer) {

    // Each revocation-values attribute yields its CRLs first and then its basic OCSP responses, so
    // CRL rows precede the OCSP rows from the same attribute.
    for (EAttribute attr : signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationValues)) {
      try {
        ERevocationValues revocationValues = new ERevocationValues(attr.getValue(0));

        List<ECRL> crls = revocationValues.getCRLs();
        // A null list adds no rows, and the OCSP list is still read afterwards.
        if (crls != null) {
          for (ECRL ecrl : crls) {
            EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
            rec.setKind(RecordKind.CRL);
            rec.setCrl(ecrl);
            records.add(rec);
          }
        }
        List<EBasicOCSPResponse> ocspResponses = revocationValues.getBasicOCSPResponses();
        if (ocspResponses != null) {
          for (EBasicOCSPResponse resp : ocspResponses) {
            EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
            rec.setKind(RecordKind.OCSP);
            rec.setOcspResponse(resp);
            records.add(rec);
          }
        }
      }
      catch (ESYAException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Certificates are added before revocations, and the change event fires only after both, so the
   * table refreshes once.
   */
  void loadFromSigner(Signer signer) {

    addCertificateValues(signer);
    addRevocationValues(signer);
    fireTableDataChanged();
  }

  /**
   * Public entry point for CMS signers; it appends to the current rows rather than replacing them.
   */
  public void initFromSigner(Signer signer) {

    loadFromSigner(signer);
  }

  @Override
  public int getColumnCount() {

    return COLUMN_COUNT;
  }

  @Override
  public int getRowCount() {

    // Field initializers run only after the DefaultTableModel constructor, so a call made into
    // this override during superclass construction sees records as null and gets 0.
    return records != null ? records.size() : 0;
  }

  @Override
  public String getColumnName(int col) {

    switch (col) {
      case NAME_COLUMN:
        return Bundle.getString(headerKeys[0]);
      case VALUE_COLUMN:
        return Bundle.getString(headerKeys[1]);
      default:
        return "";
    }
  }

  @Override
  public Object getValueAt(int row, int col) {

    // Guards the same superclass-construction window as getRowCount.
    if (records == null)
      return null;

    EArsivDegerModelRecord rec = records.get(row);
    switch (col) {
      case NAME_COLUMN:
        // The name column holds the RecordKind value itself, so the cell shows its string form
        // unless a renderer is set for it.
        return rec.getKind();
      case VALUE_COLUMN:
        return rec.toString();
      default:
        return null;
    }
  }

  @Override
  public boolean isCellEditable(int row, int column) {

    // Every cell is read-only, so a double-click never starts a cell editor.
    return false;
  }

  public EArsivDegerModelRecord getRowRecord(int row) {

    // Expects a model index, not a view index, so callers convert with convertRowIndexToModel
    // first; an index out of range throws IndexOutOfBoundsException from the list.
    return records.get(row);
  }

  private void addCertValidationCertificates(Signature signature) {

    try {

      // Any exception while reading the validation values is printed and ends this method, and the
      // rows added before it remain.
      CertValidationValues certValidationValues = signature.getCertValidationValues();
      if (certValidationValues != null) {
        List<ECertificate> certValCerts = certValidationValues.getCertificates();
        for (ECertificate cert : certValCerts) {
          EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
          rec.setKind(RecordKind.CERTIFICATE);
          rec.setCertificate(cert);
          records.add(rec);
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void addCertValidationRevocations(Signature signature) {

    try {

      CertValidationValues certValidationValues = signature.getCertValidationValues();
      if (certValidationValues != null) {
        // Both lists are fetched up front; CRL rows are added before OCSP rows, and a null list
        // adds none.
        List<ECRL> crls = certValidationValues.getCrls();
        List<EBasicOCSPResponse> ocspResponses = certValidationValues.getOcspResponses();
        if (crls != null) {
          if (crls != null) {
            for (ECRL ecrl : crls) {
              EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
              rec.setKind(RecordKind.CRL);
              rec.setCrl(ecrl);
              records.add(rec);
            }
          }
        }

        if (ocspResponses != null) {
          for (EBasicOCSPResponse resp : ocspResponses) {
            EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
            rec.setKind(RecordKind.OCSP);
            rec.setOcspResponse(resp);
            records.add(rec);
          }
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Generic Signature path: certificates first, then CRLs and OCSP responses from the same
   * validation values, then one change event.
   */
  public void initFromSignature(Signature signature) {

    addCertValidationCertificates(signature);
    addCertValidationRevocations(signature);
    fireTableDataChanged();
  }

  public void initFromXMLSigner(XMLSignature signature) {

    addXadesCertificateValues(signature);
    addXadesRevocationValues(signature);
    fireTableDataChanged();
  }

  private void addXadesRevocationValues(XMLSignature signature) {

    // If the qualifying properties, unsigned properties or revocation values are missing at any
    // level, no rows are added.
    QualifyingProperties qp = signature.getQualifyingProperties();
    if (qp != null) {
      UnsignedSignatureProperties usp = qp.getUnsignedSignatureProperties();
      if (usp != null) {
        RevocationValues revocationValues = usp.getRevocationValues();
        if (revocationValues != null) {
          try {
            List<ECRL> crls = revocationValues.getAllCRLs();
            if (crls != null) {
              for (ECRL ecrl : crls) {
                EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
                rec.setKind(RecordKind.CRL);
                rec.setCrl(ecrl);
                records.add(rec);
              }
            }
            List<EOCSPResponse> ocspResponses = revocationValues.getAllOCSPResponses();
            if (ocspResponses != null) {
              for (EOCSPResponse resp : ocspResponses) {
                EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
                rec.setKind(RecordKind.OCSP);
                // XAdES holds full OCSP responses, but records keep the basic response as the CMS
                // and generic paths do, so the viewers receive the same type.
                rec.setOcspResponse(resp.getBasicOCSPResponse());
                records.add(rec);
              }
            }
          }
          catch (XMLSignatureException ex) {
            // A failure while reading the CRLs also skips the OCSP responses, because both share
            // this try block.
            ex.printStackTrace();
          }
        }
      }
    }
  }

  private void addXadesCertificateValues(XMLSignature signature) {

    QualifyingProperties qp = signature.getQualifyingProperties();
    if (qp != null) {
      UnsignedSignatureProperties usp = qp.getUnsignedSignatureProperties();
      if (usp != null) {
        CertificateValues certificateValues = usp.getCertificateValues();
        if (certificateValues != null) {
          try {
            List<ECertificate> certs = certificateValues.getAllCertificates();
            // Each certificate becomes one CERTIFICATE row, in list order.
            for (ECertificate cert : certs) {
              EArsivDegerModelRecord rec = new EArsivDegerModelRecord();
              rec.setKind(RecordKind.CERTIFICATE);
              rec.setCertificate(cert);
              records.add(rec);
            }
          }
          catch (XMLSignatureException ex) {
            ex.printStackTrace();
          }
        }
      }
    }

  }
}
