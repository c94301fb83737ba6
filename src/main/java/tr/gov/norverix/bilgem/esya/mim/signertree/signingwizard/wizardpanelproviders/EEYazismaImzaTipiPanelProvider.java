/*
 * Supplies the detailed e-Yazisma steps: main document and attachments, recipients, creator,
 * optionally the final metadata page, and finally the signature type page. steps builds the id
 * array and the matching description array from the same flag, so the two line up. createPanel
 * matches the requested id against each page's step and falls back to the signature type page. The
 * file given to the constructor goes only to the main-document page.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardPanelProvider;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EOlusturanWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaHedefSecenekWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaNihaiUstVeriSecenekWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaUstYaziSecenekWP;

/**
 * Base steps of the detailed e-Yazisma wizard: main document and attachments, recipients, creator, for
 * v2.0 the final metadata, then the signature's level.
 */
public class EEYazismaImzaTipiPanelProvider extends WizardPanelProvider {

    private final static String titleKey = "".intern();
    private final File file;

    public EEYazismaImzaTipiPanelProvider(File file) {
        // Includes the final metadata step by default.
        this(file, true);
    }

    public EEYazismaImzaTipiPanelProvider(File file, boolean nihaiUstVeri) {
        // steps is called twice with the same flag, once for ids and once for descriptions, so
        // both arrays have the same length and order.
        super(Bundle.getString(titleKey), steps(nihaiUstVeri, true), steps(nihaiUstVeri, false));
        this.file = file;
    }

    /**
     * When step is true this returns step ids, and when false it returns descriptions, in the same
     * sequence.
     */
    private static String[] steps(boolean nihaiUstVeri, boolean step) {
        List<String> steps = new ArrayList<String>();
        steps.add(step ? EYazismaUstYaziSecenekWP.getStep() : EYazismaUstYaziSecenekWP.getDescription());
        steps.add(step ? EYazismaHedefSecenekWP.getStep() : EYazismaHedefSecenekWP.getDescription());
        steps.add(step ? EOlusturanWP.getStep() : EOlusturanWP.getDescription());
        // Example: nihaiUstVeri false gives four entries (main document, recipients, creator,
        // signature type); true gives five.
        if (nihaiUstVeri) {
            steps.add(step ? EYazismaNihaiUstVeriSecenekWP.getStep() : EYazismaNihaiUstVeriSecenekWP.getDescription());
        }
        steps.add(step ? EImzaTipiSecimWP.getStep() : EImzaTipiSecimWP.getDescription());
        return steps.toArray(new String[0]);
    }

    @Override
    protected JComponent createPanel(WizardController controller, String id, Map settings) {
        if (id.equals(EYazismaUstYaziSecenekWP.getStep())) {
            // Only this page receives the file, for its label and as the chooser's starting
            // folder.
            return new EYazismaUstYaziSecenekWP(file);
        } else if (id.equals(EYazismaHedefSecenekWP.getStep())) {
            return new EYazismaHedefSecenekWP();
        } else if (id.equals(EOlusturanWP.getStep())) {
            return new EOlusturanWP();
        } else if (id.equals(EYazismaNihaiUstVeriSecenekWP.getStep())) {
            return new EYazismaNihaiUstVeriSecenekWP();
        }
        // Any id not matched above gets the signature type page, built with the same arguments
        // ESignPanelProvider uses.
        return new EImzaTipiSecimWP(settings, false);
    }
}
