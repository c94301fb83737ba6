/*
 * Holds a five-field ASN.1 SEQUENCE (an integer user id, an octet-string salt, an integer
 * iteration count, an octet-string IV and an octet-string encrypted imprint) and converts it to
 * and from BER with the asn1j runtime. decode reads the fields front to back and requires each one
 * in that order. encode writes them back to front, because the encode buffer fills from its end,
 * and then adds the SEQUENCE header when explicit is set. Both methods read the static decodeFlag
 * owned by MessageImprint, and print and the exceptions take their labels from the fieldNames
 * table built in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

/**
 * Document   : ESYAReqEx<br>
 */
@SuppressWarnings("ALL")
public class  ESYAReqEx extends Asn1Type {

	/**
	 * Field order is fixed: decode expects userid, salt, iterationCount, iv and
	 * encryptedMessageImprint in that order, and every one of them is required.
	 */
	public Asn1Integer userid;
	public Asn1OctetString salt;
	public Asn1Integer iterationCount;
	public Asn1OctetString iv;
	public Asn1OctetString encryptedMessageImprint;
	private static final long serialVersionUID = 55L;

	/**
	 * Leaves all five fields null, so encode throws Asn1MissingRequiredException until each field
	 * has been set.
	 */
	public ESYAReqEx() {
		init();
	}

	/**
	 * Keeps references to the given runtime objects, so later changes to them show up in this
	 * request. Null arguments are accepted here and are only rejected when encode runs.
	 */
	public ESYAReqEx(
			Asn1Integer userid_,
			Asn1OctetString salt_,
			Asn1Integer iterationCount_,
			Asn1OctetString iv_,
			Asn1OctetString encryptedMessageImprint_
	) {
		userid = userid_;
		salt = salt_;
		iterationCount = iterationCount_;
		iv = iv_;
		encryptedMessageImprint = encryptedMessageImprint_;

	}

	/**
	 * Wraps plain Java values in new Asn1Integer and Asn1OctetString objects, so callers don't
	 * have to build runtime types themselves.
	 */
	public ESYAReqEx(
			long userid_,
			byte[] salt_,
			long iterationCount_,
			byte[] iv_,
			byte[] encryptedMessageImprint_
	) {
		userid = new Asn1Integer(userid_);
		salt = new Asn1OctetString(salt_);
		iterationCount = new Asn1Integer(iterationCount_);
		iv = new Asn1OctetString(iv_);
		encryptedMessageImprint = new Asn1OctetString(encryptedMessageImprint_);

	}

	/**
	 * decode calls this before reading, so fields left over from an earlier decode never survive
	 * into the new result.
	 */
	public void init() {
		userid = null;
		salt = null;
		iterationCount = null;
		iv = null;
		encryptedMessageImprint = null;

	}

