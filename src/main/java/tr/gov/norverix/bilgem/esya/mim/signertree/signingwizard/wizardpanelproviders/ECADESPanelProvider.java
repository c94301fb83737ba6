/*
 * Supplies a two-step wizard: the time-stamp service page first, then certificate selection.
 * createPanel chooses the page by comparing the requested id with the time-stamp step's id.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardPanelProvider;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.ESertifikaSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EZamanDamgasiSecenekWP;

/**
 * Steps of an ES-T or ES-XL signature: the time-stamp service, then the certificate on the card.
 */
public class ECADESPanelProvider extends WizardPanelProvider {

    private final static String titleKey = "".intern();

    public ECADESPanelProvider() {
        // The array order sets the page order, and the id and description arrays must line up
        // index for index.
        super(Bundle.getString(titleKey), new String[]{EZamanDamgasiSecenekWP.getStep(), ESertifikaSecimWP.getStep()}, new String[]{EZamanDamgasiSecenekWP.getDescription(), ESertifikaSecimWP.getDescription()});
    }

    @Override
    protected JComponent createPanel(WizardController controller, String id, Map settings) {
        // Any id other than the time-stamp step's gets the certificate page.
        if (id.equals(EZamanDamgasiSecenekWP.getStep())) {
            return new EZamanDamgasiSecenekWP();
        }
        return new ESertifikaSecimWP();
    }
}
