/*
 * Supplies a wizard with a single step, certificate selection, titled from the bundle. createPanel
 * returns a new ESertifikaSecimWP for any id.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardPanelProvider;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.ESertifikaSecimWP;

/**
 * Steps of a BES signature: the certificate on the card.
 */
public class EBESPanelProvider extends WizardPanelProvider {

    private final static String titleKey = "".intern();

    public EBESPanelProvider() {
        // The step id and description arrays match index for index, one entry each.
        super(Bundle.getString(titleKey), new String[]{ESertifikaSecimWP.getStep()}, new String[]{ESertifikaSecimWP.getDescription()});
    }

    @Override
    protected JComponent createPanel(WizardController controller, String id, Map settings) {
        // The id is not checked because there is only one step.
        return new ESertifikaSecimWP();
    }
}
