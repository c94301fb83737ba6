/*
 * Tool-bar action whose name, tool tip and icon come from the resource bundle and the image
 * manager; firing it opens the settings dialog over the window of the component that raised the
 * event.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;

/**
 * Tool bar action that opens the settings dialog.
 */
public class EConfigAction extends AbstractAction {

	private static final String nameKey = "";
	private static final String iconKey = "";

	public EConfigAction() {
		super(Bundle.getString(nameKey), EImageManager.getInstance().getImageIcon(iconKey, nameKey));
		putValue(SHORT_DESCRIPTION, Bundle.getString(nameKey));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A source that is not a component passes null, so the dialog opens with no owner.
		EConfigDialog.showDialog(e.getSource() instanceof Component ? (Component) e.getSource() : null);
	}
}
