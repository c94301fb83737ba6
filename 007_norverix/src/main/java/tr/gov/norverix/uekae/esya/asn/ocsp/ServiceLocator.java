/*
 * Pairs an issuer Name with an AuthorityInfoAccessSyntax locator and converts the pair to and from
 * a BER SEQUENCE in which both fields are required. decode clears the fields and reads issuer,
 * then locator. encode writes them back to front and returns the byte count. print dumps them as
 * an indented tree. Messages and printed names come from the labels array built in the static
 * block.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AuthorityInfoAccessSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class ServiceLocator extends Asn1Type
{
	/* ServiceLocator Structure */
	private static final long serialVersionUID = 55L;
	public Name issuer;
	public AuthorityInfoAccessSyntax locator;
	/**
	 * Slots: 0 issuer name, 1 print header, 2 locator name, 3 and 4 decode messages for issuer and
	 * locator, 5 and 6 encode messages for issuer and locator.
	 */
	private static final String[] labels;

	static
	{
		// Each pass XORs the characters of tmpStr with 18, 62, 76, 32 or 16 by position mod 5 and
		// interns the result. State -1 fills slot 0 and states 0 to 5 fill slots 1 to 6. State 5
		// ends the loop after exactly seven passes.
		int stateSwitcher=-1;
		String tmpStr="";
		int myDecLength=0;
		int myIndex=0;
		StringBuffer sb;
		char[] myStrArray;
		String[] tmpStrArray=new String[7];
		decodeLoop:
		while (true)
		{
			myStrArray=tmpStr.toCharArray();
			myDecLength=myStrArray.length;
			int loopIndex=0;
			if (myStrArray.length > 0) do
			{
				char oneChar=myStrArray[loopIndex];
				
				switch (loopIndex%5)
				{
				case 0:
					oneChar^=18;
					break;
				case 1:
					oneChar^=62;
					break;
				case 2:
					oneChar^=76;
					break;
				case 3:
					oneChar^=32;
					break;
				default:
					oneChar^=16;
				}
				myStrArray[loopIndex]=oneChar;
				loopIndex++;
			}
			while (loopIndex<myDecLength);
			sb=new StringBuffer();
			sb.append(myStrArray);
			String tmpStr2=sb.toString();
			tmpStr2=tmpStr2.intern(); 
			switch (stateSwitcher)
			{
			case 0:
				tmpStrArray[myIndex]=tmpStr2;
				stateSwitcher=1;
				tmpStr="";
				myIndex=2;
				break;
			case 1:
				tmpStrArray[myIndex]=tmpStr2;
				stateSwitcher=2;
				tmpStr="";
				myIndex=3;
				break;
			case 2:
				tmpStrArray[myIndex]=tmpStr2;
				stateSwitcher=3;
				tmpStr="";
				myIndex=4;
				break;
			case 3:
				tmpStrArray[myIndex]=tmpStr2;
				stateSwitcher=4;
				tmpStr="";
				myIndex=5;
				break;
			case 4:
				tmpStrArray[myIndex]=tmpStr2;
				stateSwitcher=5;
				tmpStr="";
				myIndex=6;
				break;
			case 5:
				tmpStrArray[myIndex]=tmpStr2;
				break decodeLoop;
			default:
				tmpStrArray[myIndex]=tmpStr2;
				stateSwitcher=0;
				tmpStr="";
				myIndex=1;
			}
		}
		labels=tmpStrArray;
		setKey(KeyHolder.CvcKeyConstants);
	}


	public ServiceLocator ()
	{
		init ();
	}

	/**
	 * Neither argument is checked here. If either is null, encode later throws
	 * Asn1MissingRequiredException.
	 */
	public ServiceLocator (Name issuer_,
			AuthorityInfoAccessSyntax locator_)
	{
		this.issuer = issuer_;
		this.locator = locator_;
	}


	public void init ()
	{
		issuer = null;
		locator = null;
	}
	
	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _expectedLen)
		throws Asn1Exception, IOException
	{		
		// a nonzero error mode reports the decoded fields as missing
		int errorMode = _ocspValues.errorMode;
		Asn1BerDecodeContext _c;
		int _len;

		// One holder is reused, and each matchElemTag overwrites its value with the matched
		// element's length.
		IntHolder _len2 = new IntHolder();

		try {
			_len = _explicit ? matchTag (_b, Asn1Tag.SEQUENCE) : _expectedLen;
		}
		catch (Asn1Exception e) {
			throw e;
		}

		// Clearing first means that, if decode throws, fields it had not reached are left null
		// rather than holding earlier values.
		init ();
		_c = new Asn1BerDecodeContext (_b, _len);

		/*-------------------------------------------
	     - Decode issuer of type Name
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (_c.matchElemTag ((short)0, (short)32, 16, _len2, false)) {
			issuer = new Name ();
			issuer.decode (_b, true, _len2.value);
			if (errorMode != 0) {
				throw new Asn1MissingRequiredException
					(_b, labels[3]);
			}
		}
		else {
			throw new Asn1MissingRequiredException
				(_b, labels[3]);
		}



		/*-------------------------------------------
	     - Decode locator of type AuthorityInfoAccessSyntax
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (_c.matchElemTag ((short)0, (short)32, 16, _len2, false)) {
			// Both fields carry the universal constructed SEQUENCE tag (class 0, flag 32, number
			// 16), so only position tells them apart: the first match is issuer and the second is
			// locator.
			locator = new AuthorityInfoAccessSyntax ();
			locator.decode (_b, true, _len2.value);
			if (errorMode != 0) {
				throw new Asn1MissingRequiredException
					(_b, labels[4]);
			}
		}
		else {
			throw new Asn1MissingRequiredException
				(_b, labels[4]);
		}



		// A further SEQUENCE-tagged element would be a third field, so it raises a sequence-order
		// error. Other leftover tags raise nothing here.
		if (!_c.expired()) {

			Asn1Tag _tag = _b.peekTag();
			if (_tag.equals ((short)0, (short)32, 16)) {
				throw new Asn1SeqOrderException ();
			}

		}
	}


	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
		throws Asn1Exception
	{
		// a nonzero error mode reports the encoded fields as missing
		int errorMode = _ocspValues.errorMode;
		int _tlen=0;
		
		/*-------------------------------------------
	     - Encode locator of type AuthorityInfoAccessSyntax
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (locator != null) {
			// The buffer fills back to front: first the locator, which comes last in the output,
			// then the issuer, then the header.
			_tlen += locator.encode (_b, true);
			if (errorMode != 0) {
				throw new Asn1MissingRequiredException
					(labels[6]);
			}
		}
		else {
			throw new Asn1MissingRequiredException
				(labels[6]);
		}



		/*-------------------------------------------
	     - Encode issuer of type Name
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (issuer != null) {
			_tlen += issuer.encode (_b, true);
			if (errorMode != 0) {
				throw new Asn1MissingRequiredException
					(labels[5]);
			}
		}
		else {
			throw new Asn1MissingRequiredException
				(labels[5]);
		}



		// Example: a 40-byte locator and a 30-byte issuer give _tlen 70. With _explicit, the tag
		// 0x30 and the short-form length 0x46 add 2, so 72 is returned. Content of 128 bytes or
		// more needs a longer length field.
		_tlen += _explicit ? _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _tlen) : 0;
		return _tlen;
	}


	public void print (PrintStream _out, String _varName, int _level)
	{
		// Prints the header at _level and each non-null field one level deeper, then an indented
		// blank line.
		indent (_out, _level);
		_out.println (_varName + labels[1]);

		/*-------------------------------------------
	     - Print issuer of type Name
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (issuer != null) {
			issuer.print (_out, labels[0], _level+1);
		}

		/*-------------------------------------------
	     - Print locator of type AuthorityInfoAccessSyntax
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (locator != null) {
			locator.print (_out, labels[2], _level+1);
		}

		indent (_out, _level);
		_out.println ("");
	}

}
