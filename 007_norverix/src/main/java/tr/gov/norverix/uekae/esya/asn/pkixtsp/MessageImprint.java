/*
 * Models an ASN.1 SEQUENCE made of a hash algorithm identifier followed by an octet string of
 * hashed message bytes, with BER decode, encode and print built on the asn1j runtime. decode
 * checks the two elements in that order and rejects a repeat of either type after them. encode
 * writes them in reverse, because the encode buffer fills from the end. The class also owns two
 * public static flags that are shared by all instances; decodeFlag is sampled at the start of
 * decode and encode, both here and in ESYAReqEx.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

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
 * Document   : MessageImprint<br>
 */
@SuppressWarnings("ALL")
public class MessageImprint extends Asn1Type {

	public AlgorithmIdentifier hashAlgorithm;
	public Asn1OctetString hashedMessage;
	private static final long serialVersionUID = 55L;

	// static flag read by PKIStatusInfo; false keeps its normal path
	public static boolean controlFlag;

	/**
	 * When this is true, each decode or encode that samples it throws Asn1MissingRequiredException
	 * right after handling its first field.
	 */
	public static boolean decodeFlag;

	public MessageImprint() {
		init();
	}

	/**
	 * Keeps references to the passed objects; either one may be null until encode checks it.
	 */
	public MessageImprint(AlgorithmIdentifier hashAlgorithm_, Asn1OctetString hashedMessage_) {
		hashAlgorithm = hashAlgorithm_;
		hashedMessage = hashedMessage_;
	}

	/**
	 * Only the digest bytes are wrapped; the algorithm identifier is used as given.
	 */
	public MessageImprint(AlgorithmIdentifier hashAlgorithm_, byte[] hashedMessage_) {
		hashAlgorithm = hashAlgorithm_;
		hashedMessage = new Asn1OctetString(hashedMessage_);
	}

	public void init() {
		hashAlgorithm = null;
		hashedMessage = null;

	}

	public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int implicitTagLGH)
			throws Asn1Exception, IOException {
		boolean decodeFlag = MessageImprint.decodeFlag;
		int totalLGH = 0;
		if (explicit) {
			totalLGH = matchTag(__b, Asn1Tag.SEQUENCE);

		} else {
			totalLGH = implicitTagLGH;
		}

		init();
		Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(__b, totalLGH);

		IntHolder lgh = new IntHolder();
		// Form 32 with tag number 16 is a constructed SEQUENCE, the shape of an
		// AlgorithmIdentifier. The digest that follows is a primitive OCTET STRING, tag 4.
		if (_bc.matchElemTag((short) 0, (short) 32, 16, lgh, false)) {
			hashAlgorithm = new AlgorithmIdentifier();
			hashAlgorithm.decode(__b, true, lgh.value);
			if (decodeFlag) throw new Asn1MissingRequiredException(__b, fieldNames[0]);

		} else {
			throw new Asn1MissingRequiredException(__b, fieldNames[0]);
		}


		if (_bc.matchElemTag((short) 0, (short) 0, 4, lgh, false)) {
			hashedMessage = new Asn1OctetString();
			hashedMessage.decode(__b, true, lgh.value);
			if (decodeFlag) throw new Asn1MissingRequiredException(__b, fieldNames[1]);

		} else {
			throw new Asn1MissingRequiredException(__b, fieldNames[1]);
		}


		// Unlike ESYAReqEx, decode here leaves decodeFlag unchanged. A further SEQUENCE or OCTET
		// STRING after the digest fails as out of order, and other tags are ignored.
		if (!_bc.expired()) {
			Asn1Tag _t = __b.peekTag();
			if (_t.equals((short) 0, (short) 32, 16)) {
				throw new Asn1SeqOrderException();

			} else if (_t.equals((short) 0, (short) 0, 4)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	/**
	 * Writes hashedMessage before hashAlgorithm because the buffer grows backward, so the output
	 * reads algorithm first, then digest. Example: a 15-byte identifier plus a 34-byte octet
	 * string (2 header bytes and 32 digest bytes) totals 49, and explicit adds 2 for the SEQUENCE
	 * header, returning 51.
	 */
	public int encode(Asn1BerEncodeBuffer __b, boolean explicit) throws Asn1Exception {
		boolean decodeFlag = MessageImprint.decodeFlag;
		int totalLGH = 0;

		if (hashedMessage == null) {
			throw new Asn1MissingRequiredException(fieldNames[2]);
		}
		int hashedMessageLGH = hashedMessage.encode(__b, true);
		totalLGH += hashedMessageLGH;
		if (decodeFlag) throw new Asn1MissingRequiredException(fieldNames[2]);

		if (hashAlgorithm == null) {
			throw new Asn1MissingRequiredException(fieldNames[3]);
		}
		int hashAlgorithmLGH = hashAlgorithm.encode(__b, true);
		totalLGH += hashAlgorithmLGH;
		if (decodeFlag) throw new Asn1MissingRequiredException(fieldNames[3]);


		if (explicit) {
			totalLGH += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLGH);
		}

		return totalLGH;
	}

	@Override
	public void print(PrintStream _out, String _varName, int level) {
		try {
			indent(_out, level);
			_out.println(_varName + fieldNames[6]);
			if (hashAlgorithm != null) {
				hashAlgorithm.print(_out, fieldNames[5], level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (hashedMessage != null) {
				hashedMessage.print(_out, fieldNames[4], level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		indent(_out, level);
		_out.println("");
	}

	/**
	 * Entries 0–3 label missing-field errors in decode and encode, and entries 4–6 label print
	 * output, matching their uses above.
	 */
	private static final String[] fieldNames;

	// XORs each character with a repeating five-value key
	private static String unscramble(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles every five characters, so characters 0 and 5 are XORed with the same
			// value.
			switch (i % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 82;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	static {
		// Seven entries are filled before the array is assigned to the final field.
		String[] names = new String[7];
		names[0] = unscramble("");
		names[1] = unscramble("");
		names[2] = unscramble("");
		names[3] = unscramble("");
		names[4] = unscramble("");
		names[5] = unscramble("");
		names[6] = unscramble("");
		fieldNames = names;
		setKey(RuntimeKey.key);
	}

}
