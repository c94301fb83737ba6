/*
 * Holds one of five ASN.1 string alternatives (UTF8, Printable, Teletex/T61, Universal, BMP) on
 * top of the Asn1Choice runtime, keeping the selected element and its option number. decode reads
 * the next universal tag to pick the alternative, decodes it and requires a length of 1 to 32768.
 * encode applies the same bound to the held element and writes it with its own tag. The labels
 * used for element names, printing and error messages come from a static table built at class load
 * by unmask, and the methods read it by fixed index.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520name extends Asn1Choice
{

	private static final long serialVersionUID = 55L;

	/** Choice option constants. */

		
	public static final byte _UTF8STRING = 1;

	/**
	 * The option numbers 1 to 5 are the values stored in choiceID; getElemName, encode and decode
	 * each switch or branch on them.
	 */
	public static final byte _PRINTABLESTRING = 2;

	public static final byte _TELETEXSTRING = 3;

	public static final byte _UNIVERSALSTRING = 4;

	public static final byte _BMPSTRING = 5;



	/** Class/choice name list, stored masked and unmasked on class load. */
	
	static private final String[] choiceStrings = { 
		unmask(""), 
		unmask(""), 
		unmask(""), 
		unmask(""), 
		unmask(""), 
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask("") };

	static {
		// Runs once at class load, after the choiceStrings initializer above it, passing
		// RuntimeKey.key to the inherited setKey.
		setKey (RuntimeKey.key);
	}


	/* Reverse the character masking applied to the stored names. */
	private static String unmask (String masked) {
		// Each character is XORed with one of five values chosen by its position modulo 5, so the
		// pattern repeats every five characters; at index 7, 7 % 5 is 2, which selects 125.
		// Applying the same XOR again restores the input.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0: mask = 52; break;
			case 1: mask = 83; break;
			case 2: mask = 125; break;
			case 3: mask = 11; break;
			default: mask = 10; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// The result is interned, so equal labels share one String instance.
		return new String(chars).intern();
	}
	
	
	// Default constructor.
	//
	public X520name () {
	}


  // Constructor when choiceID is specified.
  //
	public X520name (
        byte _choiceID,
        Asn1Type _element
	) {
		// encode later casts the stored element according to choiceID, so the element passed here
		// must be the type that matches the option number.
		setElement (_choiceID, _element);
	}
	
	
	/* Return the choice option name. */
    public String getElemName() {
    	

		try {
			// Maps each option to a label by fixed index (1 to 13, 2 to 12, 3 to 11, 4 to 14, 5 to
			// 15); any other choiceID, including an unset choice, falls through to index 16.
			switch (choiceID) {
			case _UTF8STRING: return(choiceStrings[13]);
			case _PRINTABLESTRING: return(choiceStrings[12]);
			case _TELETEXSTRING: return(choiceStrings[11]);
			case _UNIVERSALSTRING: return(choiceStrings[14]);
			case _BMPSTRING: return(choiceStrings[15]);
			}

		} catch (Asn1ConsVioException e) {
			throw e;
		}

		return(choiceStrings[16]);
	} 
	

	/**
	 * Each setter replaces whatever alternative was held before and records the matching option
	 * number; no length check happens until encode.
	 */
	public void set_utf8String (Asn1UTF8String val) {
		setElement (_UTF8STRING, val);
	}


	public void set_printableString (Asn1PrintableString val) {
		setElement (_PRINTABLESTRING, val);
	}


	public void set_teletexString (Asn1T61String val) {
		setElement (_TELETEXSTRING, val);
	}


	public void set_universalString (Asn1UniversalString val) {
		setElement (_UNIVERSALSTRING, val);
	}


	public void set_bmpString (Asn1BMPString val) {
		setElement (_BMPSTRING, val);
	}



	/* Decode X520name. */
	public void decode (
		Asn1BerDecodeBuffer _decBuf,
		boolean _explicit,
        int _implicitLen
  ) 
		throws Asn1Exception, IOException
	{
		Asn1Tag tmpTag = new Asn1Tag ();


		// Marks the position so the tag and length can be read only to choose a branch, then
		// rewound with reset so the chosen element decodes its own tag and length as an explicit
		// value.
		_decBuf.mark (8);
		int _elmLen = _decBuf.decodeTagAndLength (tmpTag);
    // Recorded after the tag and length are read; the final check subtracts it from the count
    // reached after the branch has decoded.
    int _savePos = _decBuf.getByteCount ();

		// Only primitive universal tags of these five types match; any other class, a constructed
		// form or another type reaches the last else and raises Asn1InvalidChoiceOptionException.
		if (tmpTag.equals (Asn1Tag.UNI, Asn1Tag.PRI, Asn1Type.UTF8_STRING)) {

			_decBuf.reset ();

			Asn1UTF8String tmpElement = new Asn1UTF8String ();


			try {
				tmpElement.decode (_decBuf, true, _elmLen);

				// The length must lie in 1 to 32768 inclusive; a zero-length string or one of
				// 32769 raises Asn1ConsVioException with that length and setElement is skipped, so
				// the choice keeps its earlier state.
				if (tmpElement.getLength() >= 1 &&
					tmpElement.getLength() <= 32768) {
					setElement (_UTF8STRING, tmpElement);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[10],
            tmpElement.getLength ()
          );
				}

			} catch (Asn1Exception _ex) {
				throw _ex;


			}
		}

		else


		if (tmpTag.equals (Asn1Tag.UNI, Asn1Tag.PRI, Asn1Type.PRINTABLE_STRING)) {

			_decBuf.reset ();

			Asn1PrintableString tmpElement = new Asn1PrintableString ();


			try {
				tmpElement.decode (_decBuf, true, _elmLen);

				// Same bound as the UTF8 branch, with the error label taken from index 6.
				if (tmpElement.getLength() >= 1 &&
					tmpElement.getLength() <= 32768) {
					setElement (_PRINTABLESTRING, tmpElement);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[6],
            tmpElement.getLength ()
          );
				}

			} catch (Asn1Exception _ex) {
				throw _ex;


			}
		}

		else


		if (tmpTag.equals (Asn1Tag.UNI, Asn1Tag.PRI, Asn1Type.T61_STRING)) {

			_decBuf.reset ();

			Asn1T61String tmpElement = new Asn1T61String ();


			try {
				tmpElement.decode (_decBuf, true, _elmLen);

				if (tmpElement.getLength() >= 1 &&
					tmpElement.getLength() <= 32768) {
					setElement (_TELETEXSTRING, tmpElement);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[7],
            tmpElement.getLength ()
          );
				}

			} catch (Asn1Exception _ex) {
				throw _ex;


			}
		}

		else


		if (tmpTag.equals (Asn1Tag.UNI, Asn1Tag.PRI, Asn1Type.UNIVERSAL_STRING)) {

			_decBuf.reset ();

			Asn1UniversalString tmpElement = new Asn1UniversalString ();


			try {
				tmpElement.decode (_decBuf, true, _elmLen);

				// Same bound again; the Universal and BMP branches take their labels from indexes
				// 8 and 9.
				if (tmpElement.getLength() >= 1 &&
					tmpElement.getLength() <= 32768) {
					setElement (_UNIVERSALSTRING, tmpElement);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[8],
            tmpElement.getLength ()
          );
				}

			} catch (Asn1Exception _ex) {
				throw _ex;


			}
		}

		else


		if (tmpTag.equals (Asn1Tag.UNI, Asn1Tag.PRI, Asn1Type.BMP_STRING)) {

			_decBuf.reset ();

			Asn1BMPString tmpElement = new Asn1BMPString ();


			try {
				tmpElement.decode (_decBuf, true, _elmLen);

				if (tmpElement.getLength() >= 1 &&
					tmpElement.getLength() <= 32768) {
					setElement (_BMPSTRING, tmpElement);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[9],
            tmpElement.getLength ()
          );
				}

			} catch (Asn1Exception _ex) {
				throw _ex;


			}
		}

		else {
			throw new Asn1InvalidChoiceOptionException (_decBuf, tmpTag);
		}

		/* Check the consumed byte count against the declared length. */
		int _bytesDecoded = _decBuf.getByteCount () - _savePos;
		// When _elmLen is -9999 the comparison is skipped; otherwise a mismatch between bytes
		// consumed and the declared length raises Asn1InvalidLengthException after the element has
		// already been stored.
		if (_elmLen != -9999 &&
			_bytesDecoded != _elmLen) {
				throw new Asn1InvalidLengthException ();
			}

	} // decode


	/* Encode X520name. */
	public int encode (
		Asn1BerEncodeBuffer _encBuf,
		boolean _explicit
  ) 
		throws Asn1Exception
	{
		// The _explicit argument is not read; each branch encodes its element with its own
		// universal tag, and the return value is the byte count that element reported.
		int _bytesEncoded = 0;
    

		switch (choiceID) {


		case _UTF8STRING:

			Asn1UTF8String elmUTF8String = (Asn1UTF8String)getElement ();


			try {
				// The same 1 to 32768 bound is enforced on output, so an empty string stored
				// through a setter fails here rather than when it was set.
				if (elmUTF8String.getLength() >= 1 &&
					elmUTF8String.getLength() <= 32768) {
					_bytesEncoded += elmUTF8String.encode (_encBuf, true);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[0],
            elmUTF8String.getLength ()
          );
				}
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
			break;


		case _PRINTABLESTRING:

			Asn1PrintableString elmPrintableString = (Asn1PrintableString)getElement ();


			try {
				if (elmPrintableString.getLength() >= 1 &&
					elmPrintableString.getLength() <= 32768) {
					_bytesEncoded += elmPrintableString.encode (_encBuf, true);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[1],
            elmPrintableString.getLength ()
          );
				}
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
			break;


		case _TELETEXSTRING:

			Asn1T61String elmT61String = (Asn1T61String)getElement ();


			try {
				if (elmT61String.getLength() >= 1 &&
					elmT61String.getLength() <= 32768) {
					_bytesEncoded += elmT61String.encode (_encBuf, true);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[2],
            elmT61String.getLength ()
          );
				}
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
			break;


		case _UNIVERSALSTRING:

			Asn1UniversalString elmUniversalString = (Asn1UniversalString)getElement ();


			try {
				if (elmUniversalString.getLength() >= 1 &&
					elmUniversalString.getLength() <= 32768) {
					_bytesEncoded += elmUniversalString.encode (_encBuf, true);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[4],
            elmUniversalString.getLength ()
          );
				}
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
			break;


		case _BMPSTRING:

			Asn1BMPString elmBMPString = (Asn1BMPString)getElement ();


			try {
				if (elmBMPString.getLength() >= 1 &&
					elmBMPString.getLength() <= 32768) {
					_bytesEncoded += elmBMPString.encode (_encBuf, true);
				} else {
					throw new Asn1ConsVioException (
            choiceStrings[3],
            elmBMPString.getLength ()
          );
				}
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
			break;

		default:
			// Reached when no alternative is set or choiceID is outside 1 to 5; nothing is written
			// to the buffer.
			throw new Asn1InvalidChoiceOptionException ();
		}
		return (_bytesEncoded);
	} // encode
	

	/* Print X520name. */
	public void print (
		PrintStream _out,
		String _varName,
		int _level
  )
	{
    
		try {

			indent (_out, _level);
			// Prints the variable name with a fixed label from index 5, then the held element one
			// level deeper under its name from getElemName; a choice with no element prints only
			// this header and the closing line.
			_out.println (_varName + choiceStrings[5]);

			if (element != null) {
				element.print (_out, getElemName(), _level + 1);
			}
		} catch (Asn1ConsVioException _ex) {
			throw _ex;
		}

		indent (_out, _level);
		// The closing line is printed at the caller's indent level whether or not an element was
		// printed.
		_out.println ("");
	} // print

} // end of X520name class
