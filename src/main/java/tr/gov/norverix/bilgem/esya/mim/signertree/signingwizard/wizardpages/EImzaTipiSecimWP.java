/*
 * Lets the user pick an output signature format and a signature level, and keeps both in the
 * shared settings map as they change. The constructor offers either the XML-only format list or
 * the general one, and preselects the configured output type when it is in that list. It then
 * wires listener objects that call back into this page and writes the initial values. Changes to
 * the level buttons and the format combo box reach signatureTypeChanged and
 * signatureTypeItemStateChanged, which store the current level and format.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.netbeans.spi.wizard.WizardPage;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;

/**
 * First page of the signing wizard: the signature's format, proposed from the settings' output
 * type, and its level (BES, ES-T, ES-XL). The branchers choose the next pages by the level.
 */
public class EImzaTipiSecimWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String besKey = "";
	private static final String estKey = "";
	private static final String esxlKey = "";
	/** Keys of the settings the branchers and the result receiver read. */
	private static final String signatureTypeKey = "";
	private static final String outputTypeKey = "";

	/**
	 * The lists overlap only in the two XAdES types. Only FORMATS has the CAdES and PAdES types,
	 * and only XML_FORMATS has XAdES_ZARFLANMIS.
	 */
	static final EOutputSignatureType[] FORMATS = {EOutputSignatureType.CAdES_AYRIK,
			EOutputSignatureType.CAdES_TUMLESIK, EOutputSignatureType.XAdES_AYRIK,
			EOutputSignatureType.XAdES_TUMLESIK, EOutputSignatureType.PADES};
	static final EOutputSignatureType[] XML_FORMATS = {EOutputSignatureType.XAdES_AYRIK,
			EOutputSignatureType.XAdES_TUMLESIK, EOutputSignatureType.XAdES_ZARFLANMIS};

	private final Map settings;
	final JComboBox formatComboBox;
	final JRadioButton besButton = new JRadioButton(Bundle.getString(besKey));
	final JRadioButton estButton = new JRadioButton(Bundle.getString(estKey));
	final JRadioButton esxlButton = new JRadioButton(Bundle.getString(esxlKey));

	public EImzaTipiSecimWP(Map settings, boolean xml) {
		setLayout(new GridLayout(0, 1));
		this.settings = settings;
		EOutputSignatureType[] formats = xml ? XML_FORMATS : FORMATS;
		formatComboBox = new JComboBox(formats);
		EOutputSignatureType proposed = EConfigManager.getInstance().getGeneralConfigManager()
				.getOutputFileSignatureType();
		// When the configured type is not in the offered list, nothing is selected here and the
		// combo box keeps its first item.
		for (EOutputSignatureType format : formats) {
			if (format == proposed) {
				formatComboBox.setSelectedItem(format);
			}
		}
		ButtonGroup group = new ButtonGroup();
		add(formatComboBox);
		for (JRadioButton button : new JRadioButton[]{besButton, estButton, esxlButton}) {
			group.add(button);
			add(button);
			button.addItemListener(new SignatureTypeChangeListener(this));
		}
		formatComboBox.addItemListener(new SignatureTypeItemListener(this));
		// At this point no level button is selected, so getSignatureType falls back to P1_BES and
		// the settings already hold BES and the format. The setSelected call that follows fires
		// the item listener as well.
		signatureTypeItemStateChanged(null);
		besButton.setSelected(true);
	}

	public static String getStep() {
		return EImzaTipiSecimWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	/** The chosen level. */
	public EMIMSignatureType getSignatureType() {
		// ES-T is checked first, then ES-XL. Any other state, including no selection, gives
		// P1_BES.
		if (estButton.isSelected()) {
			return EMIMSignatureType.P2_EST;
		}
		return esxlButton.isSelected() ? EMIMSignatureType.P4_ESXL_OCSP : EMIMSignatureType.P1_BES;
	}

	public EOutputSignatureType getOutputSignatureType() {
		return (EOutputSignatureType) formatComboBox.getSelectedItem();
	}

	void signatureTypeChanged(ItemEvent evt) {
		// Deselecting one button in the group also fires an item event, so only SELECTED events
		// store the level. A null event is a direct call that always stores it.
		if (evt == null || evt.getStateChange() == ItemEvent.SELECTED) {
			settings.put(signatureTypeKey, getSignatureType());
		}
	}

	void signatureTypeItemStateChanged(ItemEvent evt) {
		// A format change stores the level again, so both settings always come from the same
		// moment.
		settings.put(outputTypeKey, getOutputSignatureType());
		signatureTypeChanged(null);
	}
}
