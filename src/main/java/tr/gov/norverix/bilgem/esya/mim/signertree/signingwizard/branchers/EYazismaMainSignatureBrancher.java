/*
 * Picks the e-Yazisma wizard once the signer-detail selection page has been passed. The level
 * comes from the wizard's settings and falls back to the general configuration; for a detailed
 * level, the output type then chooses between the v1.3 and v2.0 wizards.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.io.File;
import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaImzaciBelirleWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EAddSignatureSignerDetailSelectionPanelProvider;

/**
 * The e-Yazisma wizard when the settings ask for the level on each signing: the first page chooses
 * the basic or the detailed (v2.0 or v1.3, as the output type) wizard.
 */
public class EYazismaMainSignatureBrancher extends WizardBranchController {

    /**
     * Kept for the detailed wizards; the basic one is built without it.
     */
    private final File file;

    public EYazismaMainSignatureBrancher(File file) {
        super(new EAddSignatureSignerDetailSelectionPanelProvider());
        this.file = file;
    }

    @Override
    public Wizard getWizardForStep(String step, Map settings) {
        if (!step.equals(EYazismaImzaciBelirleWP.getStep())) {
            // Any other step gets no follow-on wizard.
            return null;
        }
        EGeneralConfigManager generalConfigManager = EConfigManager.getInstance().getGeneralConfigManager();
        Object level = settings.get(EYazismaImzaciBelirleWP.DETAIL_LEVEL_KEY);
        if (level == null) {
            level = generalConfigManager.geteYazismaDetailLevel();
        }
        // Only BASIC_LEVEL takes the basic wizard; any other value, including a null from the
        // configuration, leads to a detailed one.
        if (level == EYazismaDetailLevel.BASIC_LEVEL) {
            return new EBasicEYazismaBrancher().createWizard();
        }
        // For example, no level in the settings, DETAILED_LEVEL in the configuration and an
        // EYAZISMA13 output type give the v1.3 wizard; with EYAZISMA the same settings give v2.0.
        if (generalConfigManager.getOutputFileSignatureType() == EOutputSignatureType.EYAZISMA13) {
            return new EDetailedEYazisma13Brancher(file).createWizard();
        }
        return new EDetailedEYazismaBrancher(file).createWizard();
    }
}
