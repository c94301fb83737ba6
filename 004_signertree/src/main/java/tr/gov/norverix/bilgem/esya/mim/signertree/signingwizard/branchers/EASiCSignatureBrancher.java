/*
 * Picks the wizard that follows the signature type selection step when a new ASiC signature is
 * created, on top of base steps from ESignPanelProvider. Each call to getWizardForStep builds a
 * new wizard from the current settings. With no stored type it is the generic BES wizard, for
 * P1_BES the ASiC-BES wizard, and for any other type the ASiC advanced wizard.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EASiCAdvPanelProviderFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EASiCBESPanelProviderFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EBESPanelProviderFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.ESignPanelProvider;

public class EASiCSignatureBrancher extends WizardBranchController {

    private static final String signatureTypeKey = "".intern();

    public EASiCSignatureBrancher() {
        super(new ESignPanelProvider());
    }

    @Override
    public Wizard getWizardForStep(String step, Map settings) {

        if (step.equals(EImzaTipiSecimWP.getStep())) {

            // A stored value that is not an EMIMSignatureType fails the cast below with
            // ClassCastException.
            Object object = settings.get(signatureTypeKey);

            if (object == null) {
                return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();
            } else if (((EMIMSignatureType) object) == EMIMSignatureType.P1_BES) {
                return EASiCBESPanelProviderFactory.getPanelProvider(settings).createWizard();

            } else {
                return EASiCAdvPanelProviderFactory.getASiCAdvPanelProvider(settings).createWizard();
            }
        } else {
            // Null here leaves every other step without a following wizard.
            return null;
        }
    }
}
