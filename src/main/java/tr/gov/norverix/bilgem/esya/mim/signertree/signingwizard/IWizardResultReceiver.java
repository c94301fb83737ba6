package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard;

import java.util.Map;

import org.netbeans.spi.wizard.ResultProgressHandle;

/**
 * Does the work of a finished signing wizard with its settings.
 */
public interface IWizardResultReceiver {

	/**
	 * @return false when the work failed and the wizard stays on its page
	 */
	boolean finished(Map settings, ResultProgressHandle progress);
}
