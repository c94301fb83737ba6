/*
 * Reads and writes a two-element ASN.1 SEQUENCE made of an AlgorithmIdentifier and an OCTET
 * STRING, using BER through the asn1j runtime. decode resets the object, consumes the elements in
 * their fixed order and rejects a repeated known tag after them. encode writes the same elements
 * in reverse order into a back-filled buffer and can add the SEQUENCE header. All error and print
 * names come from fieldLabels, which the static block builds once when the class loads.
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

public class ESYASDOHash extends Asn1Type {

	private static final long serialVersionUID = 55;



	/**
	* Construct with no defined values.
	*/
	public ESYASDOHash () {
		init();
	}
	/**
	* Construct with values for all elements.
	*/
	public ESYASDOHash (AlgorithmIdentifier hashAlgorithm_, Asn1OctetString hashValue_) {
		// The all-values constructors store the arguments without calling init and without null
		// checks, so a null only surfaces when encode reaches that field and throws
		// Asn1MissingRequiredException.
		hashAlgorithm = hashAlgorithm_;
		hashValue = hashValue_;
	}
	/**
	* Construct with values for all elements.
	*/
	public ESYASDOHash (AlgorithmIdentifier hashAlgorithm_, byte[] hashValue_) {
		hashAlgorithm = hashAlgorithm_;
		// The raw digest bytes are wrapped in a new Asn1OctetString, so callers need not build the
		// runtime type themselves.
		hashValue = new Asn1OctetString(hashValue_);
	}
	/**
	* Reset all fields to null.
	*/
	public void init () {
		hashAlgorithm = null;
		hashValue = null;
	}
	/**
	* Decode object.
	*/
	public void decode (Asn1BerDecodeBuffer _b, boolean _expTag, int _expLen)
					throws Asn1Exception, IOException {
		// The shared flag is read once at entry, and every post-element check below uses this
		// copy, so a change to it during decoding has no effect.
		boolean _valuesAssigned = _esyaValues.assigned;
		int _seqLen;

		if (_expTag) {
			// When _expTag is true the outer SEQUENCE tag is consumed here and its length replaces
			// _expLen; otherwise the caller has already read the tag and passes only the content
			// length.
			_expLen = matchTag (_b, Asn1Tag.SEQUENCE);
		}

		_seqLen = _expLen;

		// Fields are cleared before reading, so values from an earlier decode on this object never
		// mix with the new ones.
		init ();

		/**
		* Create new decoding context block to handle indefinite length encoding
		* in the sequence or set.
		*/
		Asn1BerDecodeContext _status = new Asn1BerDecodeContext (_b, _seqLen);

		/**
		* Decode elements.
		*/
		IntHolder totalLen = new IntHolder ();

		// The arguments are tag class 0 (universal), form 32 (constructed) and number 16, which is
		// the SEQUENCE tag an AlgorithmIdentifier carries; totalLen receives that element's length
		// for the nested decode.
		if (_status.matchElemTag ((short) 0,
											(short) 32, 16, totalLen, false)) {
			hashAlgorithm = new AlgorithmIdentifier ();
			hashAlgorithm.decode (_b, true, totalLen.value);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (_b, fieldLabels[4]);
		} else {
			throw new Asn1MissingRequiredException (_b, fieldLabels[4]);
		}
		// Universal primitive tag 4 is OCTET STRING, and it is matched only after the algorithm,
		// so the two elements must arrive in this order.
		if (_status.matchElemTag ((short) 0,
											(short) 0, 4, totalLen, false)) {
			hashValue = new Asn1OctetString ();
			hashValue.decode (_b, true, totalLen.value);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (_b, fieldLabels[3]);
		} else {
			throw new Asn1MissingRequiredException (_b, fieldLabels[3]);
		}
		/* a known element appearing again after the sequence is out of order */
		if (!_status.expired ()) {
			// peekTag looks at the next tag without consuming it; only a repeat of one of the two
			// known tags is rejected, and any other trailing tag stays in the buffer.
			Asn1Tag _tag = _b.peekTag ();
			if (_tag.equals ((short) 0, (short) 32, 16) ||
					_tag.equals ((short) 0, (short) 0, 4)) {
				throw new Asn1SeqOrderException ();
			}
		}
	}
	/**
	* Encode object.
	*/
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
					throws Asn1Exception {
		boolean _valuesAssigned = _esyaValues.assigned;
		int _encodedLength = 0;

		// The BER encode buffer fills from the end, so the last element, hashValue, is encoded
		// first and the algorithm is then placed in front of it.
		if (hashValue != null) {
			_encodedLength += hashValue.encode (_b, true);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (fieldLabels[5]);
		} else {
			throw new Asn1MissingRequiredException (fieldLabels[5]);
		}
		if (hashAlgorithm != null) {
			_encodedLength += hashAlgorithm.encode (_b, true);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (fieldLabels[6]);
		} else {
			throw new Asn1MissingRequiredException (fieldLabels[6]);
		}

		if (_explicit) {
			// The header length covers the content only, e.g. a 22-byte hash value plus a 15-byte
			// algorithm gives 37, and a one-byte tag with a one-byte short-form length makes the
			// total 39.
			_encodedLength += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _encodedLength);
		}

		return _encodedLength;
	}
	/**
	* Print object.
	*/
	@Override
	public void print (PrintStream _out, String _varName, int _level) {
		// Null fields are skipped, and each child prints one level deeper than the name line.
		indent (_out, _level);
		_out.println (_varName + fieldLabels[2]);
		if (hashAlgorithm != null) {
			hashAlgorithm.print (_out, fieldLabels[0], _level + 1);
		}

		if (hashValue != null) {
			hashValue.print (_out, fieldLabels[1], _level + 1);
		}

		indent (_out, _level);
		_out.println ("");
	}

	public AlgorithmIdentifier hashAlgorithm;
	public Asn1OctetString hashValue;
	private static final String[] fieldLabels;

	static	{
		// Indices 0–2 serve print, 3–4 serve decode and 5–6 serve encode, so all seven entries
		// must stay filled in this order.
		String[] _labels = new String[7];
		String[] _encoded = { "", "", "", "", "", "", "" };

		/* each label is stored XOR-masked with a repeating five-value key */
		for (int _n = 0; _n < _encoded.length; _n++) {
			char[] _Tc = _encoded[_n].toCharArray ();
			for (int _Ti = 0; _Ti < _Tc.length; _Ti++) {
				int _k;
				switch (_Ti % 5) {
					case 0:
						_k = 66;
						break;
					case 1:
						_k = 78;
						break;
					case 2:
						_k = 67;
						break;
					case 3:
						_k = 124;
						break;
					default:
						_k = 10;
						break;
				}
				_Tc[_Ti] = (char) (_Tc[_Ti] ^ _k);
			}
			// Interning makes equal labels share one String instance.
			_labels[_n] = (new String (_Tc)).intern ();
		}

		fieldLabels = _labels;
		setKey (KeyHolder.CvcKeyConstants);
	}
}
