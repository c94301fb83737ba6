/*
 * Wraps one ENUMERATED value, durum, in a BER SEQUENCE. decode reads the enumeration with tag 10
 * inside the SEQUENCE length, turns the number into an ESYAYeniSertifikaDurumu_durum through
 * valueOf, and rejects a second ENUMERATED that follows. encode writes the value back and
 * optionally the SEQUENCE header. print shows it as an indented tree. The field is required in
 * both directions.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAYeniSertifikaDurumu extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public ESYAYeniSertifikaDurumu_durum durum = null;

	public ESYAYeniSertifikaDurumu() {
		init();
	}

	/**
	 * Stores the given value unchanged; null is only rejected when encoding.
	 */
	public ESYAYeniSertifikaDurumu(ESYAYeniSertifikaDurumu_durum durum) {
		this.durum = durum;
	}

	public void init() {
		durum = null;

	}

	public void decode(Asn1BerDecodeBuffer anAsn1BerDecodeBuffer, boolean anExplicit,
			int anAsn1Length) throws Asn1Exception, IOException {

		// Reads the SEQUENCE header when tagging is explicit and uses its length for the content.
		if (anExplicit) {
			try {
				anAsn1Length = matchTag(anAsn1BerDecodeBuffer,
						Asn1Tag.SEQUENCE);
			} catch (Asn1Exception anAsn1Exception) {
				throw anAsn1Exception;
			}
		}

		init();
		Asn1BerDecodeContext anAsn1BerDecodeContext = new Asn1BerDecodeContext(
				anAsn1BerDecodeBuffer, anAsn1Length);
		IntHolder anIntHolder = new IntHolder();

		try {
			// Universal primitive tag 10 is ENUMERATED; the decode context requires it as the
			// first element.
			if (anAsn1BerDecodeContext.matchElemTag((short) 0, (short) 0,
					10, anIntHolder, false)) {
				// decodeEnumValue reads the integer content with the type's own tag, and valueOf
				// maps that number to the matching durum value.
				durum = ESYAYeniSertifikaDurumu_durum.valueOf( anAsn1BerDecodeBuffer.decodeEnumValue(ESYAYeniSertifikaDurumu_durum.TAG, true, anIntHolder.value));
				// The shared flag makes the field count as missing
				if (_esyaValues.forceMissing) {
					throw new Asn1MissingRequiredException(anAsn1BerDecodeBuffer,
							messages[0]);
				}
			} else {
				// Missing required field
				throw new Asn1MissingRequiredException(anAsn1BerDecodeBuffer,
						messages[0]);
			}
		} catch (Asn1Exception anAsn1Exception) {
			throw anAsn1Exception;
		}

		// Verify ASN.1 sequence
		if (!anAsn1BerDecodeContext.expired()) {
			try {
				Asn1Tag anAsn1Tag = anAsn1BerDecodeBuffer.peekTag();
				if (anAsn1Tag.equals((short) 0, (short) 0,
						10))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception anAsn1Exception) {
				throw anAsn1Exception;
			}
		}

	}

	public int encode(Asn1BerEncodeBuffer anAsn1BerEncodeBuffer, boolean explicit)
			throws Asn1Exception {

		int anAsn1Length = 0;

		// The one field is encoded by durum itself; its byte count becomes the content length, for
		// example 3 bytes for a one-byte enumeration value.
		if (durum != null) {
			anAsn1Length += durum.encode(anAsn1BerEncodeBuffer, true);
			// The shared flag makes the field count as missing
			if (_esyaValues.forceMissing) {
				throw new Asn1MissingRequiredException(messages[1]);
			}
		} else {
			// Missing required field
			throw new Asn1MissingRequiredException(messages[1]);
		}

		// With explicit tagging the SEQUENCE header is added, so the 3-byte example becomes 5.
		if (explicit) {
			anAsn1Length += anAsn1BerEncodeBuffer.encodeTagAndLength(
					Asn1Tag.SEQUENCE, anAsn1Length);
		}

		return anAsn1Length;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {

		// Prints the header, the durum value one level deeper when present, and a closing indented
		// blank line.
		indent(out, level);
		out.println(varName + messages[2]);

		if (durum != null)
			durum.print(out, messages[3], level + 1);

		indent(out, level);
		out.println("");
	}

	/**
	 * Slot 0 names the decode error, 1 the encode error, 2 the print header and 3 the durum label.
	 */
	private static final String[] messages = new String[4];

	static {
		messages[0] = decodeString("");
		messages[1] = decodeString("");
		messages[2] = decodeString("");
		messages[3] = decodeString("");
		setKey(RuntimeKey.key);
	}

	// Strings are stored XOR-encoded with a five-character repeating key
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key value depends on the index modulo 5; index 9 gives 4 and falls to the
			// default of 75.
			switch (index % 5) {
				case 0:
					key = 95;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 75;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

}
