/*
 * Chooses the time-stamp service for a signing: the configured one (the default) or another
 * address typed for this run. The address field starts filled with the configured host URL and
 * stays disabled until the other service is chosen. Each radio button has its own action listener
 * plus a shared enabling listener, and caret moves in the field revalidate. allowNext checks again
 * and stays on the page on a problem. Otherwise it stores the trimmed address for the other
 * service, or removes the key for the configured one.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSConfig;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSigner;

/**
 * Time-stamp page of an ES-T or ES-XL signing: the service of the settings, or another service
 * whose address the user gives for this run.
 */
public class EZamanDamgasiSecenekWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String settingsServiceKey = "";
	private static final String otherServiceKey = "";
	private static final String noAddressKey = "";

	/**
	 * The second constructor argument selects the configured service from the start.
	 */
	final JRadioButton settingsServiceButton = new JRadioButton(Bundle.getString(settingsServiceKey), true);
	final JRadioButton otherServiceButton = new JRadioButton(Bundle.getString(otherServiceKey));
	/**
	 * Prefilled with the configured address, so choosing the other service starts from a valid,
	 * non-blank value.
	 */
	final JTextField urlField = new JTextField(ETSConfig.getHostUrl());

	public EZamanDamgasiSecenekWP() {
		setLayout(new GridLayout(0, 1));
		ButtonGroup group = new ButtonGroup();
		group.add(settingsServiceButton);
		group.add(otherServiceButton);
		add(settingsServiceButton);
		add(otherServiceButton);
		add(urlField);
		settingsServiceButton.addActionListener(new TimestampDirectActionListener(this));
		otherServiceButton.addActionListener(new TimestampAltActionListener(this));
		TimestampActionListener enabler = new TimestampActionListener(this);
		settingsServiceButton.addActionListener(enabler);
		otherServiceButton.addActionListener(enabler);
		// Caret events fire on typing as well as on cursor moves, so the problem is updated as the
		// address changes.
		urlField.addCaretListener(e -> validateContents(urlField, e));
		// Disabled to match the initial selection of the configured service.
		urlField.setEnabled(false);
	}

	public static String getStep() {
		return EZamanDamgasiSecenekWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	/** The address field is open only for another service. */
	void setEnabled(ActionEvent event) {
		// This overloads Component.setEnabled(boolean) rather than overriding it; it toggles only
		// the field and leaves the page itself enabled.
		urlField.setEnabled(otherServiceButton.isSelected());
	}

	void alternativeActionPerformed(ActionEvent event) {
		validateContents(otherServiceButton, event);
	}

	void handleTimestampAction(ActionEvent event) {
		// Going back to the configured service restores its address in the field and discards any
		// typed one.
		urlField.setText(ETSConfig.getHostUrl());
		validateContents(settingsServiceButton, event);
	}

	@Override
	protected String validateContents(Component component, Object event) {
		// Example: other service chosen and the field holding only spaces gives length 0 after
		// trimming, so a problem is set. With the configured service chosen, the field is never
		// checked.
		String problem = otherServiceButton.isSelected() && urlField.getText().trim().length() == 0
				? Bundle.getString(noAddressKey) : null;
		setProblem(problem);
		return problem;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		// Checks again at navigation time, so a blank address cannot pass even if no event has
		// refreshed the problem.
		if (validateContents(null, null) != null) {
			return WizardPanelNavResult.REMAIN_ON_PAGE;
		}
		if (otherServiceButton.isSelected()) {
			settings.put(EOrtakSigner.TIMESTAMP_URL_KEY, urlField.getText().trim());
		} else {
			// Removing the key ensures an address stored on an earlier pass through this page does
			// not survive a switch back to the configured service.
			settings.remove(EOrtakSigner.TIMESTAMP_URL_KEY);
		}
		return WizardPanelNavResult.PROCEED;
	}
}
