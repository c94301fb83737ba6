/*
 * Shows the details of one signer in a Swing panel: format, type, algorithms, policy profile,
 * signing or time-stamp time, validation status, a test-signature flag, and the signer
 * certificate's subject and validity, with buttons that open detail dialogs. The constructor
 * builds the component tree once through initComponents. loadSignature then fills the fields and
 * stores the result, the certificate status and the signer certificate in fields that the button
 * handlers read later, so the handlers assume loadSignature has already run. Literal text and
 * layout constraints come from decrypt, which decodes entries of a static table on first use and
 * caches them.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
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
 * Panel whose child components are all created once in initComponents. Each loadSignature call
 * with a different result object replaces what they display. The three package-private fields
 * below hold the state shared between loading and the click handlers.
 */
public class ESignatureDetailPanel extends JXPanel
{

	/**
	 * Assigned at the end of the static initializer, after the string tables, so logging is
	 * available once the class has been initialised.
	 */
	private static final Logger logger;

	/**
	 * Last result passed to loadSignature. It serves as the identity check that skips reloading
	 * the same object, and the time-stamp, status and action handlers read it. It is null until
	 * the first load.
	 */
	SignerAndValidationResult signerResult;
	/**
	 * Certificate status shown in the validity field. It is taken from the validation result or,
	 * when that has none, computed by a fresh certificate validation. It stays null when that
	 * validation throws, and the validity dialog then receives null.
	 */
	CertificateStatusInfo certStatusInfo;
	/**
	 * Signer certificate of the current signer. The subject button encodes it, so it must be
	 * non-null when that button is pressed.
	 */
	ECertificate signerCertificate;

	private JXPanel infoPanel;
	private ELabel formatLabel;
	private ETextField formatField;
	private ELabel typeLabel;
	private ETextField typeField;
	private ELabel signingTypeLabel;
	private ETextField signingTypeField;
	private ELabel algorithmLabel;
	private ETextField algorithmField;
	private ELabel digestLabel;
	private ETextField digestField;
	private ELabel profileLabel;
	private ETextField profileField;
	private ELabel timeLabel;
	private JXPanel timePanel;
	private ETextField timeField;
	private JXButton timeStampButton;
	private ELabel statusLabel;
	private JXPanel statusPanel;
	private ETextField statusField;
	private JXButton statusButton;
	private ELabel signingPurposeLabel;
	private JXPanel signingPurposePanel;
	private JXTextField testSignatureField;
	private JXButton helpButton;
	private JXPanel certificatePanel;
	private JXPanel subjectPanel;
	private ELabel subjectLabel;
	private ETextField subjectField;
	private JXButton subjectButton;
	private JXPanel validityPanel;
	private ELabel validityLabel;
	private JXButton validityButton;
	private JXTextField validityField;
	private JXButton actionButton;

	/**
	 * Single action instance attached to actionButton. Attaching it reconfigures the button from
	 * the action, which is why initComponents sets the button's icon only after setAction.
	 */
	private PanelAction action;

	/** Creates a new instance of ESignatureDetailPanel */
	public ESignatureDetailPanel()
	{
		// Components must exist before anything else touches them, so the layout is built first.
		initComponents();
		checkBundle();
	}

	/**
	 * Resolves one key through Bundle.getString so that the lookup runs when the panel is
	 * constructed. The returned string is discarded.
	 */
	void checkBundle()
	{
		Bundle.getString(decrypt(29708, -11647));
	}

	/**
	 * Empties the value fields before a new signer is shown. A field the new signer does not
	 * provide then stays blank instead of keeping the previous signer's value, for example signing
	 * type for a non-CMS signer or subject when there is no certificate. Foreground colours, label
	 * texts, the test-signature field and button visibility are not touched here.
	 */
	void clearFields()
	{
		timeField.setText("");
		algorithmField.setText("");
		signingTypeField.setText("");
		digestField.setText("");
		timeField.setText("");
		typeField.setText("");
		formatField.setText("");
		subjectField.setText("");
		validityField.setText("");
		statusField.setText("");
		profileField.setText("");
	}

