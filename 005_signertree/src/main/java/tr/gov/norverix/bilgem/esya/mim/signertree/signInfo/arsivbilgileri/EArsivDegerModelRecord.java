/*
 * Holds one row of the archive value table: a type tag plus the certificate, CRL or OCSP response
 * that the tag refers to. toString supplies the row's display text by reading the field that
 * matches the type.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponseData;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

class EArsivDegerModelRecord {
	private static final Logger logger = Logger.getLogger(EArsivDegerModelRecord.class);

	private static final String keyIdPrefix = "".intern();

	/**
	 * toString reads only the payload field that matches type, and ignores the other fields
	 * whatever they hold.
	 */
	EArsivDegerType type;
	ECertificate certificate;
	EBasicOCSPResponse ocspResponse;
	ECRL crl;

	public EBasicOCSPResponse getOcspResponse() {
		return ocspResponse;
	}

	public void setOcspResponse(EBasicOCSPResponse ocspResponse) {
		this.ocspResponse = ocspResponse;
	}

	public ECRL getCrl() {
		return crl;
	}

	public void setCrl(ECRL crl) {
		this.crl = crl;
	}

	public EArsivDegerType getType() {
		return type;
	}

	public void setType(EArsivDegerType type) {
		this.type = type;
	}

	/**
	 * Returns an empty string when the matching payload is null or the responder ID kind is not
	 * recognised. It also returns an empty string, after logging the exception, when reading the
	 * OCSP data throws.
	 */
	@Override
	public String toString() {
		if (type == EArsivDegerType.CERTIFICATE) {
			if (certificate != null) {
				return certificate.getSubject().stringValue();
			}
			return "";
		} else if (type == EArsivDegerType.CRL) {
			if (crl != null) {
				return crl.getIssuer().stringValue();
			}
			return "";
		} else if ((type == EArsivDegerType.OCSP) && (ocspResponse != null)) {
			try {
				EResponseData rd = ocspResponse.getTbsResponseData();
				// Responder ID kind 1 yields the responder's name, and kind 2 yields the hex form
				// of its key hash after keyIdPrefix.
				switch (rd.getResponderIDType()) {
					// responder identified by name
					case 1:
						return rd.getResponderIdByName().stringValue();
					// responder identified by key hash
					case 2:
						byte[] key = rd.getResponderIdByKey();
						if (key == null) return "";
						else
							return keyIdPrefix + EByteTools.toHexString(key, "");
				}
			} catch (Exception ex) {
				logger.error(ex);
			}
		}
		return "";
	}

	public ECertificate getCertificate() {
		return certificate;
	}

	public void setCertificate(ECertificate certificate) {
		this.certificate = certificate;
	}
}
