package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpanelproviders;

import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardPanelProvider;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;

/**
 * Base steps of the signing wizard for an XML file: the XAdES format and the level of the signature.
 */
public class EXMLSignPanelProvider extends WizardPanelProvider {

    private final static String titleKey = "".intern();

    public EXMLSignPanelProvider() {
        super(Bundle.getString(titleKey), new String[]{EImzaTipiSecimWP.getStep()}, new String[]{EImzaTipiSecimWP.getDescription()});
    }

    @Override
    protected JComponent createPanel(WizardController controller, String id, Map settings) {
        return new EImzaTipiSecimWP(settings, true);
    }
}
