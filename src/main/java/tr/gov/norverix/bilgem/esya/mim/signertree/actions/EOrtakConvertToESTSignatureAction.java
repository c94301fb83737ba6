package tr.gov.norverix.bilgem.esya.mim.signertree.actions;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignInfoPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSigner;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.ETreeSignableFile;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;

/**
 * The signature tree's popup action that upgrades the selected signature to
 * ES-T: the signature API adds the time stamp of the settings' service, the
 * file is written again and shown anew.
 */
public class EOrtakConvertToESTSignatureAction extends AbstractAction {

	private static final Logger logger = Logger.getLogger(EOrtakConvertToESTSignatureAction.class);
	private static final String nameKey = "";

	final ESignInfoPanel panel;

	public EOrtakConvertToESTSignatureAction(ESignInfoPanel panel) {
		super(Bundle.getString(nameKey));
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		upgradeSelected(panel, SignatureType.ES_T);
	}

	/**
	 * Upgrades the signature selected in the panel's tree off the event thread,
	 * writes the file and reads it again; a failure shows the error dialog.
	 */
	static void upgradeSelected(final ESignInfoPanel panel, final SignatureType type) {
		TreePath path = panel.getTree().getSelectionPath();
		if (path == null || !(path.getLastPathComponent() instanceof EOrtakSignatureTreeNode)) {
			return;
		}
		final Signature signature = ((EOrtakSignatureTreeNode) path.getLastPathComponent())
				.getOrtakSignerAndValidationResult().getSignature();
		final ETreeSignableFile signedFile = (ETreeSignableFile) ((javax.swing.tree.DefaultMutableTreeNode) path
				.getPathComponent(0)).getUserObject();
		Thread thread = new Thread(() -> {
			try {
				SignatureContainer container = signedFile.getContainer();
				container.getContext().setConfig(EOrtakSigner.getSignatureConfig(null));
				signature.upgrade(type);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				container.write(out);
				Files.write(signedFile.getFile().toPath(), out.toByteArray());
				SwingUtilities.invokeLater(() -> panel.loadFile(signedFile.getFile()));
			} catch (Exception ex) {
				logger.error(ex);
				SwingUtilities.invokeLater(() -> EExceptionUtil.showException(ex));
			}
		}, "signature upgrade");
		thread.setDaemon(true);
		thread.start();
	}
}
