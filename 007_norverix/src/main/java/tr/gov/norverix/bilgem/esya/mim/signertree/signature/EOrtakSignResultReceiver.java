/*
 * Finishes a signing wizard. It reads the chosen file, output signature type, MIM signature type
 * and certificate/signer from the settings map, then builds an ESYA signature config and context.
 * It signs the file, writes the signature next to the input file and stores the output path back
 * in the map. All of this happens in finished; when an input is missing it shows a dialog, sets
 * the progress handle to REMAIN_ON_PAGE and returns false. Settings keys and messages are fetched
 * through decode, which reads from a table that the static initializer fills once at class load
 * and caches each entry on first use.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jdesktop.swingx.JXErrorPane;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.WizardPanelNavResult;
import org.w3c.dom.Document;

import tr.gov.norverix.bilgem.esya.mim.signertree.AlgorithmUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.EMimeDetector;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureAttributeUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.ESigningManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.IWizardResultReceiver;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.CertificateAndSigner;
import tr.gov.norverix.bilgem.esya.mim.signertree.xml.EXMLSignatureUtil;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CommitmentType;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.pades.pdfbox.PAdESSignature;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.config.AlgorithmsConfig;
import tr.gov.norverix.uekae.esya.api.signature.config.Config;
import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.TransformType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.Transform;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.Transforms;
import tr.gov.norverix.uekae.esya.api.xmlsignature.provider.SignatureImpl;
import tr.gov.norverix.uekae.esya.api.xmlsignature.provider.XMLProviderUtil;

/**
 * ESYA api ile imzalama gerçekliyor. (custom imzalama)
 */
public class EOrtakSignResultReceiver implements IWizardResultReceiver {

  /**
   * Shared logger for the debug traces around each signing step and for the errors caught in
   * finished.
   */
  static Logger logger = LogManager.getLogger(EOrtakSignResultReceiver.class);

  // Per-position masks used when unpacking the packed string table
  private static final int[] CHUNK_MASKS = { 5, 86, 19, 114, 8, 81, 96 };

  // Substitution table indexed by the first character of an encoded string
  private static final int[] SEED_TABLE = {
    59, 33, 194, 55, 199, 93, 202, 78, 2, 147,
    215, 115, 24, 15, 244, 216, 156, 13, 30, 116,
    31, 219, 235, 195, 164, 67, 203, 83, 111, 150,
    145, 178, 209, 243, 94, 61, 121, 204, 141, 163,
    234, 72, 29, 205, 188, 122, 47, 119, 87, 46,
    148, 168, 221, 161, 81, 92, 8, 103, 50, 180,
    128, 40, 17, 5, 218, 252, 253, 246, 185, 89,
    48, 25, 80, 247, 107, 77, 233, 165, 231, 154,
    225, 251, 153, 224, 65, 64, 14, 174, 162, 18,
    108, 43, 210, 4, 230, 97, 1, 53, 12, 192,
    51, 222, 106, 217, 227, 140, 189, 26, 28, 27,
    98, 37, 172, 54, 241, 7, 49, 255, 79, 38,
    220, 70, 208, 130, 159, 239, 196, 151, 132, 176,
    85, 20, 95, 207, 19, 245, 60, 135, 41, 66,
    45, 173, 9, 117, 99, 69, 23, 228, 129, 226,
    197, 182, 58, 68, 63, 249, 16, 144, 206, 100,
    34, 157, 191, 3, 183, 75, 152, 240, 137, 186,
    146, 229, 42, 36, 250, 248, 127, 133, 238, 139,
    123, 57, 214, 187, 74, 124, 91, 125, 11, 149,
    102, 35, 237, 175, 166, 0, 110, 232, 138, 190,
    171, 86, 201, 109, 56, 177, 39, 88, 198, 142,
    6, 193, 223, 105, 181, 52, 101, 32, 112, 10,
    211, 22, 213, 44, 96, 120, 143, 104, 200, 170,
    82, 236, 90, 184, 242, 212, 118, 131, 114, 179,
    167, 158, 71, 113, 84, 136, 160, 126, 21, 134,
    73, 62, 76, 169, 254, 155
  };

  /**
   * Packed table entries produced by the static initializer, indexed the same way as
   * decodedStrings; decode reads an entry here only while its cached slot is still null.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache of decode results, one slot per table entry; a slot stays null until the first decode
   * call for that index fills it, and later calls return the stored string without recomputing.
   */
  private static final String[] decodedStrings;

