/*
 * Reads and writes a three-element ASN.1 SEQUENCE made of a nested kartSeriNo structure, a
 * UTF8String kayitciAdi and an ENUMERATED islemTipi, using BER through the asn1j runtime. decode
 * clears the fields, reads the elements strictly in that order and rejects a repeated known tag
 * after them. encode writes them in reverse order into a back-filled buffer and returns the byte
 * count. The error and print names come from fieldLabels, which the static block builds once when
 * the class loads.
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
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYASertifikaIptalTalep extends Asn1Type {

	private static final long serialVersionUID = 55;



	/**
	* Construct with no defined values.
	*/
	public ESYASertifikaIptalTalep () {
		init();
	}
	/**
	* Construct with values for all elements.
	*/
	public ESYASertifikaIptalTalep (ESYASertifikaIptalTalep_kartSeriNo kartSeriNo_, Asn1UTF8String kayitciAdi_, ESYASertifikaIptalTalep_islemTipi islemTipi_) {
		// These constructors store the values without null checks; a null field is reported only
		// when encode reaches it.
		kartSeriNo = kartSeriNo_;
		kayitciAdi = kayitciAdi_;
		islemTipi = islemTipi_;
	}
	/**
	* Construct with values for all elements.
	*/
	public ESYASertifikaIptalTalep (ESYASertifikaIptalTalep_kartSeriNo kartSeriNo_, String kayitciAdi_, ESYASertifikaIptalTalep_islemTipi islemTipi_) {
		kartSeriNo = kartSeriNo_;
		// The plain String is wrapped in a new Asn1UTF8String, so callers can pass ordinary text.
		kayitciAdi = new Asn1UTF8String(kayitciAdi_);
		islemTipi = islemTipi_;
	}
	/**
	* Reset all fields to null.
	*/
	public void init () {
		islemTipi = null;
		kartSeriNo = null;
		kayitciAdi = null;
	}
	/**
	* Decode object.
	*/
	public void decode (Asn1BerDecodeBuffer _b, boolean _expTag, int _expLen)
					throws Asn1Exception, IOException {
		// The shared flag is sampled once at entry, and all three post-element checks use this
		// copy.
		boolean _valuesAssigned = _esyaValues.assigned;
		int _seqLen;

		if (_expTag) {
			// With _expTag set, the SEQUENCE tag is consumed and its length is used as the content
			// length; otherwise the caller supplies that length directly.
			_expLen = matchTag (_b, Asn1Tag.SEQUENCE);
		}

		_seqLen = _expLen;

		// Clearing first means a decode that stops partway leaves only the elements read so far,
		// never leftovers from a previous decode.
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

		// Universal constructed tag 16 (SEQUENCE) must come first and is decoded as kartSeriNo; if
		// it is missing, decoding stops with the error named by fieldLabels[7].
		if (_status.matchElemTag ((short) 0,
											(short) 32, 16, totalLen, false)) {
			kartSeriNo = new ESYASertifikaIptalTalep_kartSeriNo ();
			kartSeriNo.decode (_b, true, totalLen.value);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (_b, fieldLabels[7]);
		} else {
			throw new Asn1MissingRequiredException (_b, fieldLabels[7]);
		}
		// Universal tag 12 is UTF8String and must directly follow kartSeriNo.
		if (_status.matchElemTag ((short) 0,
											(short) 0, 12, totalLen, false)) {
			kayitciAdi = new Asn1UTF8String ();
			kayitciAdi.decode (_b, true, totalLen.value);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (_b, fieldLabels[9]);
		} else {
			throw new Asn1MissingRequiredException (_b, fieldLabels[9]);
		}
		if (_status.matchElemTag ((short) 0,
											(short) 0, 10, totalLen, false)) {
			// Tag 10 is ENUMERATED: decodeEnumValue reads the raw integer under the enum type's
			// TAG, and valueOf maps it to an ESYASertifikaIptalTalep_islemTipi constant.
			islemTipi = ESYASertifikaIptalTalep_islemTipi.valueOf (_b.decodeEnumValue (ESYASertifikaIptalTalep_islemTipi.TAG, true, totalLen.value));
			if (_valuesAssigned) throw new Asn1MissingRequiredException (_b, fieldLabels[8]);
		} else {
			throw new Asn1MissingRequiredException (_b, fieldLabels[8]);
		}
		/* a known element appearing again after the sequence is out of order */
		if (!_status.expired ()) {
			// Only a repeat of one of the three known tags raises Asn1SeqOrderException; the
			// peeked tag is not consumed, and any other tag is left for the caller.
			Asn1Tag _tag = _b.peekTag ();
			if (_tag.equals ((short) 0, (short) 32, 16) ||
					_tag.equals ((short) 0, (short) 0, 12) ||
					_tag.equals ((short) 0, (short) 0, 10)) {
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

		// Because the encode buffer grows toward its front, the elements are written last to first
		// (islemTipi, kayitciAdi, kartSeriNo), so they still read in declaration order.
		if (islemTipi != null) {
			_encodedLength += islemTipi.encode (_b, true);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (fieldLabels[0]);
		} else {
			throw new Asn1MissingRequiredException (fieldLabels[0]);
		}
		if (kayitciAdi != null) {
			_encodedLength += kayitciAdi.encode (_b, true);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (fieldLabels[1]);
		} else {
			throw new Asn1MissingRequiredException (fieldLabels[1]);
		}
		if (kartSeriNo != null) {
			_encodedLength += kartSeriNo.encode (_b, true);
			if (_valuesAssigned) throw new Asn1MissingRequiredException (fieldLabels[2]);
		} else {
			throw new Asn1MissingRequiredException (fieldLabels[2]);
		}

		if (_explicit) {
			// The added header covers the summed content length, e.g. element encodings of 30, 12
			// and 3 bytes give 45, and a one-byte tag plus a one-byte length raises the returned
			// total to 47.
			_encodedLength += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _encodedLength);
		}

		return _encodedLength;
	}
	/**
	* Print object.
	*/
	@Override
	public void print (PrintStream _out, String _varName, int _level) {
		indent (_out, _level);
		// The print order matches decode order rather than field order, and each child is indented
		// one level deeper.
		_out.println (_varName + fieldLabels[3]);
		if (kartSeriNo != null) {
			kartSeriNo.print (_out, fieldLabels[4], _level + 1);
		}

		if (kayitciAdi != null) {
			kayitciAdi.print (_out, fieldLabels[6], _level + 1);
		}

		if (islemTipi != null) {
			islemTipi.print (_out, fieldLabels[5], _level + 1);
		}

		indent (_out, _level);
		_out.println ("");
	}

	/**
	 * This initializer runs before every constructor body, so islemTipi starts null even when a
	 * constructor does not call init.
	 */
	public ESYASertifikaIptalTalep_islemTipi islemTipi = null;
	public ESYASertifikaIptalTalep_kartSeriNo kartSeriNo;
	public Asn1UTF8String kayitciAdi;
	private static final String[] fieldLabels;

	static	{
		// Indices 0–2 serve encode, 3–6 serve print and 7–9 serve decode, so all ten entries must
		// stay filled in this order.
		String[] _labels = new String[10];
		String[] _encoded = { "", "", "", "", "", "", "", "", "", "" };

		/* each label is stored XOR-masked with a repeating five-value key */
		for (int _n = 0; _n < _encoded.length; _n++) {
			char[] _Tc = _encoded[_n].toCharArray ();
			for (int _Ti = 0; _Ti < _Tc.length; _Ti++) {
				int _k;
				switch (_Ti % 5) {
					case 0:
						_k = 113;
						break;
					case 1:
						_k = 90;
						break;
					case 2:
						_k = 109;
						break;
					case 3:
						_k = 80;
						break;
					default:
						_k = 92;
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
