/*
 * Lets the user choose between a basic and a detailed signing level with two grouped radio
 * buttons. The level from the general configuration is preselected. The current choice is kept in
 * detailLevel, which allowNext copies into the wizard settings under DETAIL_LEVEL_KEY. The
 * constructor calls itemStateChanged itself, so the field holds a level before any event arrives.
 * validateContents never reports a problem, so this page never blocks Next.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;

/**
 * e-Yazisma page shown when the settings ask for it: how the signer makes the package, only signing it
 * (basic level) or also giving its main document, attachments, recipients and creator (detailed level).
 */
public class EYazismaImzaciBelirleWP extends WizardPage {

	/** Key of the settings under which the level chosen is handed to the brancher. */
	public static final String DETAIL_LEVEL_KEY = "eyazisma.detailLevel";
	private static final String descriptionKey = "";
	private static final String basicKey = "";
	private static final String detailedKey = "";

	final JRadioButton basicButton = new JRadioButton(Bundle.getString(basicKey));
	final JRadioButton detailedButton = new JRadioButton(Bundle.getString(detailedKey));
	private EYazismaDetailLevel detailLevel;

	public EYazismaImzaciBelirleWP() {
		setLayout(new GridLayout(0, 1));
		ButtonGroup group = new ButtonGroup();
		// Both buttons join one ButtonGroup, so selecting one deselects the other.
		for (JRadioButton button : new JRadioButton[]{basicButton, detailedButton}) {
			group.add(button);
			add(button);
			button.addChangeListener(new SignerOptionChangeListener(this));
		}
		// Only detailedButton gets the item listener. Because the buttons are grouped, choosing
		// basicButton deselects detailedButton, so a change in either direction fires an item
		// event on it.
		detailedButton.addItemListener(new SignerOptionItemListener(this));
		// Only BASIC_LEVEL preselects basicButton; any other configured value, null included,
		// preselects detailedButton.
		EYazismaDetailLevel proposed = EConfigManager.getInstance().getGeneralConfigManager().geteYazismaDetailLevel();
		(proposed == EYazismaDetailLevel.BASIC_LEVEL ? basicButton : detailedButton).setSelected(true);
		// Sets detailLevel from the preselected button at once; the event argument is not read, so
		// null is fine here.
		itemStateChanged(null);
	}

	public static String getStep() {
		return EYazismaImzaciBelirleWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	void itemStateChanged(ItemEvent event) {
		// Derives the level from detailedButton alone; if neither button were selected, the result
		// would be BASIC_LEVEL.
		detailLevel = detailedButton.isSelected() ? EYazismaDetailLevel.DETAILED_LEVEL : EYazismaDetailLevel.BASIC_LEVEL;
	}

	public EYazismaDetailLevel getDetailLevel() {
		return detailLevel;
	}

	@Override
	protected String validateContents(Component component, Object event) {
		// Clears any earlier problem; this page has no condition to check.
		setProblem(null);
		return null;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		// Each Next overwrites the stored level with the current choice.
		settings.put(DETAIL_LEVEL_KEY, detailLevel);
		return WizardPanelNavResult.PROCEED;
	}
}
