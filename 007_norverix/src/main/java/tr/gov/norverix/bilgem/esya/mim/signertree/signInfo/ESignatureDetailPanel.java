/*
 * Shows the details of one electronic signer in a read-only Swing panel and opens detail dialogs
 * from its buttons. The constructor builds every component once through initComponents. After
 * that, each call to loadSignature clears the fields and fills them from a
 * SignerAndValidationResult. loadSignature also stores the signer result, the signer certificate
 * and the certificate status in fields, and the button handlers read those fields later, so
 * handlers need at least one prior loadSignature call. Every bundle key, layout constraint and
 * resource path comes from decode, which turns a numeric id into a string from a table built once
 * at class load and caches each string it produces.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTextField;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertViewerWithValidity;
import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.CheckerResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.ESignatureValidationDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama.ECertValidationDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.sertifikadogrulama.ECertificateStatus;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField;
import tr.gov.norverix.uekae.esya.api.asn.profile.TurkishESigProfile;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SignatureTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.policy.SignaturePolicyIdentifier;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SignatureTimeStampValidator;

/**
 * Panel made of a titled info section, a certificate section and an action button, all placed with
 * MigLayout. Its contents change only through loadSignature and setSigningPurposeVisibility.
 */
public class ESignatureDetailPanel extends JXPanel
{
	/**
	 * Shared class logger; errors from test-signature detection and from on-demand certificate
	 * validation are logged here instead of being thrown.
	 */
	private static final Logger log = LogManager.getLogger(ESignatureDetailPanel.class);
	
	/**
	 * Result shown most recently. loadSignature compares against it by reference to skip reloads,
	 * and the validation and timestamp handlers read from it.
	 */
	SignerAndValidationResult signerResult;
	/**
	 * Certificate status shown in validationField. It comes from the validation result or, failing
	 * that, from validation run on demand, and stays null when that validation throws. The
	 * certificate dialogs reuse it.
	 */
	CertificateStatusInfo certStatusInfo;
	/**
	 * Signer certificate of the loaded signer; null when the signer supplies none, and then
	 * certField stays empty.
	 */
	ECertificate certificate;
	/**
	 * Creates new form ESignatureDetailPanel
	 */
	public ESignatureDetailPanel() {
		// Components must exist before anything else touches them, so they are built first.
		initComponents();
		loadResources();
	}

	void loadResources()
	{
		Bundle.getString(decode(14881,-21689));
	}
	
	/**
	 * Empties every text field that loadSignature may fill, because several of them are only
	 * written on some branches. Colours, visibility, label texts and testField are not reset here.
	 */
	void clearFields()
	{
		timeField.setText("");
		algorithmField.setText("");
		signingTypeField.setText("");
		digestField.setText("");
                timeField.setText("");
		typeField.setText("");
		nameField.setText("");
		certField.setText("");
		validationField.setText("");
		statusField.setText("");
		profileField.setText("");
		
	}
        
