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

    /**
     * Constructor of <code>EXMLSignatureBrancher</code>.
     */
    public EXMLSignatureBrancher() {
        super(new EXMLSignPanelProvider());
    }
    Wizard besWizard;

    Wizard getBesWizard() {
        if (besWizard == null) {
            besWizard = new EBESPanelProvider().createWizard();
        }
        return besWizard;
    }

    /**
     * Determines which wizard to return at the related steps according to the
     * signature type given at {@link EImzaTipiSecimWP#getStep()} step.
     * <ul><li>If {@link EMIMSignatureType#P1_BES} is selected or no signature
     * type is set, the wizard of the panel provider given by
     * {@link EBESPanelProviderFactory} is returned.</li><li>If any other
     * signature type is selected, the {@link ECADESPanelProvider} wizard is
     * returned.</li></ul>
     * For any other step <code>null</code> is returned.
     *
     * @param step the step value
     * @param settings the current settings map
     * @return a wizard according to the state of signature type setting
     */
    @Override
    public Wizard getWizardForStep(String step, Map settings) {
        if (step.equals(EImzaTipiSecimWP.getStep())) {
            Object signatureType = settings.get(signatureTypeKey);
            if (signatureType != null) {
                boolean isP1BES = (EMIMSignatureType) signatureType == EMIMSignatureType.P1_BES;
                if (isP1BES) {
                    return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();
                } else {
                    return getCadesWizard();
                }
            } else {
                return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();
            }
        } else {
            return null;
        }
    }
    Wizard cadesWizard;

    Wizard getCadesWizard() {
        if (cadesWizard == null) {
            cadesWizard = new ECADESPanelProvider().createWizard();
        }
        return cadesWizard;
    }
    private static final String signatureTypeKey = decode("");

    /**
     * Decodes an encoded string by XOR-ing each character with a key that
     * depends on the character position.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 105;
                    break;
                case 4:
                    key = 95;
                    break;
                case 5:
                    key = 118;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (80 ^ key));
        }
        return new String(chars).intern();
    }
}
