package tr.gov.norverix.bilgem.esya.mim.signertree.signing;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.spi.wizard.WizardBranchController;
import org.netbeans.spi.wizard.WizardDisplayer;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignResultReceiver;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EResultReceiverManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers.ESignatureBrancher;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers.EXMLSignatureBrancher;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers.EYazismaMainBrancherFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EPaketOlusturmaResultReceiver;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion20PaketUtil;

/**
 * Starts the signing of a file: shows the signing wizard for it (the XML one for an XML file).
 */
public class ESigningManager {

	/** Largest file that is put into its signature (enveloped XML). */
	static final long MAX_ATTACHED_SIZE = 10L * 1024 * 1024;

	/** Key of the wizard's settings under which the file to sign and the output type are handed on. */
	private static final String fileKey = "";
	private static final String outputTypeKey = "";

	public static boolean isSmallForAttachedSignature(File file) {
		return file.length() <= MAX_ATTACHED_SIZE;
	}

	static boolean isXMLFile(File file) {
		return file.getName().toLowerCase().endsWith(".xml");
	}

	/** The output type of the settings makes an e-Yazisma package (v2.0 or v1.3). */
	static boolean isEYazisma() {
		EOutputSignatureType type = EConfigManager.getInstance().getGeneralConfigManager().getOutputFileSignatureType();
		return type == EOutputSignatureType.EYAZISMA || type == EOutputSignatureType.EYAZISMA13;
	}

	/** The wizard's brancher for the file: XML files get the XML signature formats. */
	public static WizardBranchController getBrancher(File file) {
		if (isEYazisma()) {
			return EYazismaMainBrancherFactory.getEYazismaMainSignatureBrancher(file);
		}
		return isXMLFile(file) ? new EXMLSignatureBrancher() : new ESignatureBrancher();
	}

	/**
	 * Shows the signing wizard for the file; null when nothing was chosen or it was cancelled.
	 */
	public static Object signFile(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		Map settings = new HashMap();
		settings.put(outputTypeKey, EConfigManager.getInstance().getGeneralConfigManager().getOutputFileSignatureType());
		settings.put(fileKey, file);
		EResultReceiverManager.setResultReceiver(new EOrtakSignResultReceiver());
		if (isEYazisma()) {
			settings.put(EYazismaVersion20PaketUtil.USTYAZI_KEY, file);
			EResultReceiverManager.setResultReceiver(new EPaketOlusturmaResultReceiver());
		}
		return WizardDisplayer.showWizard(getBrancher(file).createWizard(), settings);
	}
}
