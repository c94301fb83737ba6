/*
 * Supplies the wizard that follows the signature type selection step in the XML signing flow,
 * whose base steps come from EXMLSignPanelProvider. No stored type or P1_BES builds a new BES
 * wizard from EBESPanelProviderFactory and the settings on each call. Any other type returns a
 * CAdES wizard built once by getCadesWizard.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;

import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EMIMSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EBESPanelProvider;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EBESPanelProviderFactory;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.ECADESPanelProvider;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders.EXMLSignPanelProvider;

public class EXMLSignatureBrancher extends WizardBranchController {

    Wizard besWizard;
    Wizard cadesWizard;
    private static final String signatureTypeKey = "".intern();

    public EXMLSignatureBrancher() {

        super(new EXMLSignPanelProvider());
    }

    Wizard getBesWizard() {
        if (besWizard == null) {
            besWizard = new EBESPanelProvider().createWizard();
        }

        return besWizard;
    }

    /**
     * Created once without consulting settings and reused on each later call, so revisiting the
     * step shows the same CAdES panels.
     */
    Wizard getCadesWizard() {
        if (cadesWizard == null) {
            cadesWizard = new ECADESPanelProvider().createWizard();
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
                return getCadesWizard();
            }
        } else {
            return null;
        }
    }
}
