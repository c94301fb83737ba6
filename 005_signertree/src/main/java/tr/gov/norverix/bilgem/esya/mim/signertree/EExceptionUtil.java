/*
 * Shows exceptions to the user in SwingX error dialogs, choosing the title, category and message
 * from the exception's type and, for signature errors, from text found in the chain of causes.
 * Every dialog text and marker comes from decryptString. It reads a 19-slot table that the static
 * initializer fills once, and it stores each decoded entry in decodedCache. Bundle supplies the
 * localized replacement messages, looked up by decoded keys.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

import tr.gov.norverix.bilgem.esya.mim.signertree.exception.LicenseValidationException;
import tr.gov.norverix.bilgem.esya.mim.signertree.exception.PolicyChangedException;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.CertificateValidationException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;

public class EExceptionUtil {
	/* Per-position xor values used when unpacking the string table */
	private static final int[] UNPACK_MASKS = {125, 55, 4, 74, 93, 106, 106};

	/* Offsets selected by the first character of an encoded string */
	private static final int[] SEED_TABLE = {
			216, 84, 79, 101, 49, 248, 34, 102, 229, 82,
			97, 109, 54, 177, 183, 112, 240, 99, 120, 254,
			23, 190, 83, 25, 68, 7, 211, 175, 155, 0,
			251, 52, 8, 131, 72, 53, 212, 150, 161, 214,
			172, 51, 41, 32, 70, 121, 103, 63, 100, 27,
			209, 135, 110, 141, 15, 91, 143, 178, 44, 65,
			56, 3, 26, 187, 107, 146, 170, 235, 108, 132,
			230, 46, 206, 90, 152, 231, 153, 117, 253, 255,
			43, 95, 127, 215, 12, 88, 37, 217, 234, 168,
			50, 36, 193, 165, 6, 33, 118, 222, 241, 77,
			186, 136, 73, 80, 116, 126, 142, 159, 86, 202,
			244, 203, 148, 29, 221, 167, 192, 243, 69, 224,
			124, 22, 1, 20, 31, 40, 92, 249, 35, 38,
			196, 218, 45, 9, 67, 39, 47, 181, 19, 62,
			48, 174, 205, 184, 227, 140, 238, 64, 197, 157,
			98, 154, 96, 210, 239, 94, 134, 16, 113, 10,
			198, 115, 145, 164, 223, 114, 213, 149, 129, 200,
			137, 125, 106, 2, 85, 119, 219, 104, 236, 250,
			242, 4, 228, 156, 163, 179, 60, 160, 122, 123,
			76, 185, 139, 245, 226, 151, 201, 55, 93, 204,
			30, 89, 147, 42, 21, 111, 128, 18, 81, 225,
			138, 130, 71, 66, 59, 13, 199, 207, 246, 61,
			75, 220, 57, 105, 28, 158, 171, 24, 232, 176,
			5, 233, 195, 169, 247, 78, 162, 74, 166, 17,
			14, 144, 191, 188, 208, 194, 189, 133, 173, 182,
			87, 180, 58, 252, 237, 11
	};

	/**
	 * Holds the 19 entries that are still encoded; a null slot makes decryptString return an empty
	 * string.
	 */
	private static final String[] encodedStrings;

	/**
	 * Runs parallel to encodedStrings and is filled lazily, so each entry is decoded at most once.
	 */
	private static final String[] decodedCache;

	static {
		// Unpacks two length-prefixed blocks of encoded strings into the table
		String[] strings = new String[19];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		// The first segment's length is preset to 8; each later length is read from the char that
		// follows a segment.
		char partLength = '\b';
		// Starts at -1 because the loop increments it first, and that increment also steps over
		// the length char between segments.
		int position = -1;
		int key = 30;
		boolean secondPart = false;
		while (packedLength > 0) {
			position++;
			char[] chars = packed.substring(position, position + partLength).toCharArray();
			int j = 0;
			do {
				// The key for each char combines the block key (30 for the first block, 123 for
				// the second) with the mask at j modulo 7, so the masks repeat every seven chars.
				chars[j] = (char) (chars[j] ^ (key ^ UNPACK_MASKS[j % 7]));
				j++;
			} while (j < chars.length);
			strings[count++] = new String(chars).intern();
			position += partLength;
			if (position < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			// Switches to the second block by resetting position and length and changing the key;
			// secondPart makes the loop end when this block runs out.
			packed = "";
			packedLength = ""
					.length();
			partLength = '\b';
			position = -1;
			key = 123;
			secondPart = true;
		}
		encodedStrings = strings;
		decodedCache = new String[19];
	}

	public static void showException (Exception exception) {
		exception.printStackTrace();
		// Branches are tried in order and the first instanceof match wins; an exception that
		// matches none falls through to the generic title at the end.
		if (exception instanceof CertificateValidationException) {
			ErrorInfo errorInfo = new ErrorInfo(decryptString(13633, -19210), exception.getMessage(), null, decryptString(13639, -295), exception, null, null);
			JXErrorPane.showDialog(null, errorInfo);
			return;
		}
		else if (exception instanceof XMLSignatureException) {
			String message;
			// The localized replacement is used only when the top message contains one marker and
			// the direct cause's message contains another.
			if (exception.getMessage().contains(decryptString(13643, -28859)) && exception.getCause() != null && exception
					.getCause().getMessage().contains(decryptString(13634, -12094))) {
				message = Bundle.getString(decryptString(13636, -2211));
			}
			else {
				message = exception.getMessage();
			}
			ErrorInfo errorInfo = new ErrorInfo(decryptString(13640, -25325), message, null, decryptString(13632, 20442), exception, null, null);
			JXErrorPane.showDialog(null, errorInfo);
			return;
		}
		else if (exception instanceof SignatureException) {
			String message;
			// The message is compared with localized bundle texts, so it matches only if the
			// exception was built from the same bundle entry.
			if (exception.getMessage().equals(Bundle.getString(decryptString(13637, 18900)))) {
				// The marker is searched for in the cause and then in the cause's cause, two
				// levels deep; if neither contains it, a generic bundle message is shown.
				if (exception.getCause() != null && exception.getCause().getMessage().contains(decryptString(13651, 6726))) {
					message = Bundle.getString(decryptString(13648, -15207));
				}
				else if (exception.getCause() != null && exception.getCause().getCause() != null && exception.getCause().getCause().getMessage().contains(decryptString(13651, 6726))) {
					message = Bundle.getString(decryptString(13648, -15207));
				}
				else {
					message = Bundle.getString(decryptString(13645, 23906));
				}
			}
			else if (exception.getMessage().equals(Bundle.getString(decryptString(13638, -29957)))) {
				if (exception.getCause() == null) {
					message = exception.getMessage();
				}
				else if (exception.getCause().getMessage().contains(decryptString(13651, 6726))) {
					message = Bundle.getString(decryptString(13648, -15207));
				}
				else if (exception.getCause().getCause() != null && exception.getCause().getCause().getMessage().contains(decryptString(13651, 6726))) {
					message = Bundle.getString(decryptString(13648, -15207));
				}
				else {
					message = exception.getCause().getMessage();
				}
			}
			else {
				message = exception.getMessage();
			}
			ErrorInfo errorInfo = new ErrorInfo(decryptString(13646, -3713), message, null, decryptString(13644, -26303), exception, null, null);
			JXErrorPane.showDialog(null, errorInfo);
			return;
		}
		else if (exception instanceof PolicyChangedException) {
			ErrorInfo errorInfo = new ErrorInfo(decryptString(13642, -9085), exception.getMessage(), null, decryptString(13647, 26412), exception, null, null);
			JXErrorPane.showDialog(null, errorInfo);
			return;
		}
		else if (exception instanceof LicenseValidationException) {
			ErrorInfo errorInfo = new ErrorInfo(decryptString(13650, 11755), exception.getMessage(), null, decryptString(13635, -31778), exception, null, null);
			JXErrorPane.showDialog(null, errorInfo);
			return;
		}
		String title = decryptString(13641, 26144);
		// The same text serves as both the dialog title and the category.
		ErrorInfo errorInfo = new ErrorInfo(title, exception.getMessage(), null, title, exception, null, null);
		JXErrorPane.showDialog(null, errorInfo);
	}

	/**
	 * Skips the stack trace print and the type checks; the caller's code serves as both title and
	 * category.
	 */
	public static void showException (Exception exception, String errorCode) {
		ErrorInfo errorInfo = new ErrorInfo(errorCode, exception.getMessage(), null, errorCode, exception, null, null);
		JXErrorPane.showDialog(null, errorInfo);
	}

	/* Decodes and caches one entry of the string table */
	private static String decryptString(int id, int seed) {
		// An id maps to a slot by xor with 0x3542; for example 13633 is 0x3541, which gives slot
		// 3, and 13651 gives slot 17, both inside the 19-slot table.
		int index = (id ^ 0x3542) & 0xffff;
		if (encodedStrings[index] == null) {
			return "";
		}
		if (decodedCache[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			// The first encoded char, masked to a byte, selects an offset that is subtracted from
			// both seed bytes.
			int offset = SEED_TABLE[chars[0] & 0xff];
			// Even positions use the seed's low byte and odd positions its second byte; for seed
			// 20442 (0x4FDA) these are 218 and 79 before the offset is subtracted, then wrapped
			// into 0..255.
			int evenKey = (seed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					// After each char the key is rotated right by three bits within a byte and
					// xored with the decoded char, so each char depends on all earlier chars at
					// the same parity.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				}
				else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Interning and caching mean later calls with the same id return the same instance
			// without decoding again.
			decodedCache[index] = new String(chars).intern();
		}
		return decodedCache[index];
	}

}