	/**
	 * Fills every display field from one signer and its validation result. The result object is
	 * compared by identity, so passing the same instance again does nothing, while a different
	 * instance with equal content is reloaded in full. The argument and its validation result are
	 * dereferenced without null checks. The signer, certificate status and certificate are kept in
	 * fields for the button handlers.
	 */
	public void loadSignature(SignerAndValidationResult signerAndValidationResult)
	{
		// Reference comparison, not equals: only the exact object already shown is skipped.
		if (signerResult == signerAndValidationResult) {
			return;
		}

		// Cleared before signerResult is replaced, so values the new signer leaves unset appear
		// blank.
		clearFields();

		signerResult = signerAndValidationResult;

		Signer signer = signerAndValidationResult.getSigner();
		String sigAlg = signer.getSignatureAlgorithmStr();
		algorithmField.setText(sigAlg);

		String digestAlg = signer.getDigestAlgorithmStr();
		digestField.setText(digestAlg);

		// Claimed signing time from the signer. When it is absent, the time field stays as
		// clearFields left it.
		String signTime = signer.getSigningTimeStr();
		if (signTime != null) {
			timeLabel.setText(Bundle.getString(decrypt(29748, -27862)));
			timeField.setText(signTime);
		}

		// The time-stamp button starts hidden and disabled on every load and is switched on only
		// when a time-stamp time exists. A signer without one therefore never offers the
		// time-stamp dialog.
		timeStampButton.setVisible(false);
		timeStampButton.setEnabled(false);

		// A time-stamp time takes precedence over the claimed signing time. When both exist, the
		// label and field are overwritten, so a signer with signing time A and time-stamp time B
		// ends up showing B.
		String tsum_signingTime = signer.getTSSigningTimeStr();
		if (tsum_signingTime != null) {
			timeStampButton.setVisible(false);
			timeLabel.setText(Bundle.getString(decrypt(29766, -6461)));
			timeField.setText(tsum_signingTime);
			timeStampButton.setVisible(true);
			timeStampButton.setEnabled(true);
		}

		// Validation result for this signer. It supplies the certificate status and the signature
		// status below and is assumed non-null.
		SignatureValidationResult vr = signerAndValidationResult.getValidationResult();

		String sigTypeStr = signer.getSignatureTypeStr();
		typeField.setText(sigTypeStr);

		// The format comes from exactly one source, checked in this order: the generic Signature
		// object, then the CMS signer, then the XML signature. When none is present, the format
		// field stays empty. Only the CMS branch fills the signing-type field.
		if (signer.getSignature() != null) {
			// The enum constant's name is shown as it is, not as a localised text.
			String format = signer.getSignature().getSignatureFormat().name();
			formatField.setText(format);
		}
		else {
			if (signer.getCmsSigner() != null) {
				logger.debug(decrypt(29718, -26856));
				formatField.setText(Bundle.getString(decrypt(29704, 1648)));
				signingTypeField.setText(Bundle.getString(decrypt(29774, 10681)));
			}
			else {
				if (signer.getXmlSignature() != null) {
					logger.debug(decrypt(29751, 4192));
					formatField.setText(Bundle.getString(decrypt(29750, -13651)));
				}
			}
		}

		// Decides whether the signing-purpose row is shown. A test signature shows it with red
		// text; any other signer hides it.
		try {
			if (SignatureAttributeUtil.isTestSignature(signer)) {
				setSigningPurposeVisibility(true);
				testSignatureField.setForeground(Color.RED);
			}
			else {
				setSigningPurposeVisibility(false);
			}
		}
		catch (ESYAException ex) {
			// When the check throws, the row's visibility is left as it was. The field text is
			// replaced by a bundle message shown in grey.
			logger.error(decrypt(29771, 13103), ex);
			testSignatureField.setText(Bundle.getString(decrypt(29723, -14583)));
			testSignatureField.setForeground(Color.GRAY);
		}

		// Kept in a field because the subject button later encodes this certificate.
		signerCertificate = signer.getSignerCertificate();
		if (signerCertificate != null) {
			// Subject name converted to display text. This step is skipped when the signer has no
			// certificate, which leaves the field blank.
			String subject = ENameUtil.getDislayString(signerCertificate.getSubject());

			subjectField.setText(subject);
		}

		// self-validation
		certStatusInfo = vr.getCertStatusInfo();
		// Fallback when the validation result carries no certificate status. It validates the
		// signer certificate against the policy from the user settings, passing null for the last
		// two arguments. Both handlers only log, so on failure certStatusInfo stays null and the
		// validity field stays blank.
		if (certStatusInfo == null) {
			ValidationPolicy policy = EUserSettings.getInstance().getValidationPolicy();
			try {
				certStatusInfo = CertificateValidation.validateCertificate(policy, signerCertificate, null, null);
			}
			catch (ESYAException ex) {
				logger.error(ex);
			}
			catch (Exception ex) {
				// This second handler takes every other exception, runtime ones included, so a
				// failed validation here never stops the rest of the panel from loading.
				logger.error(ex);
			}
		}
		if (certStatusInfo != null) {
			CertificateStatus certStat = certStatusInfo.getCertificateStatus();
			// Red is the default colour. Only a VALID status switches to teal (76, 194, 184), so
			// every other status appears red.
			validityField.setForeground(Color.RED);
			if (certStat == CertificateStatus.VALID) {
				validityField.setForeground(new Color(76, 194, 184));
			}
			ECertificateStatus certificateStatus = new ECertificateStatus(certStat);
			String statusStr = certificateStatus.toString();

			String detailedMessage = certStatusInfo.getDetailedMessage();
			// The field shows the detailed message from the status info, not the status name.
			validityField.setText(detailedMessage);
		}

		// Updating signature validation info
		Signature_Status signatureStatus = vr.getSignatureStatus();
		// With no signature status, the field stays blank and keeps whatever colour it had before.
		if (signatureStatus != null) {
			// Same rule as for the validity field: red unless the status is VALID, then teal.
			statusField.setForeground(Color.RED);
			ESignatureStatus signatureStat = new ESignatureStatus(signatureStatus);
			String statusStr = signatureStat.getStatusStr();
			statusField.setText(statusStr);
			if (signatureStatus == Signature_Status.VALID) {
				statusField.setForeground(new Color(76, 194, 184));

			}
		}

		// Hidden by default. Any of the three representations below that is not of its basic (BES)
		// type makes it visible again, so a single advanced representation is enough.
		actionButton.setVisible(false);

		// The three representations are handled one after another, not as alternatives. When more
		// than one is present, each overwrites profileField in turn, so the generic Signature,
		// handled last, decides the profile text that remains.
		tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner = signer.getCmsSigner();
		XMLSignature xmlSignature = signer.getXmlSignature();
		Signature sig = signer.getSignature();
		if (cmsSigner != null) {
			if (cmsSigner.getType() != ESignatureType.TYPE_BES) {
				actionButton.setVisible(true);
			}
			// Without a policy, the profile field shows a fixed bundle text instead of a profile
			// name.
			if (cmsSigner.getSignaturePolicy() != null) {
				TurkishESigProfile profile = cmsSigner.getSignaturePolicy().getTurkishESigProfile();
				profileField.setText(profile.getProfileName());
			}
			else {
				profileField.setText(Bundle.getString(decrypt(29709, -12213)));
			}
		}
		if (xmlSignature != null) {
			SignatureType type = xmlSignature.getSignatureType();
			if (type != SignatureType.XAdES_BES) {
				actionButton.setVisible(true);
			}
			// The policy identifier is read from the signed signature properties inside the XML
			// signature's qualifying properties.
			SignaturePolicyIdentifier signPolIdentifier = xmlSignature.createOrGetQualifyingProperties().getSignedSignatureProperties().getSignaturePolicyIdentifier();
			if (signPolIdentifier != null) {
				TurkishESigProfile profile = signPolIdentifier.getTurkishESigProfile();
				profileField.setText(profile.getProfileName());
			}
			else {
				profileField.setText(Bundle.getString(decrypt(29739, -20545)));
			}
		}
		if (sig != null) {
			tr.gov.norverix.uekae.esya.api.signature.SignatureType sigType = sig.getSignatureType();
			if (sigType != tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_BES) {
				actionButton.setVisible(true);
			}
			// The profile is read through signer.getSignature(), which is the same object as sig
			// fetched again from the signer.
			if (sig.getSignaturePolicy() != null) {
				TurkishESigProfile profile = signer.getSignature().getSignaturePolicy().getTurkishESigProfile();
				profileField.setText(profile.getProfileName());
			}
			else {
				profileField.setText(Bundle.getString(decrypt(29739, -20545)));
			}
		}
	}

	public JXTextField geteTfisTestSignature()
	{
		return testSignatureField;
	}

	public JXButton getxBtnHelp()
	{
		return helpButton;
	}

	/**
	 * Shows or hides the signing-purpose label together with its panel. The panel holds both the
	 * test-signature field and the help button, so these three always share one visibility.
	 */
	public void setSigningPurposeVisibility(boolean visible)
	{
		signingPurposeLabel.setVisible(visible);
		signingPurposePanel.setVisible(visible);
	}

	public ETextField geteTfSigningType()
	{
		return signingTypeField;
	}

	private void onShowSignatureResult(ActionEvent evt)
	{
		SignatureValidationResult vr = signerResult.getValidationResult();
		ESignatureValidationDialog.showSignatureValidationResult(vr);
	}

	private void onShowCertValidation(ActionEvent evt)
	{
		ECertValidationDialog.showCertificateValidationResults(certStatusInfo);
	}

	private void onShowCertificate(ActionEvent evt)
	{
		ECertificate cert = signerCertificate;
		ECertViewerWithValidity.showCertificate(cert.getEncoded(), certStatusInfo, this.getMousePosition());
	}

