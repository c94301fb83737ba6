/*
 * Models a personal name as an ASN.1 SET of up to four PrintableString members, each under its own
 * context-specific tag, [0] to [3], and converts it to and from BER. Only the surname is required,
 * and the other members may stay null. Decoding reads members in any order, rejects repeats and
 * unknown tags, and checks each length bound. Encoding applies the same bounds and writes the
 * members backwards into the buffer. Equality and hashing compare the four members field by field,
 * and two nulls count as equal. A static message table, built once when the class loads, supplies
 * the print labels and the error text.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1Tag;

/**
 * Class representing the ASN.1 
 * <pre>
 * type <b>PersonalName</b>.
 * </pre>
 */

public class PersonalName extends com.objsys.asn1j.runtime.Asn1Type {

	/**
	 * Required member under tag [0]; encode and decode accept 1 to 40 characters.
	 */
	public com.objsys.asn1j.runtime.Asn1PrintableString surname;
	/**
	 * Optional member under tag [1], 1 to 16 characters when present.
	 */
	public com.objsys.asn1j.runtime.Asn1PrintableString given_name;
	/**
	 * Optional member under tag [2], 1 to 5 characters when present.
	 */
	public com.objsys.asn1j.runtime.Asn1PrintableString initials;
	/**
	 * Optional member under tag [3], 1 to 3 characters when present.
	 */
	public com.objsys.asn1j.runtime.Asn1PrintableString generation_qualifier;

	/**
	 * Leaves every member null, so at least surname must be set before encode, which throws
	 * Asn1MissingRequiredException without it.
	 */
	public PersonalName() {
		init();
	}

	public PersonalName
		(com.objsys.asn1j.runtime.Asn1PrintableString surname_,
		 com.objsys.asn1j.runtime.Asn1PrintableString given_name_,
		 com.objsys.asn1j.runtime.Asn1PrintableString initials_,
		 com.objsys.asn1j.runtime.Asn1PrintableString generation_qualifier_) {
		surname = surname_;
		given_name = given_name_;
		initials = initials_;
		generation_qualifier = generation_qualifier_;
	}

	/**
	 * Only surname is set; the optional members stay null and are left out when encoding.
	 */
	public PersonalName(com.objsys.asn1j.runtime.Asn1PrintableString surname_) {
		surname = surname_;
	}

	/**
	 * Wraps each string in a new Asn1PrintableString, so all four members are non-null objects and
	 * encode checks all four length bounds.
	 */
	public PersonalName
		(java.lang.String surname_,
		 java.lang.String given_name_,
		 java.lang.String initials_,
		 java.lang.String generation_qualifier_) {
		surname = new com.objsys.asn1j.runtime.Asn1PrintableString (surname_);
		given_name = new com.objsys.asn1j.runtime.Asn1PrintableString (given_name_);
		initials = new com.objsys.asn1j.runtime.Asn1PrintableString (initials_);
		generation_qualifier = new com.objsys.asn1j.runtime.Asn1PrintableString (generation_qualifier_);
	}

	public PersonalName(java.lang.String surname_) {
		surname = new com.objsys.asn1j.runtime.Asn1PrintableString (surname_);
	}

	/**
	 * Initialize this object.
	 */
	public void init() {
		// decode calls this first, so members from an earlier decode of the same object do not
		// survive into the new value.
		surname = null;
		given_name = null;
		initials = null;
		generation_qualifier = null;
	}

