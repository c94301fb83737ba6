package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.io.File;
import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EEYazismaImzaTipiPanelProvider;

/**
 * The detailed e-Yazisma v1.3 wizard: the pages of the v2.0 one without the final metadata (v1.3 has
 * none); the signature's level chooses the pages that follow as for v2.0.
 */
public class EDetailedEYazisma13Brancher extends WizardBranchController {

    private final EDetailedEYazismaBrancher levelBrancher;

    public EDetailedEYazisma13Brancher(File file) {
        super(new EEYazismaImzaTipiPanelProvider(file, false));
        levelBrancher = new EDetailedEYazismaBrancher(file);
    }

    @Override
    public Wizard getWizardForStep(String step, Map settings) {
        return levelBrancher.getWizardForStep(step, settings);
    }
}
