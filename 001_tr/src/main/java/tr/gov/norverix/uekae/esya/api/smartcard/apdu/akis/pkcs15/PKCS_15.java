/*
 * Wraps the PKCS#15 directory files of an AKIS smart card behind one card handle. loadObjects
 * reads the certificate, public-key and private-key directory files (CDF, PuKDF and PrKDF),
 * prepends a header built from each file's length, and BER-decodes them into three cached
 * sequences. The getters and the delete methods all work from those sequences. Getters copy
 * entries out or read the certificate files they point to; deletes rebuild a sequence without the
 * matching label, strip its outer header, overwrite the directory file and then replace the cache.
 * Writing objects, CV certificate verification and internal or external authentication are passed
 * on to WriteObjects or the card command object. Text constants come from an encoded string table
 * that the static initializer fills before it assigns them.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.akis.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.CardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import tr.gov.norverix.uekae.esya.api.asn.cvc.ENonSelfDescCVCwithHeader;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ESignatureAndPukRemainder;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.api.cvc.CVCChainInfoProvider;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType_x509Certificate;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.Path;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType_privateECKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType_privateRSAKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PublicKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PublicKeyType_publicECKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PublicKeyType_publicRSAKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.ReferencedValue;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfCertificateType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfPrivateKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfPublicKeyType;

import norverix.akis.cif.akisExceptions.AkisException;
import norverix.akis.cif.akisExceptions.UnsupportedVersionException;
import norverix.akis.cif.commands.AbstractAkisCommands;
import norverix.akis.cif.dataStructures.Algorithm;
import norverix.akis.cif.dataStructures.FileIDs;

/**
 * Callers must run loadObjects before the lookup and delete methods see anything. Until then the
 * three sequences are null, so every getter returns an empty list and every delete returns false.
 */
public class PKCS_15
{
  private static Logger logger = LoggerFactory.getLogger(PKCS_15.class);

  /**
   *    Name of the TCKK directory file.
   */
  public static String TCKK_DF;

  /**
   *    Name of the EIMZA directory file.
   */
  public static String EIMZA_DF;

  /**
   * Two-byte file identifiers assigned in the static initializer. TCKK_Cert_FILE is read after
   * selecting TCKK_DF by name; the CVC and sub-CA files are read after selecting the master file.
   */
  public static byte[] TCKK_Cert_FILE;
  public static byte[] CARD_CVC_FILE;
  public static byte[] CARD_SubCaCert_FILE;
  /**
   * Single-byte key references, set to 0x01 and 0x02 in the static initializer.
   */
  public static byte CARD_CVC_PrivKEY;
  public static byte CARD_CVC_RootPubKEY;

  /**
   *    Akis card object.
   */
  protected AbstractAkisCommands akisCard;

  /**
   *   When true, the PKCS#15 directory files are not read from the card.
   */
  protected boolean noResponse;

  /**
   *    Identifier of the next key.
   */
  protected int nextKeyID;

  /**
   *    ID of next certificate file.
   */
  protected byte[] nextCertFID;

  /**
   * Decoded contents of CDF, PuKDF and PrKDF. Each stays null until loadObjects reads the matching
   * file, and a successful delete replaces it with a new, shorter sequence object.
   */
  protected _SeqOfCertificateType seqOfCertInCard;
  protected _SeqOfPublicKeyType seqOfPubKeyInCard;
  protected _SeqOfPrivateKeyType seqOfPriKeyInCard;

  /**
   * Set only by deleteCertificate, so that the next getCertificates call rebuilds the certs list
   * instead of returning certificates that are no longer in the CDF.
   */
  protected boolean updated = false;

  /**
   * Parsed certificates built lazily by getCertificates() and reused while updated is false; null
   * until the first call.
   */
  protected List<X509Certificate> certs;

  /**
   *    Constructor.
   *
   *    @param akisCard
   *            Akis card.
   *    @exception CardException
   */
  public PKCS_15(AbstractAkisCommands akisCard) throws AkisException, CardException, Asn1Exception {
    // Passes noResponse as false, so a later loadObjects really reads the three directory files
    // from the card.
    this(akisCard, false);
  }

  /**
   *    Constructor.
   *
   *    @param akisCard
   *            AKIS card.
   *    @param noResponse
   *            When true, the PKCS#15 directory files are not read from the card.
   *    @exception CardException
   */
  public PKCS_15(AbstractAkisCommands akisCard, boolean noResponse) throws AkisException, CardException,Asn1Exception {
    // Only stores state and does no card I/O, even though card exceptions are declared. The
    // directory sequences therefore stay null until loadObjects is called.
    this.noResponse = noResponse;
    this.akisCard = akisCard;
    // Key identifiers start at 1, and certificate file identifiers at 2F10, which is the same two
    // bytes as TCKK_Cert_FILE.
    nextKeyID = 1;
    nextCertFID = new byte[] {0x2f, 0x10};
  }

