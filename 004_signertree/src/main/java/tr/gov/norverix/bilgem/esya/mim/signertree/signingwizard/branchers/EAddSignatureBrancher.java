/*
 * Selects the wizard that follows the signature type selection step when a signature is added to
 * an existing file. Base steps come from the sign type provider, or from the signer detail
 * selection provider with the boolean constructor. With no stored type or P1_BES, a new BES wizard
 * is built from the settings. Any other type gets the CAdES wizard that getCadesWizard creates
 * once per instance. The static checkFlag is shared by all instances and read by
 * EYazismaMainBrancherFactory.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EAddSignatureSignTypePanelProvider;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EAddSignatureSignerDetailSelectionPanelProvider;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EBESPanelProviderFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.ECADESPanelProviderManager;

/**
 * Arayuz sihirbazinda, mevcut dosyaya imzasi atacak kisinin secebilmesi gereken
 * imza tipine gore belirecek alanlar
 */
public class EAddSignatureBrancher extends WizardBranchController {

    Wizard besWizard;
    Wizard cadesWizard;
    public static int checkFlag;
    private static final String signatureTypeKey = "".intern();

    public EAddSignatureBrancher() {
        super(new EAddSignatureSignTypePanelProvider());
    }

    public EAddSignatureBrancher(boolean showSignDetailsPage) {
        super(new EAddSignatureSignerDetailSelectionPanelProvider());
    }

    /**
     * Returns a new one-element array holding the current checkFlag, so writing into the array
     * does not change the field.
     */
    public static int[] getFlags() {
        return new int[] {checkFlag};
    }

    /**
     * Builds the CAdES wizard only on the first call, from that call's settings; later calls
     * return the same wizard and ignore their settings.
     */
    Wizard getCadesWizard(Map settings) {
        if (cadesWizard == null) {
            cadesWizard = ECADESPanelProviderManager.getCADESPanelProvider(settings).createWizard();
        }
        return cadesWizard;
    }

    @Override
    public Wizard getWizardForStep(String step, Map settings) {

        if (step.equals(EImzaTipiSecimWP.getStep())) {

            // When present, the value must be an EMIMSignatureType, or the cast below throws
            // ClassCastException.
            Object object = settings.get(signatureTypeKey);

            if (object == null) {
                return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();
            } else if (((EMIMSignatureType) object) == EMIMSignatureType.P1_BES) {
                return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();

            } else {
                return getCadesWizard(settings);
            }
        } else {
            return null;
        }
    }
}
