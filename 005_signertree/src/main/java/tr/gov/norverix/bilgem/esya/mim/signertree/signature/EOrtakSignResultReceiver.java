/*
 * Finishes a signing wizard: it reads the input file, the output signature type, the signature
 * level and the certificate with its signer from the wizard settings map, then signs the file with
 * the ESYA signature API and writes the result next to the input. finished checks the settings,
 * works out the output path and whether content is attached, and configures the algorithm and
 * context. It then either builds an enveloped XML signature inside the parsed input document or
 * signs through a SignatureContainer for the XAdES, CAdES and PAdES types. On success it stores
 * the output path back into the settings and shows a dialog; on failure it keeps the wizard on its
 * page. Settings keys, messages and log texts come from decodeString, which decodes entries of a
 * table built once in the static initializer and caches each result.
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

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXErrorPane;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.WizardPanelNavResult;
import org.w3c.dom.Document;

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
 * Keeps no instance state, so each finished call works only from the settings map and progress
 * handle passed to it.
 */
public class EOrtakSignResultReceiver implements IWizardResultReceiver {
	static Logger log = Logger.getLogger(EOrtakSignResultReceiver.class);

	private boolean signFileWithType(File toFile, String appendTofile,
			SignatureType type, CertificateAndSigner certificateandSigner) throws Exception,
			TransformerException, FileNotFoundException, ESYAException {

		return false;
	}

	/**
	 * Returns true only after an output file is written. Every false return first calls
	 * progress.finished(REMAIN_ON_PAGE), so the wizard stays open; the true paths leave the
	 * progress handle untouched.
	 */
	@Override
	public boolean finished(Map settings, ResultProgressHandle progress) {
		// Read before the try block so the catch handler can check it.
		String imza_tamamlandi = EOrtakSignerAndValidationResult.getSharedValue();

		try {

			// A missing key stops here with a plain message, before anything is cast or touched on
			// disk.
			if(!settings.containsKey(decodeString(-7962, 10837))) {
				JOptionPane
						.showMessageDialog(null, decodeString(-7940, -9916));
				progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);

				return false;
			}
			File inputFile = (File) settings.get(decodeString(-7948, 194));
			// Catches a key that is present but mapped to null, which the containsKey check above
			// lets through.
			if (inputFile == null) {
				JXErrorPane.showDialog(new Exception(
						decodeString(-7956, -31275)));
				progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
				return false;
			}

			if(!settings.containsKey(decodeString(-7969, -30434))) {
				JOptionPane
						.showMessageDialog(null, decodeString(-7967, 24541));
				progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);

				return false;
			}
			// Both values are plain casts from the map; a value of another type throws
			// ClassCastException, which the generic catch handler reports.
			EOutputSignatureType eosignType = (EOutputSignatureType) settings
					.get(decodeString(-7951, -32683));
			EMIMSignatureType eMimSignatureType = (EMIMSignatureType) settings
					.get(decodeString(-7939, 15967));

			Map<String, String> hints = new HashMap<String, String>();
			String appendTofile = "";
			// Only the CAdES and XAdES types get a suffix; PADES and any other type keep the input
			// name unchanged at this point.
			if (eosignType == EOutputSignatureType.CAdES_AYRIK
					|| eosignType == EOutputSignatureType.CAdES_TUMLESIK) {
				appendTofile = decodeString(-7943, -29716);
			}
			if (eosignType == EOutputSignatureType.XAdES_AYRIK
					|| eosignType == EOutputSignatureType.XAdES_TUMLESIK
					|| eosignType == EOutputSignatureType.XAdES_ZARFLANMIS) {
				appendTofile = decodeString(-7946, -1787);
            }


			// If the input file has no parent directory, getParentFile returns null and the
			// resulting exception goes to the catch handler.
			String dizin = inputFile.getParentFile().getPath();
			String outputFileName = inputFile.getName();
			outputFileName += appendTofile;
			// For PADES the suffix is empty, so this swaps one fragment of the original file name
			// for another instead of appending to it.
			if (eosignType == EOutputSignatureType.PADES) {
				outputFileName = outputFileName.replace(decodeString(-7950, 26088), decodeString(-7981, -4130));
			}
			CertificateAndSigner certificateandSigner = (CertificateAndSigner) settings
					.get(decodeString(-7954, -5602));
			