  /**
   * This method reads CDF, PuKDF and PrKDF.
   */
  public void loadObjects() throws AkisException, CardException, Asn1Exception
  {
    // With noResponse set the method returns at once, leaving all three sequences null, so every
    // getter yields empty lists.
    if (!noResponse) {
      try {
        // A null read skips decoding and leaves the sequence field as it was. The file holds the
        // sequence body without its outer header, so a header built from the body length is put in
        // front before BER decoding.
        byte[] readResult = akisCard.readFileBySelectingUnderActiveDF(FileIDs.CDF); // read CDF
        if (readResult != null) {
          byte[] header = AsnUtil.constructASNHeader(readResult.length);
          byte[] asn_encoded = new byte[header.length + readResult.length];
          System.arraycopy(header, 0, asn_encoded, 0, header.length);
          System.arraycopy(readResult, 0, asn_encoded, header.length, readResult.length);
          Asn1BerDecodeBuffer decBuf = new Asn1BerDecodeBuffer(asn_encoded);
          seqOfCertInCard = new _SeqOfCertificateType();
          seqOfCertInCard.decode(decBuf);
        }

        // Same header-and-decode step for the public-key directory; its result is independent of
        // whether the CDF was found.
        readResult = akisCard.readFileBySelectingUnderActiveDF(FileIDs.PuKDF); // read PuKDF
        if (readResult != null) {
          byte[] header = AsnUtil.constructASNHeader(readResult.length);
          byte[] asn_encoded = new byte[header.length + readResult.length];
          System.arraycopy(header, 0, asn_encoded, 0, header.length);
          System.arraycopy(readResult, 0, asn_encoded, header.length, readResult.length);

          Asn1BerDecodeBuffer decBuf = new Asn1BerDecodeBuffer(asn_encoded);
          seqOfPubKeyInCard = new _SeqOfPublicKeyType();
          seqOfPubKeyInCard.decode(decBuf);
        }

        // Same again for the private-key directory. The three reads run in a fixed order, each
        // under whichever DF is active at the time.
        readResult = akisCard.readFileBySelectingUnderActiveDF(FileIDs.PrKDF); // read PrKDF
        if (readResult != null) {
          byte[] header = AsnUtil.constructASNHeader(readResult.length);
          byte[] asn_encoded = new byte[header.length + readResult.length];
          System.arraycopy(header, 0, asn_encoded, 0, header.length);
          System.arraycopy(readResult, 0, asn_encoded, header.length, readResult.length);

          Asn1BerDecodeBuffer decBuf = new Asn1BerDecodeBuffer(asn_encoded);
          seqOfPriKeyInCard = new _SeqOfPrivateKeyType();
          seqOfPriKeyInCard.decode(decBuf);
        }

      } catch (IOException e) {
        // Only IOException becomes a CardException here. An Asn1Exception from decode propagates
        // as declared, and any sequence decoded before the failure keeps its new value.
        logger.error(decodeString(-13961, -12871), e);
        throw new CardException(decodeString(-13967, 20811));
      }
    }
  }

