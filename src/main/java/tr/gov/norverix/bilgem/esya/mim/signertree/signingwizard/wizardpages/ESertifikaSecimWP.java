package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.CertificateAndSigner;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.ECardPinPanel;

/**
 * Last page of the signing wizard: the certificate on a smart card and its PIN. Going on makes
 * the card's signer and hands the wizard's settings to the result receiver.
 */
public class ESertifikaSecimWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String noCertificateKey = "";

	final ECardPinPanel cardPinPanel;
	CertificateAndSigner certificateAndSigner;
	private boolean cardsClosed;

	public ESertifikaSecimWP() {
		setLayout(new BorderLayout());
		cardPinPanel = new ECardPinPanel();
		add(cardPinPanel, BorderLayout.CENTER);
		cardPinPanel.addCardPinPanelListener(new CardSelectionListener(this));
		validateContents(null, null);
	}

	public static String getStep() {
		return ESertifikaSecimWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	/** The certificate and signer made when the page was left; null before. */
	public CertificateAndSigner getCertificateAndSigner() {
		return certificateAndSigner;
	}

	/** The cards stay open while the page shows: read again when it comes back, closed when it is left or its wizard closes. */
	@Override
	public void addNotify() {
		super.addNotify();
		if (cardsClosed) {
			cardsClosed = false;
			cardPinPanel.loadReaders();
		}
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		cardPinPanel.closeCards();
		cardsClosed = true;
	}

	@Override
	protected String validateContents(Component component, Object event) {
		String problem = cardPinPanel.getSelectedCert() == null ? Bundle.getString(noCertificateKey) : null;
		setProblem(problem);
		return problem;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		return new CertificateSignerResult(this);
	}

	@Override
	public WizardPanelNavResult allowFinish(String stepName, Map settings, Wizard wizard) {
		return new CertificateSignerResult(this);
	}
}