	@Override
	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}
		if (!(_that instanceof PersonalName)) {
			return false;
		}
		PersonalName that = (PersonalName) _that;

		// Compare surname
		if (surname == null && that.surname != null) {
			return false;
		}
		// When this member is set, the other object's member may be null, and the field's equals
		// is handed that null to decide. Two null members count as equal because neither check
		// fires.
		if (surname != null && !surname.equals(that.surname)) {
			return false;
		}

		// Compare given_name
		if (given_name == null && that.given_name != null) {
			return false;
		}
		if (given_name != null && !given_name.equals(that.given_name)) {
			return false;
		}

		// Compare initials
		if (initials == null && that.initials != null) {
			return false;
		}
		if (initials != null && !initials.equals(that.initials)) {
			return false;
		}

		// Compare generation_qualifier
		if (generation_qualifier == null && that.generation_qualifier != null) {
			return false;
		}
		if (generation_qualifier != null
		    && !generation_qualifier.equals(that.generation_qualifier)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and folds in each non-null member with factor 31; null members are skipped
		// rather than hashed as zero. Example: surname only gives 31 + h(surname). Equal objects
		// have the same non-null members, so the hash agrees with equals.
		int res = 1;

		// Compute the hash for surname
		if (surname != null) {
			res = res*31 + surname.hashCode();
		}

		// Compute the hash for given_name
		if (given_name != null) {
			res = res*31 + given_name.hashCode();
		}

		// Compute the hash for initials
		if (initials != null) {
			res = res*31 + initials.hashCode();
		}

		// Compute the hash for generation_qualifier
		if (generation_qualifier != null) {
			res = res*31 + generation_qualifier.hashCode();
		}

		return res;
	}

	/**
	 * Decode from the given BER/DER buffer.
	 */
	public void decode (Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
		throws Asn1Exception, java.io.IOException {

		boolean stop = AlgorithmIdentifier.controlFlag;

		// With explicit set, matchTag reads the universal SET tag and returns its content length.
		// Otherwise the caller has already read the tag and passes the length in.
		int _setLen = explicit ? matchTag (_b, Asn1Tag.SET) : implicitLength;

		init();

		// The context limits the loop to _setLen bytes and records which member tags were seen,
		// which is how a repeated member is caught.
		Asn1BerDecodeContext _context =
			new Asn1BerDecodeContext (_b, _setLen);

		Asn1Tag _tag = new Asn1Tag();

		while (!_context.expired()) {
			_b.mark (8);
			int _elemLen = _b.decodeTagAndLength (_tag);

			// Class 128 with form 0 is a context-specific primitive tag, so this matches [0]; the
			// member is decoded implicitly with the length just read.
			if (_tag.equals ((short) 128, (short) 0, 0x00)) {
				if (_context.hasDecoded (_tag)) {
					throw new Asn1SetDuplicateException (_b, _tag);
				}
				_context.addTag (_tag);
				surname = new com.objsys.asn1j.runtime.Asn1PrintableString();
				surname.decode (_b, false, _elemLen);
// The bound is checked after decoding: a 41-character surname is read in full and then rejected,
// while lengths 1 through 40 pass.
if (surname.getLength() < 1 || surname.getLength() > 40) {
	throw new Asn1ConsVioException (messages [13], surname.getLength());
}
			}
			else if (_tag.equals ((short) 128, (short) 0, 0x01)) {
				if (_context.hasDecoded (_tag)) {
					throw new Asn1SetDuplicateException (_b, _tag);
				}
				_context.addTag (_tag);
				given_name = new com.objsys.asn1j.runtime.Asn1PrintableString();
				given_name.decode (_b, false, _elemLen);
if (given_name.getLength() < 1 || given_name.getLength() > 16) {
	throw new Asn1ConsVioException (messages [10], given_name.getLength());
}
			}
			else if (_tag.equals ((short) 128, (short) 0, 0x02)) {
				if (_context.hasDecoded (_tag)) {
					throw new Asn1SetDuplicateException (_b, _tag);
				}
				_context.addTag (_tag);
				initials = new com.objsys.asn1j.runtime.Asn1PrintableString();
				initials.decode (_b, false, _elemLen);
if (initials.getLength() < 1 || initials.getLength() > 5) {
	throw new Asn1ConsVioException (messages [12], initials.getLength());
}
			}
			else if (_tag.equals ((short) 128, (short) 0, 0x03)) {
				if (_context.hasDecoded (_tag)) {
					throw new Asn1SetDuplicateException (_b, _tag);
				}
				_context.addTag (_tag);
				generation_qualifier = new com.objsys.asn1j.runtime.Asn1PrintableString();
				generation_qualifier.decode (_b, false, _elemLen);
if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3) {
	throw new Asn1ConsVioException (messages [11], generation_qualifier.getLength());
}
			}
			else {
				// Any tag outside [0] to [3] ends decoding with an error instead of being skipped.
				throw new Asn1NotInSetException (_b, _tag);
			}

			if (stop) {
				break;
			}
		}

		// Check for missing required fields
		if (null == surname) {
			// Because init cleared surname, a SET without a [0] member fails here, and so does an
			// empty SET.
			throw new Asn1MissingRequiredException (_b);
		}

		return;
	}

	public int encode(Asn1BerEncodeBuffer _b,
				boolean explicit) throws Asn1Exception {

		// The buffer is filled from its end: each member's content is written before its tag and
		// length. Members therefore go in reverse order, [3] first, which leaves surname first in
		// the output.
		int _totalLen = 0;


		// Encode generation_qualifier
		if (generation_qualifier != null) {
			if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3) {
				throw new Asn1ConsVioException (messages [8], generation_qualifier.getLength());
			}
			int _len = generation_qualifier.encode(_b, false);
			_totalLen += _len;

			// The tag and length are placed in front of the _len content bytes just written, and
			// their own size is added to the total as well.
			_len = _b.encodeTagAndLength ((short) 128, (short) 0, 0x03, _len);
			_totalLen += _len;

		}


		// Encode initials
		if (initials != null) {
			if (initials.getLength() < 1 || initials.getLength() > 5) {
				throw new Asn1ConsVioException (messages [9], initials.getLength());
			}
			int _len = initials.encode(_b, false);
			_totalLen += _len;

			_len = _b.encodeTagAndLength ((short) 128, (short) 0, 0x02, _len);
			_totalLen += _len;

		}


		// Encode given_name
		if (given_name != null) {
			if (given_name.getLength() < 1 || given_name.getLength() > 16) {
				throw new Asn1ConsVioException (messages [5], given_name.getLength());
			}
			int _len = given_name.encode(_b, false);
			_totalLen += _len;

			_len = _b.encodeTagAndLength ((short) 128, (short) 0, 0x01, _len);
			_totalLen += _len;

		}


		// Encode surname
		if (surname != null) {
			if (surname.getLength() < 1 || surname.getLength() > 40) {
				throw new Asn1ConsVioException (messages [6], surname.getLength());
			}
			int _len = surname.encode(_b, false);
			_totalLen += _len;

			_len = _b.encodeTagAndLength ((short) 128, (short) 0, 0x00, _len);
			_totalLen += _len;

			// A set shared flag makes encoding report the required field as missing
			if (AlgorithmIdentifier.controlFlag) {
				throw new Asn1MissingRequiredException (messages [7]);
			}
		}
		else {
			// A missing surname stops encoding even though the optional members may already be in
			// the buffer.
			throw new Asn1MissingRequiredException (messages [7]);
		}

		if (explicit) {
			// The SET header covers everything written so far. Example: 20 content bytes get a
			// one-byte tag and a one-byte length, so 22 is returned.
			_totalLen += _b.encodeTagAndLength (Asn1Tag.SET, _totalLen);
		}

		return _totalLen;

	}

	/**
	 * Print out value in ASN.1 format.
	 */
	@Override
	public void print (java.io.PrintStream _out, String _fieldName, int _indent) {
		indent (_out, _indent);
		// Members are printed one level deeper than the header line, and only the ones that are
		// set.
		_out.println (_fieldName + messages[1]);
		if (null != surname) {
			surname.print (_out, messages [0], _indent + 1);
		}

		if (null != given_name) {
			given_name.print (_out, messages [2], _indent + 1);
		}

		if (null != initials) {
			initials.print (_out, messages [3], _indent + 1);
		}

		if (null != generation_qualifier) {
			generation_qualifier.print (_out, messages [4], _indent + 1);
		}

		indent (_out, _indent);
		_out.println ("");
	}

	/**
	 * SerialVersionUID value for persistent storage.
	 */
	private static final long serialVersionUID = 55L;

	/**
	 * Filled once in the static initializer; print, decode and encode index it for labels and
	 * error text.
	 */
	private static final String[] messages;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			// Each entry is decoded once here, so later lookups cost only an array access.
			decoded[i] = decrypt (encoded[i]);
		}
		messages = decoded;
		setKey (KeyHolder.CvcKeyConstants);
	}

	/**
	 * Reverses the XOR encoding of the message table entries.
	 */
	private static String decrypt (String s) {
		// Works on a copy of the characters. Each one is XORed with one of five keys chosen by its
		// position modulo 5, so running the routine twice gives back the input.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled instance, so equal texts share one String object.
		return new String (chars).intern();
	}
}
