/*
 * Holds a key byte string together with an AlgorithmIdentifier and converts the pair to and from
 * BER as a SEQUENCE, with the algorithm first and the OCTET STRING second. decode reads both
 * fields in that order within the length of the enclosing SEQUENCE. encode writes them back and
 * returns the byte count. print dumps them as an indented tree. Both fields are required, so
 * encode and decode raise Asn1MissingRequiredException when either one is absent.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * Simetrik bir anahtar paketini temsil eden SEQUENCE objesi.
 *
 */
public class ESYASimetrikAnahtar extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public AlgorithmIdentifier algorithm;
	public Asn1OctetString simetrikAnahtar;

	public ESYASimetrikAnahtar() {
		init();
	}

	/**
	 * Stores both references as given; neither is checked for null here, so a null field only
	 * shows up when encode runs.
	 */
	public ESYASimetrikAnahtar(AlgorithmIdentifier algorithm,
			Asn1OctetString simetrikAnahtar) {

		this.algorithm = algorithm;
		this.simetrikAnahtar = simetrikAnahtar;
	}

	/**
	 * Wraps the raw bytes in an Asn1OctetString, so callers need not build the ASN.1 wrapper
	 * themselves.
	 */
	public ESYASimetrikAnahtar(AlgorithmIdentifier algorithm,
			byte[] simetrikAnahtar) {

		this.algorithm = algorithm;
		this.simetrikAnahtar = new Asn1OctetString(simetrikAnahtar);
	}

	/**
	 * Resets both fields to null; decode calls this first so a reused instance never keeps values
	 * from an earlier decode.
	 */
	public void init() {
		algorithm = null;
		simetrikAnahtar = null;

	}

	public void decode(Asn1BerDecodeBuffer anAsn1BerDecodeBuffer, boolean anExplicit,
			int anAsn1Length) throws Asn1Exception, IOException {

		// With explicit tagging the SEQUENCE tag and length are read here, and the returned length
		// replaces the caller's value; otherwise the caller's length is taken as the content
		// length.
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
			// Tag class 0, form 32 (constructed) and number 16 is a universal SEQUENCE, the outer
			// tag of an AlgorithmIdentifier; on a match anIntHolder carries that element's length.
			if (anAsn1BerDecodeContext.matchElemTag((short) 0, (short) 32,
					16, anIntHolder, false)) {
				algorithm = new AlgorithmIdentifier();
				algorithm.decode(anAsn1BerDecodeBuffer, true,
						anIntHolder.value);
				// The shared flag makes the field count as missing
				if (_esyaValues.forceMissing) {
					throw new Asn1MissingRequiredException(anAsn1BerDecodeBuffer,
							messages[6]);
				}
			} else {
				// Missing required field
				throw new Asn1MissingRequiredException(anAsn1BerDecodeBuffer,
						messages[6]);
			}
		} catch (Asn1Exception anAsn1Exception) {
			throw anAsn1Exception;
		}

		try {
			// Universal primitive tag 4 is OCTET STRING; it must come second, since the context
			// matches elements in order.
			if (anAsn1BerDecodeContext.matchElemTag((short) 0, (short) 0,
					4, anIntHolder, false)) {
				simetrikAnahtar = new Asn1OctetString();
				simetrikAnahtar.decode(anAsn1BerDecodeBuffer, true,
						anIntHolder.value);
				// As with the first field, a set flag rejects even a well-formed key.
				if (_esyaValues.forceMissing) {
					throw new Asn1MissingRequiredException(anAsn1BerDecodeBuffer,
							messages[5]);
				}
			} else {
				// Missing required field
				throw new Asn1MissingRequiredException(anAsn1BerDecodeBuffer,
						messages[5]);
			}
		} catch (Asn1Exception anAsn1Exception) {
			throw anAsn1Exception;
		}

		// Verify ASN.1 sequence
		if (!anAsn1BerDecodeContext.expired()) {
			try {
				Asn1Tag anAsn1Tag = anAsn1BerDecodeBuffer.peekTag();
				if (anAsn1Tag.equals((short) 0, (short) 32,
						16)
						|| anAsn1Tag.equals((short) 0, (short) 0,
								4))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception anAsn1Exception) {
				throw anAsn1Exception;
			}
		}

	}

	/**
	 * The BER encode buffer is filled from the end, so the last field is written first and
	 * algorithm still lands first in the output. For a 16-byte key the OCTET STRING takes 1 tag, 1
	 * length and 16 content bytes, 18 in all, before the algorithm's bytes are added.
	 */
	public int encode(Asn1BerEncodeBuffer anAsn1BerEncodeBuffer, boolean explicit)
			throws Asn1Exception {

		int anAsn1Length = 0;

		if (simetrikAnahtar != null) {
			anAsn1Length += simetrikAnahtar.encode(anAsn1BerEncodeBuffer, true);
			// The shared flag makes the field count as missing
			if (_esyaValues.forceMissing) {
				throw new Asn1MissingRequiredException(messages[4]);
			}
		} else {
			// Missing required field
			throw new Asn1MissingRequiredException(messages[4]);
		}

		if (algorithm != null) {
			anAsn1Length += algorithm.encode(anAsn1BerEncodeBuffer, true);
			if (_esyaValues.forceMissing) {
				throw new Asn1MissingRequiredException(messages[3]);
			}
		} else {
			// Missing required field
			throw new Asn1MissingRequiredException(messages[3]);
		}

		// Only with explicit tagging is the SEQUENCE header prepended around the summed content
		// length.
		if (explicit) {
			anAsn1Length += anAsn1BerEncodeBuffer.encodeTagAndLength(
					Asn1Tag.SEQUENCE, anAsn1Length);
		}

		return anAsn1Length;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {

		// Prints a header line, then each non-null field one level deeper, then an indented blank
		// line; null fields are skipped rather than reported.
		indent(out, level);
		out.println(varName + messages[0]);

		if (algorithm != null)
			algorithm.print(out, messages[2], level + 1);

		if (simetrikAnahtar != null)
			simetrikAnahtar.print(out, messages[1], level + 1);

		indent(out, level);
		out.println("");
	}

	/**
	 * Slot 0 labels the print header, 1 and 2 the key and algorithm fields, 3 and 4 the encode
	 * errors for algorithm and key, and 5 and 6 the decode errors for key and algorithm.
	 */
	private static final String[] messages = new String[7];

	static {
		messages[0] = decodeString("");
		messages[1] = decodeString("");
		messages[2] = decodeString("");
		messages[3] = decodeString("");
		messages[4] = decodeString("");
		messages[5] = decodeString("");
		messages[6] = decodeString("");
		// Runs once at class load, after every message slot is filled.
		setKey(RuntimeKey.key);
	}

	// Strings are stored XOR-encoded with a five-character repeating key
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key value cycles with the index: index 7 gives 7 % 5 = 2 and uses 72. XOR is its
			// own inverse, so one routine serves both directions.
			switch (index % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 71;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// intern returns the canonical instance, so equal messages share one object.
		return new String(chars).intern();
	}

}
