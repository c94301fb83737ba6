/*
 * Chooses the package's recipients: either no distribution list or the list edited in an
 * EDagitimPanel. Selecting the no-list button disables the panel through itemStateChanged.
 * validateContents takes its problem from a TargetOptionListener that it asks to validate on each
 * call. allowNext stores either an empty list or the panel's list under DAGITIM_KEY. The package
 * builders then leave the distribution list out of the metadata when that list is empty.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Collections;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution.EDagitimPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion20PaketUtil;

/**
 * e-Yazisma page: the package's recipients, none, or the distribution list written here.
 */
public class EYazismaHedefSecenekWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String noListKey = "";
	private static final String listKey = "";

	final JRadioButton optionButton = new JRadioButton(Bundle.getString(noListKey));
	final JRadioButton listButton = new JRadioButton(Bundle.getString(listKey));
	final EDagitimPanel dagitimPanel = new EDagitimPanel();
	/**
	 * This single instance is the one validateContents asks for problems; the change listeners are
	 * separate instances.
	 */
	private final TargetOptionListener targetOptionListener = new TargetOptionListener(this);

	public EYazismaHedefSecenekWP() {
		setLayout(new BorderLayout());
		JPanel buttons = new JPanel(new GridLayout(1, 0));
		ButtonGroup group = new ButtonGroup();
		for (JRadioButton button : new JRadioButton[]{optionButton, listButton}) {
			group.add(button);
			buttons.add(button);
			button.addChangeListener(new TargetOptionChangeListener(this));
		}
		// An item listener on optionButton alone is enough, because choosing listButton deselects
		// it within the group.
		optionButton.addItemListener(new TargetOptionItemListener(this));
		dagitimPanel.addChangeListener(new TargetOptionChangeListener(this));
		add(buttons, BorderLayout.NORTH);
		add(dagitimPanel, BorderLayout.CENTER);
		optionButton.setSelected(true);
		// Sets the panel's enabled state at start to match the preselected no-list option.
		itemStateChanged(null);
		validateContents(null, null);
	}

	public static String getStep() {
		return EYazismaHedefSecenekWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	void itemStateChanged(ItemEvent event) {
		// The panel can be edited only while the list option is selected.
		dagitimPanel.setEnabled(!optionButton.isSelected());
	}

	@Override
	protected String validateContents(Component component, Object event) {
		targetOptionListener.validate();
		String problem = targetOptionListener.getProblems().getLeadProblem();
		setProblem(problem);
		return problem;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		// Both package builders cast this value to a List of v2.0 CTDagitim, so it must hold that
		// type. The empty list stands for no recipients.
		settings.put(EYazismaVersion20PaketUtil.DAGITIM_KEY,
				optionButton.isSelected() ? Collections.emptyList() : dagitimPanel.getDagitimListesi());
		return WizardPanelNavResult.PROCEED;
	}
}
