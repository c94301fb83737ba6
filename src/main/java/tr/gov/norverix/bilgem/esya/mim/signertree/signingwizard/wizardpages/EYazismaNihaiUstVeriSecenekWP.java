/*
 * Decides where the package subject comes from: the file name (the default) or text typed into
 * konuField. getKonu turns the choice into a value: null for the file-name option, or the trimmed
 * text. validateContents runs again on every edit of the field and flags a problem when the typed
 * option is chosen but the text is blank. allowNext stores getKonu's value under KONU_KEY.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion20PaketUtil;

/**
 * e-Yazisma v2.0 page: the package's final metadata, its subject (from the file name, or the one written here).
 */
public class EYazismaNihaiUstVeriSecenekWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String fileNameKey = "";
	private static final String konuKey = "";
	private static final String noKonuKey = "";

	final JRadioButton dosyaAdiButton = new JRadioButton(Bundle.getString(fileNameKey));
	final JRadioButton konuButton = new JRadioButton(Bundle.getString(konuKey));
	final JTextField konuField = new JTextField();

	public EYazismaNihaiUstVeriSecenekWP() {
		setLayout(new GridLayout(0, 1));
		ButtonGroup group = new ButtonGroup();
		for (JRadioButton button : new JRadioButton[]{dosyaAdiButton, konuButton}) {
			group.add(button);
			add(button);
			button.addChangeListener(new FinalMetadataChangeListener(this));
		}
		add(konuField);
		// The file-name option is the starting choice, so the page starts without a problem.
		dosyaAdiButton.setSelected(true);
		// Revalidates on every insert, removal or attribute change of the text, so the problem
		// appears and clears while the user types.
		konuField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				validateContents(konuField, e);
			}

			public void removeUpdate(DocumentEvent e) {
				validateContents(konuField, e);
			}

			public void changedUpdate(DocumentEvent e) {
				validateContents(konuField, e);
			}
		});
		// Sets the initial problem state before the page is first shown.
		validateContents(null, null);
	}

	public static String getStep() {
		return EYazismaNihaiUstVeriSecenekWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	/** The subject written, or null for the one taken from the file name. */
	public String getKonu() {
		// The text is trimmed, so leading and trailing spaces never reach the settings.
		return konuButton.isSelected() ? konuField.getText().trim() : null;
	}

	@Override
	protected String validateContents(Component component, Object event) {
		String konu = getKonu();
		// Example: konuButton chosen with three spaces typed gives a trimmed empty string, so a
		// problem is set. With dosyaAdiButton chosen, getKonu gives null, so there is no problem.
		String problem = konu != null && konu.isEmpty() ? Bundle.getString(noKonuKey) : null;
		setProblem(problem);
		return problem;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		// Stores whatever getKonu gives at this moment, so the file-name option puts null under
		// the key.
		settings.put(EYazismaVersion20PaketUtil.KONU_KEY, getKonu());
		return WizardPanelNavResult.PROCEED;
	}
}
