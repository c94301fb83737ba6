/*
 * Holds the data for one archive time stamp row: a name, the signer together with its validation
 * result, a certificate and a signing time, all set by the constructor. Rows are read back through
 * getRowRecord of EArsivZamanDamgaTableModel, and the double-click handler passes getSignerResult
 * to the time stamp detail dialog.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.util.Date;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

class ArsivZamanDamgaRecord {

  String name;

  SignerAndValidationResult signerResult;

  ECertificate certificate;

  Date signingTime;

  /**
   * @return the name
   */
  public String getName() {

    return name;
  }

  /**
   * @return the signerResult
   */
  public SignerAndValidationResult getSignerResult() {

    return signerResult;
  }

  /**
   * @return the certificate
   */
  public ECertificate getCertificate() {

    return certificate;
  }

  /**
   * @return the signingTime
   */
  public Date getSigningTime() {

    return signingTime;
  }

  /**
   * @param name
   * @param signer
   * @param cert
   */
  ArsivZamanDamgaRecord(String name, SignerAndValidationResult signer, ECertificate cert, Date signingTime) {

    this.name = name;
    this.signerResult = signer;
    this.certificate = cert;
    this.signingTime = signingTime;
  }
}
