/*
 * Chooses which sub-wizard follows the signature type selection step when a signature is added to
 * an existing ASiC file. The constructor sets the base steps. When the framework asks for the
 * wizard after EImzaTipiSecimWP's step, getWizardForStep reads the chosen EMIMSignatureType from
 * the settings map. It then builds a new ASiC-BES, ASiC advanced or plain BES wizard from the
 * current settings on every call.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EASiCAdvPanelProviderFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EASiCBESPanelProviderFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EAddSignatureSignTypePanelProvider;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EAddSignatureSignerDetailSelectionPanelProvider;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EBESPanelProviderFactory;

/**
 * Arayuz sihirbazinda, mevcut ASiC dosyaya imzasi atacak kisinin secebilmesi
 * gereken imza tipine gore belirecek alanlar
 */
public class EASiCAddSignatureBrancher extends WizardBranchController {

    Wizard besWizard;
    Wizard cadesWizard;
    private static final String signatureTypeKey = "".intern();

    public EASiCAddSignatureBrancher() {
        super(new EAddSignatureSignTypePanelProvider());
    }

    /**
     * Takes the base steps from the signer detail selection provider instead of the sign type
     * provider.
     */
    public EASiCAddSignatureBrancher(boolean showSignDetailsPage) {
        super(new EAddSignatureSignerDetailSelectionPanelProvider());
    }

    @Override
    public Wizard getWizardForStep(String step, Map settings) {

        if (step.equals(EImzaTipiSecimWP.getStep())) {

            // When present, the value must be an EMIMSignatureType, or the cast below throws
            // ClassCastException.
            Object object = settings.get(signatureTypeKey);

            // If no type is stored yet, the generic BES wizard is used, not the ASiC-BES one.
            if (object == null) {
                return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();
            } else if (((EMIMSignatureType) object) == EMIMSignatureType.P1_BES) {
                return EASiCBESPanelProviderFactory.getPanelProvider(settings).createWizard();

            } else {
                // Every stored type other than P1_BES goes to the ASiC advanced wizard.
                return EASiCAdvPanelProviderFactory.getASiCAdvPanelProvider(settings).createWizard();
            }
        } else {
            // Steps other than type selection get no following wizard.
            return null;
        }
    }
}
