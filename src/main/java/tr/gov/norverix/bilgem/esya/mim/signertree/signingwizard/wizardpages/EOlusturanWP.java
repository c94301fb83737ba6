/*
 * Asks for the package's creator, either a person or an institution, and stores it under
 * OLUSTURAN_KEY when the user moves on. A radio pair switches a card layout between the person
 * fields and the institution fields. Every document change in any field re-runs validateContents,
 * which checks only the fields of the current choice. allowNext builds a fresh CTOlusturan from
 * the trimmed field texts and puts it in the settings, replacing any earlier one each time Next is
 * pressed. When no creator is stored, the package builders derive one from the signing
 * certificate.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion20PaketUtil;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;

/**
 * e-Yazisma page: the creator of the document, a person (T.C. identity number and name) or an institution
 * (its KKK code and name).
 */
public class EOlusturanWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String kisiKey = "";
	private static final String kurumKey = "";
	private static final String tcknKey = "";
	private static final String adKey = "";
	private static final String soyadKey = "";
	private static final String kkkKey = "";
	private static final String kurumAdiKey = "";
	private static final String problemKey = "";

	final JRadioButton kisiButton = new JRadioButton(Bundle.getString(kisiKey));
	final JRadioButton kurumButton = new JRadioButton(Bundle.getString(kurumKey));
	final JTextField tcknField = new JTextField();
	final JTextField adField = new JTextField();
	final JTextField soyadField = new JTextField();
	final JTextField kkkField = new JTextField();
	final JTextField kurumAdiField = new JTextField();
	/**
	 * The card names "kisi" and "kurum" are used both when the cards are added and when one is
	 * shown, so they must match.
	 */
	private final CardLayout cards = new CardLayout();
	private final JPanel cardPanel = new JPanel(cards);

	public EOlusturanWP() {
		setLayout(new BorderLayout());
		JPanel buttons = new JPanel(new GridLayout(1, 0));
		ButtonGroup group = new ButtonGroup();
		for (JRadioButton button : new JRadioButton[]{kisiButton, kurumButton}) {
			group.add(button);
			buttons.add(button);
			button.addChangeListener(new CreatorChangeListener(this));
		}
		// Only kisiButton needs an item listener: in the button group, choosing kurumButton
		// deselects kisiButton, which fires this listener as well.
		kisiButton.addItemListener(new CreatorItemListener(this));
		// Labels and fields are paired by index, so each label array must have as many keys as
		// there are fields.
		cardPanel.add(fields(new String[]{tcknKey, adKey, soyadKey}, tcknField, adField, soyadField), "kisi");
		cardPanel.add(fields(new String[]{kkkKey, kurumAdiKey}, kkkField, kurumAdiField), "kurum");
		add(buttons, BorderLayout.NORTH);
		add(cardPanel, BorderLayout.CENTER);
		kisiButton.setSelected(true);
		validateContents(null, null);
	}

	private JPanel fields(String[] labels, JTextField... fields) {
		JPanel panel = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < fields.length; i++) {
			panel.add(new JLabel(Bundle.getString(labels[i])));
			panel.add(fields[i]);
			// Every insertion, removal or attribute change in a field re-runs validation, so the
			// problem shown is always current.
			fields[i].getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					validateContents(null, e);
				}

				public void removeUpdate(DocumentEvent e) {
					validateContents(null, e);
				}

				public void changedUpdate(DocumentEvent e) {
					validateContents(null, e);
				}
			});
		}
		return panel;
	}

	public static String getStep() {
		return EOlusturanWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	void creatorItemStateChanged(ItemEvent evt) {
		cards.show(cardPanel, kisiButton.isSelected() ? "kisi" : "kurum");
	}

	/** The creator the page's fields describe. */
	public CTOlusturan getOlusturan() {
		CTOlusturan olusturan = new CTOlusturan();
		if (kisiButton.isSelected()) {
			CTGercekSahis gercekSahis = new CTGercekSahis();
			// The texts are trimmed here the same way validateContents trims them before checking.
			gercekSahis.setTCKN(tcknField.getText().trim());
			CTKisi kisi = new CTKisi();
			kisi.setIlkAdi(name(adField));
			kisi.setSoyadi(name(soyadField));
			gercekSahis.setKisi(kisi);
			olusturan.setGercekSahis(gercekSahis);
		} else {
			CTKurumKurulus kurum = new CTKurumKurulus();
			kurum.setKKK(kkkField.getText().trim());
			kurum.setAdi(name(kurumAdiField));
			olusturan.setKurumKurulus(kurum);
		}
		return olusturan;
	}

	private static NameType name(JTextField field) {
		NameType name = new NameType();
		name.setValue(field.getText().trim());
		return name;
	}

	@Override
	protected String validateContents(Component component, Object event) {
		// For a person, the trimmed TCKN must be exactly 11 digits, so " 12345678901 " passes and
		// a 10-digit value fails, and both names must be non-empty. For an institution, the KKK
		// and name need only be non-empty. Fields of the hidden choice are ignored.
		boolean valid = kisiButton.isSelected()
				? tcknField.getText().trim().matches("[0-9]{11}") && !adField.getText().trim().isEmpty()
						&& !soyadField.getText().trim().isEmpty()
				: !kkkField.getText().trim().isEmpty() && !kurumAdiField.getText().trim().isEmpty();
		String problem = valid ? null : Bundle.getString(problemKey);
		setProblem(problem);
		return problem;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		// The creator is stored each time the page is left with Next, and moving on is never
		// refused here.
		settings.put(EYazismaVersion20PaketUtil.OLUSTURAN_KEY, getOlusturan());
		return WizardPanelNavResult.PROCEED;
	}
}
