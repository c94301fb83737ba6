/*
 * Builds a one-step wizard for an EYazismaImzaciBelirleWP page. Its title comes from the Bundle
 * lookup of titleKey, and its step id and description come from the page class. createPanel builds
 * a new page only for that step id.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardPanelProvider;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaImzaciBelirleWP;

public class EAddSignatureSignerDetailSelectionPanelProvider extends WizardPanelProvider {

    public EAddSignatureSignerDetailSelectionPanelProvider() {
        super(Bundle.getString(titleKey),
                new String[]{EYazismaImzaciBelirleWP.getStep()},
                new String[]{EYazismaImzaciBelirleWP.getDescription()});
    }

    @Override
    protected JComponent createPanel(WizardController controller, String id, Map map) {
        // The id is compared by equals, so a null id throws. Any other id falls through to return
        // null, leaving the wizard with no panel.
        if (id.equals(EYazismaImzaciBelirleWP.getStep())) {
            return new EYazismaImzaciBelirleWP();
        }
        return null;
    }
    private final static String titleKey = "".intern();
}