	/**
	 * Fills the panel from one signer and its validation result. The order is: times, format, test
	 * flag, certificate, certificate status, signature status, then the action button and profile.
	 * The validation result must be non-null, because its getters are called without a check.
	 */
	public void loadSignature(SignerAndValidationResult signerAndValidationResult) 
	{        
		// Reference comparison: selecting the same object again does nothing, which also skips a
		// second on-demand certificate validation. An equal but distinct object is reloaded in
		// full.
		if (signerResult == signerAndValidationResult)
			return;
		
		// Clearing first stops values from the previous signer surviving on branches that write
		// nothing, for example signingTypeField, which only the CMS-only branch sets.
		clearFields();
		
		// Stored before any field is filled so that the button handlers always refer to the signer
		// now on screen.
		signerResult = signerAndValidationResult;
		Signer signer = signerAndValidationResult.getSigner();
		
		//signature algorithm
		String signatureAlgorithmStr = signer.getSignatureAlgorithmStr();
		algorithmField.setText(signatureAlgorithmStr);
		//digest algorithm
		String digestAlgorithmStr = signer.getDigestAlgorithmStr();
		digestField.setText(digestAlgorithmStr);

		//signing time
		String signingTimeStr = signer.getSigningTimeStr(); //signing time
		// With no signing time, timeField stays empty and timeLabel keeps whatever text it had
		// before.
		if(signingTimeStr!=null)
		{
			timeLabel.setText(Bundle.getString(decode(14895,30887)));
			timeField.setText(signingTimeStr);			
		}
                //time stamp is hidden at startup
                timeButton.setVisible(false);
                // The timestamp button starts hidden and disabled for every signer and is only
                // offered when a timestamp time exists.
                timeButton.setEnabled(false);
		//timestamp signing time
		String tsSigningTimeStr = signer.getTSSigningTimeStr(); //signing time
		// Runs after the signing-time block, so when both times exist the timestamp time and its
		// label replace the signing time on screen.
		if(tsSigningTimeStr!=null)
		{
                    timeButton.setVisible(false);
                    timeLabel.setText(Bundle.getString(decode(14924,27749)));
                    timeField.setText(tsSigningTimeStr);
                    //show if time stamp is added to signature
                    timeButton.setVisible(true);
                    timeButton.setEnabled(true);
		}
				
		// The validation result is read once here and used for both the certificate status and the
		// signature status below.
		SignatureValidationResult validationResult =	signerAndValidationResult.getValidationResult();
		
		//e-imza tipi
		String signatureTypeStr = signer.getSignatureTypeStr();
		typeField.setText(signatureTypeStr);
		
		// Only the first non-null source names the format, checked in this order: generic
		// signature, then CMS signer, then XML signature. A signer with both a generic signature
		// and a CMS signer shows the enum name, and signingTypeField stays empty.
		if(signer.getSignature()!=null){
		String formatName = signer.getSignature().getSignatureFormat().name();
                nameField.setText(formatName);
		}else if (signer.getCmsSigner()!=null){
                    log.debug(decode(14852,26967));
                    nameField.setText(Bundle.getString(decode(14885,2439)));
                    signingTypeField.setText(Bundle.getString(decode(14883,-23785)));
                }else if (signer.getXmlSignature()!=null){
                    log.debug(decode(14914,-4659));
                    nameField.setText(Bundle.getString(decode(14853,-2739)));
                }

		//test imzasi
			try {
			log.debug(decode(14862,21550));
			// A test signature makes the purpose row visible with red text; otherwise the row is
			// hidden.
			boolean testSignature = SignatureAttributeUtil.isTestSignature(signer);
			if(testSignature){
					setSigningPurposeVisibility(true);
					testField.setForeground(Color.RED);
					}
				else{
					setSigningPurposeVisibility(false);
					}
			} catch (ESYAException e) {
				// If detection fails, the row's visibility is left as the previous signer set it,
				// and testField shows a bundle message in grey instead of its default text.
				log.error(decode(14890,32540),e);
				testField.setText(Bundle.getString(decode(14939,-27464)));
				testField.setForeground(Color.GRAY);
				}
		
		//sertifika
		certificate = signer.getSignerCertificate();
		// The subject name is turned into display text by ENameUtil; without a certificate the
		// field stays cleared.
		if(certificate!=null)
		{
			String dislayString = ENameUtil.getDislayString(certificate.getSubject());
			certField.setText(dislayString);			
		}
	
		//certificate status
		certStatusInfo = validationResult.getCertStatusInfo();
		// When the validation result carries no certificate status, the certificate is validated
		// here against the user's configured policy. Checked and unchecked exceptions are both
		// logged and leave the status null, so the panel still loads.
		if (certStatusInfo ==  null){
			ValidationPolicy validationPolicy = EUserSettings.getInstance().getValidationPolicy();
			try {
				certStatusInfo = CertificateValidation.validateCertificate(validationPolicy, certificate, null,null);
			} catch (ESYAException e) {
				log.error(e);
			} 
			catch (Exception e) {
				log.error(e);
			}
		}
		// A null status leaves validationField empty and its colour unchanged from the previous
		// signer.
		if(certStatusInfo!=null)
		{
			CertificateStatus certificateStatus = certStatusInfo.getCertificateStatus();
			// Red is the default; only VALID switches to the teal colour (76, 194, 184), so every
			// other status, such as revoked or unknown, stays red.
			validationField.setForeground(Color.RED);
			if(certificateStatus==CertificateStatus.VALID)				
			{
				validationField.setForeground(new Color(76, 194, 184));
			}
			
			ECertificateStatus eCertificateStatus = new ECertificateStatus(certificateStatus);
			eCertificateStatus.toString();

			// The text shown is the status info's detailed message.
			String detailedMessage = certStatusInfo.getDetailedMessage();
			validationField.setText(detailedMessage);

		}

	
		//imza durumu
		Signature_Status signatureStatus = validationResult.getSignatureStatus();

		// Same colour rule as the certificate: red unless VALID, with the text taken from
		// ESignatureStatus.
		if(signatureStatus!=null)
		{
			statusField.setForeground(Color.RED);
			ESignatureStatus eSignatureStatus = new ESignatureStatus(signatureStatus);
			String statusStr = eSignatureStatus.getStatusStr();
			statusField.setText(statusStr);

			if(signatureStatus==Signature_Status.VALID)
			{
				statusField.setForeground(new Color(76, 194, 184));
			}
		}		
		// Hidden by default. The three checks below are independent ifs, so any present
		// representation above its basic level (TYPE_BES, XAdES_BES, ES_BES) makes it visible.
		actionButton.setVisible(false);
		tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner = signer.getCmsSigner();
		XMLSignature xmlSignature = signer.getXmlSignature();
		Signature signature = signer.getSignature();
		
		// The profile text follows last-writer-wins across the three blocks: a generic signature
		// overrides an XML signature, which overrides a CMS signer.
		if(cmsSigner!=null)
		{
			if(cmsSigner.getType()!= ESignatureType.TYPE_BES)
			{
				actionButton.setVisible(true);
			}
			// With a policy, the Turkish e-signature profile name is shown; without one, a bundle
			// message is shown instead.
			if ( cmsSigner.getSignaturePolicy() != null )
			{
				TurkishESigProfile turkishESigProfile = cmsSigner.getSignaturePolicy().getTurkishESigProfile();
				profileField.setText(turkishESigProfile.getProfileName());
			}
			else{
				profileField.setText(Bundle.getString(decode(14897,23523))); //profili yok
				}
		}
		if(xmlSignature != null){
			 
			SignatureType signatureType = xmlSignature.getSignatureType();
			if ( signatureType != SignatureType.XAdES_BES)
				{
					actionButton.setVisible(true);
				}

			// The policy identifier is read from the signed signature properties inside the
			// qualifying properties.
			SignaturePolicyIdentifier signaturePolicyIdentifier = xmlSignature.createOrGetQualifyingProperties().
																	getSignedSignatureProperties().getSignaturePolicyIdentifier();
			  
			if ( signaturePolicyIdentifier != null ) 
			  {
				TurkishESigProfile turkishESigProfile = signaturePolicyIdentifier.getTurkishESigProfile();
				profileField.setText(turkishESigProfile.getProfileName());   
		            	
				}
			else{
					profileField.setText(Bundle.getString(decode(14940,19387)));
				}
			            

		}
		// Same level and profile logic as above, but for the generic signature type, whose basic
		// level is ES_BES.
		if(signature!=null)
		{
			tr.gov.norverix.uekae.esya.api.signature.SignatureType signatureType = signature.getSignatureType();
			if(signatureType != tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_BES)
			{
				actionButton.setVisible(true);
			}
			
			if ( signature.getSignaturePolicy() != null ) 
			  {
				// Reads the same object as signature above through the signer getter again.
				TurkishESigProfile turkishESigProfile = signer.getSignature().getSignaturePolicy().getTurkishESigProfile();
				profileField.setText(turkishESigProfile.getProfileName());   
		            	
				}
			else{
					profileField.setText(Bundle.getString(decode(14940,19387)));
				}
			
		}		
		
	}
        
