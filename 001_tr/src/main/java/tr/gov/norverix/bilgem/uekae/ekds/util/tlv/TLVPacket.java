/*
 * Holds one typed TLV value as a type tag, a byte length and the raw value bytes, built from a
 * byte, an int, a byte array or a string. Each constructor sets the tag and encodes the value so
 * that getObjectValue, getIntValue or getStringValue can decode it. TLVUtil reads the tag, length
 * and bytes to serialize packets.
 */
package tr.gov.norverix.bilgem.uekae.ekds.util.tlv;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Arrays;

public class TLVPacket {
	
	private int type;
	private int length;
	private byte[] value;
	
	public TLVPacket(byte byteValue)
	{
		type = TLVPacketType.BYTE;
		length = 1;
		value = new byte[1];
		value[0] = byteValue;
	}
	
	public TLVPacket(int intValue)
	{
		type = TLVPacketType.INT;
		length = 4;
		
		value = new byte[length];
		// BigInteger gives the shortest two's-complement form, which is right-aligned here into
		// four bytes: 300 yields 0x01 0x2C, stored as 00 00 01 2C, and -2 yields FE over a 0xFF
		// fill, giving FF FF FF FE.
		byte[] val = BigInteger.valueOf(intValue).toByteArray();
		
		// Negatif değerlerde baştaki baytlar işaret bitiyle doldurulur
		if (intValue < 0)
			Arrays.fill(value, (byte) 0xFF);
		
		System.arraycopy(val, 0, value, length-val.length, val.length);
	}
	
	public TLVPacket(byte[] objValue)
	{
		type = TLVPacketType.BYTE_ARRAY;
		length = objValue.length;
		// The caller's array reference is stored directly, so later changes to that array alter
		// this packet.
		value = objValue;
	}
	
	public TLVPacket(String strValue) throws UnsupportedEncodingException
	{
		type = TLVPacketType.STRING;
		value = strValue.getBytes("UTF8");
		length = value.length;
	}
	
	public Object getObjectValue() throws UnsupportedEncodingException
	{
		if(type == TLVPacketType.BYTE)
			return value[0];
		else if(type == TLVPacketType.INT)
		{
			int iVal;
			iVal = (value[0] & 0xFF) << 24;
			iVal += (value[1] & 0xFF) << 16;
			iVal += (value[2] & 0xFF) << 8;
			iVal += (value[3] & 0xFF);
			
			return iVal;
		}
		else if(type == TLVPacketType.BYTE_ARRAY)
		{
			return value;
		}
		else if(type == TLVPacketType.STRING)
		{
			return new String( Arrays.copyOfRange(value, 0, length), "UTF8");
		}
		else
		{
			return null;
		}
	}
	
	public int getType() {
		return type;
	}
	public int getLength() {
		return length;
	}
	public byte[] getValue() {
		return value;
	}
	
	public String getStringValue() throws UnsupportedEncodingException, PacketException
	{
		if(type != TLVPacketType.STRING)
		{
			throw new PacketException("Paket tipi String değil.");
		}
		
		return new String( Arrays.copyOfRange(value, 0, length), "UTF8");
	}
	
	public int getIntValue() throws PacketException
	{
		if(type != TLVPacketType.INT)
		{
			throw new PacketException("Paket tipi Integer değil.");
		}
		
		int iVal;
		iVal = (value[0] & 0xFF) << 24;
		iVal += (value[1] & 0xFF) << 16;
		iVal += (value[2] & 0xFF) << 8;
		iVal += (value[3] & 0xFF);
		
		return iVal;
		
	}
	
	
	
}
