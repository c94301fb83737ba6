package tr.gov.norverix.bilgem.esya.mim.signertree.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignInfoPanel;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

/**
 * The signature tree's popup action that upgrades the selected signature to
 * ES-XL (time stamp, then the certificates' validation data), as
 * {@link EOrtakConvertToESTSignatureAction} does for ES-T.
 */
public class EOrtakConvertToESXLSignatureAction extends AbstractAction {

	private static final String nameKey = "";

	final ESignInfoPanel panel;

	public EOrtakConvertToESXLSignatureAction(ESignInfoPanel panel) {
		super(Bundle.getString(nameKey));
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EOrtakConvertToESTSignatureAction.upgradeSelected(panel, SignatureType.ES_XL);
	}
}
