/*
 * Shows a signer's signature time stamp in four stacked rows: time, authority and two buttons.
 * loadTimeStamp sets the shared fields tsaCertificate and checkerResult and enables each button
 * only when its field is set; the two action handlers read those fields, so loading must come
 * before any click. The authority's certificate comes from decoding the first signature time
 * stamp's token with Bouncy Castle.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import org.apache.log4j.Logger;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;

import javax.swing.JButton;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertViewerWithValidity;
import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.CheckerResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.ESignatureValidationDialog;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;

/**
 * The signature time stamp of a signer: its time, the time-stamp authority, and
 * buttons for the authority's certificate and the time stamp's check.
 */
public class ETimeStampSignDetailPanel extends JXPanel {

	private static final String[] labelKeys = { "", "", "", "" };

	final JXLabel timeLabel = new JXLabel();
	final JXLabel authorityLabel = new JXLabel();
	final JButton certificateButton = new JButton(Bundle.getString(labelKeys[2]));
	final JButton checkButton = new JButton(Bundle.getString(labelKeys[3]));

	private static final Logger logger = Logger.getLogger(ETimeStampSignDetailPanel.class);

	/**
	 * Both are set by loadTimeStamp; a null keeps the matching button disabled and its handler
	 * inert.
	 */
	ECertificate tsaCertificate;
	CheckerResult checkerResult;

	public ETimeStampSignDetailPanel() {
		super(new GridLayout(4, 1, 5, 5));
		add(timeLabel);
		add(authorityLabel);
		add(certificateButton);
		add(checkButton);
		// One listener object serves both buttons; each handler below checks the event source and
		// acts only for its own button.
		TimeStampDetailActionListener listener = new TimeStampDetailActionListener(this);
		certificateButton.addActionListener(listener);
		checkButton.addActionListener(listener);
	}

	public void loadTimeStamp(Signer signer, CheckerResult timeStampCheckerResult) {
		checkerResult = timeStampCheckerResult;
		checkButton.setEnabled(checkerResult != null);
		// The signer's own time string is a fallback, replaced below when the signature carries a
		// signature time stamp.
		timeLabel.setText(Bundle.getString(labelKeys[0]) + " " + signer.getTSSigningTimeStr());
		// Cleared on every load, so a certificate from an earlier signer never stays enabled.
		tsaCertificate = null;
		if (signer.getSignature() != null) {
			List<TimestampInfo> timestamps = signer.getSignature().getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP);
			if (!timestamps.isEmpty()) {
				// Only the first signature time stamp is shown when there are several.
				TimestampInfo timestamp = timestamps.get(0);
				tsaCertificate = signerCertificate(timestamp.getSignedData());
				timeLabel.setText(Bundle.getString(labelKeys[0]) + " " + EDateUtil.date2String(timestamp.getTime().getTime()));
			}
		}
		authorityLabel.setText(Bundle.getString(labelKeys[1]) + " "
				+ (tsaCertificate == null ? "" : ENameUtil.getDislayString(tsaCertificate.getSubject())));
		certificateButton.setEnabled(tsaCertificate != null);
	}

	/** The certificate of the signer of the time-stamp token (the authority), or null when the token lacks it. */
	static ECertificate signerCertificate(ESignedData signedData) {
		try {
			// Re-encodes the token's SignedData and wraps it in a ContentInfo so Bouncy Castle can
			// parse it as CMS.
			CMSSignedData cms = new CMSSignedData(
					new ContentInfo(CMSObjectIdentifiers.signedData, SignedData.getInstance(signedData.getEncoded())));
			// Takes the first signer info; a token with none throws, which is caught below and
			// yields null.
			SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
			// Returns the first certificate whose identifier matches the signer's; with no match
			// the method falls through to null.
			for (Object holder : cms.getCertificates().getMatches(signer.getSID())) {
				return new ECertificate(((X509CertificateHolder) holder).getEncoded());
			}
		} catch (Exception e) {
			// Any decoding failure is logged and treated as a missing certificate, which leaves
			// the certificate button disabled.
			logger.error(e);
		}
		return null;
	}

	/** Shows the time-stamp authority's certificate. */
	void timeStampDetailActionPerformed(ActionEvent ae) {
		if (ae.getSource() == certificateButton && tsaCertificate != null) {
			ECertViewerWithValidity.showCertificate(tsaCertificate, getLocationOnScreen());
		}
	}

	/** Shows the check of the time stamp. */
	void timeStampDetailSecondActionPerformed(ActionEvent ae) {
		if (ae.getSource() == checkButton && checkerResult != null) {
			ESignatureValidationDialog.showCheckerResult(checkerResult);
		}
	}
}
