/*
 * Holds one archived value for the value table as a kind plus a certificate, CRL or OCSP response,
 * and turns it into a display label in toString. The kind picks which payload is read, and the
 * setters do not check that the matching payload is set, so a record whose payload for its kind is
 * null shows an empty label. An OCSP response is labelled with the responder's name, or with a
 * decoded prefix followed by the responder key in hex.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponseData;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * A value record: a certificate, a CRL or an OCSP response,
 * depending on its kind
 */
class EArsivDegerModelRecord {

	/**
	 * Selects the payload toString reads; null gives an empty label.
	 */
	RecordKind kind;
	ECertificate certificate;
	EBasicOCSPResponse ocspResponse;
	ECRL crl;
	
    // stored encoded
    private static final String responderIdPrefix = decode("");

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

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

        if (kind == null) {
            return "";
        }
        switch (kind) {
            case CERTIFICATE:
                // Checked because kind and payload are set separately.
                if (certificate != null) {
                    return certificate.getSubject().stringValue();
                }
                return "";

            case CRL:
            	if (crl != null) {
            		return crl.getIssuer().stringValue();
				}
            	return "";
				
            case OCSP:
            	if(ocspResponse != null){
					try {
						EResponseData prd = ocspResponse.getTbsResponseData();
						// Type 1 is read as a name and type 2 as raw key bytes; any other value,
						// or null key bytes, falls through to an empty label.
						int type = prd.getResponderIDType();
                		if (type == 1) {
                			return prd.getResponderIdByName().stringValue();
                		} else if (type == 2) {
                			byte[] data = prd.getResponderIdByKey();
                			if (data != null) {
                                return responderIdPrefix + EByteTools.toHexString(data, "");
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                return "";
                
        }
        // Reached only for a kind not covered by the cases above.
        return "";
    }

    /**
     * Returns the certificate of the record
     * @return the certificate
     */
    public ECertificate getCertificate() {
        return certificate;
    }

    public void setCertificate(ECertificate certificate) {
        this.certificate = certificate;
    }
}
