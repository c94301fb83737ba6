/*
 * Holds the metadata of one document: two UUIDs, subject, date, document number, security code
 * with an end date, MIME type, distribution list and the file itself. The no-argument constructor
 * fills both UUIDs and a default security code, while the full constructor copies its arguments.
 * setFile also replaces the MIME type with one looked up from the file name. initSubjectAndNum
 * reads the stored file, so a file must be set before calling it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri;

import java.io.File;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EUUIDGenerator;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.distribution.EDistrubionList;

public class EMetadata {
	
	UUID id;
	String subject;
	Calendar date;
	String documentNumber;
	
	EGuvenlikKodu securityCode;
	Calendar securityCodeUntil;
	String mimeType;
	
	UUID ozId;
	EDistrubionList distrubionList;
	
	File file;
	
	/**
	 * Subject, date, document number, end date, MIME type, distribution list and file all start
	 * null here.
	 */
	public EMetadata(){
		// Each UUID comes from its own generator call.
		id = EUUIDGenerator.generateUUID();
		ozId = EUUIDGenerator.generateUUID();
		
		securityCode = EGuvenlikKodu.TSD;
		Date date = new Date();
	}
	
	public UUID getId() {
		return id;
	}
	public void setId(UUID id) {
		this.id = id;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public Calendar getDate() {
		return date;
	}
	public void setDate(Calendar date) {
		this.date = date;
	}
	public String getDocumentNumber() {
		return documentNumber;
	}
	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}
	public EGuvenlikKodu getSecurityCode() {
		return securityCode;
	}
	public void setSecurityCode(EGuvenlikKodu securityCode) {
		this.securityCode = securityCode;
	}
	public Calendar getSecurityCodeUntil() {
		return securityCodeUntil;
	}
	public void setSecurityCodeUntil(Calendar securityCodeUntil) {
		this.securityCodeUntil = securityCodeUntil;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public UUID getOzId() {
		return ozId;
	}
	public void setOzId(UUID ozId) {
		this.ozId = ozId;
	}
	
	public EDistrubionList getDistrubionList() {
		return distrubionList;
	}
	public void setDistrubionList(EDistrubionList distrubionList) {
		this.distrubionList = distrubionList;
	}
	public File getFile() {
		return file;
	}
	
	public EMetadata(UUID id, String subject, Calendar date, String documentNumber, EGuvenlikKodu securityCode,
			Calendar securityCodeUntil, String mimeType, UUID ozId, EDistrubionList distrubionList, File file) {
		super();
		this.id = id;
		this.subject = subject;
		this.date = date;
		this.documentNumber = documentNumber;
		this.securityCode = securityCode;
		this.securityCodeUntil = securityCodeUntil;
		this.mimeType = mimeType;
		this.ozId = ozId;
		this.distrubionList = distrubionList;
		
		// The mimeType argument is kept; only when it is null is the type guessed from the file
		// name. A null file is stored as is.
		this.file = file;
		if(mimeType == null && file != null) {
			setFile(file);
		}
	}

	public void setFile(File file) {
		this.file = file;
		// Any earlier MIME type is overwritten, even one set explicitly. Unlike the full
		// constructor, this method has no null guard, so a null file throws NullPointerException
		// on getName.
		mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
	}

	// Derives subject and document number from the file name and the current time
	public void initSubjectAndNum() {
		// With no file set, subject and document number keep their current values.
		if(file != null) {
			String fileName = file.getName();
			// The first dot ends the name, so "a.b.pdf" gives "a". A name such as ".profile" gives
			// an empty subject.
			int index = fileName.indexOf(".");
			// A name with no dot is used whole, so "notes" stays "notes".
			if(index < 0) {
				index = fileName.length();
			}
			String nameWOExtension = fileName.substring(0, index);
			
			Calendar now = Calendar.getInstance();
			
			// MONTH is zero-based, hence the +1. HOUR_OF_DAY is the 24-hour clock and nothing is
			// zero-padded, so "report.pdf" on day 5 of March at 14:07 gives
			// "report_5.3.<year>_14.7".
			documentNumber = nameWOExtension 
					+ "_" + now.get(Calendar.DAY_OF_MONTH) 
					+ "." + (now.get(Calendar.MONTH) + 1)
					+ "." + now.get(Calendar.YEAR)
					+ "_" + now.get(Calendar.HOUR_OF_DAY)
					+ "." + now.get(Calendar.MINUTE);
			// The subject uses the same trimmed name without the time suffix.
			subject = nameWOExtension;
		}
		
	}
}
