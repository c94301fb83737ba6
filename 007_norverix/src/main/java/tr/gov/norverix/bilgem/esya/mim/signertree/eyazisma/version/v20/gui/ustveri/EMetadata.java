/*
 * Holds the metadata of one document: two identifiers, subject, date, document number, security
 * code and its end date, MIME type, distribution list and source file. The no-argument constructor
 * generates both identifiers and sets the security code to YOK. setFile ties the MIME type to the
 * file name, and initSubjectAndNum, which does nothing until a file is set, derives the number and
 * subject from that name.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri;

import java.io.File;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EUUIDGenerator;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution.EDistrubionList;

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

	public EMetadata() {
		// id and ozId each get a separately generated UUID.
		id = EUUIDGenerator.generateUUID();
		ozId = EUUIDGenerator.generateUUID();
		securityCode = EGuvenlikKodu.YOK;
		Date sdate = new Date();
		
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

	public EMetadata(UUID id, String subject, Calendar date, String documentNumber, EGuvenlikKodu securityCode, Calendar securityCodeUntil, String mimeType,
			UUID ozId, EDistrubionList distrubionList, File file) {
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
		// The mimeType argument is kept; only when it is null is the type derived from the file
		// name. A null file is stored as is.
		this.file = file;
		if(mimeType == null && file != null) {
			setFile(file);
		}
	}

	public void setFile(File file) {
		this.file = file;
		// The file must not be null because its name is read; this replaces any earlier MIME type,
		// with null when the name's extension is not in the platform's file name map.
		mimeType = java.net.URLConnection.getFileNameMap().getContentTypeFor(file.getName());
	}
	
	public void initSubjectAndNum() {
		if(file!=null) {
			// The first dot splits the name, so "report.v2.pdf" gives "report".
			int splitIndex = file.getName().indexOf(".");
			// A name with no dot is used whole.
			if(splitIndex<0) {
				splitIndex = file.getName().length();
			}
			String documentNumber = file.getName().substring(0, splitIndex);
			Calendar c = Calendar.getInstance();
			
			// Calendar.MONTH is zero-based
			this.documentNumber  = documentNumber+"_"+c.get(Calendar.DAY_OF_MONTH)+"."+(c.get(Calendar.MONTH)+1)+"."+c.get(Calendar.YEAR)+"_"+c.get(Calendar.HOUR_OF_DAY)+"."+c.get(Calendar.MINUTE);
			// The subject keeps only the bare name, without the time stamp.
			this.subject = documentNumber;
		}
	}
}