			// The output is always written into the same directory as the input file.
			String cikti = dizin +  File.separator + outputFileName;
			
			String folderPath = inputFile.getParent();
			// Defaults to attached; any type not matched below keeps true.
			boolean includeInFile=true;

			if (eosignType == EOutputSignatureType.XAdES_AYRIK)
				includeInFile=false;
			else if (eosignType == EOutputSignatureType.CAdES_AYRIK || eosignType == EOutputSignatureType.PADES )
				includeInFile=false;
			
			else if (eosignType == EOutputSignatureType.XAdES_TUMLESIK || eosignType == EOutputSignatureType.CAdES_TUMLESIK )
				includeInFile=true;
			
			else if (eosignType == EOutputSignatureType.XAdES_ZARFLANMIS ) {
				// Enveloped XML must be parsed whole into memory, so an input that fails this size
				// check ends the wizard step with a message instead of being signed.
				if(ESigningManager.isSmallForAttachedSignature(inputFile))
					
					
					includeInFile = true;
				else {	
					JOptionPane
							.showMessageDialog(null,
									decodeString(-7947, -32329));
					progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);

					return false;
					
				}
			}
						
			EGeneralConfigManager generalConfigManager = EConfigManager.getInstance().getGeneralConfigManager();
			String signAlgName = generalConfigManager.getSignAlgorithmStr();
			// The same configured name is converted twice: the XML method only supplies the digest
			// for the enveloped path, while the SignatureAlg form goes into the AlgorithmsConfig.
			// Each conversion falls back to RSA_SHA256 when it returns null.
			SignatureMethod signatureMethod = EXMLSignatureUtil.convertToXMLSignatureMethod(signAlgName);
			SignatureAlg signatureMethodOld = EOrtakSignatureUtil.convertToSignatureMethod(signAlgName);
			if (signatureMethod == null) {
				signatureMethod= SignatureMethod.RSA_SHA256;
			}
			if (signatureMethodOld == null) {
				signatureMethodOld=SignatureAlg.RSA_SHA256;
			}
			// The config comes from the settings-aware helper and is then overridden with the
			// chosen algorithm and mandatory certificate validation before it is attached to the
			// context.
			tr.gov.norverix.uekae.esya.api.signature.config.Config config= EOrtakSigner.getSignatureConfig(settings);
			// The context is rooted at the input's folder, which the relative file content added
			// below is presumably resolved against.
			Context context= new Context(new File(folderPath).toURI());
			AlgorithmsConfig algorithmsConfig= new AlgorithmsConfig();
			algorithmsConfig.setSignatureAlg(signatureMethodOld);
			config.setAlgorithmsConfig(algorithmsConfig);
			config.getCertificateValidationConfig().setValidateCertificateBeforeSigning(true);
			context.setConfig( config);
			SignatureContainer signatureContainer=null;
            // XAdES_ZARFLANMIS matches none of these branches, so the container stays null; the
            // enveloped branch below never uses it.
            if (eosignType== EOutputSignatureType.XAdES_AYRIK | eosignType==EOutputSignatureType.XAdES_TUMLESIK) {
				signatureContainer=SignatureFactory.createContainer(SignatureFormat.XAdES, context);
			}
			else if (eosignType== EOutputSignatureType.CAdES_AYRIK | eosignType==EOutputSignatureType.CAdES_TUMLESIK) {
				signatureContainer=SignatureFactory.createContainer(SignatureFormat.CAdES, context);
			}
			else if(eosignType == EOutputSignatureType.PADES ){
				log.debug(decodeString(-7966, -17727));
					// PAdES signs the existing PDF, so the container is read from the input file
					// rather than created empty.
					signatureContainer= SignatureFactory.readContainer(SignatureFormat.PAdES, new FileInputStream(inputFile), context);
				log.debug(decodeString(-7960, -1177));
				
			}
			
			ECertificate cert = certificateandSigner.getCertificate();
			BaseSigner signer = certificateandSigner.getSigner();
            Signature signature;
			org.w3c.dom.Document zarflanmisDoc = null;
			// Enveloped XML is built directly with the XML signature API, because the signature
			// has to sit inside the input document itself.
			if (eosignType == EOutputSignatureType.XAdES_ZARFLANMIS) {
				tr.gov.norverix.uekae.esya.api.xmlsignature.Context xmlcontext = XMLProviderUtil.convert(context);
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);
				// External general and parameter entities are turned off, so parsing the user's
				// file does not pull in outside resources.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				zarflanmisDoc = db.parse(inputFile);
				
				// The signature element is appended to the root element of the parsed document,
				// and that same document is serialized to the output further down.
				xmlcontext.setDocument(zarflanmisDoc);
				// Create signature
				XMLSignature sig = new XMLSignature(xmlcontext, false);
				//Add signature to document
				zarflanmisDoc.getDocumentElement().appendChild(sig.getElement());
				// Default (empty URI) reference
				Transforms transforms = new Transforms(xmlcontext);
				// The enveloped transform leaves the signature element out of its own digest,
				// which the empty-URI whole-document reference below would otherwise include.
				transforms.addTransform(new Transform(xmlcontext, TransformType.ENVELOPED.getUrl()));
			
				// The digest algorithm is taken from the XML signature method, so it follows the
				// configured algorithm or the RSA_SHA256 fallback.
				DigestMethod digestMethod= DigestMethod.resolveFromName(signatureMethod.getDigestAlg());
				try {
					// The empty URI makes the reference cover the whole document. getCause returns
					// its argument unchanged, so the original exception is rethrown as is.
					sig.addDocument("", decodeString(-7955, -12985), transforms, digestMethod, false);
					// Add certificate
					sig.addKeyInfo(cert);
					// In test mode a signing time and a commitment type attribute are added before
					// signing, so they fall under the signature value.
					if (generalConfigManager.isTestMode()) {
						sig.setSigningTime(Calendar.getInstance());
						SignatureAttributeUtil.addCommitmentTypeForXMLSignature(xmlcontext, sig);
					}
				} catch (Exception e) {
					throw getCause(e);
				}
				sig.sign(signer);
				
				
				// P2_EST adds a timestamp (T); P4_ESXL_OCSP goes to T and then to XL; any other
				// level stays at the basic form.
				if(eMimSignatureType == EMIMSignatureType.P2_EST){
					sig.upgradeToXAdES_T();            
				}
				else if(eMimSignatureType == EMIMSignatureType.P4_ESXL_OCSP){
					sig.upgradeToXAdES_T();     	 
					sig.upgradeToXAdES_XL();           
				}
							
				
			} else {

				 log.debug(decodeString(-7978, 8736));
				// The signature is created for the certificate first; its content, attributes and
				// signing follow in the steps below.
				signature = signatureContainer.createSignature(cert);
				 log.debug(decodeString(-7980, 7652));
				 	String mimeType = EMimeDetector.getMimeTypeString(inputFile);
				// For PADES the PDF read into the container is itself the signed content, so no
				// separate content is added; for the others includeInFile picks attached or
				// detached.
				if(!(eosignType == EOutputSignatureType.PADES)) {
					signature.addContent(new SignableRelativeFile(inputFile, mimeType), includeInFile);																											
				}
				
				if(generalConfigManager.isTestMode()){

					 signature.setSigningTime(Calendar.getInstance());
					 // The commitment type is set through each format's own implementation class,
					 // so the casts rely on the container returning that class for its format.
					 if(SignatureFormat.CAdES.equals(signature.getSignatureFormat())){
						 ((CMSSignatureImpl)signature).setCommitmentType(CommitmentType.TEST);
					}
					 else if(SignatureFormat.PAdES.equals(signature.getSignatureFormat())){
						 ((PAdESSignature)signature).setCommitmentType(CommitmentType.TEST);
					}
					 else if(SignatureFormat.XAdES.equals(signature.getSignatureFormat())){
							// For XAdES the attributes go on the inner XML signature, which is
							// signed directly. The container is then written and the method
							// returns true here, so the level upgrade and success dialog below do
							// not run for this case.
							tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature xmlSignature = ((SignatureImpl)signature).getInternalSignature();
							 xmlSignature.setSigningTime(Calendar.getInstance());
							 SignatureAttributeUtil.addCommitmentTypeForXMLSignature(xmlSignature.getContext(), xmlSignature);
							 log.debug(decodeString(-7949, -1724));
							 xmlSignature.sign(signer);
							 log.debug(decodeString(-7977, 16999));							
							 log.debug(decodeString(-7983, 3796));
							 signatureContainer.write(new FileOutputStream(cikti));
							 log.debug(decodeString(-7942, -13135));
							 // Stores the output path in the settings just as the normal success
							 // path does.
							 settings.put(decodeString(-7965, 20967), cikti);

							 return true;
					}
                }
                log.debug(decodeString(-7964, -28885));
                 // Signing comes before the upgrade, because ES_T and ES_XL extend an existing
                 // signature value.
                 signature.sign(signer);
                 log.debug(decodeString(-7941, 20996));
				if (eMimSignatureType == EMIMSignatureType.P2_EST) {
					signature.upgrade(tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_T);
					
				}
				 else if(eMimSignatureType == EMIMSignatureType.P4_ESXL_OCSP){
					signature.upgrade(tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_XL);
                }
	
			}

			// Enveloped output comes from serializing the modified DOM with a default Transformer;
			// every other type is written by its container.
			if(eosignType == EOutputSignatureType.XAdES_ZARFLANMIS ){
				
				DOMSource source = new DOMSource(zarflanmisDoc);
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				StreamResult result;
				try {
					result = new StreamResult(new FileOutputStream(cikti));
					transformer.transform(source, result);
				} catch (Exception e) {
					throw getCause(e);
				} 
			}
			else{
			 log.debug(decodeString(-7970, -12711));
			signatureContainer.write( new FileOutputStream(cikti));
			 log.debug(decodeString(-7944, 20783));
			}
					
			// The output path is put back into the settings so later wizard steps can read it.
			settings.put(decodeString(-7957, 27989), cikti);
						
			// Sets a UIManager property just before the success dialog, which shows the output
			// path appended to a message together with an icon from the image manager.
			UIManager.put(decodeString(-7984, -3981), decodeString(-7979, -11299));
			ImageIcon img = EImageManager.getInstance().getImageIcon(decodeString(-7945, -30933), decodeString(-7961, 16843));
			JOptionPane.showMessageDialog(null, decodeString(-7958, -25059) + cikti, decodeString(-7937, 23134), JOptionPane.INFORMATION_MESSAGE, img);
			return true;
		} catch (Exception e) {
			// Each caught exception first keeps the wizard on its page.
			log.error(decodeString(-7963, 23209), e);
			progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
			// One specific localized message, matched against a bundle text, gets its own error
			// dialog instead of only the generic display.
			if (Bundle.getString(decodeString(-7938, 30516)).equals(
					e.getLocalizedMessage())) {
				UIManager.put(decodeString(-7953, 490), Bundle
						.getString(decodeString(-7959, 1543)));
				JOptionPane
						.showMessageDialog(
								null,
								Bundle
										.getString(decodeString(-7968, 1457)),
								Bundle
										.getString(decodeString(-7982, -3118)),
								JOptionPane.ERROR_MESSAGE);
				// When the shared value read at the start is non-null, this returns without the
				// generic exception display; otherwise that display runs as well.
				if (imza_tamamlandi != null) {
					return false;
				}
			}
			EExceptionUtil.showException(e);
			return false;
		} 
		catch (Throwable t) {
			// Errors outside Exception are wrapped so the same display utility can show them.
			log.error(decodeString(-7952, 25605), t);
			progress.finished(WizardPanelNavResult.REMAIN_ON_PAGE);
			EExceptionUtil.showException(new Exception(t.getMessage(),t));
			return false;
		}

	}

 /**
  * Encoded entries filled by the static initializer; decodeString indexes into it.
  */
 private static final String[] strings;
 /**
  * One slot per table entry, holding each decoded string after its first use so every index is
  * decoded only once.
  */
 private static final String[] stringCache = new String[42];

 static
 {
   String[] decoded = new String[42];
   // Every slot starts non-null, so an index beyond the chunks actually read still yields a
   // string.
   java.util.Arrays.fill(decoded, "");
   int count = 0;
   // the first chunk length is fixed, each further chunk is preceded by its length
   String data = "";
   // The table is read as chunks: the first chunk length is fixed at 5, and each later length is
   // read from the character just after the previous chunk.
   int dataLength = data.length();
   int chunkLength = 5;
   // Starts at -1 because the loop increments pos before reading, which also skips over each
   // length character.
   int pos = -1;
   int xorKey = 118;
   boolean lastTable = false;
   while( true )
   {
     pos++;
     // The Math.min clamps stop substring from throwing when a chunk runs past the end of the
     // data.
     char[] chars = data.substring( Math.min( pos, dataLength ), Math.min( pos + chunkLength, dataLength ) ).toCharArray();
     int i = 0;
     if( chars.length > 0 ) do
     {
       int mask;
       // The mask repeats every seven characters within a chunk. For example, position 0 in the
       // first table is XORed with 118 ^ 69 = 51.
       switch( i % 7 )
       {
         case  0: mask = 69; break;
         case  1: mask = 114; break;
         case  2: mask = 38; break;
         case  3: mask = 7; break;
         case  4: mask = 117; break;
         case  5: mask = 88; break;
         default: mask = 105; break;
       }
       chars[ i ] = ( char )( chars[ i ] ^ ( xorKey ^ mask ) );
       i++;
     }
     while( i < chars.length );
     // Each chunk becomes one entry in order. More than 42 chunks across both tables would
     // overflow the array and make class initialization fail.
     decoded[ count++ ] = new String( chars ).intern();
     pos += chunkLength;
     if( pos < dataLength )
     {
       // The character after a chunk is read as a number, the length of the next chunk.
       chunkLength = data.charAt( pos );
       continue;
     }
     if( lastTable )
     {
       break;
     }
     // After the first table is used up, a second one is read with its own first-chunk length of
     // 31 and key of 70 (70 ^ 69 = 3 at position 0). Once it ends, lastTable stops the loop.
     data = "";
     dataLength = data.length();
     chunkLength = 31;
     pos = -1;
     xorKey = 70;
     lastTable = true;
   }
   strings = decoded;
 }

 /**
  * Identity helper: the catch blocks that call it throw the exception they received.
  */
 private static Exception getCause( Exception cause )
 {
   return cause;
 }

 /**
  * length is not a string length: its low byte and its second byte seed the two running XOR keys.
  */
 private static String decodeString( int startpos, int length )
 {
 // Maps the encoded argument to a table slot. For example, startpos -7962 is 0xFFFFE0E6 as an int,
 // and XOR with 0xFFFFE0F6 gives 0x10, index 16.
 int index = ( startpos ^ 0xFFFFE0F6 ) & 0xFFFF;
 // Decodes only on the first request for an index; later calls return the cached string.
 if( stringCache[ index ] == null )
 {
   char[] chars = strings[ index ].toCharArray();
   int key;
   // A per-string key is chosen from the low byte of the entry's first character, and both seeds
   // are offset by it.
   switch( chars.length > 0 ? chars[ 0 ] & 0xFF : 0 )
   {
     case  254: key = 4; break;
     case  253: key = 18; break;
     case  252: key = 180; break;
     case  251: key = 36; break;
     case  250: key = 252; break;
     case  249: key = 54; break;
     case  248: key = 49; break;
     case  247: key = 127; break;
     case  246: key = 182; break;
     case  245: key = 184; break;
     case  244: key = 134; break;
     case  243: key = 251; break;
     case  242: key = 238; break;
     case  241: key = 19; break;
     case  240: key = 25; break;
     case  239: key = 243; break;
     case  238: key = 51; break;
     case  237: key = 2; break;
     case  236: key = 38; break;
     case  235: key = 183; break;
     case  234: key = 190; break;
     case  233: key = 75; break;
     case  232: key = 39; break;
     case  231: key = 240; break;
     case  230: key = 107; break;
     case  229: key = 208; break;
     case  228: key = 253; break;
     case  227: key = 84; break;
     case  226: key = 29; break;
     case  225: key = 9; break;
     case  224: key = 137; break;
     case  223: key = 210; break;
     case  222: key = 226; break;
     case  221: key = 28; break;
     case  220: key = 209; break;
     case  219: key = 204; break;
     case  218: key = 8; break;
     case  217: key = 90; break;
     case  216: key = 64; break;
     case  215: key = 79; break;
     case  214: key = 161; break;
     case  213: key = 177; break;
     case  212: key = 93; break;
     case  211: key = 125; break;
     case  210: key = 34; break;
     case  209: key = 22; break;
     case  208: key = 14; break;
     case  207: key = 136; break;
     case  206: key = 7; break;
     case  205: key = 13; break;
     case  204: key = 196; break;
     case  203: key = 52; break;
     case  202: key = 67; break;
     case  201: key = 113; break;
     case  200: key = 132; break;
     case  199: key = 160; break;
     case  198: key = 176; break;
     case  197: key = 73; break;
     case  196: key = 191; break;
     case  195: key = 231; break;
     case  194: key = 220; break;
     case  193: key = 222; break;
     case  192: key = 154; break;
     case  191: key = 59; break;
     case  190: key = 117; break;
     case  189: key = 115; break;
     case  188: key = 254; break;
     case  187: key = 21; break;
     case  186: key = 145; break;
     case  185: key = 227; break;
     case  184: key = 10; break;
     case  183: key = 111; break;
     case  182: key = 1; break;
     case  181: key = 194; break;
     case  180: key = 45; break;
     case  179: key = 53; break;
     case  178: key = 0; break;
     case  177: key = 122; break;
     case  176: key = 119; break;
     case  175: key = 178; break;
     case  174: key = 77; break;
     case  173: key = 234; break;
     case  172: key = 112; break;
     case  171: key = 42; break;
     case  170: key = 133; break;
     case  169: key = 216; break;
     case  168: key = 95; break;
     case  167: key = 85; break;
     case  166: key = 152; break;
     case  165: key = 255; break;
     case  164: key = 94; break;
     case  163: key = 66; break;
     case  162: key = 108; break;
     case  161: key = 120; break;
     case  160: key = 47; break;
     case  159: key = 20; break;
     case  158: key = 41; break;
     case  157: key = 165; break;
     case  156: key = 138; break;
     case  155: key = 32; break;
     case  154: key = 239; break;
     case  153: key = 30; break;
     case  152: key = 173; break;
     case  151: key = 244; break;
     case  150: key = 46; break;
     case  149: key = 142; break;
     case  148: key = 105; break;
     case  147: key = 118; break;
     case  146: key = 189; break;
     case  145: key = 163; break;
     case  144: key = 78; break;
     case  143: key = 235; break;
     case  142: key = 185; break;
     case  141: key = 201; break;
     case  140: key = 139; break;
     case  139: key = 215; break;
     case  138: key = 72; break;
     case  137: key = 225; break;
     case  136: key = 70; break;
     case  135: key = 250; break;
     case  134: key = 33; break;
     case  133: key = 97; break;
     case  132: key = 58; break;
     case  131: key = 169; break;
     case  130: key = 224; break;
     case  129: key = 143; break;
     case  128: key = 130; break;
     case  127: key = 89; break;
     case  126: key = 236; break;
     case  125: key = 213; break;
     case  124: key = 48; break;
     case  123: key = 249; break;
     case  122: key = 230; break;
     case  121: key = 3; break;
     case  120: key = 126; break;
     case  119: key = 155; break;
     case  118: key = 86; break;
     case  117: key = 11; break;
     case  116: key = 35; break;
     case  115: key = 83; break;
     case  114: key = 144; break;
     case  113: key = 103; break;
     case  112: key = 116; break;
     case  111: key = 171; break;
     case  110: key = 61; break;
     case  109: key = 147; break;
     case  108: key = 159; break;
     case  107: key = 232; break;
     case  106: key = 205; break;
     case  105: key = 37; break;
     case  104: key = 99; break;
     case  103: key = 109; break;
     case  102: key = 123; break;
     case  101: key = 81; break;
     case  100: key = 193; break;
     case  99: key = 203; break;
     case  98: key = 135; break;
     case  97: key = 74; break;
     case  96: key = 211; break;
     case  95: key = 106; break;
     case  94: key = 197; break;
     case  93: key = 206; break;
     case  92: key = 195; break;
     case  91: key = 246; break;
     case  90: key = 153; break;
     case  89: key = 96; break;
     case  88: key = 104; break;
     case  87: key = 242; break;
     case  86: key = 60; break;
     case  85: key = 26; break;
     case  84: key = 187; break;
     case  83: key = 186; break;
     case  82: key = 174; break;
     case  81: key = 40; break;
     case  80: key = 156; break;
     case  79: key = 223; break;
     case  78: key = 150; break;
     case  77: key = 228; break;
     case  76: key = 149; break;
     case  75: key = 76; break;
     case  74: key = 110; break;
     case  73: key = 44; break;
     case  72: key = 179; break;
     case  71: key = 140; break;
     case  70: key = 217; break;
     case  69: key = 65; break;
     case  68: key = 82; break;
     case  67: key = 12; break;
     case  66: key = 17; break;
     case  65: key = 141; break;
     case  64: key = 56; break;
     case  63: key = 241; break;
     case  62: key = 172; break;
     case  61: key = 129; break;
     case  60: key = 212; break;
     case  59: key = 57; break;
     case  58: key = 121; break;
     case  57: key = 168; break;
     case  56: key = 100; break;
     case  55: key = 31; break;
     case  54: key = 219; break;
     case  53: key = 164; break;
     case  52: key = 16; break;
     case  51: key = 69; break;
     case  50: key = 198; break;
     case  49: key = 24; break;
     case  48: key = 98; break;
     case  47: key = 229; break;
     case  46: key = 218; break;
     case  45: key = 162; break;
     case  44: key = 148; break;
     case  43: key = 68; break;
     case  42: key = 233; break;
     case  41: key = 131; break;
     case  40: key = 157; break;
     case  39: key = 50; break;
     case  38: key = 87; break;
     case  37: key = 114; break;
     case  36: key = 181; break;
     case  35: key = 27; break;
     case  34: key = 188; break;
     case  33: key = 170; break;
     case  32: key = 6; break;
     case  31: key = 63; break;
     case  30: key = 248; break;
     case  29: key = 23; break;
     case  28: key = 214; break;
     case  27: key = 245; break;
     case  26: key = 200; break;
     case  25: key = 128; break;
     case  24: key = 55; break;
     case  23: key = 80; break;
     case  22: key = 88; break;
     case  21: key = 158; break;
     case  20: key = 221; break;
     case  19: key = 202; break;
     case  18: key = 124; break;
     case  17: key = 151; break;
     case  16: key = 15; break;
     case  15: key = 71; break;
     case  14: key = 146; break;
     case  13: key = 192; break;
     case  12: key = 43; break;
     case  11: key = 247; break;
     case  10: key = 175; break;
     case  9: key = 92; break;
     case  8: key = 91; break;
     case  7: key = 62; break;
     case  6: key = 101; break;
     case  5: key = 102; break;
     case  4: key = 167; break;
     case  3: key = 5; break;
     case  2: key = 207; break;
     case  1: key = 199; break;
     case  0: key = 237; break;
     default: key = 166; break;
   }
   // Subtracts with wraparound into 0..255. For length 10837 (0x2A55) the even seed starts from 85
   // and the odd seed from 42, each minus the key plus 256 if negative.
   int karakter = ( length & 0xFF ) - key;
   if( karakter < 0 )
   {
     karakter += 256;
   }
   int shifter = ( ( length & 0xFFFF ) >>> 8 ) - key;
   if( shifter < 0 )
   {
     shifter += 256;
   }
   for( int i = 0; i < chars.length; i++ )
   {
     // Even and odd positions use separate running keys.
     if( i % 2 == 0 )
     {
       chars[ i ] = ( char )( chars[ i ] ^ karakter );
       // After each character, its key is rotated right by three bits and mixed with the decoded
       // character, so every output depends on the earlier characters of the same parity. The
       // &0xFF drops the bits shifted above the low byte.
       karakter = (( karakter >>> 3 ) | ( karakter << 5 )) ^ chars[ i ];
       karakter &= 0xFF;
     }
     else
     {
       chars[ i ] = ( char )( chars[ i ] ^ shifter );
       shifter = (( shifter >>> 3 ) | ( shifter << 5 )) ^ chars[ i ];
       shifter &= 0xFF;
     }
   }
   // Interning means repeated lookups of the same text share one String instance.
   stringCache[ index ] = new String( chars ).intern();
 }
 return stringCache[ index ];
 }

}
