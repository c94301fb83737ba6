/*
 * Collects a mobile operator and phone number, and sends a signature profile request to the chosen
 * operator's mobile signature service. Every change to the area code, number or operator re-runs
 * validateContents. That method asks MobileNumberValidator for problems, shows the lead one as the
 * page's problem, and enables the sign button only when there is none. Pressing the button calls
 * mobileActionPerformed, which gets a profile requester from the selected provider and sends the
 * combined number. Any exception becomes the page's problem. Listener classes route Swing events
 * back to the package-private callback methods.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.CaretEvent;

import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.validation.api.Problems;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.provider.AveaMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.provider.IMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.provider.TurkcellMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Mobile signature page: the operator, the phone number (area code and number, checked by
 * MobileNumberValidator) and the call to the operator's mobile-signature service. The refusal of
 * the service (no licence) is the page's problem.
 */
public class EMobileSignatureWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String signKey = "";

	final JComboBox operatorComboBox = new JComboBox(new IMSSProvider[] {new AveaMSSProvider(), new TurkcellMSSProvider()});
	final JComboBox areaCodeComboBox = new JComboBox();
	/**
	 * The argument sets the field's column count for layout; it does not limit how much can be
	 * typed.
	 */
	final JTextField numberTextField = new JTextField(MobileNumberValidator.CODE_LENGTH);
	final JButton signButton = new JButton(Bundle.getString(signKey));
	private final MobileNumberValidator numberValidator = new MobileNumberValidator(this);

	public EMobileSignatureWP() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		// Editable so an area code can be typed. A caret listener on the editor's text field
		// catches typing, and the property listener catches other changes.
		areaCodeComboBox.setEditable(true);
		// an operator shows by its provider's class name (the providers have no name of their own)
		ListCellRenderer renderer = operatorComboBox.getRenderer();
		operatorComboBox.setRenderer((list, value, index, selected, focus) -> renderer.getListCellRendererComponent(list,
				value.getClass().getSimpleName(), index, selected, focus));
		add(operatorComboBox);
		add(areaCodeComboBox);
		add(numberTextField);
		add(signButton);
		operatorComboBox.addItemListener(new MobileItemListener(this));
		areaCodeComboBox.addPropertyChangeListener(new MobilePropertyListener(this));
		((JTextField) areaCodeComboBox.getEditor().getEditorComponent()).addCaretListener(new MobileCaretListener(this));
		numberTextField.addCaretListener(new MobileCaretListener(this));
		signButton.addActionListener(new MobileActionListener(this));
		// Validated at once, so the sign button starts disabled until the number passes.
		validateContents(null, null);
	}

	public static String getStep() {
		return EMobileSignatureWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	/** The phone number: area code and number. */
	String getPhoneNumber() {
		// The two parts are joined with no separator: area code 555 and number 0000000 give
		// 5550000000.
		return ((JTextField) areaCodeComboBox.getEditor().getEditorComponent()).getText() + numberTextField.getText();
	}

	@Override
	protected String validateContents(Component component, Object event) {
		Problems problems = new Problems();
		// The validator returns false when it recorded problems, and its lead problem becomes the
		// message. A null message clears the problem and enables the button.
		String problem = numberValidator.validate(problems, null, null) ? null : problems.getLeadProblem();
		setProblem(problem);
		signButton.setEnabled(problem == null);
		return problem;
	}

	/** Asks the chosen operator's service for the number's signature profile. */
	void mobileActionPerformed(ActionEvent evt) {
		try {
			((IMSSProvider) operatorComboBox.getSelectedItem()).getProfileRequester(new MSSParams("", "", ""))
					.sendRequest(Long.toString(System.currentTimeMillis()), getPhoneNumber());
		} catch (Exception e) {
			// Falls back to toString when the exception has no message, because a null problem
			// would clear the page's problem instead of showing the failure.
			setProblem(e.getMessage() != null ? e.getMessage() : e.toString());
		}
	}

	/**
	 * Caret, property and item changes all just re-run validation, so the button state tracks
	 * every edit.
	 */
	void mobileCaretUpdated(CaretEvent evt) {
		validateContents(null, null);
	}

	void mobilePropertyChanged(PropertyChangeEvent evt) {
		validateContents(null, null);
	}

	void mobileItemStateChanged(ItemEvent evt) {
		validateContents(null, null);
	}
}
