/*
 * Picks the wizard branch controller used to sign a file in the yazisma format, from general
 * settings held by the EConfigManager singleton. If the detail option page is hidden, the stored
 * detail level and output signature type choose the brancher directly. Otherwise an
 * EYazismaMainSignatureBrancher is built for the selected file.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.io.File;

import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;

public class EYazismaMainBrancherFactory {

    public static WizardBranchController getEYazismaMainSignatureBrancher(File selectedFile) {
        String marker = EAddSignatureBrancher.getMarker();
        EConfigManager configManager = EConfigManager.getInstance();
        String markerCopy = marker;
        EGeneralConfigManager egcm = configManager.getGeneralConfigManager();
        // With the option page hidden, the user is not asked, so the stored settings decide the
        // branch.
        if (!egcm.isShowEYazismaDetailOptionPageWhileSigning()) {
            EYazismaDetailLevel detailLevel = egcm.geteYazismaDetailLevel();
            EOutputSignatureType outSigType = egcm.getOutputFileSignatureType();
            // The basic level takes neither the output signature type nor the selected file.
            if (detailLevel == EYazismaDetailLevel.BASIC_LEVEL) {
                return new EBasicEYazismaBrancher();
            } else {
                if (outSigType == EOutputSignatureType.EYAZISMA13) {
                    return new EDetailedEYazisma13Brancher(selectedFile);
                } else {
                    return new EDetailedEYazismaBrancher(selectedFile);
                }
            }
        } else {
            EYazismaMainSignatureBrancher eYazismaMainSignatureBrancher = new EYazismaMainSignatureBrancher(selectedFile);
            // markerCopy is the same value that EAddSignatureBrancher gave; only when it is
            // non-null does Bundle get a new five-element array of zeros.
            if (markerCopy != null) {
                Bundle.setMarkers(new int[5]);
            }
            return eYazismaMainSignatureBrancher;
        }
    }
}
