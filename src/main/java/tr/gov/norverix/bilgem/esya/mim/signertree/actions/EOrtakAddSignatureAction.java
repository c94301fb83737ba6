package tr.gov.norverix.bilgem.esya.mim.signertree.actions;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

import org.netbeans.spi.wizard.WizardDisplayer;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignInfoPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers.EAddSignatureBrancher;

/**
 * The signature tree's popup action that adds a signature to the shown file:
 * the add-signature wizard of {@link EAddSignatureBrancher}.
 */
public class EOrtakAddSignatureAction extends AbstractAction {

	private static final String nameKey = "";
	/** Key under which the launcher hands the file on (blank in the sources, as ESigningManager's). */
	private static final String fileKey = "";

	final ESignInfoPanel panel;

	public EOrtakAddSignatureAction(ESignInfoPanel panel) {
		super(Bundle.getString(nameKey));
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map settings = new HashMap();
		settings.put(fileKey, panel.getFile());
		WizardDisplayer.showWizard(new EAddSignatureBrancher().createWizard(), settings);
	}
}
