/*
 * Finishes the packaging step of the signing wizard. finished stores the wizard settings and
 * progress handle, then passes both to one of two package builders, chosen by the output signature
 * type in the global configuration. Its boolean result is whatever that builder returns.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

import java.util.Map;

import org.apache.log4j.Logger;
import org.netbeans.spi.wizard.ResultProgressHandle;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.IWizardResultReceiver;

public class EPaketOlusturmaResultReceiver implements IWizardResultReceiver {

	static Logger logger=Logger.getLogger(EPaketOlusturmaResultReceiver.class);
	
	Map settings;
	ResultProgressHandle progress;
	
	public EPaketOlusturmaResultReceiver(Map settings,ResultProgressHandle progress) {
		this.settings = settings;
		this.progress=progress;

	}
	
	/**
	 * Leaves settings and progress null until finished assigns them.
	 */
	public EPaketOlusturmaResultReceiver(){
		
	}

	@Override
	public boolean finished(Map settings,ResultProgressHandle progress) {
		this.settings=settings;
		this.progress=progress;
		
		EYazismaVersion20PaketUtil paketUtil20 = new EYazismaVersion20PaketUtil();
		EYazismaVersion13PaketUtil  paketUtil13 = new EYazismaVersion13PaketUtil();
		
		// Only the EYAZISMA output type goes to the version 2.0 builder; every other type goes to
		// the version 1.3 builder.
		if(EConfigManager.getInstance().getGeneralConfigManager().getOutputFileSignatureType()==EOutputSignatureType.EYAZISMA){
			return paketUtil20.paketOlustur(settings,progress);
		}
		else{
			return paketUtil13.paketOlustur(settings,progress);
		}
	}

}