	/**
	 * Exposes the test-signature field so callers can change its text or look.
	 */
	public JXTextField geteTfisTestSignature() {
		return testField;
	}

	/**
	 * Exposes the help button next to the test-signature field.
	 */
	public JXButton getxBtnHelp() {
		return helpButton;
	}

	// shows and hides signing purpose
	public void setSigningPurposeVisibility(boolean isVisible)
	{
            purposeLabel.setVisible(isVisible);
            purposePanel.setVisible(isVisible);
	}

	/**
	 * Exposes the field that only the CMS-only branch of loadSignature fills.
	 */
	public ETextField geteTfSigningType() {
		return signingTypeField;
	}

	

	private void ignoreAction(ActionEvent e) {
	}

	private void ignoreFieldAction(ActionEvent e) {
	}
	
	/**
	 * Opens the signature validation dialog for the signer loaded last; needs a prior
	 * loadSignature call.
	 */
	private void showSignatureValidation(ActionEvent e)
	{
		ESignatureValidationDialog.showSignatureValidationResult(signerResult.getValidationResult());
	}

	/**
	 * Opens the certificate validation dialog with the stored status, which may be null if
	 * validation failed.
	 */
	private void showCertValidation(ActionEvent e)
	{
		ECertValidationDialog.showCertificateValidationResults(certStatusInfo);
	}
	
	/**
	 * Shows the certificate with its status at the pointer position. Swing returns null for that
	 * position when the pointer is outside this panel.
	 */
	private void showCertViewer(ActionEvent e)
	{
		ECertViewerWithValidity.showCertificate(certificate.getEncoded(), certStatusInfo, getMousePosition());
	}
	
	/**
	 * Finds the timestamp checker result for the loaded signer and opens the timestamp dialog.
	 * Each entry is judged by its first non-null view, in the order CMS, XML, generic result,
	 * detail. The loop stops at the first match; with no match, null is passed on.
	 */
	private void showTimeStampDetails(ActionEvent e)
	{
                Signer signer=signerResult.getSigner();
		List<CheckerResult> checkerResults = signerResult.getValidationResult().getCheckerResults();
		CheckerResult timeStampCheckerResult = null;
		// Example: for [CMS result from another checker, XML result from
		// SignatureTimeStampValidator], the first entry is skipped and the second is chosen.
		for (CheckerResult checkerResult : checkerResults) {
			tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult cmsCheckerResult = checkerResult.getCmsCheckerResult();
			ValidationResult xmlValidationResult = checkerResult.getXmlValidationResult();
			tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult signatureValidationResult = checkerResult.getSignatureValidationResult();
			ValidationResultDetail validationResultDetail = checkerResult.getValidationResultDetail();
			 if(cmsCheckerResult!=null){
				 // Exact class comparison, so a subclass of the checker does not match.
				 if(cmsCheckerResult.getCheckerClass() == SignatureTimeStampAttrChecker.class){
				    	timeStampCheckerResult = checkerResult;
						break;
				    }
				 
			 }
			else if(xmlValidationResult != null){
				 if(xmlValidationResult.getValidatorClass() == SignatureTimeStampValidator.class){
				    	timeStampCheckerResult = checkerResult;
						break;
				    }
			}
			else if(signatureValidationResult != null){
				// A generic signature validation result is taken without checking its class, so
				// the first such entry always ends the search.
				timeStampCheckerResult = checkerResult;
						break;
		    }
				else if(validationResultDetail != null){
					 // Detail entries may come from either the CMS timestamp checker or the XML
					 // timestamp validator, so both classes are accepted.
					 if(validationResultDetail.getValidatorClass() == SignatureTimeStampAttrChecker.class){
					    	timeStampCheckerResult = checkerResult;
							break;
					    }
					else if(validationResultDetail.getValidatorClass() == SignatureTimeStampValidator.class){
						timeStampCheckerResult = checkerResult;
								break;

											}
					
			}
		}

		
		// timeStampCheckerResult is null when no entry matched.
		ETimeStampSignDetailDialog.showTSDetails(signer, timeStampCheckerResult);
		
	}
	
	/**
	 * Wired to statusButton; opens the validation dialog for the stored result.
	 */
	private void showSignatureValidationDetails(ActionEvent ae)
	{
		ESignatureValidationDialog.showSignatureValidationResult(signerResult.getValidationResult());
	}
	
	/**
	 * Wired to certButton; the dialog position follows the pointer, as in showCertViewer.
	 */
	private void showCertViewerDetails(ActionEvent e)
	{
		ECertViewerWithValidity.showCertificate(certificate.getEncoded(), certStatusInfo, getMousePosition());	
	}

	/**
	 * Wired to validationButton; shows the stored certificate status.
	 */
	private void showCertValidationDetails(ActionEvent e)
	{
		ECertValidationDialog.showCertificateValidationResults(certStatusInfo);		
	}
	
