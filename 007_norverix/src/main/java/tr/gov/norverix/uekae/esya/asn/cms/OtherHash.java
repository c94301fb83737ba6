/*
 * Decodes and encodes a BER CHOICE whose alternatives are an OCTET STRING, with choice id 1, and
 * an OtherHashAlgAndValue SEQUENCE, with choice id 2. Decoding peeks at the tag and length,
 * rewinds, and lets the chosen alternative decode its own complete element. The result is stored
 * through setElement. Encoding writes only the selected element, since a CHOICE adds no tag of its
 * own. getElemName supplies the labels that print uses.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class OtherHash extends Asn1Choice {

	//region TAG Definitions

	public static final byte _SHA1HASH = 1;
	public static final byte _OTHERHASH = 2;


	//endregion TAG Definitions

	//region Constructor

	public OtherHash()
	{
		super();
	}

	public OtherHash(byte _tag, Asn1Type _val)
	{
		setElement(_tag, _val);
	}

	//endregion Constructor

	//region Member Functions

	public String getElemName()
	{
		try {
			// Maps the selected choice id to its printed label; any other id, including an unset
			// choice, falls to the default label.
			switch (choiceID) {

				case _SHA1HASH:
					return OtherHash.strings[0];

				case _OTHERHASH:
					return OtherHash.strings[2];
				default:
	    			return OtherHash.strings[1];
			}
		}
		catch (Asn1InvalidChoiceOptionException _ae) {
			throw _ae;
	    }
	}

	public void set_sha1Hash(Asn1OctetString _val)
    {
		setElement(_SHA1HASH, _val);
	}

	public void set_otherHash(OtherHashAlgAndValue _val)
    {
		setElement(_OTHERHASH, _val);
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen)
	throws Asn1Exception, IOException
    {
		Asn1Tag     _ctag;
		int			_len = implicitLen;
		int			_octs;


		_ctag = new Asn1Tag();
		// The mark lets the buffer rewind over the tag and length it is about to read; 8 bytes
		// covers that header.
		_b.mark(8);
		_len = _b.decodeTagAndLength(_ctag);
		// The count is taken after the header, so the difference computed once the element is
		// decoded equals its content length.
		int _vOctetCount = _b.getByteCount();
		try {
			// Universal primitive tag 4 is OCTET STRING.
			if (_ctag.equals((short)0,(short)0,4)) {
				// Rewinding means the alternative's decoder reads its own tag and length again,
				// which is why explicit is passed as true.
				_b.reset();
				Asn1OctetString _et = new Asn1OctetString();
				_et.decode(_b, true, _len);
				setElement(_SHA1HASH, _et);
			}
			else if (_ctag.equals((short)0,(short)32,16)) {
				_b.reset();
				OtherHashAlgAndValue _et = new OtherHashAlgAndValue();
				_et.decode(_b, true, _len);
				setElement(_OTHERHASH, _et);
			}
			else {
		   		// Tags other than these two are rejected rather than skipped.
		   		throw new Asn1InvalidChoiceOptionException(_b, _ctag);
			}
		}
	    catch (Asn1Exception _ae) {

			throw _ae;
		}
		// For example, a 20-byte octet string has _len 20; decoding it moves the count 22 past the
		// mark, 2 of which came before _vOctetCount was taken, so _octs is 20 and the check
		// passes.
		_octs = _b.getByteCount() - _vOctetCount;
		// -9999 marks an indefinite length
		if (_len != -9999 && _len != _octs) {

			throw new Asn1InvalidLengthException();
		}
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
	throws Asn1Exception
	{
		int _aal;


    	// The explicit flag is ignored because the alternative always writes its own tag.
    	_aal = 0;

	 	try {
			switch (choiceID) {
				case _SHA1HASH:
					_aal += ((Asn1OctetString)getElement()).encode(_b, true);
					break;
				case _OTHERHASH:
					_aal += ((OtherHashAlgAndValue)getElement()).encode(_b, true);
					break;
				default:
		   			// An unset or unknown choice id cannot be encoded.
		   			throw new Asn1InvalidChoiceOptionException();
			}
   		}
		catch (Asn1Exception _ae) {

			 throw _ae;
		}

		return _aal;

	}

	@Override
	public void	 print(PrintStream _out, java.lang.String _varName, int _level)
	{
		try {

			indent(_out, _level);
			_out.println(_varName + OtherHash.strings[3]);
			// Nothing below the header line is printed while no alternative has been set.
			if (element != null)
	    		element.print(_out, getElemName(), _level+1);
		}
		catch (Asn1InvalidChoiceOptionException _ae) {
			throw _ae;
		}

		indent(_out, _level);
		_out.println("");
	}

	//endregion Member Functions

	private static final long serialVersionUID = 55L;
	/**
	 * Labels used by getElemName and by print.
	 */
	private static final String strings[];

	static
	{
		String encoded[] = { "", "", "", "" };
		String astr[] = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			astr[i] = decrypt(encoded[i]);
		}
		strings = astr;
		setKey(SharedRuntimeKey.VALUE);
	}

	// XORs each character with a repeating five-value key
	private static String decrypt(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 97;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
