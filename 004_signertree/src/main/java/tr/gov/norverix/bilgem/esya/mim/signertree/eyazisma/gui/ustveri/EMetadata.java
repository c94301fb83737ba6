/*
 * Holds one document's metadata: ids, subject, date, number, security code with its expiry, MIME
 * type, distribution list and source file. The no-arg constructor gives fresh ids and the TSD
 * code, and the full constructor copies its arguments. setFile keeps the MIME type in step with
 * the file name. initSubjectAndNum reads the file field, so it only has an effect after a file is
 * set.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ustveri;

import java.io.File;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EUUIDGenerator;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.distribution.EDistrubionList;

public class EMetadata {
    UUID id;
    String subject;
    Calendar date;
    String documentNumber;
    EGuvenlikKodu securityCode;
    Calendar securityCodeUntil;
    String mimeType;

    UUID ozId;
    EDistrubionList distributionList;
    File file;

    /**
     * Each new object gets its own random id and ozId and the TSD security code, while subject,
     * date, number and file stay null.
     */
    public EMetadata() {
        id = EUUIDGenerator.generateUUID();
        ozId = EUUIDGenerator.generateUUID();
        securityCode = EGuvenlikKodu.TSD;
        new Date();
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
        return distributionList;
    }

    public void setDistrubionList(EDistrubionList distrubionList) {
        this.distributionList = distrubionList;
    }

    public File getFile() {
        return file;
    }

    /**
     * The MIME type is derived only when none is passed and a file is given, so a caller-supplied
     * type is kept even if it disagrees with the file name.
     */
    public EMetadata(UUID id, String subject, Calendar date, String documentNumber, EGuvenlikKodu securityCode, Calendar securityCodeUntil, String mimeType, UUID ozId, EDistrubionList distrubionList, File file) {
        this.id = id;
        this.subject = subject;
        this.date = date;
        this.documentNumber = documentNumber;
        this.securityCode = securityCode;
        this.securityCodeUntil = securityCodeUntil;
        this.mimeType = mimeType;
        this.ozId = ozId;
        this.distributionList = distrubionList;
        this.file = file;
        if (mimeType == null && file != null) {
            setFile(file);
        }
    }

    /**
     * Overwrites any MIME type with the one the JDK's file name map assigns to the name. The file
     * must not be null, since getName is called on it.
     */
    public void setFile(File file) {
        this.file = file;
        this.mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    /**
     * Does nothing without a file; otherwise it overwrites subject and number, losing earlier
     * edits.
     */
    public void initSubjectAndNum() {
        if (file != null) {
            final String fileName = file.getName();
            // The name is cut at the first dot: "rapor.v2.pdf" gives "rapor", and a name with no
            // dot is kept whole.
            int firstDot = fileName.indexOf(".") < 0 ? fileName.length() : fileName.indexOf(".");
            final String title = fileName.substring(0, firstDot);
            Calendar cal = Calendar.getInstance();
            // Parts are not zero-padded and MONTH counts from zero, hence the +1. For example,
            // hour 9 and minute 5 print as "_9.5".
            this.documentNumber = title + "_" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.HOUR_OF_DAY) + "." + cal.get(Calendar.MINUTE);
            this.subject = title;
        }
    }
}
