package tr.gov.norverix.bilgem.esya.mim.signertree.signing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;

/**
 * The tool bar's sign action: the signing wizard for the file chosen in the explorer.
 */
public class ESignAction extends AbstractAction {

	private static final String nameKey = "";
	private static final String iconName = "";

	public ESignAction() {
		super(Bundle.getString(nameKey), EImageManager.getInstance().getImageIcon(iconName, nameKey));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ESigningManager.signFile(EFileExplorerManager.getInstance().getCurrentFile());
	}
}
