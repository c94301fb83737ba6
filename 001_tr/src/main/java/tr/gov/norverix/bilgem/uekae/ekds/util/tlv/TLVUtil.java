/*
 * Converts between TLVPacket arrays and a flat byte layout: one count byte, then for each packet a
 * type byte, a four-byte big-endian length and the value bytes. mergePacket sizes the buffer with
 * calcSequenceSize and writes that layout. parsePacket reads it back and rebuilds each packet
 * through the matching TLVPacket constructor. Failures in either direction reach the caller as a
 * PacketException.
 */
package tr.gov.norverix.bilgem.uekae.ekds.util.tlv;

import java.math.BigInteger;

public class TLVUtil {
	
	public static TLVPacket[] parsePacket(byte[] tlvSequence)
			throws PacketException {
		try {

			int pSize = tlvSequence[0];
			TLVPacket[] packets = new TLVPacket[pSize];
			int index = 1;

			for (int i = 0; i < pSize; i++) {
				int pType = tlvSequence[index++];

				int pLength;
				pLength = (tlvSequence[index] & 0xFF) << 24;
				pLength += (tlvSequence[index + 1] & 0xFF) << 16;
				pLength += (tlvSequence[index + 2] & 0xFF) << 8;
				pLength += (tlvSequence[index + 3] & 0xFF);
				index += 4;

				if (pType == TLVPacketType.BYTE) {
					// BYTE and INT values are read as one and four bytes, whatever the stored
					// length field says.
					packets[i] = new TLVPacket(tlvSequence[index++]);
				} else if (pType == TLVPacketType.INT) {
					int iVal;
					iVal = (tlvSequence[index] & 0xFF) << 24;
					iVal += (tlvSequence[index + 1] & 0xFF) << 16;
					iVal += (tlvSequence[index + 2] & 0xFF) << 8;
					iVal += (tlvSequence[index + 3] & 0xFF);
					index += 4;

					packets[i] = new TLVPacket(iVal);
				} else if (pType == TLVPacketType.STRING) {
					packets[i] = new TLVPacket(new String(tlvSequence, index,
							pLength, "UTF8"));
					index += pLength;
				} else if (pType == TLVPacketType.BYTE_ARRAY) {
					byte[] objValue = new byte[pLength];
					System.arraycopy(tlvSequence, index, objValue, 0, pLength);
					packets[i] = new TLVPacket(objValue);
					index += pLength;
				} else {
					throw new PacketException(
							"TLV paketleri işlenirken hata oluştu. Tanımsız parametre");
				}

			}

			return packets;

		} catch (PacketException pEx) {
			throw pEx;
		} catch (Exception e) {
			throw new PacketException(
					"TLV paketleri işlenirken hata oluştu. " + e.getMessage());
		}
	}
	
	public static byte[] mergePacket(TLVPacket[] tlvSequence)
			throws PacketException {
		try {
			int pSize = calcSequenceSize(tlvSequence);
			byte[] packets = new byte[pSize];

			int index = 0;

			packets[index++] = (byte) tlvSequence.length;

			for (int i = 0; i < tlvSequence.length; i++) {

				packets[index++] = (byte) tlvSequence[i].getType();
				byte[] tmpBytes = BigInteger.valueOf(tlvSequence[i].getLength()).toByteArray();
				
			
				// The length is right-aligned into the four slots, and leading slots stay zero
				// from allocation: for example, length 300 gives 00 00 01 2C.
				System.arraycopy(tmpBytes, 0, packets, index + 4 - tmpBytes.length, tmpBytes.length);
				index += 4;

				System.arraycopy(tlvSequence[i].getValue(), 0, packets, index,
						tlvSequence[i].getValue().length);

				index += tlvSequence[i].getLength();
			}

			return packets;
		} catch (PacketException pEx) {
			throw pEx;
		} catch (Exception e) {
			throw new PacketException(
					"TLV paketleri işlenirken hata oluştu. " + e.getMessage());
		}
	}
	
	private static int calcSequenceSize(TLVPacket[] tlvSequence)
			throws PacketException {
		if (tlvSequence.length == 0) {
			throw new PacketException(
					"TLV paket sayısı 0'dan fazla olmalı. 0 parametre");
		}

		// The size is one count byte plus, for each packet, five header bytes and its value: an
		// INT and a three-byte STRING need 1 + 9 + 8 = 18 bytes.
		int sSize = 1;

		for (int i = 0; i < tlvSequence.length; i++) {
			sSize += 1;
			sSize += 4;
			sSize += tlvSequence[i].getLength();
		}
		return sSize;
	}
	

}
