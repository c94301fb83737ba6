/*
 * Holds a date and a document number for final metadata. These are either copied from a
 * NihaiUstveri or generated by initialize. Generated values take the current time as the date. The
 * document number is the file's base name followed by the current time, formatted with the class's
 * static pattern. initialize also sets the ENihaiUstVeriPanel flags to a new two-element array
 * when Bundle reports no state. The setters can replace either value afterwards.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.nihaiustveri;

import cbddo.eYazisma.tipler.NihaiUstveri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FilenameUtils;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class ENihaiUstVeri {

	protected Calendar tarih;
	protected String belgeNo;
	protected File file;
	
    private final static String dateFormat; 	

    // decodes the date pattern; the first character is always processed
    static {
    	
    	char[] dfCih = "".toCharArray(); 
    	
    	int dfIdx = 0x0, i = dfCih.length;
    	do { 
    		dfCih[dfIdx] = (char) ( dfCih[dfIdx] ^ ( 23 ^ ( 
    				(0x0 == (dfIdx % 7) ? 0x2b :
    					(0x1 == (dfIdx % 7) ? 0x14 :
    						(0x2 == (dfIdx % 7) ? 0x6d :
    							(0x3 == (dfIdx % 7) ? 0x14 :
    								(0x4 == (dfIdx % 7) ? 0x6a :
    									(0x5 == (dfIdx % 7) ? 0x6d : 0x34)))))) ))); 
    		dfIdx++;
    	} while (dfIdx < i);
    	
    	dateFormat = ( new String( dfCih ) ).intern();
    		
    }
    
	/**
	 * Copies the date and number from the given metadata. file stays null here.
	 */
	public ENihaiUstVeri(NihaiUstveri nihaiUstveri){
		
		this.tarih = nihaiUstveri.tarihAl(); 
		this.belgeNo = nihaiUstveri.belgeNoAl();
		
	}
	
	public ENihaiUstVeri()
	{
		initialize();
	}
	
	public ENihaiUstVeri(File file)
	{
		// file must be assigned before initialize runs, because the document number is built from
		// its name.
		this.file = file;
		
		initialize();
	}
	
	void initialize()
	{
		int[] flags = ENihaiUstVeriPanel.getFlags();
		tarih = Calendar.getInstance();
		
		Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String dateStr = sdf.format(cal.getTime());
		// removeExtension drops only the last extension, so "report.v2.xml" becomes "report.v2". A
		// null file adds nothing, and the number is then just the formatted time.
		String extWithoutDotStr = file == null ? "" : FilenameUtils.removeExtension(file.getName());

		belgeNo = extWithoutDotStr + "" + dateStr;
		// The flags are reset only when Bundle has no state, and the two new slots start at zero.
		if (Bundle.getState() == null) {
			ENihaiUstVeriPanel.setFlags(new int[2]);
		}
	}

	public Calendar getTarih() {
		return tarih;
	}

	public void setTarih(Calendar tarih) {
		this.tarih = tarih;
	}

	public String getBelgeNo() {
		return belgeNo;
	}

	public void setBelgeNo(String belgeNo) {
		this.belgeNo = belgeNo;
	}
}
