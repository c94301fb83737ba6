/*
 * Holds an elliptic-curve private key as four ASN.1 fields and converts it to and from BER. decode
 * reads a SEQUENCE in a fixed order: a version INTEGER that must be 1, a required OCTET STRING
 * key, an optional [0]-tagged open type and an optional [1]-tagged BIT STRING, then rejects a
 * repeated earlier tag. encode writes the same fields in reverse, because the encode buffer fills
 * from the end. Both paths refuse a missing key or version. Message texts come from a masked
 * string table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class ECPrivateKey extends Asn1Type
{
	private static final long serialVersionUID = 0x37;

	/**
	 * Required; both decode and encode throw for any value other than 1.
	 */
	public ECPrivateKey_version version;
	public Asn1OctetString privateKey;
	/**
	 * Optional; carried inside constructed context tag [0] and kept as the encoded bytes of
	 * whatever type it holds.
	 */
	public Asn1OpenType parameters;
	/**
	 * Optional; carried inside constructed context tag [1].
	 */
	public Asn1BitString publicKey;

	public ECPrivateKey()
	{
		init();
	}

	public void init()
	{
		version = null;
		privateKey = null;
		parameters = null;
		publicKey = null;
	}

	public ECPrivateKey(ECPrivateKey_version version,Asn1OctetString privateKey,
					Asn1OpenType parameters,Asn1BitString publicKey)
	{
		this.version = version;
		this.privateKey = privateKey;
		this.parameters = parameters;
		this.publicKey = publicKey;
	}

	/**
	 * Leaves parameters and publicKey null, so encode omits both context-tagged elements.
	 */
	public ECPrivateKey(ECPrivateKey_version version,Asn1OctetString privateKey)
	{
		this.version = version;
		this.privateKey = privateKey;
	}

	/**
	 * Wraps the raw version and key bytes in their ASN.1 types; a version other than 1 is not
	 * caught here but by encode.
	 */
	public ECPrivateKey(long version,byte[] privateKey,
			Asn1OpenType parameters,Asn1BitString publicKey)
	{
		this.version = new ECPrivateKey_version(version);
		this.privateKey = new Asn1OctetString(privateKey);
		this.parameters = parameters;
		this.publicKey = publicKey;
	}

	public ECPrivateKey(long version,byte[] privateKey)
	{
		this.version = new ECPrivateKey_version(version);
		this.privateKey = new Asn1OctetString(privateKey);
	}

	public void decode(Asn1BerDecodeBuffer _b,boolean explictTagging,int _len)
			throws Asn1Exception, java.io.IOException
	{
		int _l = _len;
		try {
			// With explicit tagging the outer SEQUENCE header is consumed and its length bounds
			// the context; otherwise the caller-supplied length is used.
			if (explictTagging){
				_l = matchTag(_b, Asn1Tag.SEQUENCE);
			}
		} catch(Asn1Exception _e) {
			throw _e;
		}

		// Clears every field so a reused object cannot keep optional values from an earlier
		// decode.
		init();
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _l);
		IntHolder _lh = new IntHolder();
		try{
			// Universal primitive tag 2 is INTEGER; the version must come first or decoding fails.
			if (_c.matchElemTag((short)0,(short)0,2,_lh,false))
			{
				version = new ECPrivateKey_version();
				version.decode(_b,true,_lh.value);
				if(version.value != 1) {
					throw new Asn1ConsVioException(messages[9], version.value);

				}
			}
			else {
				throw new Asn1MissingRequiredException(_b, messages[8]);
			}
		} catch(Asn1Exception _e) {
			throw _e;
		}
		try{
			// Universal primitive tag 4 is OCTET STRING, required directly after the version.
			if (_c.matchElemTag((short)0,(short)0,4,_lh,false)) {
				privateKey = new Asn1OctetString();
				privateKey.decode(_b, true, _lh.value);
			}
			else {
				throw new Asn1MissingRequiredException(_b, messages[10]);
			}

			if(PrivateKeyInfo.guard) {
				throw new Asn1MissingRequiredException(_b, messages[10]);
			}

			// The open type is decoded with length 0 so that it reads its own inner tag and
			// length.
			if (_c.matchElemTag((short)0x80,(short)0x20,0,_lh,true))
			{
				parameters = new Asn1OpenType();
				parameters.decode(_b,true,0);
			}
		} catch(Asn1Exception _e) {
			throw _e;
		}
		try{
			if (_c.matchElemTag((short)0x80,(short)0x20,1,_lh,true))
			{
				// The bytes the BIT STRING consumes are measured and compared with the length in
				// the [1] header: a header of 66 with a 66-byte inner element passes, while 65
				// fails.
				int _pbc = _b.getByteCount();
				publicKey = new Asn1BitString();
				publicKey.decode(_b, true, 0);
				int _actLen = _b.getByteCount() - _pbc;
				// -9999 marks an indefinite length
				if((_actLen != _lh.value) && (_lh.value != -9999))
				{
					throw new Asn1InvalidLengthException();
				}
			}
			// If bytes remain inside the sequence, a tag that belongs earlier in the order, or a
			// second [1], is reported as out of order; any other trailing element is left unread.
			if(!_c.expired()) {
				Asn1Tag _tag = _b.peekTag();
				try{
					if (_tag.equals((short)0,(short)0,2)
						|| _tag.equals((short)0,(short)0,4)
						|| _tag.equals((short)0x80,(short)0x20,1)) {
						throw new Asn1SeqOrderException();
					}
				} catch(Asn1Exception _e) {
					throw _e;
				}
			}
		} catch(Asn1Exception _e) {
			throw _e;
		}
	}

	public int encode(Asn1BerEncodeBuffer _b,boolean explicitTagging)
			throws Asn1Exception
	{
		// The BER encode buffer is written back to front, so fields go last to first and each
		// length is known before its header is written.
		int _totalLen = 0;

		if (publicKey != null) {
			int _l = publicKey.encode(_b, true);
			_totalLen += _l;
			// Wraps the BIT STRING in [1]; for a 66-byte inner element the short-form header adds
			// 2 bytes, giving 68.
			_totalLen += _b.encodeTagAndLength((short)0x80,(short)0x20,1,_l);
		}

		if (parameters != null) {
			// Encoded without its own header, then given the [0] wrapper around it.
			int _l = parameters.encode(_b, false);
			_totalLen += _l;
			_totalLen += _b.encodeTagAndLength((short)0x80,(short)0x20,0,_l);
		}

		if (privateKey != null) {
			int _l = privateKey.encode(_b, true);
			_totalLen += _l;
		} else {
			// The key is required, so encoding stops here when it is absent.
			throw new Asn1MissingRequiredException(messages[5]);
		}

		if(PrivateKeyInfo.guard) {
			throw new Asn1MissingRequiredException(messages[5]);
		}

		if (version != null) {
			// Checked here as well as in the version's own encode, before any bytes for it are
			// written.
			if(version.value != 1) {
				throw new Asn1ConsVioException(messages[6], version.value);
			}
			int _l = version.encode(_b, true);
			_totalLen += _l;
		} else {
			throw new Asn1MissingRequiredException(messages[7]);
		}

		if(PrivateKeyInfo.guard) {
			throw new Asn1MissingRequiredException(messages[7]);
		}

		// The SEQUENCE header covers every byte written so far; without explicit tagging the
		// caller supplies the outer tag.
		if(explicitTagging) {
			int _l = _totalLen;
			_totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _l);
		}

		return _totalLen;
	}

	@Override
	public void print(java.io.PrintStream _out,String _varName,int _level)
	{
		// Prints the heading, then each non-null field one level deeper, then a blank line.
		indent(_out,_level);_out.println(_varName + messages[4]);
		try {
			if(version != null) {
				version.print(_out, messages[0], _level+1);
			}
		} catch(Asn1ConsVioException _e) {
			throw _e;
		}
		try {
			if(privateKey != null) {
				privateKey.print(_out, messages[1], _level+1);
			}
		} catch(Asn1ConsVioException _e) {
			throw _e;
		}
		try {
			if(parameters != null) {
				parameters.print(_out, messages[2], _level+1);
			}
		} catch(Asn1ConsVioException _e) {
			throw _e;
		}
		try {
			if(publicKey != null) {
				publicKey.print(_out, messages[3], _level+1);
			}
		} catch(Asn1ConsVioException _e) {
			throw _e;
		}
		indent(_out,_level);_out.println("");
	}

	// Strings are stored XOR-masked with a repeating five-value cycle.
	private static String unmask(String s)
	{
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
				case 0: k = 73; break;
				case 1: k = 96; break;
				case 2: k = 40; break;
				case 3: k = 84; break;
				default: k = 8; break;
			}
			// XOR is its own inverse, so applying the same cycle again gives back the stored text.
			cs[i] = (char) (cs[i] ^ k);
		}
		// Interned so that equal texts share one instance.
		return new String(cs).intern();
	}

	/**
	 * Indices 0–4 are print labels; 5–10 are error texts for encode and decode.
	 */
	private static final String[] messages = new String[11];
	static{
		String m0="";String m1="";String m2="";String m3="";
		String m4="";String m5="";String m6=
		"";String m7="";String m8="";String m9=
		"";String m10="";
		// Every entry is unmasked once at class load, before any method can read the table.
		messages[0]=unmask(m0);messages[1]=unmask(m1);messages[2]=unmask(m2);messages[3]=unmask(m3);messages[4]=unmask(m4);
		messages[5]=unmask(m5);messages[6]=unmask(m6);messages[7]=unmask(m7);messages[8]=unmask(m8);messages[9]=unmask(m9);
		messages[10]=unmask(m10);
		setKey(RuntimeKey.KEY);
	}

}