  static {
    // Room for 41 entries; count advances once per chunk across both packed parts, so the parts
    // together must yield at most 41 chunks or the store throws ArrayIndexOutOfBoundsException.
    String[] strings = new String[41];
    int count = 0;
    String[] packedParts = { "", "" };
    // Length of the first chunk in each part; every later chunk's length is the character that
    // immediately follows the previous chunk in the packed string.
    int[] firstChunkLengths = { '\u001f', '\f' };
    // Per-part XOR key, combined with the per-position mask so the same character comes out
    // differently by part and by its position modulo 7.
    int[] partKeys = { 79, 73 };
    for (int part = 0; part < packedParts.length; part++) {
      String packed = packedParts[part];
      int packedLength = packed.length();
      int chunkLength = firstChunkLengths[part];
      // pos starts at -1 because the loop increments it before reading; after a chunk, pos points
      // at the length character, and the next pos++ steps past it to the next chunk's first
      // character.
      int pos = -1;
      do {
        pos++;
        // Example: with chunkLength 12 and pos 0 this takes characters 0 to 11; pos then becomes
        // 12, the character at 12 gives the next length, and pos++ moves to 13.
        char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
        int j = 0;
        do {
          // Example: with part key 73 at position 1 the mask is 86, so each character there is
          // XORed with 73 ^ 86 = 31.
          chars[j] = (char) (chars[j] ^ (partKeys[part] ^ CHUNK_MASKS[j % 7]));
          j++;
        } while (j < chars.length);
        // Interned so equal table entries share one String instance.
        strings[count++] = new String(chars).intern();
        pos += chunkLength;
        // A new length is read only while characters remain; once pos reaches packedLength the
        // outer do-while ends this part.
        if (pos < packedLength) {
          chunkLength = packed.charAt(pos);
        }
      } while (pos < packedLength);
    }
    // The cache gets the same 41 slots as the table, so any index valid for one is valid for the
    // other.
    encryptedStrings = strings;
    decodedStrings = new String[41];
  }

  private boolean signToFile(File file, String signatureLocation, SignatureType signatureType, CertificateAndSigner certificateAndSigner)
    throws Exception, TransformerException, FileNotFoundException, ESYAException {
    return false;
  }


