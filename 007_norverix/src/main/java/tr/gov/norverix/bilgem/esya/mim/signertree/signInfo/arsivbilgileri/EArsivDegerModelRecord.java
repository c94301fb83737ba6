/*
 * Holds one archive value entry, which is a certificate, a CRL or an OCSP response tagged by a
 * RecordKind, and turns it into a display label. toString reads only the field that kind selects.
 * It returns the certificate subject, the CRL issuer or the OCSP responder identity. It returns an
 * empty string when that field is null, when kind matches no branch, or when reading the response
 * throws. Both kind and the matching setter must be set to get a non-empty label.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponseData;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

class EArsivDegerModelRecord {

	/**
	 * Selects which of the three payload fields toString reads, and the other two are ignored even
	 * when set.
	 */
	RecordKind kind;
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

	public RecordKind getKind() {
		return kind;
	}

	public void setKind(RecordKind kind) {
		this.kind = kind;
	}

	@Override
	public String toString() {
		if (kind == RecordKind.CERTIFICATE) {
			if (certificate != null) {
				return certificate.getSubject().stringValue();
			} else {
				return "";
			}

		} else if (kind == RecordKind.CRL) {
			if (crl != null) {
				return crl.getIssuer().stringValue();
			} else {
				return "";
			}
		} else if (kind == RecordKind.OCSP) {
			if (ocspResponse != null) {
				// Any exception while reading the responder data is logged and yields an empty
				// label instead of propagating out of toString.
				try {
					EResponseData data = ocspResponse.getTbsResponseData();
					// 1: responder identified by name, 2: responder identified by key hash
					int responderIdType = data.getResponderIDType();
					if (responderIdType == 1) {
						return data.getResponderIdByName().stringValue();
					} else if (responderIdType == 2) {
						byte[] bytes = data.getResponderIdByKey();
						if (bytes == null) {
							return "";
						} else {
							// A key-hash responder is shown as the prefix followed by the hash
							// bytes in hex, joined with an empty separator.
							return responderKeyPrefix + EByteTools.toHexString(bytes, "");
						}
					}
				} catch (Exception e) {
					logger.error(e);
					return "";
				}

			} else {
				return "";
			}
		} else {
			return "";
		}

		// Reached only when an OCSP response has a responder ID type other than 1 or 2.
		return "";
	}

	private static final Logger logger = LogManager
			.getLogger(EArsivDegerModelRecord.class);

	public ECertificate getCertificate() {
		return certificate;
	}

	public void setCertificate(ECertificate certificate) {
		this.certificate = certificate;
	}

	/**
	 * Computed once during class initialisation, so every toString call reuses the same value.
	 */
	private static final String responderKeyPrefix = decode("");

	// The prefix text is stored encoded and decoded once at class load.
	private static String decode(String encoded) {
		// Each character is XORed with 13 combined with a key picked by its index modulo 7, so the
		// keys repeat every seven characters. Running the routine twice restores the input.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 120;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 107;
					break;
				case 4:
					key = 85;
					break;
				case 5:
					key = 5;
					break;
				default:
					key = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ (13 ^ key));
		}
		// Interning makes all callers share one String instance.
		return new String(chars).intern();
	}
	
}
