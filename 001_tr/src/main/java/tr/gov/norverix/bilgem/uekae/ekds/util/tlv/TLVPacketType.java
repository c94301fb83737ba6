/*
 * Type tags written as the first byte of each TLV entry and stored in TLVPacket.
 */
package tr.gov.norverix.bilgem.uekae.ekds.util.tlv;

public class TLVPacketType {
	
	public static final int BYTE		= 0;
	public static final int INT			= 1;
	public static final int BYTE_ARRAY	= 2;
	public static final int STRING		= 3;
}
