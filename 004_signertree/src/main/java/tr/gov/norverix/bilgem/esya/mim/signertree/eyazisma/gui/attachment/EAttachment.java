/*
 * Holds the data of one attachment: ids, document number, kind, file, MIME type, name, order
 * number, remarks, URL reference, signed flag and digest. Setting a non-null file also sets the
 * MIME type through EMimeDetector. The static singleSelect flag is shared by all instances and
 * read by EAddAttachmentAction and the full constructor.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.io.File;
import java.util.UUID;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EMimeDetector;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EUUIDGenerator;

public class EAttachment
{

    UUID id;
    String belgeNo;
    EEkTuru ekTuru;
    File file;
    String mimeTuru;
    String ad;
    int siraNo;
    String aciklamalar;
    String urlReferans;
    UUID ozId;
    boolean imzaliMi;
    EOzet ozet;
    /**
     * Shared by every attachment rather than kept per instance; when true, EAddAttachmentAction
     * stops after one file and the full constructor bumps Bundle.counter.
     */
    public static boolean singleSelect;

    public UUID getId()
    {
	return id;
    }

    public void setId(UUID id)
    {
	this.id = id;
    }

    public String getBelgeNo()
    {
	return belgeNo;
    }

    public void setBelgeNo(String belgeNo)
    {
	this.belgeNo = belgeNo;
    }

    public EEkTuru getEkTuru()
    {
	return ekTuru;
    }

    public void setEkTuru(EEkTuru ekTuru)
    {
	this.ekTuru = ekTuru;
    }

    public File getFile()
    {
	return file;
    }

    /**
     * A non-null file replaces mimeTuru with the detected type; a null file leaves the earlier
     * MIME type in place.
     */
    public void setFile(File file)
    {
	this.file = file;
	if (file != null) {
	    mimeTuru = EMimeDetector.getMimeTypeString(file);
	}
    }

    /**
     * No setter exists; the value comes only from setFile or the full constructor.
     */
    public String getMimeTuru()
    {
	return mimeTuru;
    }

    public String getAd()
    {
	return ad;
    }

    public void setAd(String ad)
    {
	this.ad = ad;
    }

    public int getSiraNo()
    {
	return siraNo;
    }

    public void setSiraNo(int siraNo)
    {
	this.siraNo = siraNo;
    }

    public String getAciklamalar()
    {
	return aciklamalar;
    }

    public void setAciklamalar(String aciklamalar)
    {
	this.aciklamalar = aciklamalar;
    }

    public String getUrlReferans()
    {
	return urlReferans;
    }

    public void setUrlReferans(String urlReferans)
    {
	this.urlReferans = urlReferans;
    }

    public UUID getOzId()
    {
	return ozId;
    }

    public void setOzId(UUID ozId)
    {
	this.ozId = ozId;
    }

    public boolean isImzaliMi()
    {
	return imzaliMi;
    }

    public void setImzaliMi(boolean imzaliMi)
    {
	this.imzaliMi = imzaliMi;
    }

    public EOzet getOzet()
    {
	return ozet;
    }

    public void setOzet(EOzet ozet)
    {
	this.ozet = ozet;
    }

    /**
     * Fresh id and ozId are generated and imzaliMi starts as true; every other field keeps its
     * Java default.
     */
    public EAttachment()
    {
	this.id = EUUIDGenerator.generateUUID();
	this.ozId = EUUIDGenerator.generateUUID();
	this.imzaliMi = true;
    }

    public EAttachment(UUID id, String belgeNo, EEkTuru ekTuru, File file, String mimeTuru, String ad, int siraNo, String aciklamalar, String urlReferans, UUID ozId, boolean imzaliMi, EOzet ozet)
    {
	this.id = id;
	this.belgeNo = belgeNo;
	this.ekTuru = ekTuru;
	this.mimeTuru = mimeTuru;
	// Runs after mimeTuru is assigned, so for a non-null file the detected type overwrites the
	// passed mimeTuru; with a null file the passed value stays.
	setFile(file);
	this.ad = ad;
	this.siraNo = siraNo;
	this.aciklamalar = aciklamalar;
	this.urlReferans = urlReferans;
	this.ozId = ozId;
	this.imzaliMi = imzaliMi;
	this.ozet = ozet;
	// Only this constructor touches the shared Bundle.counter, and only while singleSelect is
	// true.
	if(EAttachment.singleSelect) Bundle.counter++;
    }

}