	/**
	 * Wired to helpButton. It shows a modal message with an icon from the image manager and
	 * error-message type, and its null parent makes Swing use a default frame.
	 */
	private void showAbout(ActionEvent e)
	{
		ImageIcon imageIcon = EImageManager.getInstance().getImageIcon(decode(14913,-12262),decode(14910,-13315));
		JOptionPane.showMessageDialog(null, Bundle.getString(decode(14850,13440)), Bundle.getString(decode(14849,24912)), JOptionPane.ERROR_MESSAGE, imageIcon);
	}	
	
	
	
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		// Builds every component, configures it and adds it in order. MigLayout places components
		// by the order they are added together with their constraint strings, so reordering the
		// add calls changes the layout.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(decode(14878,20546));
		infoPanel = new org.jdesktop.swingx.JXPanel();
		nameLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		nameField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		typeLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		typeField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		
		formatLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		signingTypeField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		
		algorithmLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		algorithmField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		digestLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		digestField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		profileLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		profileField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		timeLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		timePanel = new org.jdesktop.swingx.JXPanel();
		timeField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		timeButton = new org.jdesktop.swingx.JXButton();
		tsLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		statusPanel = new org.jdesktop.swingx.JXPanel();
		statusField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		statusButton = new org.jdesktop.swingx.JXButton();
		purposeLabel = new ELabel();
		purposePanel = new JXPanel();
		testField = new JXTextField();
		helpButton = new JXButton();
		certificatePanel = new org.jdesktop.swingx.JXPanel();
		certificateInfoPanel = new org.jdesktop.swingx.JXPanel();
		certLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		certField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		certButton = new org.jdesktop.swingx.JXButton();
		validationPanel = new org.jdesktop.swingx.JXPanel();
		validationLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		validationButton = new org.jdesktop.swingx.JXButton();
		validationField = new org.jdesktop.swingx.JXTextField();
		
		
		actionButton = new org.jdesktop.swingx.JXButton();
		
		// Created before the layout code and installed on actionButton at the end of this method.
		action = new PanelAction(this, null);

		// The panel's minimum and preferred sizes give the three sections their starting room
		// inside MigLayout.
		setBackground(java.awt.Color.white);
		setMinimumSize(new java.awt.Dimension(150, 330));
		setPreferredSize(new java.awt.Dimension(200, 476));
		setLayout(new net.miginfocom.swing.MigLayout(decode(14909,-29146), decode(14938,32683), decode(14863,-22758)));