	/**
	 * Finds the checker result that belongs to the signature time-stamp and opens the time-stamp
	 * dialog for the current signer with it. The list is searched in order and the first match
	 * wins. If nothing matches, the dialog receives null. loadSignature must have run, and the
	 * result list is iterated without a null check.
	 */
	private void onShowTimeStampDetails(ActionEvent evt)
	{
		Signer signer = signerResult.getSigner();
		SignatureValidationResult result = signerResult.getValidationResult();
		List<CheckerResult> checkResults = result.getCheckerResults();
		CheckerResult timeStampCheckerResult = null;
		// Each result is tested only on the first of its four parts that is non-null, in the order
		// CMS, XML, generic, detail. A result whose CMS part belongs to another checker is skipped
		// without looking at its other parts.
		for(CheckerResult checkResult:checkResults){
			tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult cmsCheckResult= checkResult.getCmsCheckerResult();
			ValidationResult xmlValidationResult = checkResult.getXmlValidationResult();
			tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult signatureValidationResult = checkResult.getSignatureValidationResult();
			ValidationResultDetail validationResultDetail = checkResult.getValidationResultDetail();
			if(cmsCheckResult != null){
				// Compares class identity, so a subclass of the checker does not match.
				if(cmsCheckResult.getCheckerClass() == SignatureTimeStampAttrChecker.class){
					timeStampCheckerResult = checkResult;
					break;
				}
			}
			else if(xmlValidationResult != null){
				if(xmlValidationResult.getValidatorClass() == SignatureTimeStampValidator.class){
					timeStampCheckerResult = checkResult;
					break;
				}
			}
			else if(signatureValidationResult != null){
				// A non-null generic validation result matches at once, without any checker-class
				// test, so the first such result in the list is taken.
				timeStampCheckerResult = checkResult;
				break;
			}
			else if(validationResultDetail != null){
				// The detail part matches either the CMS or the XML time-stamp checker class, so
				// it serves both kinds of validation.
				if(validationResultDetail.getValidatorClass() == SignatureTimeStampAttrChecker.class){
					timeStampCheckerResult = checkResult;
					break;
				}
				else if(validationResultDetail.getValidatorClass() == SignatureTimeStampValidator.class){
					timeStampCheckerResult = checkResult;
					break;
				}
			}
		}

		// Called even when no result matched, in which case null is passed.
		ETimeStampSignDetailDialog.showTSDetails(signer, timeStampCheckerResult);
	}

	/**
	 * Opens the signature validation dialog with the full validation result of the signer loaded
	 * last. The status button triggers it.
	 */
	private void onShowSignatureDetails(ActionEvent evt)
	{
		SignatureValidationResult vr = signerResult.getValidationResult();
		ESignatureValidationDialog.showSignatureValidationResult(vr);
	}

	/**
	 * Opens the certificate viewer with the encoded signer certificate and the current certificate
	 * status. getMousePosition returns null when the pointer is not over this panel, so the viewer
	 * may receive null for its position.
	 */
	private void onShowSubjectCertificate(ActionEvent evt)
	{
		ECertificate cert = signerCertificate;
		ECertViewerWithValidity.showCertificate(cert.getEncoded(), certStatusInfo, this.getMousePosition());
	}

	/**
	 * Shows the certificate validation details. The status passed may be null when the fallback
	 * validation failed.
	 */
	private void onShowValidityResults(ActionEvent evt)
	{
		ECertValidationDialog.showCertificateValidationResults(certStatusInfo);
	}

	/**
	 * Help for the test-signature row. The icon passed replaces the standard icon of the error
	 * message type. The null parent makes the dialog use Swing's default frame.
	 */
	private void onShowHelp(ActionEvent evt)
	{
		ImageIcon logo = EImageManager.getInstance().getImageIcon(decrypt(29720, -7140), decrypt(29760, -17892));

		JOptionPane.showMessageDialog(null, Bundle.getString(decrypt(29738, -7633)),
				Bundle.getString(decrypt(29755, 25498)), JOptionPane.ERROR_MESSAGE, logo);
	}

	/**
	 * Action behind actionButton. It reads the signer when pressed, not when created, so it always
	 * acts on the signer loaded last. loadSignature makes the button visible only for non-basic
	 * signatures.
	 */
	class PanelAction extends AbstractAction
	{

		public void actionPerformed(ActionEvent e)
		{
			Signer signer = signerResult.getSigner();
			ESignatureTypeDialog.showSignatureType(signer);
		}
	}