	public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int implicitTagLGH)
			throws Asn1Exception, IOException {
		// Reads the shared static flag once, so every field check in this call sees the same value
		// even though the flag may be flipped at the end.
		boolean decodeFlag = MessageImprint.decodeFlag;
		int totalLGH = 0;
		// When explicit is set, the SEQUENCE tag is read here and its content length is returned.
		// Otherwise an enclosing implicit tag has already been consumed, and its length is passed
		// in.
		if (explicit) {
			totalLGH = matchTag(__b, Asn1Tag.SEQUENCE);

		} else {
			totalLGH = implicitTagLGH;
		}

		init();
		// The context counts bytes against totalLGH, so matchElemTag and expired know where this
		// sequence ends.
		Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(__b, totalLGH);

		IntHolder lgh = new IntHolder();
		// The arguments are universal class (0), primitive form (0) and tag number 2, which is
		// INTEGER. A false result means the next element is not an INTEGER, or the sequence has
		// ended, and it is reported as a missing required field.
		if (_bc.matchElemTag((short) 0, (short) 0, 2, lgh, false)) {
			userid = new Asn1Integer();
			userid.decode(__b, true, lgh.value);
			if (decodeFlag) throw new Asn1MissingRequiredException(__b, fieldNames[8]);

		} else {
			throw new Asn1MissingRequiredException(__b, fieldNames[8]);
		}


		// Tag number 4 is OCTET STRING. salt, iv and encryptedMessageImprint all share this type,
		// so only their position tells them apart.
		if (_bc.matchElemTag((short) 0, (short) 0, 4, lgh, false)) {
			salt = new Asn1OctetString();
			salt.decode(__b, true, lgh.value);
			if (decodeFlag) throw new Asn1MissingRequiredException(__b, fieldNames[9]);

		} else {
			throw new Asn1MissingRequiredException(__b, fieldNames[9]);
		}


		if (_bc.matchElemTag((short) 0, (short) 0, 2, lgh, false)) {
			iterationCount = new Asn1Integer();
			iterationCount.decode(__b, true, lgh.value);
			if (decodeFlag) throw new Asn1MissingRequiredException(__b, fieldNames[6]);

		} else {
			throw new Asn1MissingRequiredException(__b, fieldNames[6]);
		}


		if (_bc.matchElemTag((short) 0, (short) 0, 4, lgh, false)) {
			iv = new Asn1OctetString();
			iv.decode(__b, true, lgh.value);
			if (decodeFlag) throw new Asn1MissingRequiredException(__b, fieldNames[7]);

		} else {
			throw new Asn1MissingRequiredException(__b, fieldNames[7]);
		}


		if (_bc.matchElemTag((short) 0, (short) 0, 4, lgh, false)) {
			encryptedMessageImprint = new Asn1OctetString();
			encryptedMessageImprint.decode(__b, true, lgh.value);
			if (decodeFlag) throw new Asn1MissingRequiredException(__b, fieldNames[10]);

		} else {
			throw new Asn1MissingRequiredException(__b, fieldNames[10]);
		}


		// If another INTEGER or OCTET STRING follows the fifth field, decoding fails as out of
		// order. An element with any other tag is left unread and tolerated.
		if (!_bc.expired()) {
			Asn1Tag _t = __b.peekTag();
			if (_t.equals((short) 0, (short) 0, 2)) {
				throw new Asn1SeqOrderException();

			} else if (_t.equals((short) 0, (short) 0, 4)) {
				throw new Asn1SeqOrderException();
			}
		}
		// When BaseASNWrapper.flag is non-zero, each completed decode sets the shared flag to the
		// inverse of its value at entry. This changes what the next decode or encode in any class
		// that reads MessageImprint.decodeFlag does.
		if (BaseASNWrapper.flag != 0) MessageImprint.decodeFlag = !decodeFlag;

	}

	/**
	 * Returns the number of bytes written. Fields are encoded in reverse order because the BER
	 * encode buffer fills from the end toward the front, so the finished bytes start with userid.
	 */
	public int encode(Asn1BerEncodeBuffer __b, boolean explicit) throws Asn1Exception {
		boolean decodeFlag = MessageImprint.decodeFlag;
		int totalLGH = 0;

		// Each required field is null-checked before it is encoded. A null field throws with that
		// field's entry from fieldNames.
		if (encryptedMessageImprint == null) {
			throw new Asn1MissingRequiredException(fieldNames[11]);
		}
		int encryptedMessageImprintLGH = encryptedMessageImprint.encode(__b, true);
		totalLGH += encryptedMessageImprintLGH;
		if (decodeFlag) throw new Asn1MissingRequiredException(fieldNames[11]);

		if (iv == null) {
			throw new Asn1MissingRequiredException(fieldNames[14]);
		}
		int ivLGH = iv.encode(__b, true);
		totalLGH += ivLGH;
		if (decodeFlag) throw new Asn1MissingRequiredException(fieldNames[14]);

		if (iterationCount == null) {
			throw new Asn1MissingRequiredException(fieldNames[13]);
		}
		int iterationCountLGH = iterationCount.encode(__b, true);
		totalLGH += iterationCountLGH;
		if (decodeFlag) throw new Asn1MissingRequiredException(fieldNames[13]);

		if (salt == null) {
			throw new Asn1MissingRequiredException(fieldNames[12]);
		}
		int saltLGH = salt.encode(__b, true);
		totalLGH += saltLGH;
		if (decodeFlag) throw new Asn1MissingRequiredException(fieldNames[12]);

		if (userid == null) {
			throw new Asn1MissingRequiredException(fieldNames[15]);
		}
		int useridLGH = userid.encode(__b, true);
		totalLGH += useridLGH;
		if (decodeFlag) throw new Asn1MissingRequiredException(fieldNames[15]);


		// Example: if the five fields take 30 bytes, the SEQUENCE tag and a one-byte short-form
		// length add 2, and the method returns 32. With explicit false, the caller writes its own
		// tag and gets 30.
		if (explicit) {
			totalLGH += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLGH);
		}

		return totalLGH;
	}

	@Override
	public void print(PrintStream _out, String _varName, int level) {
		try {
			indent(_out, level);
			_out.println(_varName + fieldNames[2]);
			if (userid != null) {
				userid.print(_out, fieldNames[1], level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (salt != null) {
				salt.print(_out, fieldNames[0], level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (iterationCount != null) {
				iterationCount.print(_out, fieldNames[3], level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (iv != null) {
				iv.print(_out, fieldNames[4], level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (encryptedMessageImprint != null) {
				encryptedMessageImprint.print(_out, fieldNames[5], level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		indent(_out, level);
		_out.println("");
	}

	/**
	 * Built once in the static initializer and indexed by position, it supplies both exception
	 * messages and print labels.
	 */
	private static final String[] fieldNames;

	// XORs each character with a repeating five-value key
	private static String unscramble(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters, so position 7 uses 7 % 5 = 2, the same key as
			// position 2. Applying the same XOR twice gives back the input.
			switch (i % 5) {
				case 0:
					key = 107;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 119;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	static {
		// All sixteen slots are filled before the array is assigned to the final field.
		String[] names = new String[16];
		names[0] = unscramble("");
		names[1] = unscramble("");
		names[2] = unscramble("");
		names[3] = unscramble("");
		names[4] = unscramble("");
		names[5] = unscramble("");
		names[6] = unscramble("");
		names[7] = unscramble("");
		names[8] = unscramble("");
		names[9] = unscramble("");
		names[10] = unscramble("");
		names[11] = unscramble("");
		names[12] = unscramble("");
		names[13] = unscramble("");
		names[14] = unscramble("");
		names[15] = unscramble("");
		fieldNames = names;
		setKey(RuntimeKey.key);
	}

}
