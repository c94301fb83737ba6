package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.util.Date;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * A row of the time-stamp table, under the names its model reads: the kind of
 * time stamp, the signer it belongs to, the authority's certificate and the time.
 */
class TimeStampEntry extends ArsivZamanDamgaRecord {

	TimeStampEntry(String type, SignerAndValidationResult signer, ECertificate certificate, Date date) {
		super(type, signer, certificate, date);
	}

	public String getType() {
		return getName();
	}

	public Date getDate() {
		return getSigningTime();
	}
}