		infoPanel.setBackground(java.awt.Color.white);
		infoPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString(decode(14917,32071))));
		infoPanel.setMinimumSize(new java.awt.Dimension(200, 305));
		infoPanel.setPreferredSize(new java.awt.Dimension(200, 320));
		// The info section holds label and field pairs, each added with its own constraint.
		infoPanel.setLayout(new net.miginfocom.swing.MigLayout(decode(14856,16655), decode(14906,28614), decode(14854,32318)));

		nameLabel.setText(bundle.getString(decode(14943,-12605)));
		// OR-ing BOLD into the current style keeps any italic already present, and deriveFont
		// keeps the family and size.
		nameLabel.setFont(nameLabel.getFont().deriveFont(nameLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(nameLabel, decode(14891,-4633));

		nameField.setBorder(null);
		nameField.setEditable(false);
		nameField.setBackground(java.awt.Color.white);
		// Each value field uses a font 3 points larger than its default; the pattern repeats for
		// every field below.
		nameField.setFont(nameField.getFont().deriveFont(nameField.getFont().getSize() + 3f));
		infoPanel.add(nameField, decode(14893,-22385));

		typeLabel.setText(bundle.getString(decode(14857,-26969)));
		typeLabel.setFont(typeLabel.getFont().deriveFont(typeLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(typeLabel, decode(14868,15515));

		typeField.setBorder(null);
		typeField.setEditable(false);
		typeField.setBackground(java.awt.Color.white);
		typeField.setFont(typeField.getFont().deriveFont(typeField.getFont().getSize() + 3f));
		infoPanel.add(typeField, decode(14874,-771));
		
		//e-imza formatıni gosteren field
		
		formatLabel.setText(decode(14882,1739));
		formatLabel.setFont(formatLabel.getFont().deriveFont(formatLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(formatLabel, decode(14922,9896));

		signingTypeField.setEditable(false);
		signingTypeField.setBackground(java.awt.Color.white);
		signingTypeField.setFont(signingTypeField.getFont().deriveFont(signingTypeField.getFont().getSize() + 3f));
		signingTypeField.setBorder(null);
		infoPanel.add(signingTypeField, decode(14912,27125));

		algorithmLabel.setText(bundle.getString(decode(14861,29001)));
		algorithmLabel.setFont(algorithmLabel.getFont().deriveFont(algorithmLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(algorithmLabel, decode(14915,-8387));

		algorithmField.setBorder(null);
		algorithmField.setEditable(false);
		algorithmField.setBackground(java.awt.Color.white);
		algorithmField.setFont(algorithmField.getFont().deriveFont(algorithmField.getFont().getSize() + 3f));
		infoPanel.add(algorithmField, decode(14871,-3247));

		digestLabel.setText(bundle.getString(decode(14898,-10611)));
		digestLabel.setFont(digestLabel.getFont().deriveFont(digestLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(digestLabel, decode(14865,9450));

		digestField.setBorder(null);
		digestField.setEditable(false);
		digestField.setBackground(java.awt.Color.white);
		digestField.setFont(digestField.getFont().deriveFont(digestField.getFont().getSize() + 3f));
		infoPanel.add(digestField, decode(14879,-7852));

		profileLabel.setText(bundle.getString(decode(14860,21050)));
		profileLabel.setFont(profileLabel.getFont().deriveFont(profileLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(profileLabel, decode(14911,18983));

		profileField.setBorder(null);
		profileField.setEditable(false);
		profileField.setBackground(java.awt.Color.white);
		profileField.setFont(profileField.getFont().deriveFont(profileField.getFont().getSize() + 3f));
		infoPanel.add(profileField, decode(14892,-25795));

		timeLabel.setText(bundle.getString(decode(14903,-6655)));
		timeLabel.setFont(timeLabel.getFont().deriveFont(timeLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(timeLabel, decode(14920,24477));

		// Sub-panel that puts timeField and timeButton on one row so the button sits next to the
		// time.
		timePanel.setBorder(null);
		timePanel.setOpaque(false);
		timePanel.setMinimumSize(new java.awt.Dimension(200, 30));
		timePanel.setPreferredSize(new java.awt.Dimension(200, 30));
		timePanel.setLayout(new net.miginfocom.swing.MigLayout(decode(14887,-3838), decode(14894,6759), decode(14880,6437)));

		timeField.setBorder(null);
		timeField.setEditable(false);
		timeField.setBackground(java.awt.Color.white);
		timeField.setFont(timeField.getFont().deriveFont(timeField.getFont().getSize() + 3f));
		timePanel.add(timeField, decode(14872,-14010));

		// The resource path is resolved relative to this class. A missing resource makes
		// getResource return null and the ImageIcon constructor fail, which also applies to the
		// other icons below.
		timeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decode(14870,12176))));
		timeButton.setBorder(null);
		timeButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		timeButton.setToolTipText(bundle.getString(decode(14896,5850)));
		// Anonymous listener forwarding clicks to showTimeStampDetails, which relies on
		// loadSignature having set signerResult.
		timeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showTimeStampDetails(evt);
			}
		});
		timePanel.add(timeButton, decode(14855,-1716));

		infoPanel.add(timePanel, decode(14873,10821));

		tsLabel.setText(bundle.getString(decode(14875,2595)));
		tsLabel.setFont(tsLabel.getFont().deriveFont(tsLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(tsLabel, decode(14918,-31452));

		// Status row built like the time row: a field plus a button that opens validation details.
		statusPanel.setOpaque(false);
		statusPanel.setMinimumSize(new java.awt.Dimension(200, 30));
		statusPanel.setPreferredSize(new java.awt.Dimension(200, 30));
		statusPanel.setLayout(new net.miginfocom.swing.MigLayout(decode(14927,-27294), decode(14876,11944), decode(14869,8902)));

		statusField.setBorder(null);
		statusField.setEditable(false);
		statusField.setBackground(java.awt.Color.white);
		statusField.setFont(statusField.getFont().deriveFont(statusField.getFont().getSize() + 3f));
		statusPanel.add(statusField, decode(14872,-14010));

		statusButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decode(14899,17330))));
		statusButton.setBorder(null);
		statusButton.setToolTipText(bundle.getString(decode(14884,-723)));
		statusButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		statusButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showSignatureValidationDetails(evt);
			}
		});
		statusPanel.add(statusButton, decode(14855,-1716));

		infoPanel.add(statusPanel, decode(14904,15481));
		
		purposeLabel.setText(bundle.getString(decode(14866,-19903)));
		purposeLabel.setFont(purposeLabel.getFont().deriveFont(purposeLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(purposeLabel, decode(14919,21208));

		// Purpose row, whose visibility setSigningPurposeVisibility controls.
		purposePanel.setOpaque(false);
		purposePanel.setMinimumSize(new java.awt.Dimension(200, 30));
		purposePanel.setPreferredSize(new java.awt.Dimension(200, 30));
		purposePanel.setLayout(new net.miginfocom.swing.MigLayout(decode(14927,-27294), decode(14867,-4257), decode(14869,8902)));

		testField.setBorder(null);
		testField.setEditable(false);
		testField.setBackground(java.awt.Color.white);
		testField.setFont(testField.getFont().deriveFont(testField.getFont().getSize() + 3f));
		// Default text, later replaced only by the error message when test detection throws.
		testField.setText(bundle.getString(decode(14900,25869)));
		testField.setToolTipText(bundle.getString(decode(14923,-21720)));
		// A preferred width of 1 leaves the width to the layout constraint instead of the text
		// length.
		testField.setPreferredSize(new java.awt.Dimension(1, 17));
		purposePanel.add(testField, decode(14872,-14010));

		helpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decode(14921,-21219))));
		helpButton.setBorder(null);
		helpButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		helpButton.setToolTipText(bundle.getString(decode(14907,-17690)));
		helpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showAbout(evt);
			}
		});
		purposePanel.add(helpButton, decode(14855,-1716));

		infoPanel.add(purposePanel, decode(14901,-24554));
		

		add(infoPanel, decode(14872,-14010));

		// Certificate section with two rows: subject name with viewer button, and validation text
		// with details button.
		certificatePanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString(decode(14851,-32698))));
		certificatePanel.setOpaque(false);
		certificatePanel.setBackground(java.awt.Color.white);
		certificatePanel.setMinimumSize(new java.awt.Dimension(200, 100));
		certificatePanel.setPreferredSize(new java.awt.Dimension(200, 100));
		certificatePanel.setLayout(new net.miginfocom.swing.MigLayout(decode(14916,-1871), decode(14926,28026), decode(14942,-21789)));

		certificateInfoPanel.setOpaque(false);
		certificateInfoPanel.setMinimumSize(new java.awt.Dimension(200, 30));
		certificateInfoPanel.setPreferredSize(new java.awt.Dimension(200, 30));
		certificateInfoPanel.setLayout(new net.miginfocom.swing.MigLayout(decode(14927,-27294), decode(14888,26069), decode(14869,8902)));

		certLabel.setText(bundle.getString(decode(14889,14578))); 
		certLabel.setFont(certLabel.getFont().deriveFont(certLabel.getFont().getStyle() | java.awt.Font.BOLD));
		certificateInfoPanel.add(certLabel, decode(14872,-14010));

		certField.setBorder(null);
		certField.setEditable(false);
		certField.setBackground(java.awt.Color.white);
		certField.setFont(certField.getFont().deriveFont(certField.getFont().getSize() + 3f));
		certificateInfoPanel.add(certField, decode(14855,-1716));

		certButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decode(14886,5504))));
		certButton.setBorder(null);
		certButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		certButton.setToolTipText(bundle.getString(decode(14908,-24170)));
		certButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showCertViewerDetails(evt);
			}
		});
		certificateInfoPanel.add(certButton, decode(14859,30279));

		certificatePanel.add(certificateInfoPanel, decode(14872,-14010));

		validationPanel.setOpaque(false);
		validationPanel.setMinimumSize(new java.awt.Dimension(200, 30));
		validationPanel.setPreferredSize(new java.awt.Dimension(200, 30));
		validationPanel.setLayout(new net.miginfocom.swing.MigLayout(decode(14927,-27294), decode(14941,29673), decode(14869,8902)));

		validationLabel.setText(bundle.getString(decode(14848,5255)));
		validationLabel.setFont(validationLabel.getFont().deriveFont(validationLabel.getFont().getStyle() | java.awt.Font.BOLD));
		validationPanel.add(validationLabel, decode(14872,-14010));

		validationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decode(14864,25338))));
		validationButton.setBorder(null);
		validationButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		validationButton.setToolTipText(bundle.getString(decode(14902,-19498)));
		validationButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showCertValidationDetails(evt);
			}
		});
		validationPanel.add(validationButton, decode(14905,-23083));

		validationField.setBorder(null);
		validationField.setBackground(java.awt.Color.white);
		validationField.setFont(validationField.getFont().deriveFont(validationField.getFont().getSize() + 3f));
		// A minimum height of 30 and a very large maximum let the layout stretch the validation
		// text.
		validationField.setMinimumSize(new java.awt.Dimension(1, 30));
		validationField.setMaximumSize(new java.awt.Dimension(2147483264, 455555));
		validationPanel.add(validationField, decode(14855,-1716));
		
		certificatePanel.add(validationPanel, decode(14858,7681));

		// Added with the same constraint as the validation row inside it.
		add(certificatePanel, decode(14858,7681));

		actionButton.setText(decode(14925,1430));
		actionButton.setAction(action);
		// The icon is set after setAction, which in Swing reconfigures the button from the action,
		// so this icon is the one kept.
		actionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decode(14864,25338))));
		actionButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		actionButton.setMaximumSize(new java.awt.Dimension(250, 30));
		actionButton.setMinimumSize(new java.awt.Dimension(150, 30));
		actionButton.setPreferredSize(new java.awt.Dimension(150, 30));
		// Hidden again on every load and shown only for signatures above their basic level.
		add(actionButton, decode(14877,6244));
	}

	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel algorithmLabel;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField algorithmField;
	private org.jdesktop.swingx.JXButton actionButton;
	private org.jdesktop.swingx.JXButton certButton;
	private org.jdesktop.swingx.JXPanel certificateInfoPanel;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField certField;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel certLabel;
	private org.jdesktop.swingx.JXPanel certificatePanel;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField digestField;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel digestLabel;
	private org.jdesktop.swingx.JXPanel infoPanel;
	private org.jdesktop.swingx.JXButton statusButton;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField statusField;
	private org.jdesktop.swingx.JXPanel statusPanel;
	private org.jdesktop.swingx.JXButton timeButton;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel timeLabel;
	private org.jdesktop.swingx.JXPanel timePanel;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel tsLabel;
	private org.jdesktop.swingx.JXButton validationButton;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel validationLabel;
	private org.jdesktop.swingx.JXPanel validationPanel;
	private org.jdesktop.swingx.JXTextField validationField;

	// format displays
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField signingTypeField;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel formatLabel;
	
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField typeField;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel typeLabel;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField nameField;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel nameLabel;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField profileField;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel profileLabel;
	private tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField timeField;
	
	private ELabel purposeLabel;
	private JXPanel purposePanel;
	private JXTextField testField;
	private JXButton helpButton;

	/**
	 * Action instance behind actionButton, built with this panel as its first argument.
	 */
	private PanelAction action;

        /**
         * Filled once by the static initializer; decode indexes into it.
         */
        private static final String[] encodedStrings;
        /**
         * Cache of decode's output, one slot per entry, filled lazily on first use of each index.
         */
        private static final String[] decodedStrings;
        static {

            // Reads length-prefixed segments from two data blocks in sequence and XORs each
            // character into the table. The first segment of a block uses a fixed length, and each
            // later length is the character just before its segment.
            String[] encoded = new String[86];
            int encodedIndex = 0;
            String data = "";
            int dataLength = data.length();
            int segmentLength = 38;
            // Starts at -1 because it is incremented before each substring, so the first segment
            // begins at 0 and later ones begin just past their length character.
            int position = -1;
            int key = 44;
            boolean secondBlock = false;
            while (true) {
                position++;
                String segment = data.substring(position, position + segmentLength);
                char[] chars = segment.toCharArray();
                int j = 0;
                do {
                    int mask;
                    // The mask cycles with the character index modulo 7. For j = 8 the index is 1,
                    // the mask 38, and with key 44 each character is XORed with 44 ^ 38 = 10.
                    switch (j % 7) {
                    case 0:
                      mask = 78;
                      break;
                    case 1:
                      mask = 38;
                      break;
                    case 2:
                      mask = 126;
                      break;
                    case 3:
                      mask = 61;
                      break;
                    case 4:
                      mask = 61;
                      break;
                    case 5:
                      mask = 105;
                      break;
                    default:
                      mask = 63;
                      break;
                    }
                    chars[j] = (char) (chars[j] ^ (key ^ mask));
                    j++;
                } while (j < chars.length);
                // Interned so every lookup of the same entry returns the same String instance.
                encoded[encodedIndex++] = new String(chars).intern();
                // After the advance, position points at the next segment's length character, if
                // one is left.
                if ((position += segmentLength) < dataLength) {
                    // each following segment is prefixed with its length
                    segmentLength = data.charAt(position);
                    continue;
                }
                // The loop exits only after the second block is used up.
                if (secondBlock) {
                    break;
                }
                // Switches to the second block with its own starting length 17 and key 91, then
                // repeats the same segment loop.
                data = "";
                dataLength = data.length();
                segmentLength = 17;
                position = -1;
                key = 91;
                secondBlock = true;
            }
            encodedStrings = encoded;
            // Same size as the encoded table; entries stay null until decode fills them.
            decodedStrings = new String[86];
          }

          /**
           * Maps an id to a table index and returns the cached string, decoding it on first use.
           * Example: id 14848 is 0x3A00; XOR with 0x3A0E gives 0x0E, index 14. The seed sets the
           * two starting keys.
           */
          private static String decode(final int id, int seed) {
            final int index = (id ^ 0x3a0e) & 0xffff;
            if (decodedStrings[index] == null) {
              final char[] charArray = encodedStrings[index].toCharArray();
              int c;
              // The first character's low byte selects c from a fixed 256-entry table; c is
              // subtracted from both seed bytes.
              switch (charArray[0] & 0xff) {
                case 0:  c = 166; break;
                case 1:  c = 197; break;
                case 2:  c = 229; break;
                case 3:  c = 243; break;
                case 4:  c = 141; break;
                case 5:  c = 208; break;
                case 6:  c = 24; break;
                case 7:  c = 222; break;
                case 8:  c = 131; break;
                case 9:  c = 195; break;
                case 10: c = 1; break;
                case 11: c = 76; break;
                case 12: c = 123; break;
                case 13: c = 101; break;
                case 14: c = 149; break;
                case 15: c = 136; break;
                case 16: c = 209; break;
                case 17: c = 66; break;
                case 18: c = 118; break;
                case 19: c = 160; break;
                case 20: c = 132; break;
                case 21: c = 17; break;
                case 22: c = 217; break;
                case 23: c = 224; break;
                case 24: c = 142; break;
                case 25: c = 135; break;
                case 26: c = 143; break;
                case 27: c = 32; break;
                case 28: c = 87; break;
                case 29: c = 227; break;
                case 30: c = 88; break;
                case 31: c = 68; break;
                case 32: c = 199; break;
                case 33: c = 150; break;
                case 34: c = 60; break;
                case 35: c = 124; break;
                case 36: c = 242; break;
                case 37: c = 153; break;
                case 38: c = 40; break;
                case 39: c = 111; break;
                case 40: c = 104; break;
                case 41: c = 97; break;
                case 42: c = 235; break;
                case 43: c = 46; break;
                case 44: c = 130; break;
                case 45: c = 59; break;
                case 46: c = 187; break;
                case 47: c = 56; break;
                case 48: c = 82; break;
                case 49: c = 171; break;
                case 50: c = 48; break;
                case 51: c = 151; break;
                case 52: c = 165; break;
                case 53: c = 55; break;
                case 54: c = 109; break;
                case 55: c = 15; break;
                case 56: c = 74; break;
                case 57: c = 206; break;
                case 58: c = 79; break;
                case 59: c = 252; break;
                case 60: c = 191; break;
                case 61: c = 233; break;
                case 62: c = 250; break;
                case 63: c = 57; break;
                case 64: c = 203; break;
                case 65: c = 159; break;
                case 66: c = 12; break;
                case 67: c = 211; break;
                case 68: c = 42; break;
                case 69: c = 240; break;
                case 70: c = 198; break;
                case 71: c = 255; break;
                case 72: c = 249; break;
                case 73: c = 168; break;
                case 74: c = 22; break;
                case 75: c = 251; break;
                case 76: c = 238; break;
                case 77: c = 192; break;
                case 78: c = 155; break;
                case 79: c = 146; break;
                case 80: c = 231; break;
                case 81: c = 89; break;
                case 82: c = 178; break;
                case 83: c = 36; break;
                case 84: c = 210; break;
                case 85: c = 26; break;
                case 86: c = 216; break;
                case 87: c = 23; break;
                case 88: c = 11; break;
                case 89: c = 196; break;
                case 90: c = 9; break;
                case 91: c = 58; break;
                case 92: c = 138; break;
                case 93: c = 90; break;
                case 94: c = 100; break;
                case 95: c = 53; break;
                case 96: c = 70; break;
                case 97: c = 83; break;
                case 98: c = 38; break;
                case 99: c = 63; break;
                case 100: c = 121; break;
                case 101: c = 50; break;
                case 102: c = 71; break;
                case 103: c = 228; break;
                case 104: c = 181; break;
                case 105: c = 125; break;
                case 106: c = 194; break;
                case 107: c = 51; break;
                case 108: c = 20; break;
                case 109: c = 27; break;
                case 110: c = 190; break;
                case 111: c = 148; break;
                case 112: c = 113; break;
                case 113: c = 19; break;
                case 114: c = 2; break;
                case 115: c = 49; break;
                case 116: c = 139; break;
                case 117: c = 54; break;
                case 118: c = 204; break;
                case 119: c = 16; break;
                case 120: c = 173; break;
                case 121: c = 129; break;
                case 122: c = 78; break;
                case 123: c = 122; break;
                case 124: c = 102; break;
                case 125: c = 86; break;
                case 126: c = 92; break;
                case 127: c = 103; break;
                case 128: c = 34; break;
                case 129: c = 7; break;
                case 130: c = 185; break;
                case 131: c = 18; break;
                case 132: c = 201; break;
                case 133: c = 96; break;
                case 134: c = 39; break;
                case 135: c = 69; break;
                case 136: c = 193; break;
                case 137: c = 177; break;
                case 138: c = 84; break;
                case 139: c = 167; break;
                case 140: c = 117; break;
                case 141: c = 112; break;
                case 142: c = 140; break;
                case 143: c = 91; break;
                case 144: c = 73; break;
                case 145: c = 106; break;
                case 146: c = 182; break;
                case 147: c = 13; break;
                case 148: c = 183; break;
                case 149: c = 237; break;
                case 150: c = 241; break;
                case 151: c = 107; break;
                case 152: c = 4; break;
                case 153: c = 157; break;
                case 154: c = 205; break;
                case 155: c = 253; break;
                case 156: c = 221; break;
                case 157: c = 5; break;
                case 158: c = 180; break;
                case 159: c = 152; break;
                case 160: c = 232; break;
                case 161: c = 219; break;
                case 162: c = 99; break;
                case 163: c = 114; break;
                case 164: c = 214; break;
                case 165: c = 127; break;
                case 166: c = 248; break;
                case 167: c = 184; break;
                case 168: c = 6; break;
                case 169: c = 189; break;
                case 170: c = 220; break;
                case 171: c = 77; break;
                case 172: c = 188; break;
                case 173: c = 115; break;
                case 174: c = 43; break;
                case 175: c = 33; break;
                case 176: c = 37; break;
                case 177: c = 207; break;
                case 178: c = 44; break;
                case 179: c = 8; break;
                case 180: c = 116; break;
                case 181: c = 0; break;
                case 182: c = 75; break;
                case 183: c = 28; break;
                case 184: c = 29; break;
                case 185: c = 144; break;
                case 186: c = 200; break;
                case 187: c = 234; break;
                case 188: c = 230; break;
                case 189: c = 105; break;
                case 190: c = 81; break;
                case 191: c = 202; break;
                case 192: c = 212; break;
                case 193: c = 170; break;
                case 194: c = 93; break;
                case 195: c = 126; break;
                case 196: c = 176; break;
                case 197: c = 223; break;
                case 198: c = 175; break;
                case 199: c = 3; break;
                case 200: c = 162; break;
                case 201: c = 52; break;
                case 202: c = 119; break;
                case 203: c = 172; break;
                case 204: c = 156; break;
                case 205: c = 21; break;
                case 206: c = 85; break;
                case 207: c = 145; break;
                case 208: c = 25; break;
                case 209: c = 72; break;
                case 210: c = 137; break;
                case 211: c = 31; break;
                case 212: c = 14; break;
                case 213: c = 64; break;
                case 214: c = 128; break;
                case 215: c = 186; break;
                case 216: c = 47; break;
                case 217: c = 239; break;
                case 218: c = 67; break;
                case 219: c = 110; break;
                case 220: c = 247; break;
                case 221: c = 244; break;
                case 222: c = 213; break;
                case 223: c = 134; break;
                case 224: c = 95; break;
                case 225: c = 225; break;
                case 226: c = 174; break;
                case 227: c = 65; break;
                case 228: c = 147; break;
                case 229: c = 30; break;
                case 230: c = 246; break;
                case 231: c = 94; break;
                case 232: c = 245; break;
                case 233: c = 61; break;
                case 234: c = 108; break;
                case 235: c = 154; break;
                case 236: c = 254; break;
                case 237: c = 133; break;
                case 238: c = 158; break;
                case 239: c = 236; break;
                case 240: c = 62; break;
                case 241: c = 218; break;
                case 242: c = 226; break;
                case 243: c = 164; break;
                case 244: c = 35; break;
                case 245: c = 120; break;
                case 246: c = 161; break;
                case 247: c = 179; break;
                case 248: c = 169; break;
                case 249: c = 45; break;
                case 250: c = 215; break;
                case 251: c = 163; break;
                case 252: c = 98; break;
                case 253: c = 41; break;
                case 254: c = 10; break;
                default: c = 80; break;
              }
              // Example: seed -21689 is 0xAB47 in its low 16 bits, so its low byte is 71. With c =
              // 166, evenKey = 71 - 166 + 256 = 161.
              int evenKey = (seed & 0xff) - c;
              if (evenKey < 0) {
                evenKey += 256;
              }
              // The second byte of the same seed is 0xAB = 171, so with c = 166, oddKey = 5.
              // Adding 256 keeps both keys in 0 to 255.
              int oddKey = ((seed & 0xffff) >>> 8) - c;
              if (oddKey < 0) {
                oddKey += 256;
              }
              // Even and odd positions use separate key chains, each starting from its own seed
              // byte.
              for (int n = 0; n < charArray.length; n++) {
                if (n % 2 == 0) {
                  charArray[n] = (char) (charArray[n] ^ evenKey);
                  // The key is rotated right by 3 within 8 bits and XORed with the character just
                  // produced, so each position depends on all earlier outputs of its parity.
                  evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[n]) & 0xff;
                } else {
                  charArray[n] = (char) (charArray[n] ^ oddKey);
                  oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[n]) & 0xff;
                }
              }
              // Stored interned in the cache, so later calls with an id mapping to this index skip
              // the decoding and return the same instance.
              decodedStrings[index] = new String(charArray).intern();
            }
            return decodedStrings[index];
          }

}