  /**
   * Rebuilds the list when nothing is cached yet or a certificate was deleted. Otherwise it
   * returns the earlier list without touching the card, so objects added later through
   * writeObjects do not appear, because updated is never set on that path.
   */
  public List<X509Certificate> getCertificates() throws CertificateException, AkisException, CardException
  {
    if (certs==null || updated){
      certs = new ArrayList<X509Certificate>();
      // The flag is cleared before the null checks, so an empty result also becomes the cached
      // list.
      updated = false;
      if(seqOfCertInCard==null)
        return certs;

      CertificateType[] certTypes = seqOfCertInCard.elements;
      if (certTypes==null)
        return certs;

      CertificateFactory certFactory;
      try {
        // The factory type name comes from the encoded table. The cast further down needs that
        // factory to produce X509Certificate objects.
        certFactory = CertificateFactory.getInstance(decodeString(-13954, -29554));
      } catch (CertificateException e) {
        logger.error(decodeString(-13959, 4798), e);
        throw e;
      }

      for (CertificateType ct : certTypes){
        // Each CDF entry is taken to be the x509Certificate choice whose value is a path
        // reference. Any other choice makes one of these casts throw ClassCastException, which is
        // not caught.
        CertificateType_x509Certificate x509Cert = (CertificateType_x509Certificate)ct.getElement();
        ReferencedValue refValue = (ReferencedValue)x509Cert.typeAttributes.value.getElement();
        Path certPath = (Path)refValue.getElement();
        byte[] path = certPath.path.value;
        // The path is resolved under the currently active DF. The directory holding the
        // certificate files must therefore be selected, and readCardCvc or readTCx509Certificate
        // may have changed that selection.
        byte[] certData = akisCard.readFileBySelectingUnderActiveDF(path);
        X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(certData));
        certs.add(cert);
        // When SecretECParameters.earlyExit is set, the loop stops after the first certificate.
        if(SecretECParameters.earlyExit){
          break;
        }
      }
    }
    return certs;
  }

  /**
   * Returns certificate info (CertificateType) from CDF file.
   * @return List<CertificateType> must not be changed as this is returned reference.
   */
  public List<CertificateType> getCertInfos()
  {
    // The list itself is new, but the CertificateType objects are the ones held in the cached
    // sequence. Changing them changes what a later delete encodes and writes to the card.
    List<CertificateType> cList = new ArrayList<CertificateType>();
    if(seqOfCertInCard==null)
      return cList;

    CertificateType[] certTypes = seqOfCertInCard.elements;
    if(certTypes!=null){
      for(CertificateType ct : certTypes){
        cList.add(ct);
        if(SecretECParameters.earlyExit){
          break;
        }
      }
    }
    return cList;
  }

  /**
   * Returns public key info (PublicKeyType) from PuKDF file.
   * @return List<PublicKeyType> must not be changed as this is returned reference.
   */
  public List<PublicKeyType> getPubKeyInfos()
  {
    // Copies the PuKDF entries by reference into a new list, stopping early under the same
    // earlyExit flag.
    List<PublicKeyType> pList = new ArrayList<PublicKeyType>();
    if(seqOfPubKeyInCard==null)
      return pList;

    PublicKeyType[] pubkeyTypes = seqOfPubKeyInCard.elements;
    if(pubkeyTypes!=null){
      for(PublicKeyType ct : pubkeyTypes){
        pList.add(ct);
        if(SecretECParameters.earlyExit){
          break;
        }
      }
    }
    return pList;
  }

  /**
   * Returns private key info (PrivateKeyType) from PrKDF file.
   * @return List<PrivateKeyType> must not be changed as this is returned reference.
   */
  public List<PrivateKeyType> getPrivKeyInfos()
  {
    // Copies the PrKDF entries by reference, the same way as getPubKeyInfos.
    List<PrivateKeyType> pList = new ArrayList<PrivateKeyType>();
    if(seqOfPriKeyInCard==null)
      return pList;

    PrivateKeyType[] privkeyTypes = seqOfPriKeyInCard.elements;
    if(privkeyTypes!=null){
      for(PrivateKeyType ct : privkeyTypes){
        pList.add(ct);
        if(SecretECParameters.earlyExit){
          break;
        }
      }
    }
    return pList;
  }

  /**
   * Returns certificate label values from CDF file.
   * @return List<String>
   */
  public List<String> getCertLabels()
  {
    // Like getCertificates, this treats every entry as the x509Certificate choice and reads its
    // common label. It does no card I/O.
    List<String> cList = new ArrayList<String>();
    if(seqOfCertInCard==null)
      return cList;

    CertificateType[] certTypes = seqOfCertInCard.elements;
    if(certTypes!=null){
      for(CertificateType ct : certTypes){
        CertificateType_x509Certificate x509Cert = (CertificateType_x509Certificate)ct.getElement();
        cList.add(x509Cert.commonObjectAttributes.label.value);
        if(SecretECParameters.earlyExit){
          break;
        }
      }
    }
    return cList;
  }

  /**
   * Returns public key labels present in PuKDF
   * @return List<String>
   */
  public List<String> getPubKeyLabels()
  {
    List<String> pList = new ArrayList<String>();
    if(seqOfPubKeyInCard==null)
      return pList;

    PublicKeyType[] pubKeyTypes = seqOfPubKeyInCard.elements;
    if(pubKeyTypes!=null){
      for(PublicKeyType pk : pubKeyTypes){
        // getPublicKeyLabel throws ESYARuntimeException for an entry that is neither an RSA nor an
        // EC key, which ends the whole call without a partial list.
        pList.add(getPublicKeyLabel(pk));
        if(SecretECParameters.earlyExit){
          break;
        }
      }
    }
    return pList;
  }

  /**
   * Returns private key labels present in PrKDF
   * @return List<String>
   */
  public List<String> getPrivKeyLabels()
  {
    List<String> pList = new ArrayList<String>();
    if(seqOfPriKeyInCard==null)
      return pList;

    PrivateKeyType[] prKeyTypes = seqOfPriKeyInCard.elements;
    if(prKeyTypes!=null){
      for(PrivateKeyType pk : prKeyTypes){
        // An entry of an unsupported key type makes getPrivateKeyLabel throw, which stops the
        // listing.
        pList.add(getPrivateKeyLabel(pk));
        if(SecretECParameters.earlyExit){
          break;
        }
      }
    }
    return pList;
  }

  /**
   * Removes the first private key whose label equals aLabel. The remaining entries are copied in
   * order into a sequence one shorter, which is encoded, stripped of its outer header and written
   * over PrKDF. The cache is replaced only after the card write returns.
   */
  public boolean deletePrivateKey(String aLabel) throws ESYAException
  {
    boolean found = false;
    _SeqOfPrivateKeyType seqOfPriKeyInCard2 = new _SeqOfPrivateKeyType();

    int index = 0;
    if(seqOfPriKeyInCard==null)
      return false;

    PrivateKeyType[] prkType = seqOfPriKeyInCard.elements;
    try {
      if (prkType!=null){
        // The new array is sized for exactly one removal. With an empty or null array the loop
        // never runs, found stays false and nothing is written.
        if (prkType.length>0)
          seqOfPriKeyInCard2.elements = new PrivateKeyType[prkType.length-1];

        for(PrivateKeyType prk : prkType){
          String philo = getPrivateKeyLabel(prk);
          // Only the first match is skipped; later entries with the same label are kept, so
          // duplicate labels need one call each. A null aLabel throws NullPointerException here,
          // which the catch below wraps.
          if (!found && aLabel.equals(philo)){
            found = true;
          }else if(index<seqOfPriKeyInCard2.elements.length){
            seqOfPriKeyInCard2.elements[index] = prk;
            index++;
          }
          if(SecretECParameters.earlyExit){
            break;
          }
        }
      }
      if (found){
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer();
        seqOfPriKeyInCard2.encode(b);

        byte[] dataToWrite = b.getMsgCopy();
        // remove sequence descriptor
        int headerLength = 2;
        // BER length: when the byte after the tag has its top bit set, its low seven bits count
        // the extra length bytes. For example, 0x82 gives 2 + 2 = 4 header bytes to strip, while a
        // short-form byte such as 0x45 leaves 2.
        if ((dataToWrite[1] & 0x80) == 0x80) {
          headerLength += (dataToWrite[1] & 0x00FF) - 0x80;
        }
        byte[] buffer = new byte[dataToWrite.length - headerLength];
        System.arraycopy(dataToWrite, headerLength, buffer, 0, dataToWrite.length - headerLength);

        // select PrKDF file
        akisCard.selectEFUnderDF(FileIDs.PrKDF);
        akisCard.eraseBinaryFile();// delete PrKDF
        akisCard.updateBinaryFile(buffer); // write PrKDF

        // The cache is swapped only after both card operations succeed, so getPrivKeyInfos
        // reflects the card only on success.
        seqOfPriKeyInCard = seqOfPriKeyInCard2;
      }
      return found;
    } catch (Asn1Exception e) {
      // Every failure is wrapped in ESYAException, including label errors from unsupported key
      // types and a null aLabel.
      throw new ESYAException(e);
    } catch (AkisException e) {
      throw new ESYAException(e);
    } catch(Exception e){
      throw new ESYAException(e);
    }
  }

  /**
   * Reads the label from whichever of the two key choices the entry holds. Any other choice throws
   * ESYARuntimeException with a message from the encoded table.
   */
  private String getPrivateKeyLabel(PrivateKeyType prk) {
    Asn1Type u = prk.getElement();
    if (u instanceof PrivateKeyType_privateRSAKey)
      return ((PrivateKeyType_privateRSAKey)u).commonObjectAttributes.label.value;
    else if (u instanceof PrivateKeyType_privateECKey)
      return ((PrivateKeyType_privateECKey) prk.getElement()).commonObjectAttributes.label.value;
    else
      throw new ESYARuntimeException(decodeString(-13964, 7200));
  }

  /**
   * Public-key counterpart of getPrivateKeyLabel, with the same RSA/EC split and the same
   * exception for other choices.
   */
  private String getPublicKeyLabel(PublicKeyType pubk){
    Asn1Type u = pubk.getElement();
    if(u instanceof PublicKeyType_publicRSAKey)
      return ((PublicKeyType_publicRSAKey)u).commonObjectAttributes.label.value;
    else if(u instanceof PublicKeyType_publicECKey)
      return ((PublicKeyType_publicECKey)pubk.getElement()).commonObjectAttributes.label.value;
    else
      throw new ESYARuntimeException(decodeString(-13953, -8367));
  }

  /**
   * Same steps as deletePrivateKey, applied to PuKDF and the public-key cache: first match only,
   * rewrite the file, then swap the cache.
   */
  public boolean deletePublicKey(String aLabel) throws ESYAException
  {
    boolean found = false;
    _SeqOfPublicKeyType seqOfPubKeyInCard2 = new _SeqOfPublicKeyType();

    int index = 0;
    if(seqOfPubKeyInCard==null)
      return false;

    PublicKeyType[] puKs = seqOfPubKeyInCard.elements;
    try {
      if (puKs!=null){
        if (puKs.length>0)
          seqOfPubKeyInCard2.elements = new PublicKeyType[puKs.length-1];

        for(PublicKeyType p : puKs){
          String philo = getPublicKeyLabel(p);
          if (!found && aLabel.equals(philo)){
            found = true;
          }else if(index<seqOfPubKeyInCard2.elements.length){
            seqOfPubKeyInCard2.elements[index] = p;
            index++;
          }
          if(SecretECParameters.earlyExit){
            break;
          }
        }
      }
      if (found){
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer();
        seqOfPubKeyInCard2.encode(b);

        byte[] dataToWrite = b.getMsgCopy();
        // remove sequence descriptor
        int headerLength = 2;
        // Same long-form length handling as in deletePrivateKey, stripping 2 header bytes or 2
        // plus the count in the low seven bits.
        if ((dataToWrite[1] & 0x80) == 0x80) {
          headerLength += (dataToWrite[1] & 0x00FF) - 0x80;
        }
        byte[] buffer = new byte[dataToWrite.length - headerLength];
        System.arraycopy(dataToWrite, headerLength, buffer, 0, dataToWrite.length - headerLength);

        // select PuKDF file
        akisCard.selectEFUnderDF(FileIDs.PuKDF);
        // Erase-then-write as in deletePrivateKey; a failure between the two leaves PuKDF empty on
        // the card.
        akisCard.eraseBinaryFile();// delete PuKDF
        akisCard.updateBinaryFile(buffer); // write PuKDF

        seqOfPubKeyInCard = seqOfPubKeyInCard2;
      }
      return found;
    } catch (Asn1Exception e) {
      throw new ESYAException(e);
    } catch (AkisException e) {
      throw new ESYAException(e);
    } catch(Exception e){
      throw new ESYAException(e);
    }
  }

  /**
   * Also erases the certificate file that the matching entry points to. It sets updated, so
   * getCertificates reads the card again instead of serving the old list.
   */
  public boolean deleteCertificate(String aLabel) throws ESYAException
  {
    logger.info(decodeString(-13956, -1044) + aLabel);
    boolean found = false;
    _SeqOfCertificateType seqOfCertInCard2 = new _SeqOfCertificateType();

    int index = 0;
    if (seqOfCertInCard==null)
      return false;

    // This local array shadows the certs field within this method; the cached X509Certificate list
    // is left alone and is only invalidated through updated.
    CertificateType[] certs = seqOfCertInCard.elements;
    try {
      if(certs!=null){
        if (certs.length>0)
          seqOfCertInCard2.elements = new CertificateType[certs.length-1];

        for(CertificateType c : certs){
          CertificateType_x509Certificate x509Cert = (CertificateType_x509Certificate)c.getElement();
          String philo = x509Cert.commonObjectAttributes.label.value;
          if (!found && aLabel.equals(philo)){
            ReferencedValue refValue = (ReferencedValue)x509Cert.typeAttributes.value.getElement();
            Path certPath = (Path)refValue.getElement();
            byte[] path = certPath.path.value;

            //delete certificate file also
            try {
              // A failure to select or erase the certificate file is only logged. The CDF entry is
              // still removed, so the file's content can stay on the card without a directory
              // entry pointing to it.
              logger.info(decodeString(-13955, 4634) + StringUtil.toHexString(path) + decodeString(-13963, -31413) + aLabel);
              akisCard.selectEFUnderDF(path);
              akisCard.eraseBinaryFile();
            } catch(Exception e){
              logger.error(decodeString(-13968, -15716), e);
            }
            found = true;
          }else if(index<seqOfCertInCard2.elements.length){
            // Each kept entry is wrapped in a new CertificateType holding the same x509Certificate
            // value, rather than reusing the original entry object as the key deletes do.
            seqOfCertInCard2.elements[index] = new CertificateType();
            seqOfCertInCard2.elements[index].set_x509Certificate(x509Cert);
            index++;
          }
          if(SecretECParameters.earlyExit){
            break;
          }
        }
      }
      if (found){
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer();
        seqOfCertInCard2.encode(b);

        byte[] dataToWrite = b.getMsgCopy();
        // remove sequence descriptor
        int headerLength = 2;
        // Strips the outer header with the same BER length rule used for the key directories.
        if ((dataToWrite[1] & 0x80) == 0x80) {
          headerLength += (dataToWrite[1] & 0x00FF) - 0x80;
        }
        byte[] buffer = new byte[dataToWrite.length - headerLength];
        System.arraycopy(dataToWrite, headerLength, buffer, 0, dataToWrite.length - headerLength);

        // select CDF file
        akisCard.selectEFUnderDF(FileIDs.CDF);
        akisCard.eraseBinaryFile();   // delete CDF
        akisCard.updateBinaryFile(buffer); // write CDF
        seqOfCertInCard = seqOfCertInCard2;
        // Makes the next getCertificates() call rebuild its list from the new CDF.
        updated = true;
      }
      return found;
    } catch (Asn1Exception e) {
      throw new ESYAException(e);
    } catch (AkisException e) {
      throw new ESYAException(e);
    } catch(Exception e){
      throw new ESYAException(e);
    }
  }


  /**
   * This method reads card cvc certificate.
   * @return byte array holding the card cvc certificate
   */
  public byte[] readCardCvc() throws AkisException, CardException
  {
    // Selecting the master file first makes the identifier resolve at the top level whatever
    // directory was active. The master file stays selected afterwards, which affects later reads
    // under the active DF.
    akisCard.selectMF();
    return akisCard.readFileBySelectingUnderActiveDF(CARD_CVC_FILE);
  }

  /**
   * This method reads card cvc CA certificate.
   * @return byte array holding the card cvc CA certificate.
   */
  public byte[] readCardCvcCA() throws AkisException, CardException
  {
    // Same as readCardCvc: selects the master file, then reads the sub-CA certificate file.
    akisCard.selectMF();
    return akisCard.readFileBySelectingUnderActiveDF(CARD_SubCaCert_FILE);
  }

  /**
   * This method reads TC x509Certificate of card.
   * @return byte array holding the TC card x509Certificate certificate.
   */
  public byte[] readTCx509Certificate() throws AkisException, CardException
  {
    try{
      // Selects the TCKK directory by its name, turned into bytes with a charset name from the
      // encoded table. An unsupported charset is logged and rethrown unchecked, and TCKK_DF
      // remains the active DF afterwards.
      akisCard.selectDFByName(PKCS_15.TCKK_DF.getBytes(decodeString(-13965, -25804)));
      return akisCard.readFileBySelectingUnderActiveDF(PKCS_15.TCKK_Cert_FILE);
    } catch (UnsupportedEncodingException e){
      logger.warn(decodeString(-13957, -8525), e);
      throw new ESYARuntimeException(e);
    }
  }

  /**
   * Writes the given objects to the smartcard.
   */
  public byte[] writeObjects(CK_ATTRIBUTE[][] pTemplate) throws ESYAException
  {
    // Each call builds a fresh WriteObjects seeded with the currently cached sequences. No field
    // of this class is reassigned and updated is not set, so the getters keep their earlier view.
    WriteObjects wo = new WriteObjects(akisCard);
    wo.setReadPKCS15(seqOfCertInCard, seqOfPubKeyInCard, seqOfPriKeyInCard);
    return wo.writeObjects(pTemplate);
  }

  /**
   * Writes the given object to the smartcard.
   */
  public void writeObject(CK_ATTRIBUTE[] pTemplate) throws ESYAException
  {
    // Single-object form of writeObjects, with the same seeding and the same lack of cache
    // refresh.
    WriteObjects wo = new WriteObjects(akisCard);
    wo.setReadPKCS15(seqOfCertInCard, seqOfPubKeyInCard, seqOfPriKeyInCard);
    wo.writeObject(pTemplate);
  }

  /**
   * This method verifies given non_self-describing cv certificate with given chain.
   * @param chainInfoProvider provides the sub CV authorities of the chain
   * @param non_self_describing_cv_cert A non_self-describing cv certificate
   */
  public void verifyCvc( CVCChainInfoProvider chainInfoProvider, ENonSelfDescCVCwithHeader non_self_describing_cv_cert)
          throws ESYAException, AkisException, CardException, UnsupportedVersionException {

    // The first chain element is sent as the root with no authority reference. The remaining
    // elements follow in list order, each naming its authority by CAR, and the given certificate
    // is sent last. An empty list makes get(0) throw IndexOutOfBoundsException before any card
    // command.
    List<ENonSelfDescCVCwithHeader> subcas = chainInfoProvider.getSubCvcAuthorities();

    ENonSelfDescCVCwithHeader root = subcas.get(0);
    ESignatureAndPukRemainder sigAndPubKeyRemainder = new ESignatureAndPukRemainder(root.getNonSelfDescCVC().getSignature(),
                    root.getNonSelfDescCVC().getPuKRemainder());
    // Only the signature and public-key remainder are encoded and sent, not the full certificate
    // with header.
    byte[] esigandpukremainder = sigAndPubKeyRemainder.getEncoded();
    // send root to card
    akisCard.verifyCertificate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, esigandpukremainder);

    // send subcas
    for (int i = 1; i < subcas.size(); i++) {
      ENonSelfDescCVCwithHeader subca = subcas.get(i);
      sigAndPubKeyRemainder = new ESignatureAndPukRemainder(subca.getNonSelfDescCVC().getSignature(),
              subca.getNonSelfDescCVC().getPuKRemainder());

      esigandpukremainder = sigAndPubKeyRemainder.getEncoded();

      // The 12-byte reference is four zero bytes followed by the 8 CAR bytes, so CAR bytes c0..c7
      // become 00 00 00 00 c0..c7. arraycopy throws if the CAR is shorter than 8 bytes.
      byte[] authCHR = new byte[12];
      System.arraycopy(subca.getNonSelfDescCVC().getCar(), 0, authCHR, 4, 8);
      akisCard.verifyCertificate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, authCHR, esigandpukremainder);
      // With earlyExit set, only the first sub-authority is sent before the certificate itself.
      if(SecretECParameters.earlyExit){
        break;
      }
    }
    // send the certificate itself, referencing its authority

    sigAndPubKeyRemainder = new ESignatureAndPukRemainder(non_self_describing_cv_cert.getNonSelfDescCVC().getSignature(),
            non_self_describing_cv_cert.getNonSelfDescCVC().getPuKRemainder());
    esigandpukremainder = sigAndPubKeyRemainder.getEncoded();

    byte[] authCHR = new byte[12];
    // The final certificate gets the same zero-padded 12-byte authority reference built from its
    // own CAR.
    System.arraycopy(non_self_describing_cv_cert.getNonSelfDescCVC().getCar(), 0, authCHR, 4, 8);
    akisCard.verifyCertificate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, authCHR, esigandpukremainder);
  }

  /**
  * Internal Authentication APDU sends a random value to smartcard for authentication
  * process. Then result of this process is returned.
  *
  * @param certHolderReference certificate holder reference
  * @param internalAutRandomData random data to be authenticated
  * @return response of smartcard to this authentication process.
  */
  public byte[] internalAuthenticate(byte[] certHolderReference, byte[] internalAutRandomData) throws AkisException, CardException, UnsupportedVersionException
  {
      // Uses the same ISO 9796-2 scheme 1 with SHA-256 pairing as verifyCvc and passes the fixed
      // byte 0x02. The holder reference and random data go to the card unchanged.
      return akisCard.internalAuthenticate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, certHolderReference, (byte)0x02, internalAutRandomData);
  }

  /**
   * Sends an external authentication request to the smartcard.
   *
   * @param encryptedData data produced by the signer
   * @param chrOfSigner certificate holder reference of the signer
   */
  public void externalAuthenticate(byte[] encryptedData, byte[] chrOfSigner) throws AkisException, CardException, UnsupportedVersionException
  {
    // Mirrors internalAuthenticate: same algorithm pair and fixed byte, with the signer's
    // reference and the caller's encrypted data passed through.
    akisCard.externalAuthenticate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, chrOfSigner, (byte)0x02, encryptedData);
  }

  /**
   * Returns certificates having given label value.
   */
  public List<X509Certificate> getCertificates(String aLabel) throws CertificateException, AkisException, CardException
  {
    // Unlike the no-argument version, nothing is cached and every entry whose label matches is
    // returned, each read fresh from the card. A null aLabel throws NullPointerException once
    // there is at least one entry.
    List<X509Certificate> certList = new ArrayList<X509Certificate>();
    if(seqOfCertInCard==null)
      return certList;

    CertificateType[] certTypes = seqOfCertInCard.elements;
    if (certTypes==null)
      return certList;

    CertificateFactory certFactory;
    try {
      // Gets a new factory on each call, using a type name from the encoded table.
      certFactory = CertificateFactory.getInstance(decodeString(-13962, -21160));
    } catch (CertificateException e) {
      logger.error(decodeString(-13966, -13108), e);
      throw e;
    }

    for (CertificateType ct : certTypes){
      CertificateType_x509Certificate x509Cert = (CertificateType_x509Certificate)ct.getElement();

      String aCertLabel = x509Cert.commonObjectAttributes.label.value;
      if(aLabel.equals(aCertLabel) ){
        ReferencedValue refValue = (ReferencedValue)x509Cert.typeAttributes.value.getElement();
        Path certPath = (Path)refValue.getElement();
        byte[] path = certPath.path.value;
        // As in getCertificates(), the path is read under the active DF, so the current selection
        // decides where it resolves.
        byte[] certData = akisCard.readFileBySelectingUnderActiveDF(path);
        X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(certData));
        certList.add(cert);
      }
      // With earlyExit set, only the first CDF entry is examined, whether or not its label
      // matched.
      if(SecretECParameters.earlyExit){
        break;
      }
    }
    return certList;
  }

  // Decodes the string stored in the slot selected by the first argument and caches the result.
  private static String decodeString(final int encodedLen, final int mask1){
    // The slot is the first argument XOR 51571, kept to 16 bits. For example, -13961 is 51575 as
    // 16 bits, and 51575 XOR 51571 = 4, giving slot 4. A result of 16 or more throws
    // ArrayIndexOutOfBoundsException.
    final int realPos = (encodedLen ^ 51571) & 65535; // Position of string
    // A missing or empty table entry gives an empty string and is not cached, so the same call
    // returns empty again until the entry is filled.
    if(encodedStrings[realPos]==null || encodedStrings[realPos].isEmpty())
      return "";
    // Results are memoized per slot, so the work below runs at most once for each slot that has
    // content.
    if(decodedStrings[realPos]!=null)
      return decodedStrings[realPos];
    final char[] decodeCharArray = encodedStrings[realPos].toCharArray();
    int enc = 0;
    // The low byte of the first character selects a fixed value; 255, the only value without its
    // own case, takes the default.
    switch(decodeCharArray[0]&0xFF){
      case 0: enc = 148; break;
      case 1: enc = 27; break;
      case 2: enc = 201; break;
      case 3: enc = 240; break;
      case 4: enc = 145; break;
      case 5: enc = 49; break;
      case 6: enc = 131; break;
      case 7: enc = 133; break;
      case 8: enc = 111; break;
      case 9: enc = 177; break;
      case 10: enc = 157; break;
      case 11: enc = 139; break;
      case 12: enc = 207; break;
      case 13: enc = 29; break;
      case 14: enc = 40; break;
      case 15: enc = 223; break;
      case 16: enc = 211; break;
      case 17: enc = 59; break;
      case 18: enc = 144; break;
      case 19: enc = 114; break;
      case 20: enc = 103; break;
      case 21: enc = 242; break;
      case 22: enc = 217; break;
      case 23: enc = 88; break;
      case 24: enc = 92; break;
      case 25: enc = 15; break;
      case 26: enc = 208; break;
      case 27: enc = 33; break;
      case 28: enc = 18; break;
      case 29: enc = 2; break;
      case 30: enc = 143; break;
      case 31: enc = 134; break;
      case 32: enc = 228; break;
      case 33: enc = 51; break;
      case 34: enc = 161; break;
      case 35: enc = 42; break;
      case 36: enc = 60; break;
      case 37: enc = 75; break;
      case 38: enc = 135; break;
      case 39: enc = 77; break;
      case 40: enc = 239; break;
      case 41: enc = 153; break;
      case 42: enc = 69; break;
      case 43: enc = 174; break;
      case 44: enc = 44; break;
      case 45: enc = 16; break;
      case 46: enc = 178; break;
      case 47: enc = 151; break;
      case 48: enc = 4; break;
      case 49: enc = 141; break;
      case 50: enc = 81; break;
      case 51: enc = 190; break;
      case 52: enc = 35; break;
      case 53: enc = 192; break;
      case 54: enc = 113; break;
      case 55: enc = 182; break;
      case 56: enc = 204; break;
      case 57: enc = 146; break;
      case 58: enc = 47; break;
      case 59: enc = 0; break;
      case 60: enc = 155; break;
      case 61: enc = 220; break;
      case 62: enc = 168; break;
      case 63: enc = 11; break;
      case 64: enc = 107; break;
      case 65: enc = 74; break;
      case 66: enc = 98; break;
      case 67: enc = 76; break;
      case 68: enc = 26; break;
      case 69: enc = 72; break;
      case 70: enc = 58; break;
      case 71: enc = 171; break;
      case 72: enc = 175; break;
      case 73: enc = 89; break;
      case 74: enc = 156; break;
      case 75: enc = 61; break;
      case 76: enc = 19; break;
      case 77: enc = 160; break;
      case 78: enc = 233; break;
      case 79: enc = 238; break;
      case 80: enc = 91; break;
      case 81: enc = 105; break;
      case 82: enc = 213; break;
      case 83: enc = 246; break;
      case 84: enc = 147; break;
      case 85: enc = 57; break;
      case 86: enc = 230; break;
      case 87: enc = 176; break;
      case 88: enc = 200; break;
      case 89: enc = 162; break;
      case 90: enc = 138; break;
      case 91: enc = 214; break;
      case 92: enc = 130; break;
      case 93: enc = 70; break;
      case 94: enc = 46; break;
      case 95: enc = 164; break;
      case 96: enc = 21; break;
      case 97: enc = 215; break;
      case 98: enc = 244; break;
      case 99: enc = 216; break;
      case 100: enc = 197; break;
      case 101: enc = 206; break;
      case 102: enc = 254; break;
      case 103: enc = 112; break;
      case 104: enc = 9; break;
      case 105: enc = 165; break;
      case 106: enc = 86; break;
      case 107: enc = 237; break;
      case 108: enc = 108; break;
      case 109: enc = 179; break;
      case 110: enc = 126; break;
      case 111: enc = 37; break;
      case 112: enc = 191; break;
      case 113: enc = 45; break;
      case 114: enc = 184; break;
      case 115: enc = 84; break;
      case 116: enc = 20; break;
      case 117: enc = 199; break;
      case 118: enc = 194; break;
      case 119: enc = 83; break;
      case 120: enc = 181; break;
      case 121: enc = 180; break;
      case 122: enc = 172; break;
      case 123: enc = 85; break;
      case 124: enc = 205; break;
      case 125: enc = 183; break;
      case 126: enc = 158; break;
      case 127: enc = 226; break;
      case 128: enc = 140; break;
      case 129: enc = 23; break;
      case 130: enc = 210; break;
      case 131: enc = 209; break;
      case 132: enc = 129; break;
      case 133: enc = 71; break;
      case 134: enc = 218; break;
      case 135: enc = 62; break;
      case 136: enc = 90; break;
      case 137: enc = 195; break;
      case 138: enc = 229; break;
      case 139: enc = 8; break;
      case 140: enc = 173; break;
      case 141: enc = 14; break;
      case 142: enc = 12; break;
      case 143: enc = 55; break;
      case 144: enc = 93; break;
      case 145: enc = 187; break;
      case 146: enc = 43; break;
      case 147: enc = 32; break;
      case 148: enc = 170; break;
      case 149: enc = 169; break;
      case 150: enc = 115; break;
      case 151: enc = 56; break;
      case 152: enc = 64; break;
      case 153: enc = 41; break;
      case 154: enc = 80; break;
      case 155: enc = 231; break;
      case 156: enc = 125; break;
      case 157: enc = 219; break;
      case 158: enc = 10; break;
      case 159: enc = 36; break;
      case 160: enc = 136; break;
      case 161: enc = 82; break;
      case 162: enc = 106; break;
      case 163: enc = 63; break;
      case 164: enc = 152; break;
      case 165: enc = 17; break;
      case 166: enc = 188; break;
      case 167: enc = 234; break;
      case 168: enc = 222; break;
      case 169: enc = 202; break;
      case 170: enc = 221; break;
      case 171: enc = 66; break;
      case 172: enc = 124; break;
      case 173: enc = 198; break;
      case 174: enc = 248; break;
      case 175: enc = 95; break;
      case 176: enc = 123; break;
      case 177: enc = 1; break;
      case 178: enc = 100; break;
      case 179: enc = 232; break;
      case 180: enc = 79; break;
      case 181: enc = 245; break;
      case 182: enc = 118; break;
      case 183: enc = 48; break;
      case 184: enc = 127; break;
      case 185: enc = 225; break;
      case 186: enc = 65; break;
      case 187: enc = 53; break;
      case 188: enc = 154; break;
      case 189: enc = 121; break;
      case 190: enc = 52; break;
      case 191: enc = 247; break;
      case 192: enc = 120; break;
      case 193: enc = 7; break;
      case 194: enc = 54; break;
      case 195: enc = 250; break;
      case 196: enc = 119; break;
      case 197: enc = 185; break;
      case 198: enc = 25; break;
      case 199: enc = 117; break;
      case 200: enc = 38; break;
      case 201: enc = 128; break;
      case 202: enc = 196; break;
      case 203: enc = 116; break;
      case 204: enc = 34; break;
      case 205: enc = 251; break;
      case 206: enc = 224; break;
      case 207: enc = 67; break;
      case 208: enc = 227; break;
      case 209: enc = 101; break;
      case 210: enc = 159; break;
      case 211: enc = 96; break;
      case 212: enc = 87; break;
      case 213: enc = 166; break;
      case 214: enc = 243; break;
      case 215: enc = 5; break;
      case 216: enc = 97; break;
      case 217: enc = 132; break;
      case 218: enc = 39; break;
      case 219: enc = 189; break;
      case 220: enc = 252; break;
      case 221: enc = 30; break;
      case 222: enc = 102; break;
      case 223: enc = 50; break;
      case 224: enc = 109; break;
      case 225: enc = 137; break;
      case 226: enc = 122; break;
      case 227: enc = 22; break;
      case 228: enc = 94; break;
      case 229: enc = 212; break;
      case 230: enc = 28; break;
      case 231: enc = 149; break;
      case 232: enc = 99; break;
      case 233: enc = 73; break;
      case 234: enc = 68; break;
      case 235: enc = 78; break;
      case 236: enc = 6; break;
      case 237: enc = 235; break;
      case 238: enc = 31; break;
      case 239: enc = 186; break;
      case 240: enc = 236; break;
      case 241: enc = 24; break;
      case 242: enc = 150; break;
      case 243: enc = 249; break;
      case 244: enc = 167; break;
      case 245: enc = 203; break;
      case 246: enc = 13; break;
      case 247: enc = 110; break;
      case 248: enc = 3; break;
      case 249: enc = 163; break;
      case 250: enc = 193; break;
      case 251: enc = 142; break;
      case 252: enc = 241; break;
      case 253: enc = 255; break;
      case 254: enc = 253; break;
      default: enc = 104; break;
    }
    // Two 8-bit starting keys come from the low and high bytes of the second argument, each minus
    // the selected value and wrapped into 0..255. For example, a low byte of 10 with a selected
    // value of 20 gives -10, which becomes 246.
    int privateKey = (mask1 & 255) - enc;
    if (privateKey < 0) privateKey += 256;
    int publicKey = ((mask1 & 65535) >>> 8) - enc;
    if (publicKey < 0) publicKey += 256;
    // Even positions use one key and odd positions the other. After each character is XORed, its
    // key is rotated right by 3 bits within 8 bits and mixed with the decoded character, so each
    // output depends on all earlier characters of the same parity. The selector character is
    // transformed too.
    for (int i3 = 0; i3 < decodeCharArray.length; i3++) {
      if (i3 % 2 == 0) {
        decodeCharArray[i3] = (char) (decodeCharArray[i3] ^ privateKey);
        privateKey = (((privateKey >>> 3) | (privateKey << 5)) ^ decodeCharArray[i3]) & 255;
      }else{
        decodeCharArray[i3] = (char) (decodeCharArray[i3] ^ publicKey);
        publicKey = (((publicKey >>> 3) | (publicKey << 5)) ^ decodeCharArray[i3]) & 255;
      }
    }
    // Interning and storing the result lets later calls with the same slot return the same String
    // object.
    decodedStrings[realPos] = new String(decodeCharArray).intern();
    return decodedStrings[realPos];
  }

  /**
   * Both tables have 16 slots, filled in order by the static initializer and read by slot index in
   * decodeString.
   */
  private static final String[] encodedStrings = new String[16];
  private static final String[] decodedStrings = new String[16];

  // Unpacks the encoded string table, then initializes the constants that depend on it.
  static{
    // Walks the packed key in segments. The first segment has a preset length of 5, and after each
    // segment the character at the current position gives the length of the next one. Every
    // segment is XORed with a repeating pattern and stored in the next encodedStrings slot.
    int stringCount = 0;
    String key = "";
    int keyLength = key.length();
    char currentChar = 5;
    int i = -1;
    lp0:while(true){
      i++;
      // Math.min clamps both ends to the key length, so a length character that overruns the key
      // yields a shorter or empty segment instead of an exception.
      String temp = key.substring(Math.min(i, keyLength), Math.min(i + currentChar, keyLength));
      int j = -1;
      while(true){
        final char[] charArray = temp.toCharArray();
        int charIndex = 0;
        if (charArray.length > 0) do{
          int charAt;
          // The pattern restarts for each segment because charIndex starts at 0 every time;
          // character k uses the value at k mod 7, so the eighth character (k = 7) reuses 37.
          switch(charIndex % 7){
            case 0:
              charAt = 37;
              break;
            case 1:
              charAt = 123;
              break;
            case 2:
              charAt = 34;
              break;
            case 3:
              charAt = 78;
              break;
            case 4:
              charAt = 12;
              break;
            case 5:
              charAt = 89;
              break;
            default:
              charAt = 13;
              break;
          }
          char cryptedChar = charArray[charIndex];
          charArray[charIndex] = (char) (cryptedChar ^ charAt);
          charIndex++;
        } while(charIndex < charArray.length);
        // j is -1 only while reading the first key, because continue lp0 resets it. After the
        // switch to the second key j becomes 0, so running out of data there ends the outer loop.
        switch (j)
        {
          case 0:
            encodedStrings[stringCount++] = new String(charArray).intern();
            // Advances past the segment to the next length character; if more data follows, the
            // break only leaves the switch and the inner loop reads on with j still 0.
            i = i + currentChar;
            if(i < keyLength){
              currentChar = key.charAt(i);
              break;
            }
            break lp0;
          default:
            encodedStrings[stringCount++] = new String(charArray).intern();
            i = i + currentChar;
            if (i < keyLength) {
              currentChar = key.charAt(i);
              continue lp0;
            }
            // When the first key runs out, the walk restarts on a second key with a preset
            // first-segment length of 23. The following i++ brings i back to 0 before the next
            // substring.
            key = "";
            keyLength = key.length();
            currentChar = 23;
            i = -1;
            break;
        }
        i++;
        temp = key.substring(Math.min(i, keyLength), Math.min(i + currentChar, keyLength));
        j = 0;
      }
    }
    // These calls must come after the table is filled; placed above the loop they would find null
    // entries and return empty strings.
    TCKK_DF = decodeString(-13958, -24810);
    EIMZA_DF = decodeString(-13960, 15421);
    // File identifiers built byte by byte: 2F10 for the TCKK certificate, 2F52 for the card CVC
    // and 2F55 for the sub-CA certificate. They are read by readTCx509Certificate, readCardCvc and
    // readCardCvcCA.
    byte[] tckkCertFile = new byte[2];
    tckkCertFile[0] = 0x2f;
    tckkCertFile[1] = 0x10;
    TCKK_Cert_FILE = tckkCertFile;
    byte[] cardCvcFile = new byte[2];
    cardCvcFile[0] = 0x2f;
    cardCvcFile[1] = 0x52;
    CARD_CVC_FILE = cardCvcFile;
    byte[] cardSubCaCertFile = new byte[2];
    cardSubCaCertFile[0] = 0x2f;
    cardSubCaCertFile[1] = 0x55;
    CARD_SubCaCert_FILE = cardSubCaCertFile;
    CARD_CVC_PrivKEY = 0x01;
    CARD_CVC_RootPubKEY = 0x02;
  }
}
