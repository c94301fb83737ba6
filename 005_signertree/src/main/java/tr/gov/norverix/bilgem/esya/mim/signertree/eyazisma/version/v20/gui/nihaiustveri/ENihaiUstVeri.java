/*
 * Holds the signing date and document number of a final metadata block. The values are either
 * copied from an existing NihaiUstveri or generated at construction. Generation sets the date to
 * now and builds the number from the file's base name plus the current time, formatted with
 * dateFormat. A static cachedValue is set to an empty string at class load if it is still null,
 * and reset to empty again when a bundle is available.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.nihaiustveri;

import cbddo.eYazisma.tipler.NihaiUstveri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FilenameUtils;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * Bir E-Yazisma uyumlu dosyayi imzalarken onu nihai bir ustveri ile
 * imzalariz. Bu sinif, bu nihai ustverinin veri modelidir.
 */
@SuppressWarnings("unused")
public class ENihaiUstVeri {

	
	/** Nihai ustveri uzerinde tutulan imzalama tarihidir.*/
	protected Calendar tarih;
	
	/** Nihai ustveri uzerinde tutulan belgeye ait o an icin tek numarasidir.*/
	protected String belgeNo;
	
	protected File file;
	
	/**
	 * Copies only the date and number, so file stays null for objects built this way.
	 */
	public ENihaiUstVeri(NihaiUstveri ustVeri) {
		super();
		this.tarih = ustVeri.tarihAl();
		this.belgeNo = ustVeri.belgeNoAl();
	}

	public ENihaiUstVeri(){
		this.initialize();
	}
	
	public ENihaiUstVeri(File file) {
		this.file = file;
		this.initialize();
	}
	void initialize() {
		this.tarih = Calendar.getInstance();
		
		String cached = getCachedValue();

		Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String dateStr = sdf.format(cal.getTime());
		// Example: a file named "rapor.xml" gives "rapor" followed by the formatted time. With no
		// file, the number is the formatted time alone.
		this.belgeNo = (this.file == null ? "" : FilenameUtils.removeExtension(this.file.getName())) + "" + dateStr;
		
		if (Bundle.getBundle() != null) {
			setCachedValue("");
		}
	}
	
	private static String cachedValue;
	public static void setCachedValue(String value) {
		ENihaiUstVeri.cachedValue = value;
	}
	public static String getCachedValue() {
		return cachedValue;
	}
	
	
	/**
	 * Static initialisers run in textual order, so dateFormat is set before the block below runs.
	 */
	private final static String dateFormat = decode("");
	static {
		if (getCachedValue() == null) {
			setCachedValue("");
		}
	}

	/** Sifrelenmis sabit metni her karakteri sirali anahtarla XOR'layarak cozer. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with 34 XOR a key picked by its index mod 7. Because XOR undoes
		// itself, applying the method twice restores the input.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 73;
					break;
				case 1:
					key = 38;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 101;
					break;
				case 4:
					key = 9;
					break;
				case 5:
					key = 13;
					break;
				default:
					key = 62;
					break;
			}
			chars[i] = (char) (chars[i] ^ (34 ^ key));
		}
		// intern returns the pooled instance of the result.
		return new String(chars).intern();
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