	/**
	 * Builds the whole component tree once. It holds an information section, a certificate section
	 * and the action button, each placed with MigLayout constraint strings. Value fields share one
	 * style: no border, white background and a font three points larger than the default. Labels
	 * share a bold font.
	 */
	private void initComponents()
	{
		// Bundle that supplies the section titles, labels and tooltips used below.
		java.util.ResourceBundle resourceBundle = Bundle.getBundle(); // NOI18N

		infoPanel = new org.jdesktop.swingx.JXPanel();
		formatLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		formatField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		typeLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		typeField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		signingTypeLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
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
		timeStampButton = new org.jdesktop.swingx.JXButton();
		statusLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		statusPanel = new org.jdesktop.swingx.JXPanel();
		statusField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		statusButton = new org.jdesktop.swingx.JXButton();
		signingPurposeLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		signingPurposePanel = new org.jdesktop.swingx.JXPanel();
		testSignatureField = new org.jdesktop.swingx.JXTextField();
		helpButton = new org.jdesktop.swingx.JXButton();
		certificatePanel = new org.jdesktop.swingx.JXPanel();
		subjectPanel = new org.jdesktop.swingx.JXPanel();
		subjectLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		subjectField = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ETextField();
		subjectButton = new org.jdesktop.swingx.JXButton();
		validityPanel = new org.jdesktop.swingx.JXPanel();
		validityLabel = new tr.gov.norverix.bilgem.esya.mim.signertree.style.ELabel();
		validityButton = new org.jdesktop.swingx.JXButton();
		validityField = new org.jdesktop.swingx.JXTextField();
		actionButton = new org.jdesktop.swingx.JXButton();

		// Created before the buttons are configured because actionButton.setAction needs it.
		action = new PanelAction();

		setBackground(java.awt.Color.white);
		// Minimum and preferred sizes for the panel as a whole; its parent layout decides the
		// final size.
		setMinimumSize(new java.awt.Dimension(150, 330));
		setPreferredSize(new java.awt.Dimension(200, 476));
		// The three MigLayout arguments are the layout, column and row constraints, in that order.
		setLayout(new MigLayout(decrypt(29710, 21150), decrypt(29732, 16699), decrypt(29734, -4354))); // NOi18N

		infoPanel.setBackground(java.awt.Color.white);
		// The titled border gives the information section its caption.
		infoPanel.setBorder(new TitledBorder(resourceBundle.getString(decrypt(29717, 31129)))); // NOI18N
		infoPanel.setMinimumSize(new java.awt.Dimension(200, 305));
		infoPanel.setPreferredSize(new java.awt.Dimension(200, 320));
		infoPanel.setLayout(
				new MigLayout(decrypt(29744, 26192), decrypt(29716, 17625), decrypt(29737, -20805))); // NOI18N

		formatLabel.setText(resourceBundle.getString(decrypt(29749, -32353))); // NOI18N
		// OR-ing BOLD into the current style keeps existing style bits such as italic instead of
		// replacing them.
		formatLabel.setFont(formatLabel.getFont().deriveFont(formatLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(formatLabel, decrypt(29727, 21256)); // NOI18N

		formatField.setBorder(null);
		formatField.setEditable(false);
		formatField.setBackground(java.awt.Color.white);
		// The float argument (size + 3f) selects the size overload of deriveFont. An int argument
		// would set the style instead.
		formatField.setFont(formatField.getFont().deriveFont(formatField.getFont().getSize() + 3f));
		infoPanel.add(formatField, decrypt(29769, -15647)); // NOI18N

		typeLabel.setText(resourceBundle.getString(decrypt(29753, 14333))); // NOI18N
		typeLabel.setFont(typeLabel.getFont().deriveFont(typeLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(typeLabel, decrypt(29745, -16415)); // NOI18N

		typeField.setBorder(null);
		typeField.setEditable(false);
		typeField.setBackground(java.awt.Color.white);
		typeField.setFont(typeField.getFont().deriveFont(typeField.getFont().getSize() + 3f));
		infoPanel.add(typeField, decrypt(29741, -21393)); // NOI18N

		// This label text comes straight from decrypt, not through the resource bundle like the
		// other labels.
		signingTypeLabel.setText(decrypt(29730, 17259));
		signingTypeLabel.setFont(signingTypeLabel.getFont().deriveFont(signingTypeLabel.getFont().getStyle() |
				java.awt.Font.BOLD));
		infoPanel.add(signingTypeLabel, decrypt(29765, 27500));

		// Same styling as the other value fields, applied in a different order. Only CMS signers
		// fill this field.
		signingTypeField.setEditable(false);
		signingTypeField.setBackground(java.awt.Color.white);
		signingTypeField.setFont(signingTypeField.getFont().deriveFont(signingTypeField.getFont().getSize() + 3f));
		signingTypeField.setBorder(null);
		infoPanel.add(signingTypeField, decrypt(29719, 11927));

		algorithmLabel.setText(resourceBundle.getString(decrypt(29756, -11162))); // NOI18N
		algorithmLabel
				.setFont(algorithmLabel.getFont().deriveFont(algorithmLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(algorithmLabel, decrypt(29772, -28627)); // NOI18N

		algorithmField.setBorder(null);
		algorithmField.setEditable(false);
		algorithmField.setBackground(java.awt.Color.white);
		algorithmField.setFont(algorithmField.getFont().deriveFont(algorithmField.getFont().getSize() + 3f));
		infoPanel.add(algorithmField, decrypt(29740, -19687)); // NOI18N

		digestLabel.setText(resourceBundle.getString(decrypt(29735, -16312))); // NOI18N
		digestLabel.setFont(digestLabel.getFont().deriveFont(digestLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(digestLabel, decrypt(29698, 28285)); // NOI18N

		digestField.setBorder(null);
		digestField.setEditable(false);
		digestField.setBackground(java.awt.Color.white);
		digestField.setFont(digestField.getFont().deriveFont(digestField.getFont().getSize() + 3f));
		infoPanel.add(digestField, decrypt(29761, -25947)); // NOI18N

		profileLabel.setText(resourceBundle.getString(decrypt(29773, -208))); // NOI18N
		profileLabel.setFont(profileLabel.getFont().deriveFont(profileLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(profileLabel, decrypt(29762, 4774)); // NOI18N

		profileField.setBorder(null);
		profileField.setEditable(false);
		profileField.setBackground(java.awt.Color.white);
		profileField.setFont(profileField.getFont().deriveFont(profileField.getFont().getSize() + 3f));
		infoPanel.add(profileField, decrypt(29781, 28273)); // NOI18N

		timeLabel.setText(resourceBundle.getString(decrypt(29758, 22719))); // NOI18N
		timeLabel.setFont(timeLabel.getFont().deriveFont(timeLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(timeLabel, decrypt(29702, 19568)); // NOI18N

		// The time row is a transparent sub-panel, so the field and its button sit on one line
		// inside the information section.
		timePanel.setBorder(null);
		timePanel.setOpaque(false);
		timePanel.setMinimumSize(new java.awt.Dimension(200, 30));
		timePanel.setPreferredSize(new java.awt.Dimension(200, 30));
		timePanel.setLayout(
				new MigLayout(decrypt(29782, -24684), decrypt(29697, 14552), decrypt(29714, 1509))); // NOI18N

		timeField.setBorder(null);
		timeField.setEditable(false);
		timeField.setBackground(java.awt.Color.white);
		timeField.setFont(timeField.getFont().deriveFont(timeField.getFont().getSize() + 3f));
		timePanel.add(timeField, decrypt(29767, -10594)); // NOI18N

		// getResource returns null for a missing image, and an ImageIcon cannot be built from a
		// null URL. The image must therefore be on the class path for the panel to be created.
		timeStampButton.setIcon(
				new javax.swing.ImageIcon(getClass().getResource(decrypt(29757, -2076)))); // NOI18N
		timeStampButton.setBorder(null);
		timeStampButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		timeStampButton.setToolTipText(resourceBundle.getString(decrypt(29713, 18304))); // NOI18N
		// The listener calls the handler that searches the checker results. The button stays
		// hidden until loadSignature finds a time-stamp time.
		timeStampButton.addActionListener(evt -> onShowTimeStampDetails(evt));
		timePanel.add(timeStampButton, decrypt(29770, -21996)); // NOI18N

		// The whole time row occupies a single cell of the information section.
		infoPanel.add(timePanel, decrypt(29696, 9699)); // NOI18N

		statusLabel.setText(resourceBundle.getString(decrypt(29729, -24030))); // NOI18N
		statusLabel.setFont(statusLabel.getFont().deriveFont(statusLabel.getFont().getStyle() | java.awt.Font.BOLD));
		infoPanel.add(statusLabel, decrypt(29783, -28704)); // NOI18N

		statusPanel.setOpaque(false);
		statusPanel.setMinimumSize(new java.awt.Dimension(200, 30));
		statusPanel.setPreferredSize(new java.awt.Dimension(200, 30));
		// The status row uses the same layout and row arguments as the signing-purpose, subject
		// and validity rows; only the column constraints differ.
		statusPanel
				.setLayout(new MigLayout(decrypt(29752, 13802), decrypt(29711, -11944), decrypt(29736, 6558))); // NOI18N

		statusField.setBorder(null);
		statusField.setEditable(false);
		statusField.setBackground(java.awt.Color.white);
		statusField.setFont(statusField.getFont().deriveFont(statusField.getFont().getSize() + 3f));
		// Uses the same constraint string as the time field, so both value fields grow in the same
		// way within their rows.
		statusPanel.add(statusField, decrypt(29767, -10594)); // NOI18N

		statusButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(decrypt(29715, 4424)))); // NOI18N
		statusButton.setBorder(null);
		statusButton.setToolTipText(resourceBundle.getString(decrypt(29731, -25500))); // NOI18N
		statusButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		// The status button opens the signature validation dialog.
		statusButton.addActionListener(evt -> onShowSignatureDetails(evt));
		statusPanel.add(statusButton, decrypt(29770, -21996)); // NOI18N

		infoPanel.add(statusPanel, decrypt(29707, -4357)); // NOI18N

		signingPurposeLabel.setText(resourceBundle.getString(decrypt(29728, -2461))); // NOI18N
		signingPurposeLabel
				.setFont(signingPurposeLabel.getFont().deriveFont(signingPurposeLabel.getFont().getStyle() |
						java.awt.Font.BOLD));
		infoPanel.add(signingPurposeLabel, decrypt(29726, 1444)); // NOI18N

		signingPurposePanel.setOpaque(false);
		signingPurposePanel.setMinimumSize(new java.awt.Dimension(200, 30));
		signingPurposePanel.setPreferredSize(new java.awt.Dimension(200, 30));
		signingPurposePanel
				.setLayout(new MigLayout(decrypt(29752, 13802), decrypt(29699, -22366), decrypt(29736, 6558))); // NOI18N

		testSignatureField.setBorder(null);
		testSignatureField.setEditable(false);
		testSignatureField.setBackground(java.awt.Color.white);
		testSignatureField.setFont(testSignatureField.getFont().deriveFont(testSignatureField.getFont().getSize() + 3f));
		// Initial text from the bundle. loadSignature replaces it only when the test-signature
		// check throws.
		testSignatureField.setText(resourceBundle.getString(decrypt(29724, -15388))); // NOI18N
		testSignatureField.setToolTipText(resourceBundle.getString(decrypt(29722, -11375))); // NOI18N
		// A preferred width of one pixel keeps the text length from setting the field's width; the
		// row's layout constraint decides instead.
		testSignatureField.setPreferredSize(new java.awt.Dimension(1, 17));
		signingPurposePanel.add(testSignatureField, decrypt(29767, -10594)); // NOI18N

		helpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decrypt(29701, 184)))); // NOI18N
		helpButton.setBorder(null);
		helpButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		helpButton.setToolTipText(resourceBundle.getString(decrypt(29768, -15724))); // NOI18N
		// The help button explains the test-signature row.
		helpButton.addActionListener(evt -> onShowHelp(evt));
		signingPurposePanel.add(helpButton, decrypt(29770, -21996)); // NOI18N

		infoPanel.add(signingPurposePanel, decrypt(29743, 5893)); // NOI18N

		// The information section is added before the certificate section, so it comes first in
		// layout order.
		add(infoPanel, decrypt(29767, -10594)); // NOI18N

		// The certificate section gets its own titled border and is transparent, so the panel's
		// white background shows through.
		certificatePanel.setBorder(new TitledBorder(resourceBundle.getString(
				decrypt(29746, 20253)))); // NOI18N
		certificatePanel.setOpaque(false);
		certificatePanel.setBackground(java.awt.Color.white);
		certificatePanel.setMinimumSize(new java.awt.Dimension(200, 100));
		certificatePanel.setPreferredSize(new java.awt.Dimension(200, 100));
		certificatePanel.setLayout(
				new MigLayout(decrypt(29742, -2987), decrypt(29763, -5279), decrypt(29705, 15408))); // NOI18N

		subjectPanel.setOpaque(false);
		subjectPanel.setMinimumSize(new java.awt.Dimension(200, 30));
		subjectPanel.setPreferredSize(new java.awt.Dimension(200, 30));
		// The subject row places its label, value field and viewer button on one line.
		subjectPanel.setLayout(
				new MigLayout(decrypt(29752, 13802), decrypt(29779, 7960), decrypt(29736, 6558))); // NOI18N

		subjectLabel.setText(resourceBundle.getString(decrypt(29780, -3144))); // NOI18N
		subjectLabel.setFont(subjectLabel.getFont().deriveFont(subjectLabel.getFont().getStyle() | java.awt.Font.BOLD));
		subjectPanel.add(subjectLabel, decrypt(29767, -10594)); // NOI18N

		subjectField.setBorder(null);
		subjectField.setEditable(false);
		subjectField.setBackground(java.awt.Color.white);
		subjectField.setFont(subjectField.getFont().deriveFont(subjectField.getFont().getSize() + 3f));
		subjectPanel.add(subjectField, decrypt(29770, -21996)); // NOI18N

		subjectButton.setIcon(
				new javax.swing.ImageIcon(getClass().getResource(decrypt(29747, -31060)))); // NOI18N
		subjectButton.setBorder(null);
		subjectButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		subjectButton.setToolTipText(resourceBundle.getString(
				decrypt(29712, -29994))); // NOI18N
		// The subject button opens the certificate viewer for the signer certificate.
		subjectButton.addActionListener(evt -> onShowSubjectCertificate(evt));
		subjectPanel.add(subjectButton, decrypt(29775, 3499)); // NOI18N

		certificatePanel.add(subjectPanel, decrypt(29767, -10594)); // NOI18N

		validityPanel.setOpaque(false);
		validityPanel.setMinimumSize(new java.awt.Dimension(200, 30));
		validityPanel.setPreferredSize(new java.awt.Dimension(200, 30));
		// The validity row puts its button before the value field, unlike the subject row.
		validityPanel.setLayout(new MigLayout(decrypt(29752, 13802), decrypt(29700, -25541), decrypt(29736, 6558))); // NOI18N

		validityLabel.setText(resourceBundle.getString(decrypt(29706, 29003)));
		validityLabel.setFont(validityLabel.getFont().deriveFont(validityLabel.getFont().getStyle() |
				java.awt.Font.BOLD));
		validityPanel.add(validityLabel, decrypt(29767, -10594)); // NOI18N

		validityButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decrypt(29725, 13988)))); // NOI18N
		validityButton.setBorder(null);
		validityButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		validityButton.setToolTipText(resourceBundle.getString(decrypt(29759, -19026))); // NOI18N
		// The validity button shows the certificate validation details.
		validityButton.addActionListener(evt -> onShowValidityResults(evt));
		validityPanel.add(validityButton, decrypt(29754, -14703)); // NOI18N

		validityField.setBorder(null);
		validityField.setBackground(java.awt.Color.white);
		validityField.setFont(validityField.getFont().deriveFont(validityField.getFont().getSize() + 3f));
		// A minimum width of one pixel lets the row shrink. The very large maximum leaves the
		// field effectively unbounded, so only the layout limits its size.
		validityField.setMinimumSize(new java.awt.Dimension(1, 30));
		validityField.setMaximumSize(new java.awt.Dimension(2147483264, 455555));
		validityPanel.add(validityField, decrypt(29770, -21996)); // NOI18N

		// The validity row and the certificate section itself use the same constraint string when
		// added.
		certificatePanel.add(validityPanel, decrypt(29764, -22063)); // NOI18N

		add(certificatePanel, decrypt(29764, -22063)); // NOI18N

		actionButton.setText(decrypt(29721, -9557));
		actionButton.setAction(action);
		// The icon is set after setAction because setAction reconfigures the button from the
		// action's properties and would replace an icon set earlier.
		actionButton.setIcon(
				new javax.swing.ImageIcon(getClass().getResource(decrypt(29725, 13988)))); // NOI18N
		actionButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		// Width between 150 and 250 pixels at a fixed height of 30.
		actionButton.setMaximumSize(new java.awt.Dimension(250, 30));
		actionButton.setMinimumSize(new java.awt.Dimension(150, 30));
		actionButton.setPreferredSize(new java.awt.Dimension(150, 30));
		// Added last, after the two sections.
		add(actionButton, decrypt(29703, -14052)); // NOI18N
	}

private static ESYAException unwrap(ESYAException t) {return t;}
    
    /**
     * Table of encoded strings filled by the static initializer, one per slot.
     */
    private static final String[] strings;
    /**
     * Cache of decoded strings, the same size as the table. An entry is computed on the first
     * decrypt call for its slot.
     */
    private static final String[] decodedCache;
    
    /**
     * Returns the decoded text for an id. The id selects a table slot, and the key seeds two
     * running byte keys that are XORed into alternating characters. The result is cached per slot,
     * so later calls for the same id return the cached string whatever key they pass.
     */
    private static String decrypt(int id, int key) {
        // Slot index: the id XOR 0x7407, masked to 16 bits. For example, id 29708 (0x740C) gives
        // 0x000B, which is slot 11.
        int hash = ((id ^ 0x7407) & 0xffff);
        // Each slot is decoded only once; the cache check and store use no locking.
        if (decodedCache[hash] == null) {
            char[] seq = strings[hash].toCharArray();
            
            int xor;
            // An offset is chosen from the low byte of the first encoded character through a fixed
            // table of cases. An empty entry uses case 0.
            switch (seq.length > 0 ? seq[0] & 0xff : 0) {
                
                
                case 0:
                    xor = 225;
                    break;
                
                case 1:
                    xor = 101;
                    break;
                                
                case 2:
                    xor = 200;
                    break;
                
                case 3:
                    xor = 223;
                    break;
                
                case 4:
                    xor = 12;
                    break;
                
                case 5:
                    xor = 158;
                    break;
                
                case 6:
                    xor = 226;
                    break;
                
                case 7:
                    xor = 212;
                    break;
                
                case 8:
                    xor = 161;
                    break;
                
                case 9:
                    xor = 114;
                    break;
                
                case 10:
                    xor = 54;
                    break;
                
                case 11:
                    xor = 245;
                    break;
                
                case 12:
                    xor = 4;
                    break;
                
                case 13:
                    xor = 168;
                    break;
                
                case 14:
                    xor = 39;
                    break;
                
                case 15:
                    xor = 171;
                    break;
                
                case 16:
                    xor = 185;
                    break;
                
                case 17:
                    xor = 87;
                    break;
                
                case 18:
                    xor = 9;
                    break;
                
                case 19:
                    xor = 14;
                    break;
                
                case 20:
                    xor = 74;
                    break;
                
                case 21:
                    xor = 169;
                    break;
                               
                case 22:
                    xor = 203;
                    break;
                
                case 23:
                    xor = 135;
                    break;
                
                case 24:
                    xor = 91;
                    break;
                
                case 25:
                    xor = 150;
                    break;
                
                case 26:
                    xor = 116;
                    break;
                
                case 27:
                    xor = 13;
                    break;
                
                case 28:
                    xor = 97;
                    break;
                
                case 29:
                    xor = 81;
                    break;
                
                case 30:
                    xor = 33;
                    break;
                
                case 31:
                    xor = 125;
                    break;
                
                case 32:
                    xor = 121;
                    break;
                
                case 33:
                    xor = 131;
                    break;
                
                case 34:
                    xor = 183;
                    break;
                
                case 35:
                    xor = 49;
                    break;
                
                case 36:
                    xor = 52;
                    break;
                
                case 37:
                    xor = 224;
                    break;
                
                case 38:
                    xor = 220;
                    break;
                
                case 39:
                    xor = 21;
                    break;
                
                case 40:
                    xor = 78;
                    break;
                
                case 41:
                    xor = 111;
                    break;
                
                case 42:
                    xor = 211;
                    break;
                
                case 43:
                    xor = 148;
                    break;
                
                case 44:
                    xor = 10;
                    break;
                
                case 45:
                    xor = 2;
                    break;
                
                case 46:
                    xor = 170;
                    break;
                
                case 47:
                    xor = 222;
                    break;
                
                case 48:
                    xor = 88;
                    break;
                
                case 49:
                    xor = 30;
                    break;
                
                case 50:
                    xor = 70;
                    break;
                
                case 51:
                    xor = 1;
                    break;
                
                case 52:
                    xor = 109;
                    break;
                
                case 53:
                    xor = 146;
                    break;
                
                case 54:
                    xor = 53;
                    break;
                
                case 55:
                    xor = 176;
                    break;
                
                case 56:
                    xor = 51;
                    break;
                
                case 57:
                    xor = 20;
                    break;
                
                case 58:
                    xor = 59;
                    break;
                
                case 59:
                    xor = 140;
                    break;
                
                case 60:
                    xor = 143;
                    break;
                         
                case 61:
                    xor = 145;
                    break;
                
                case 62:
                    xor = 250;
                    break;
                
                case 63:
                    xor = 132;
                    break;
                
                case 64:
                    xor = 92;
                    break;
                
                case 65:
                    xor = 40;
                    break;
                
                case 66:
                    xor = 42;
                    break;
                
                case 67:
                    xor = 68;
                    break;
                
                case 68:
                    xor = 243;
                    break;
                
                case 69:
                    xor = 75;
                    break;
                
                case 70:
                    xor = 202;
                    break;
                
                case 71:
                    xor = 244;
                    break;
                
                case 72:
                    xor = 103;
                    break;
                
                case 73:
                    xor = 166;
                    break;
                
                case 74:
                    xor = 194;
                    break;
                
                case 75:
                    xor = 124;
                    break;
                
                case 76:
                    xor = 228;
                    break;
                
                case 77:
                    xor = 188;
                    break;
                
                case 78:
                    xor = 80;
                    break;
                
                case 79:
                    xor = 18;
                    break;
                
                case 80:
                    xor = 151;
                    break;
                
                case 81:
                    xor = 155;
                    break;
                
                case 82:
                    xor = 112;
                    break;
                
                case 83:
                    xor = 56;
                    break;
                
                case 84:
                    xor = 234;
                    break;
                
                case 85:
                    xor = 50;
                    break;
                
                case 86:
                    xor = 29;
                    break;
                
                case 87:
                    xor = 190;
                    break;
                
                case 88:
                    xor = 209;
                    break;
                
                case 89:
                    xor = 208;
                    break;
                
                case 90:
                    xor = 254;
                    break;
                
                case 91:
                    xor = 108;
                    break;
                
                case 92:
                    xor = 28;
                    break;
                
                case 93:
                    xor = 46;
                    break;
                
                case 94:
                    xor = 17;
                    break;
                
                case 95:
                    xor = 201;
                    break;
                
                case 96:
                    xor = 206;
                    break;
                
                case 97:
                    xor = 141;
                    break;
                
                case 98:
                    xor = 144;
                    break;
                
                case 99:
                    xor = 247;
                    break;
                
                case 100:
                    xor = 19;
                    break;
                
                case 101:
                    xor = 139;
                    break;
                
                case 102:
                    xor = 227;
                    break;
                
                case 103:
                    xor = 66;
                    break;
                
                case 104:
                    xor = 253;
                    break;
                
                case 105:
                    xor = 179;
                    break;
                
                case 106:
                    xor = 36;
                    break;
                
                case 107:
                    xor = 25;
                    break;
                
                case 108:
                    xor = 104;
                    break;
                
                case 109:
                    xor = 181;
                    break;
                
                case 110:
                    xor = 134;
                    break;
                
                case 111:
                    xor = 205;
                    break;
                
                case 112:
                    xor = 26;
                    break;
                
                case 113:
                    xor = 195;
                    break;
                
                case 114:
                    xor = 41;
                    break;
                
                case 115:
                    xor = 246;
                    break;
                
                case 116:
                    xor = 235;
                    break;
                
                case 117:
                    xor = 175;
                    break;
                
                case 118:
                    xor = 62;
                    break;
                
                case 119:
                    xor = 11;
                    break;
                
                case 120:
                    xor = 84;
                    break;
                
                case 121:
                    xor = 162;
                    break;
                
                case 122:
                    xor = 199;
                    break;
                
                case 123:
                    xor = 231;
                    break;
                
                case 124:
                    xor = 184;
                    break;
                
                case 125:
                    xor = 160;
                    break;
                
                case 126:
                    xor = 251;
                    break;
                
                case 127:
                    xor = 35;
                    break;
                
                case 128:
                    xor = 100;
                    break;
                
                case 129:
                    xor = 182;
                    break;
                
                case 130:
                    xor = 37;
                    break;
                
                case 131:
                    xor = 239;
                    break;
                
                case 132:
                    xor = 15;
                    break;
                
                case 133:
                    xor = 58;
                    break;
                
                case 134:
                    xor = 123;
                    break;
                
                case 135:
                    xor = 65;
                    break;
                
                case 136:
                    xor = 219;
                    break;
                
                case 137:
                    xor = 249;
                    break;
                
                case 138:
                    xor = 118;
                    break;
                
                case 139:
                    xor = 237;
                    break;
                
                case 140:
                    xor = 126;
                    break;
                
                case 141:
                    xor = 186;
                    break;
                
                case 142:
                    xor = 82;
                    break;
                
                case 143:
                    xor = 147;
                    break;
                
                case 144:
                    xor = 55;
                    break;
                
                case 145:
                    xor = 214;
                    break;
                
                case 146:
                    xor = 110;
                    break;
                
                case 147:
                    xor = 23;
                    break;
                
                case 148:
                    xor = 128;
                    break;
                
                case 149:
                    xor = 230;
                    break;
                
                case 150:
                    xor = 89;
                    break;
                
                case 151:
                    xor = 180;
                    break;
                
                case 152:
                    xor = 115;
                    break;
                
                case 153:
                    xor = 177;
                    break;
                
                case 154:
                    xor = 93;
                    break;
                
                case 155:
                    xor = 90;
                    break;
                
                case 156:
                    xor = 64;
                    break;
                
                case 157:
                    xor = 22;
                    break;
                
                case 158:
                    xor = 48;
                    break;
                
                case 159:
                    xor = 207;
                    break;
                
                case 160:
                    xor = 38;
                    break;
                
                case 161:
                    xor = 27;
                    break;
                
                case 162:
                    xor = 24;
                    break;
                
                case 163:
                    xor = 130;
                    break;
                
                case 164:
                    xor = 187;
                    break;
                
                case 165:
                    xor = 61;
                    break;
                
                case 166:
                    xor = 86;
                    break;
                
                case 167:
                    xor = 204;
                    break;
                
                case 168:
                    xor = 178;
                    break;
                
                case 169:
                    xor = 106;
                    break;
                
                case 170:
                    xor = 69;
                    break;
                
                case 171:
                    xor = 138;
                    break;
                
                case 172:
                    xor = 44;
                    break;
                
                case 173:
                    xor = 32;
                    break;
                
                case 174:
                    xor = 99;
                    break;
                
                case 175:
                    xor = 218;
                    break;
                
                case 176:
                    xor = 5;
                    break;
                
                case 177:
                    xor = 193;
                    break;
                
                case 178:
                    xor = 120;
                    break;
                
                case 179:
                    xor = 196;
                    break;
                
                case 180:
                    xor = 76;
                    break;
                
                case 181:
                    xor = 16;
                    break;
                
                case 182:
                    xor = 189;
                    break;
                
                case 183:
                    xor = 96;
                    break;
                
                case 184:
                    xor = 34;
                    break;
                
                case 185:
                    xor = 191;
                    break;
                
                case 186:
                    xor = 122;
                    break;
                
                case 187:
                    xor = 72;
                    break;
                
                case 188:
                    xor = 198;
                    break;
                
                case 189:
                    xor = 233;
                    break;
                
                case 190:
                    xor = 165;
                    break;
                
                case 191:
                    xor = 94;
                    break;
                
                case 192:
                    xor = 98;
                    break;
                
                case 193:
                    xor = 63;
                    break;
                
                case 194:
                    xor = 164;
                    break;
                
                case 195:
                    xor = 221;
                    break;
                
                case 196:
                    xor = 113;
                    break;
                
                case 197:
                    xor = 154;
                    break;
                
                case 198:
                    xor = 232;
                    break;
                
                case 199:
                    xor = 173;
                    break;
                
                case 200:
                    xor = 242;
                    break;
                
                case 201:
                    xor = 217;
                    break;
                
                case 202:
                    xor = 241;
                    break;
                
                case 203:
                    xor = 31;
                    break;
                
                case 204:
                    xor = 229;
                    break;
                
                case 205:
                    xor = 255;
                    break;
                
                case 206:
                    xor = 67;
                    break;
                
                case 207:
                    xor = 105;
                    break;
                
                case 208:
                    xor = 73;
                    break;
                
                case 209:
                    xor = 0;
                    break;
                
                case 210:
                    xor = 167;
                    break;
                
                case 211:
                    xor = 157;
                    break;
                
                case 212:
                    xor = 153;
                    break;
                
                case 213:
                    xor = 119;
                    break;
                
                case 214:
                    xor = 142;
                    break;
                
                case 215:
                    xor = 216;
                    break;
                
                case 216:
                    xor = 95;
                    break;
                
                case 217:
                    xor = 129;
                    break;
                
                case 218:
                    xor = 215;
                    break;
                
                case 219:
                    xor = 136;
                    break;
                
                case 220:
                    xor = 159;
                    break;
                
                case 221:
                    xor = 71;
                    break;
                
                case 222:
                    xor = 43;
                    break;
                
                case 223:
                    xor = 83;
                    break;
                
                case 224:
                    xor = 252;
                    break;
                
                case 225:
                    xor = 107;
                    break;
                
                case 226:
                    xor = 85;
                    break;
                
                case 227:
                    xor = 236;
                    break;
                
                case 228:
                    xor = 240;
                    break;
                
                case 229:
                    xor = 238;
                    break;
                
                case 230:
                    xor = 133;
                    break;
                
                case 231:
                    xor = 152;
                    break;
                
                case 232:
                    xor = 163;
                    break;
                
                case 233:
                    xor = 137;
                    break;
                
                case 234:
                    xor = 210;
                    break;
                
                case 235:
                    xor = 57;
                    break;
                
                case 236:
                    xor = 8;
                    break;
                
                case 237:
                    xor = 174;
                    break;
                
                case 238:
                    xor = 45;
                    break;
                
                case 239:
                    xor = 248;
                    break;
                
                case 240:
                    xor = 117;
                    break;
                
                case 241:
                    xor = 47;
                    break;
                
                case 242:
                    xor = 149;
                    break;
                
                case 243:
                    xor = 60;
                    break;
                
                case 244:
                    xor = 7;
                    break;
                
                case 245:
                    xor = 77;
                    break;
                
                case 246:
                    xor = 102;
                    break;
                
                case 247:
                    xor = 79;
                    break;
                
                case 248:
                    xor = 192;
                    break;
                
                case 249:
                    xor = 127;
                    break;
                
                case 250:
                    xor = 213;
                    break;
                
                case 251:
                    xor = 6;
                    break;
                
                case 252:
                    xor = 197;
                    break;
                
                case 253:
                    xor = 3;
                    break;
                
                case 254:
                    xor = 172;
                    break;
                
                // Only a low byte of 255 reaches the default, because cases 0 to 254 are all
                // listed.
                default:
                    xor = 156;
                    break;
            }
                            
            // The low byte of the key minus the offset, wrapped into 0–255. For key -11647 the low
            // byte is 0x81 (129); with an offset of 225 this gives 129 − 225 + 256 = 160.
            int initKey0 = ((key & 0xff) - xor);
            if (initKey0 < 0) initKey0 += 256;
            // Bits 8 to 15 of the key, treated the same way. For key -11647 that byte is 0xD2
            // (210), from which the offset is subtracted and wrapped as above.
            int initKey1 = (((key & 0xffff) >>> 8) - xor);
            if (initKey1 < 0) initKey1 += 256;
            
            // Characters at even positions use the first running key and odd positions the second,
            // so the two keys advance independently.
            for (int k = 0; k < seq.length; k++) {
                switch (k % 2) {
                    case 0:
                        seq[k] = (char) (seq[k] ^ initKey0);
                        // After each character, the key is rotated right by three bits within
                        // eight bits, XORed with the decoded character and masked back to one
                        // byte. For key 160 (10100000) the rotation alone gives 20 (00010100).
                        // Each character therefore depends on all earlier characters of the same
                        // parity.
                        initKey0 = (((initKey0 >>> 3) | (initKey0 << 5)) ^ seq[k]) & 0xff;
                        break;
                    case 1:
                        seq[k] = (char) (seq[k] ^ initKey1);
                        initKey1 = (((initKey1 >>> 3) | (initKey1 << 5)) ^ seq[k]) & 0xff; 
                        break;
                }                    
            } 
            // Interned so that equal texts share one instance before being stored in the cache.
            decodedCache[hash] = new String(seq).intern(); 
        }
        return decodedCache[hash];
    }
    
    // Decodes the string table read by decrypt(); the data holds two blocks of length-prefixed chunks.
    static {
        // Table of 85 slots, each preset so that slots the loop never reaches hold an empty string
        // instead of null.
        String[] decoded = new String[85];
        java.util.Arrays.fill(decoded, "");
        int k = 0;
        
        // Encoded characters of the current block. size is kept for clamping the substring bounds
        // below.
        String data = "";
        int size = data.length();
        
        // sid points at the length character in front of the next chunk. Starting at -1 makes the
        // first chunk begin at index 0, with no length character before it.
        int sid = -1;
        
        // The length of a block's first chunk is given here instead of in the data; seed is the
        // XOR base for the whole block.
        char nextSize = '\u001c';
        int seed = 29;
        boolean lastBlock = false;
        
        while (true) {
            // Chunk bounds are clamped to the data length, so a length that runs past the end
            // yields a shorter or empty chunk instead of an exception.
            char[] chars = data.substring(Math.min(++sid, size), Math.min(sid + nextSize, size)).toCharArray();
            int pos = 0;
            // An empty chunk skips the loop but still stores a string and advances k.
            if (chars.length > 0) do {
                int mask;
                // The mask cycles through seven values by position and is combined with the block
                // seed. For seed 29, position 0 is XORed with 29 ^ 4 = 25 and position 1 with 29 ^
                // 56 = 37.
                switch (pos % 7) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 48;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
                pos++;
            } while (pos < chars.length);
            // Chunks fill slots in order. The first block starts at slot 0, and the second block
            // continues where the first one stopped.
            decoded[k++] = new String(chars).intern();
            
            // Moves past the chunk. The character found there, if any, gives the next chunk's
            // length and is not itself decoded.
            sid += nextSize;
            if (sid < size) {
                nextSize = data.charAt(sid);
                continue;
            }
            
            // Reaching the end of the second block ends the loop. Reaching the end of the first
            // one switches to the second.
            if (lastBlock) {
                break;
            }
            
            // Loads the second block and resets the position so that its first chunk also starts
            // at index 0.
            data = "";
            size = data.length();
            
            sid = -1;
            
            // The second block has its own first length and seed, and lastBlock makes its end the
            // final one.
            nextSize = '\u0013';
            seed = 51;
            lastBlock = true;
        }
        
        // The table is assigned only after every chunk is decoded, and the cache is created with
        // the same 85 slots.
        strings = decoded;
        decodedCache = new String[85];
        logger = Logger.getLogger(ESignatureDetailPanel.class);
    }
}
