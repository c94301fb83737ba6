/*
 * Picks the sub-wizard that the signing wizard branches into after the signature-type step. The
 * base pages come from EXMLSignPanelProvider. getWizardForStep reads the chosen EMIMSignatureType
 * from the shared settings map. For BES it builds a new wizard through EBESPanelProviderFactory on
 * each call; for CAdES it returns a wizard that is created once and then reused by this instance.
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

/**
 * Seçilen imza tipine göre BES veya CAdES sihirbazına dallanır.
 * 
 */
public class EXMLSignatureBrancher extends WizardBranchController {

    /**
     * Filled lazily by getBesWizard; getWizardForStep does not use it and builds BES wizards
     * through the factory instead.
     */
    Wizard besWizard;
    /**
     * Created on the first getCadesWizard call and kept, so passing the type step again returns
     * the same CAdES wizard and its pages.
     */
    Wizard cadesWizard;
    
    /**
     * Settings-map key under which the chosen signature type is stored; assigned once in the
     * static initializer and read in getWizardForStep.
     */
    private static final String signatureTypeKey;

    static {
        // Anahtar dizgisi çalışma anında çözülür.
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 6;
                    break;
                case 4:
                    key = 72;
                    break;
                case 5:
                    key = 66;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (30 ^ key));
            index++;
        } while (index < chars.length);
        signatureTypeKey = new String(chars).intern();
    }

    public EXMLSignatureBrancher() {
        // The provider supplies the base pages, including the type step whose name
        // getWizardForStep compares against.
        super(new EXMLSignPanelProvider());
    }

    Wizard getBesWizard() {
        if (besWizard == null) {
            besWizard = new EBESPanelProvider().createWizard();
        }
        return besWizard;
    }

    Wizard getCadesWizard() {
        if (cadesWizard == null) {
            cadesWizard = new ECADESPanelProvider().createWizard();
        }
        return cadesWizard;
    }

    @Override
    public Wizard getWizardForStep(String stepName, Map settings) {
        // Branching happens only at the signature-type step: P1_BES gives a fresh BES wizard, any
        // other non-null type gives the cached CAdES wizard, and no selection falls back to BES.
        if(stepName.equals(EImzaTipiSecimWP.getStep())) {
            Object type = settings.get(signatureTypeKey);
            if(type != null) {
                // The cast assumes the stored value is an EMIMSignatureType; a value of another
                // type would throw ClassCastException here.
                if(((EMIMSignatureType)type) == EMIMSignatureType.P1_BES) {
                   return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();
                }else {
                    //Cades
                    return getCadesWizard();
                }                                                
            }else {
                //Imza tipi secilmemisse BES sihirbazi kullanilir.
                return EBESPanelProviderFactory.getPanelProvider(settings).createWizard();
            }
        }
        // Returning null for every other step means no branch is taken there.
        return null;
    }
}