  /**
   * Runs once when the wizard completes. It returns true after the signature file is written and
   * its path stored under a decoded settings key. It returns false when an input is missing, the
   * file is too large for an enveloped XAdES, or an exception is caught; each of those paths first
   * sets the progress handle to REMAIN_ON_PAGE so the user stays on the wizard page.
   */
  @Override
  public boolean finished(Map settings, ResultProgressHandle progress) {
    // Taken before the try so both the write step and the error handler can branch on it.
    int checkState = EOrtakSignerAndValidationResult.checkInitState();
    try {
      // The guards run in order, and the first missing entry stops the flow with a message.
      if (!settings.containsKey(decode(-20356, -29041))) {
        JOptionPane.showMessageDialog(null, decode(-20405, -9964));
        progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
        return false;
      }

      // A null file is reported through an error pane rather than a plain message dialog.
      File fileToBeSigned = (File) settings.get(decode(-20408, -30822));
      if (fileToBeSigned == null) {
        JXErrorPane.showDialog(new Exception(decode(-20403, -18002)));
        progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
        return false;
      }

      if (!settings.containsKey(decode(-20402, 13207))) {
        JOptionPane.showMessageDialog(null, decode(-20377, -14285));
        progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
        return false;
      }

      // Cast without a type check; a value of another type throws ClassCastException, which the
      // catch below reports.
      EOutputSignatureType outputSignatureType = (EOutputSignatureType)
        settings.get(decode(-20380, 1183));

      EMIMSignatureType mimSignatureType = (EMIMSignatureType)settings.get(decode(-20378, -6947));
      HashMap<DigestAlg, byte[]> digestValues = new HashMap<DigestAlg, byte[]>();

      String formattedFileName = "";

      // Suffix appended to the input file name: CAdES types take the configured extension, XAdES
      // types a fixed decoded suffix, and PAdES keeps the empty string, so its name starts out as
      // the input name.
      if ((outputSignatureType == EOutputSignatureType.CAdES_TUMLESIK)
          || (outputSignatureType == EOutputSignatureType.CAdES_AYRIK)) {
        formattedFileName = EConfigManager.getInstance().getGeneralConfigManager().getOutputSignatureFileExtension();
      } else if (outputSignatureType == EOutputSignatureType.XAdES_AYRIK
            || outputSignatureType == EOutputSignatureType.XAdES_TUMLESIK
            || outputSignatureType == EOutputSignatureType.XAdES_ZARFLANMIS) {
        formattedFileName = decode(-20379, 3826);
      }

      // Dosya ismini hesaplayalim.
      String fileLoc = fileToBeSigned.getParentFile().getPath();

      String signedFilePath = fileToBeSigned.getName() + formattedFileName;

      if (outputSignatureType == EOutputSignatureType.PADES) {
        // For PAdES the name is rewritten by replacing each occurrence of one decoded substring
        // with another.
        signedFilePath = signedFilePath.replace(decode(-20383, -7726), decode(-20381, -8961));
      }

      CertificateAndSigner cas = (CertificateAndSigner)
          settings.get(decode(-20353, 17776));
      // Example: input /docs/a.txt with a configured extension .ext gives /docs/a.txt.ext, using
      // the platform separator.
      String signatureLocation = fileLoc + File.separator + signedFilePath;


      // Detached types and PAdES leave the original out of the signature, and attached types embed
      // it. Enveloped XAdES embeds it only if ESigningManager accepts the file size; otherwise the
      // wizard stays on the page. Any other type keeps this default of true.
      boolean attachOriginalDoc = true;
      if (outputSignatureType == EOutputSignatureType.XAdES_AYRIK || outputSignatureType == EOutputSignatureType.CAdES_AYRIK
          || outputSignatureType == EOutputSignatureType.PADES) {
        attachOriginalDoc = false;
      } else if (outputSignatureType == EOutputSignatureType.XAdES_TUMLESIK ||
                  outputSignatureType == EOutputSignatureType.CAdES_TUMLESIK) {
        attachOriginalDoc = true;
      } else if (outputSignatureType == EOutputSignatureType.XAdES_ZARFLANMIS) {
        if (ESigningManager.isSmallForAttachedSignature(fileToBeSigned)) {
          attachOriginalDoc = true;
        } else {
          JOptionPane.showMessageDialog(null, decode(-20407, 13403));
          progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
          return false;
        }
      }

      ECertificate certificate = cas.getCertificate();
      EGeneralConfigManager generalSettingsManager = EConfigManager.getInstance().getGeneralConfigManager();
      // The algorithm name is resolved from the certificate and general settings and then
      // converted twice, once for the XML API and once for the generic API. Either conversion
      // returning null falls back to RSA with SHA-256.
      String signatureAlgorithmStr = AlgorithmUtil.getSignAlgorithmStr(certificate, generalSettingsManager);

      SignatureMethod signatureMethod = EXMLSignatureUtil.convertToXMLSignatureMethod(signatureAlgorithmStr);
      SignatureAlg signatureAlg = EOrtakSignatureUtil.convertToSignatureMethod(signatureAlgorithmStr);

      if (signatureMethod == null) {
        signatureMethod = SignatureMethod.RSA_SHA256;
      }
      if (signatureAlg == null) {
        signatureAlg = SignatureAlg.RSA_SHA256;
      }


      // The context is rooted at the input file's directory, and the config is given a new
      // AlgorithmsConfig holding only the chosen signature algorithm.
      Config signatureConfig = EOrtakSigner.getSignatureConfig(settings);
      Context context = new Context(new File(fileLoc).toURI());
      AlgorithmsConfig algorithmsConfig = new AlgorithmsConfig();
      algorithmsConfig.setSignatureAlg(signatureAlg);
      signatureConfig.setAlgorithmsConfig(algorithmsConfig);
      // Imzalamadan once sertifika kontrolu yapilmali.
      signatureConfig.getCertificateValidationConfig().setValidateCertificateBeforeSigning(true);

      context.setConfig(signatureConfig);

      // Stays null for enveloped XAdES, which builds its signature directly on the parsed DOM
      // instead of through a container.
      SignatureContainer container = null;


      // ESYA imzalama
      if (outputSignatureType == EOutputSignatureType.XAdES_AYRIK
          || outputSignatureType == EOutputSignatureType.XAdES_TUMLESIK) {
        container = SignatureFactory.createContainer(SignatureFormat.XAdES, context);
      } else if (outputSignatureType == EOutputSignatureType.CAdES_AYRIK
          || outputSignatureType == EOutputSignatureType.CAdES_TUMLESIK) {
        container = SignatureFactory.createContainer(SignatureFormat.CAdES, context);
      } else if (outputSignatureType == EOutputSignatureType.PADES){
        logger.debug(decode(-20382, -11505));
        // PAdES reads the existing PDF as the container, so the signature is added into that
        // document.
        container = SignatureFactory.readContainer(SignatureFormat.PAdES,
                                                            new FileInputStream(fileToBeSigned),
                                                            context);
        logger.debug(decode(-20359, 11726));
      }
      Signature signature;

      BaseSigner signer = cas.getSigner();

      // Set only for enveloped XAdES; this is the document serialized to the output file later.
      Document zarflanmisRequestinDocument = null;
      // Document imzaları
      if (outputSignatureType == EOutputSignatureType.XAdES_ZARFLANMIS) {
        tr.gov.norverix.uekae.esya.api.xmlsignature.Context xContext = XMLProviderUtil.convert(context);
        // dokumani okuyup dosyasini hazirliyoruz.
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setNamespaceAware(true);
        // External general and parameter entities are turned off so parsing the input does not
        // pull in outside content.
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        zarflanmisRequestinDocument = docBuilder.parse(fileToBeSigned);
        xContext.setDocument(zarflanmisRequestinDocument);

        XMLSignature xmlSignature = new XMLSignature(xContext, false);
        // The Signature element is appended to the root before signing. This lets the enveloped
        // transform exclude it from the digest of the whole document, which is referenced by the
        // empty URI.
        zarflanmisRequestinDocument.getDocumentElement().appendChild(xmlSignature.getElement());
        Transforms envtransforms = new Transforms(xContext);
        Transform envTransform = new Transform(xContext, TransformType.ENVELOPED.getUrl());
        envtransforms.addTransform(envTransform);
        // The reference digest follows the digest of the chosen signature method, so reference and
        // signature hashing stay consistent.
        DigestMethod digestMethod = DigestMethod.resolveFromName(signatureMethod.getDigestAlg());
        try {
          xmlSignature.addDocument("", decode(-20365, -16058), envtransforms, digestMethod, false);
          xmlSignature.addKeyInfo(certificate);
          // In test mode a signing time and commitment type are added before sign, since they must
          // be in place when the signature is computed.
          if (generalSettingsManager.isTestMode()) {
            xmlSignature.setSigningTime(Calendar.getInstance());
            SignatureAttributeUtil.addCommitmentTypeForXMLSignature(xContext, xmlSignature);
          }
        } catch (Exception e1) {
          throw wrapException(e1);
        }
        xmlSignature.sign(signer);
        // Upgrades follow signing: P2_EST moves to XAdES-T, P4_ESXL_OCSP goes through T and then
        // XL, and other types stay at the level produced by sign.
        if (mimSignatureType == EMIMSignatureType.P2_EST) {
          xmlSignature.upgradeToXAdES_T();
        } else if (mimSignatureType == EMIMSignatureType.P4_ESXL_OCSP) {
          xmlSignature.upgradeToXAdES_T();
          xmlSignature.upgradeToXAdES_XL();
        }
      } else {
        logger.debug(decode(-20375, 14447));
        signature = container.createSignature(certificate);
        logger.debug(decode(-20360, 22324));

        String contentType = EMimeDetector.getMimeTypeString(fileToBeSigned);

        // PAdES already holds the PDF as its container, so no separate content is added.
        if (outputSignatureType != EOutputSignatureType.PADES) {
          signature.addContent(
                new SignableRelativeFile(fileToBeSigned, contentType),
                  attachOriginalDoc);
        }

        if (generalSettingsManager.isTestMode()) {
          signature.setSigningTime(Calendar.getInstance());
          // The commitment type is set through each format's concrete class, so these casts rely
          // on the container returning those implementations.
          if (SignatureFormat.CAdES.equals(signature.getSignatureFormat())) {
            ((CMSSignatureImpl) signature).setCommitmentType(CommitmentType.TEST);
          } else if (SignatureFormat.PAdES.equals(signature.getSignatureFormat())) {
            ((PAdESSignature) signature).setCommitmentType(CommitmentType.TEST);
          } else if (SignatureFormat.XAdES.equals(signature.getSignatureFormat())) {
            XMLSignature xmlSignature = ((SignatureImpl) signature).getInternalSignature();
            xmlSignature.setSigningTime(Calendar.getInstance());
            SignatureAttributeUtil.addCommitmentTypeForXMLSignature(xmlSignature.getContext(), xmlSignature);
            // Test modunda XAdES imza dogrudan imzalanip yaziliyor.
            logger.debug(decode(-20354, -17742));
            // In test mode XAdES signs, writes the file and stores the output path here, then
            // returns true at once. It skips the generic sign, the upgrade step and the success
            // dialog.
            xmlSignature.sign(signer);
            logger.debug(decode(-20406, -21632));
            logger.debug(decode(-20371, -27699));
            container.write(new FileOutputStream(signatureLocation));
            logger.debug(decode(-20369, 32065));
            settings.put(decode(-20368, -3324), signatureLocation);
            return true;
          }
        }


        /*
         * Sign the signature document
         */
        logger.debug(decode(-20376, 11850));
        // The signature is computed first, and only then upgraded: P2_EST to ES_T, P4_ESXL_OCSP to
        // ES_XL.
        signature.sign(signer);
        logger.debug(decode(-20363, -4302));

        if (mimSignatureType == EMIMSignatureType.P2_EST) {
          signature.upgrade(tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_T);
        } else if (mimSignatureType == EMIMSignatureType.P4_ESXL_OCSP) {
          signature.upgrade(tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_XL);
        }


      }


      /*
       * Write it to the signature file
       */
      if (outputSignatureType == EOutputSignatureType.XAdES_ZARFLANMIS) {
        DOMSource source = new DOMSource(zarflanmisRequestinDocument);
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer();
        StreamResult result = new StreamResult(new FileOutputStream(signatureLocation));
        transformer.transform(source, result);
      }
      // Container output is written for every type except enveloped XAdES; enveloped XAdES reaches
      // this write only when checkState is 0.
      if (outputSignatureType != EOutputSignatureType.XAdES_ZARFLANMIS || checkState == 0) {
        logger.debug(decode(-20366, -15681));
        container.write(new FileOutputStream(signatureLocation));
        logger.debug(decode(-20411, 9879));
      }
      // The output path is stored in the settings map so code reading the map after the wizard can
      // find the signature file.
      settings.put(decode(-20384, 16130), signatureLocation);

      // A UIManager default is set just before the success dialog so that dialog is built with it.
      UIManager.put(decode(-20364, -15341), decode(-20355, -8374));
      ImageIcon icon = EImageManager.getInstance().getImageIcon(decode(-20374, -11921),
                                                                decode(-20373, -4327));
      JOptionPane.showMessageDialog(
        null,
        decode(-20362, 8692) + signatureLocation,
        decode(-20401, -29111),
        JOptionPane.INFORMATION_MESSAGE,
        icon);
      return true;
    } catch (Exception e) {
      logger.error(decode(-20367, -18042), e);
      progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
      // An exception whose localized message equals a given bundle text gets its own error dialog.
      // If checkState is non-zero the method returns there; otherwise it also falls through to the
      // generic exception display.
      if (Bundle.getString(decode(-20404, 16698)).equals(e.getLocalizedMessage())) {
        UIManager.put(decode(-20372, 13148), Bundle.getString(decode(-20357, 9950)));
        JOptionPane.showMessageDialog(
          null,
          Bundle.getString(decode(-20358, -1306)),
          Bundle.getString(decode(-20370, -31765)),
          JOptionPane.ERROR_MESSAGE);
        if (checkState != 0) {
          return false;
        }
      }
      EExceptionUtil.showException(e);
      return false;
    } catch (Throwable t) {
      // Errors that are not Exceptions are wrapped, so EExceptionUtil receives an Exception
      // carrying the original as its cause.
      logger.error(decode(-20361, -6265), t);
      progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
      EExceptionUtil.showException(new Exception(t.getMessage(), t));
      return false;
    }
  }

  /**
   * Returns the given exception unchanged, so the rethrow in finished keeps the original type and
   * stack trace.
   */
  private static Exception wrapException(Exception e) {
    return e;
  }

  // Decodes the string table entry selected by id, caching the result
  private static String decode(int id, int key) {
    // The id is XORed with a fixed value and cut to 16 bits to give the table index; an index
    // outside the 41 slots throws ArrayIndexOutOfBoundsException.
    int index = (id ^ 0xffffb06d) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The seed is looked up by the low byte of the entry's first character. The key's low byte
      // and its high byte, each reduced by the seed modulo 256, start the masks for even and odd
      // positions.
      int seed = SEED_TABLE[chars[0] & 0xff];
      int evenMask = (key & 0xff) - seed;
      // Example: a key low byte of 48 with seed 100 gives 48 - 100 = -52, corrected to 204.
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((key & 0xffff) >>> 8) - seed;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          // Each decoded character feeds the next mask of its parity: the mask is rotated right by
          // 3 within 8 bits and XORed with that character, so 204 rotates to 153 before the XOR.
          // An entry therefore decodes correctly only when processed from its first character
          // onward.
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls with the same id return it
      // directly.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
