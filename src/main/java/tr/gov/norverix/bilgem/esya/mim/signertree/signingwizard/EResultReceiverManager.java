package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard;

import java.util.Map;

import org.netbeans.spi.wizard.ResultProgressHandle;

/**
 * Hands a wizard's settings, once the signer is ready, to the receiver that does the work, the one
 * the wizard's launcher set.
 */
public class EResultReceiverManager {

	private static IWizardResultReceiver receiver;

	/** The receiver of the next wizard. */
	public static synchronized void setResultReceiver(IWizardResultReceiver resultReceiver) {
		receiver = resultReceiver;
	}

	public static boolean startResultReceiver(Map settings, ResultProgressHandle progress) {
		IWizardResultReceiver resultReceiver;
		synchronized (EResultReceiverManager.class) {
			resultReceiver = receiver;
		}
		return resultReceiver != null && resultReceiver.finished(settings, progress);
	}
}
