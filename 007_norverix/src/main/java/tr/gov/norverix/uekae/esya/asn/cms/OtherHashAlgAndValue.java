/*
 * Decodes and encodes a BER SEQUENCE holding an algorithm identifier followed by an octet-string
 * hash value, and both elements are required. Decoding optionally matches the outer header, clears
 * the fields and decodes the two elements in order. It then rejects a repeat of either tag in the
 * remaining bytes and consumes end-of-contents octets when the length is indefinite. Encoding
 * writes the hash value first and the algorithm second, then prepends the SEQUENCE header, because
 * the buffer is filled from its end. OtherHash decodes this type as one of its alternatives.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

public class OtherHashAlgAndValue extends Asn1Type {

	//region Constructor

	public OtherHashAlgAndValue()
	{
		// Leaves both fields null, so encode throws until they are set.
		init();
	}

	public OtherHashAlgAndValue(AlgorithmIdentifier hashAlgorithm_,
			Asn1OctetString hashValue_)
	{
		hashAlgorithm = hashAlgorithm_;
		hashValue = hashValue_;
	}

	public OtherHashAlgAndValue(
			AlgorithmIdentifier hashAlgorithm_,
			byte[] hashValue_)
	{
		hashAlgorithm = hashAlgorithm_;
		// Wraps the raw hash bytes in a new Asn1OctetString.
		hashValue = new Asn1OctetString(hashValue_);
	}

	//endregion Constructor

	//region Member Functions

	public void init()
	{

		hashAlgorithm = null;

		hashValue = null;

	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
	throws Asn1Exception, IOException
	{
		int _elemLength = implicitLength;


    	if (explicit) {
	    	try {
	    		_elemLength = matchTag(_b, Asn1Tag.SEQUENCE);
    	    }
        	catch (Asn1Exception _ae) {
        	    throw _ae;
        	}
   	    }

	    // Clears fields left by an earlier decode, so a failure part-way leaves later fields null.
	    init();

   	    Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _elemLength);
        IntHolder    _ti = new IntHolder();


	    // Universal constructed tag 16, SEQUENCE, carries the algorithm identifier, which must
	    // come first.
	    if (_c.matchElemTag((short)0,(short)32,16,_ti,false)){
		    hashAlgorithm = new AlgorithmIdentifier();

		    try {
		       	hashAlgorithm.decode(_b,true,_ti.value);
	        }
	        catch (Asn1Exception _ae) {
	          	throw _ae;
	    	}
		}
	    else {
		   	throw new Asn1MissingRequiredException(_b,OtherHashAlgAndValue.strings[3]);
	    }
	    // Universal primitive tag 4, OCTET STRING, carries the hash value; the sequence is
	    // rejected if it is missing.
	    if (_c.matchElemTag((short)0,(short)0,4,_ti,false)){
		    hashValue = new Asn1OctetString();

		    try {
		       	hashValue.decode(_b,true,_ti.value);
	        }
	        catch (Asn1Exception _ae) {
	          	throw _ae;
	    	}
		}
	    else {
		   	throw new Asn1MissingRequiredException(_b,OtherHashAlgAndValue.strings[2]);
	    }

		if (!_c.expired()) {
			Asn1Tag _ttag = _b.peekTag();

			// A repeat of either element's tag in the remaining bytes means the elements are out
			// of order or duplicated; other trailing tags are left unread.
			if (_ttag.equals((short)0,(short)32,16) || _ttag.equals((short)0,(short)0,4)) {

		   		throw new Asn1SeqOrderException();
			}
		}

		// -9999 marks an indefinite outer length, whose end-of-contents octets must be consumed
		// here.
		if (explicit && _elemLength == -9999) {
			matchTag(_b, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
	throws Asn1Exception
	{
		int _aal=0;


   		// The hash is written before the algorithm because each encode call puts its bytes in
   		// front of those already written.
   		if (hashValue != null) {
	       _aal += hashValue.encode(_b,true);
	    } else {

         throw new Asn1MissingRequiredException(OtherHashAlgAndValue.strings[0]);
      }

    	if (hashAlgorithm != null) {
	       _aal += hashAlgorithm.encode(_b,true);
	    } else {

         throw new Asn1MissingRequiredException(OtherHashAlgAndValue.strings[1]);
      }

       	if (explicit) {
        	// For example, a 32-byte hash encodes as 34 bytes and a 13-byte algorithm identifier
        	// brings the total to 47; the 2-byte header makes the result 49.
        	_aal += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    	}

		return _aal;
	}

	/**
	 * Prints the elements of this instance to the specified stream.
	 *
	 * @param _out		Stream to which the elements of this instance are to
	 *					be printed.
	 * @param _varName	Name of the variable for this instance.
	 * @param _level	Relative nesting level for printing.
	 */
	@Override
	public void print(PrintStream _out, java.lang.String _varName, int _level)
	{

		indent(_out, _level);
		_out.println(_varName + OtherHashAlgAndValue.strings[5]);

    	if (hashAlgorithm != null) {
	       	hashAlgorithm.print(_out, OtherHashAlgAndValue.strings[6], _level+1);
		}

	    if (hashValue != null) {
	       	hashValue.print(_out, OtherHashAlgAndValue.strings[4], _level+1);
		}

		indent(_out, _level);
		_out.println("");
	}

	//endregion Member Functions

	//region Member Variables

   public AlgorithmIdentifier hashAlgorithm;
   public Asn1OctetString hashValue;

	//endregion Member Variables

	private static final long serialVersionUID = 55L;
	/**
	 * Labels used by the missing-element exceptions and by print; encode uses indexes 0 and 1,
	 * decode uses 2 and 3, and print uses 4 to 6.
	 */
	private static final String strings[];

	static
	{
		String encoded[] = { "", "", "", "", "", "", "" };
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
			// The key is chosen by position modulo five; for example, index 6 gives 6 % 5 = 1 and
			// uses 94.
			switch (i % 5) {
				case 0:
					key = 114;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 39;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
