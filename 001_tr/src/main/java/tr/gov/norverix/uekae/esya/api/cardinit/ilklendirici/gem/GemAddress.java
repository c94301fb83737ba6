/*
 * Collects the two-byte identifiers of the card's files as constants; being abstract with only
 * static members, it serves as a namespace and is not instantiated directly.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.gem;

public abstract class GemAddress {

	public static final byte[] FID_CERT = { 0x3D, 0x01 };

	public static final byte[] NAME_CERT = {};
	public static final byte[] FID_CVC_HEADER_LIST = { (byte) 0xEF, (byte) 0xCC };

	public static final byte[] FID_ODF = { 0x50, 0x31 };
	public static final byte[] FID_TOKEN_INFO = { 0x50, 0x32 };
	public static final byte[] FID_PrK_DF = { 0x2F, 0x01 };
	public static final byte[] FID_PuK_DF = { 0x2F, 0x02 };
	public static final byte[] FID_SK_DF = { 0x2F, 0x03 };
	public static final byte[] FID_CDF = { 0x2F, 0x04 };
	public static final byte[] FID_DODF = { 0x2F, 0x05 };
	public static final byte[] FID_DEFAULTCERTIFICATE = { 0x20, 0x00 };

	/**
	 * GemAccessObjectFactory builds its ARR references against these two files, the MF one for the
	 * key headers and the certificate one for the PIN headers.
	 */
	public static final byte[] FID_ARR_MF = { 0x2A, 0x01 };
	public static final byte[] FID_ARR_CERT = { 0x2A, 0x14 };
	public static final byte[] FID_CERTDF1 = { 0x14, 0x00 };

	public static final byte[] FID_CERTDF = { 0x2F, 0x11 };
	public static final byte[] FID_CVC = { 0x2F, 0x52 };
	public static final byte[] FID_SMCVC = { 0x2F, 0x55 };

	public static final byte[] AID_CERT = {};
	public static final byte[] FID_PKCS15_CERT = { 0x2F, 0x10 };

}
