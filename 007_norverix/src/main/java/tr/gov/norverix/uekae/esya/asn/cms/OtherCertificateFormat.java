/*
 * Reads and writes a BER SEQUENCE of an object identifier followed by an open type, keeping both
 * in public fields. Decoding optionally matches the outer SEQUENCE header and clears the fields.
 * It then decodes the identifier, which must come first, and takes the next element whatever its
 * tag. Encoding writes the open type first and the identifier second, then prepends the SEQUENCE
 * header, because the encode buffer grows from its end backwards. Both fields must be non-null
 * before encode is called.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherCertificateFormat extends Asn1Type {

	//region Constructor

	public OtherCertificateFormat()
	{
		// Leaves both fields null, so encode throws until they are assigned.
		init();
	}

	public OtherCertificateFormat(Asn1ObjectIdentifier otherCertFormat_,
			Asn1OpenType otherCert_)
	{
		otherCertFormat = otherCertFormat_;
		otherCert = otherCert_;
	}

	public OtherCertificateFormat(
			int[] otherCertFormat_,
			Asn1OpenType otherCert_)
	{
		// Wraps the array of identifier arcs in a new Asn1ObjectIdentifier.
		otherCertFormat = new Asn1ObjectIdentifier(otherCertFormat_);
		otherCert = otherCert_;
	}

	//endregion Constructor

	//region Member Functions

	public void init()
	{

		otherCertFormat = null;

		otherCert = null;

	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
	throws Asn1Exception, IOException
	{
		int _elemLength = implicitLength;


    	if (explicit) {
	    	try {
	    		// With an outer tag, the length comes from the SEQUENCE header; otherwise the
	    		// caller-supplied implicitLength bounds the contents.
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


	    // Universal primitive tag 6 is OBJECT IDENTIFIER; it is required and must be the first
	    // element.
	    if (_c.matchElemTag((short)0,(short)0,6,_ti,false)){
		    otherCertFormat = new Asn1ObjectIdentifier();

		    try {
		       	otherCertFormat.decode(_b,true,_ti.value);
	        }
	        catch (Asn1Exception _ae) {
	          	throw _ae;
	    	}
		}
	    else {
		   	throw new Asn1MissingRequiredException(_b,OtherCertificateFormat.strings[5]);
	    }
		{

	    	// The context expires once the sequence's bytes are consumed; if that happens here,
	    	// the required open type is absent.
	    	if (_c.expired()) {

		    	throw new Asn1MissingRequiredException(_b);
			}
		    otherCert = new Asn1OpenType();

		    try {
		       	// The open type accepts the next complete element with any tag, so no tag is
		       	// matched beforehand.
		       	otherCert.decode(_b,true,0);
	        }
	        catch (Asn1Exception _ae) {
	          	throw _ae;
	    	}
		}

		// Leftover bytes are only rejected when they start with another identifier; other trailing
		// tags are left unread.
		if (!_c.expired()) {
			Asn1Tag _ttag = _b.peekTag();

			if (_ttag.equals((short)0,(short)0,6)) {

		   		throw new Asn1SeqOrderException();
			}
		}

		// -9999 marks an indefinite length
		if (explicit && _elemLength == -9999) {

        	// For an indefinite outer length, the end-of-contents octets must be consumed so the
        	// caller's position lands past this value.
        	matchTag(_b, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
	throws Asn1Exception
	{
		int _aal=0;


   		if (otherCert != null) {
	       _aal += otherCert.encode(_b,true);
	    } else {

         throw new Asn1MissingRequiredException(OtherCertificateFormat.strings[1]);
      }

    	if (otherCertFormat != null) {
	       _aal += otherCertFormat.encode(_b,true);
	    } else {

         throw new Asn1MissingRequiredException(OtherCertificateFormat.strings[0]);
      }

       	if (explicit) {
        	// The header covers the bytes written so far; for example, a 5-byte identifier and a
        	// 10-byte open type give 15, plus the 2-byte header for a result of 17.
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
		_out.println(_varName + OtherCertificateFormat.strings[2]);

    	if (otherCertFormat != null) {
	       	otherCertFormat.print(_out, OtherCertificateFormat.strings[4], _level+1);
		}

	    if (otherCert != null) {
	       	otherCert.print(_out, OtherCertificateFormat.strings[3], _level+1);
		}

		indent(_out, _level);
		_out.println("");
	}

	//endregion Member Functions

	//region Member Variables

   public Asn1ObjectIdentifier otherCertFormat;
   public Asn1OpenType otherCert;

	//endregion Member Variables

	private static final long serialVersionUID = 55L;
	/**
	 * Labels used by the missing-element exceptions and by print; encode uses indexes 0 and 1,
	 * print uses 2 to 4, and decode uses 5.
	 */
	private static final String strings[];

	static
	{
		String encoded[] = { "", "", "", "", "", "" };
		String astr[] = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			// Each entry passes through decrypt once, when the class loads.
			astr[i] = decrypt(encoded[i]);
		}
		strings = astr;
		setKey(RuntimeKey.VALUE);
	}

	// XORs each character with a repeating five-value key
	private static String decrypt(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the position; for example, index 7 gives 7 % 5 = 2 and uses
			// 89.
			switch (i % 5) {
				case 0:
					key = 56;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 92;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical String instance for the result.
		return new String(chars).intern();
	}
}
