/*
 * Builds the output package when the signing wizard finishes. finished stores the settings and
 * progress handle, then passes both to the 2.0 package builder if the configured output signature
 * type is EYAZISMA, or to the 1.3 builder otherwise. It returns that builder's result.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.netbeans.spi.wizard.ResultProgressHandle;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.IWizardResultReceiver;

public class EPaketOlusturmaResultReceiver implements IWizardResultReceiver {

    static Logger logger = LogManager.getLogger(EPaketOlusturmaResultReceiver.class);

    Map settings;
    ResultProgressHandle progress;

    /**
     * finished replaces these fields with its own arguments, so values given here last only until
     * the first finish.
     */
    public EPaketOlusturmaResultReceiver(Map settings, ResultProgressHandle progres) {
        this.settings = settings;
        this.progress = progres;
    }

    public EPaketOlusturmaResultReceiver() {
    }

    @Override
    public boolean finished(Map settings, ResultProgressHandle progress) {

        this.settings = settings;
        this.progress = progress;
        EYazismaVersion20PaketUtil paketUtil20 = new EYazismaVersion20PaketUtil();
        EYazismaVersion13PaketUtil paketUtil13 = new EYazismaVersion13PaketUtil();

        // The output type is read from the shared configuration on every call, so a changed
        // setting applies at the next finish. Any value other than EYAZISMA, null included,
        // selects the 1.3 builder.
        if (EConfigManager.getInstance().getGeneralConfigManager().getOutputFileSignatureType() == EOutputSignatureType.EYAZISMA) {
            return paketUtil20.paketOlustur(settings, progress);
        } else {
            return paketUtil13.paketOlustur(settings, progress);
        }
    }
}
