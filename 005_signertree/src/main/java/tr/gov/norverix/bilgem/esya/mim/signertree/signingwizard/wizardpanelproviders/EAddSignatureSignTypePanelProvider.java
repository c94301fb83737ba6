/*
 * Builds a one-step wizard that shows an ESertifikaSecimWP page. The title comes from the Bundle
 * lookup of titleKey, and the step id and description come from the page class.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardPanelProvider;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.ESertifikaSecimWP;

public class EAddSignatureSignTypePanelProvider extends WizardPanelProvider {

    public EAddSignatureSignTypePanelProvider() {
        // The step and description arrays must stay aligned by index, with one entry each here.
        super(Bundle.getString(titleKey),
                new String[]{ESertifikaSecimWP.getStep()},
                new String[]{ESertifikaSecimWP.getDescription()});
    }

    @Override
    protected JComponent createPanel(WizardController cntrlr, String string, Map map) {
        // MODE_CAN_FINISH lets the user finish straight from this single page. Without it the
        // wizard would have no way to complete.
        cntrlr.setForwardNavigationMode(WizardController.MODE_CAN_FINISH);
        return new ESertifikaSecimWP();
    }
    private final static String titleKey = "".intern();
}
