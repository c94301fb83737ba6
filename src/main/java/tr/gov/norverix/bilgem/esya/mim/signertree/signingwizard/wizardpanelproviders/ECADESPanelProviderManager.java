package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.util.Map;

import org.netbeans.spi.wizard.WizardPanelProvider;

/**
 * The steps that follow the choice of an ES-T or ES-XL signature.
 */
public class ECADESPanelProviderManager {

    public static WizardPanelProvider getCADESPanelProvider(Map settings) {
        return new ECADESPanelProvider();
    }
}
