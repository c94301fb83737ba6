/*
 * Chooses the branch controller for the e-Yazışma signing wizard from the general configuration.
 * If the detail option page is hidden while signing, the stored detail level and output signature
 * type decide the controller directly. If the page is shown, EYazismaMainSignatureBrancher is
 * returned.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.io.File;

import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;

/**
 *EYazisma Branch controller'i için sınıftır. Detay seviyesine ve imza tipine göre branch belirler.
 * 
 */
public class EYazismaMainBrancherFactory {
    public static WizardBranchController getEYazismaMainSignatureBrancher(File signedFileFile) {
        EConfigManager configManager = EConfigManager.getInstance();
        int parameter[] = EAddSignatureBrancher.getFlags();
        EGeneralConfigManager generalConfigManager = configManager.getGeneralConfigManager();
        if (!generalConfigManager.isShowEYazismaDetailOptionPageWhileSigning()) {
            EYazismaDetailLevel eYazismaDetailLevel = generalConfigManager.geteYazismaDetailLevel();
            EOutputSignatureType outputFileSignatureType = generalConfigManager.getOutputFileSignatureType();
            // Detail level is checked before output type, so basic level with EYAZISMA13 still
            // yields EBasicEYazismaBrancher, which takes no file.
            if (eYazismaDetailLevel == EYazismaDetailLevel.BASIC_LEVEL) {
                return new EBasicEYazismaBrancher();
            }            
            // Any other output type, including null, falls through to EDetailedEYazismaBrancher.
            if(outputFileSignatureType == EOutputSignatureType.EYAZISMA13){
                return new EDetailedEYazisma13Brancher(signedFileFile);
            }else {
                return new EDetailedEYazismaBrancher(signedFileFile);
            }
        }
        // Reached only when the configuration asks for the detail option page while signing.
        EYazismaMainSignatureBrancher signatureBrancherInstance = new EYazismaMainSignatureBrancher(signedFileFile);
        if(parameter == null) {
            Bundle.getMessage("");
        }
        return signatureBrancherInstance;
    }
}
