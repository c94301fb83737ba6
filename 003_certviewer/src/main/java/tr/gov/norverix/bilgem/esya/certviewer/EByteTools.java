/*
 * Formats bytes as lowercase two-digit hex with the separator written before each byte, so {0x0a,
 * 0xff} with ":" gives ":0a:ff".
 */
package tr.gov.norverix.bilgem.esya.certviewer;

public class EByteTools {

	public static String toHexString(byte[] data, String separetor) {
		StringBuilder stringBuilder = new StringBuilder(2 * data.length);
		for (byte b : data) {
			stringBuilder.append(separetor + String.format("%02x", b));
		}
		return stringBuilder.toString();
	}

}
