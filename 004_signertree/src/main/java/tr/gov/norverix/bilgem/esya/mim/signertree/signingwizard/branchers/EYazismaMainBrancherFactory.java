/*
 * Picks the top-level brancher for the e-yazisma signing wizard from the general configuration.
 * When the detail option page is hidden, the configured detail level decides: BASIC_LEVEL gives an
 * EAddSignatureBrancher, and any other level gives an EDetailedEYazismaBrancher for the file. When
 * the page is shown, an EYazismaMainSignatureBrancher for the file is returned.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.io.File;

import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;

/**
 * E-Yazisma arayuz sihirbazinin ana tip sorgu asamasindan epey sonraki test ve
 * belge imza tipinin sahip olabilecegi alanlara bakildigi kisma kadarki
 * parcalarinin secilmesi fabrikasi
 */
public class EYazismaMainBrancherFactory {

    public static WizardBranchController getEYazismaMainSignatureBrancher(File file) {

        // The static checkFlag is copied once here, so only its value at entry decides the counter
        // update below.
        int checkFlag = EAddSignatureBrancher.checkFlag;
        EGeneralConfigManager generalConfigManager = EConfigManager.getInstance().getGeneralConfigManager();

        if (!generalConfigManager.isShowEYazismaDetailOptionPageWhileSigning()) {

            if (generalConfigManager.geteYazismaDetailLevel() == EYazismaDetailLevel.BASIC_LEVEL) {
                return new EAddSignatureBrancher();
            } else {
                return new EDetailedEYazismaBrancher(file);
            }
        } else {
            EYazismaMainSignatureBrancher brancher = new EYazismaMainSignatureBrancher(file);
            // Any non-zero flag increments the shared Bundle.checkCounter before the brancher is
            // returned.
            if (checkFlag != 0) {
                Bundle.checkCounter++;
            }
            return brancher;
        }
    }
}
