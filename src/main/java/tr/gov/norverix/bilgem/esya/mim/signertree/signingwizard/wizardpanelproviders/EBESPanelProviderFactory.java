package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.util.Map;

import org.netbeans.spi.wizard.WizardPanelProvider;

/**
 * The steps that follow the choice of a BES signature.
 */
public class EBESPanelProviderFactory {

    public static WizardPanelProvider getPanelProvider(Map settings) {
        return new EBESPanelProvider();
    }
}
