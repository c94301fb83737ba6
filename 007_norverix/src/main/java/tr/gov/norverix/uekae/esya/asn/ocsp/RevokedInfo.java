/*
 * Holds revocation data, a required GeneralizedTime and an optional CRLReason, and converts it to
 * and from a BER SEQUENCE. decode clears both public fields and then fills them from a buffer.
 * encode writes them back and returns the byte count. print dumps them as an indented tree. All
 * three take their field names and messages from the labels array, which the static block builds
 * once.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.CRLReason;

public class RevokedInfo extends Asn1Type
{
	/* RevokedInfo Structure */
	private static final long serialVersionUID = 55L;
	public Asn1GeneralizedTime revocationTime;
	/**
	 * Null means the reason is absent: encode then omits it and print skips it.
	 */
	public CRLReason revocationReason = null; /*  optional */
	/**
	 * Slots: 0 print header, 1 reason name, 2 time name, 3 decode message for a missing time, 4
	 * encode message for a missing time.
	 */
	private static final String[] labels;

	static
	{
		// Each loop pass XORs every character of tmpStr with 78, 22, 105, 44 or 26, chosen by
		// position mod 5, then interns the result and stores it at myIndex. stateSwitcher starts
		// at -1, so the default branch fills slot 0 and states 0 to 3 fill slots 1 to 4. State 3
		// then leaves the loop, after exactly five passes.
		int stateSwitcher=-1;
		String tmpStr="";
		int myDecLength=0;
		int myIndex=0;
		StringBuffer sb;
		char[] myStrArray;
		String[] tmpStrArray=new String[5];
		decodeLoop:
		while (true)
		{
			myStrArray=tmpStr.toCharArray();
			myDecLength=myStrArray.length;
			int loopIndex=0;
			// The guard skips the do-while for an empty string, whose body would otherwise index
			// element 0 of an empty array.
			if (myStrArray.length > 0) do
			{
				char oneChar=myStrArray[loopIndex];
				
				switch (loopIndex%5)
				{
				case 0:
					oneChar^=78;
					break;
				case 1:
					oneChar^=22;
					break;
				case 2:
					oneChar^=105;
					break;
				case 3:
					oneChar^=44;
					break;
				default:
					oneChar^=26;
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

	public RevokedInfo ()
	{
		init ();
	}

	public RevokedInfo (Asn1GeneralizedTime revocationTime_,
			CRLReason revocationReason_)
	{
		this.revocationTime = revocationTime_;
		this.revocationReason = revocationReason_;
	}

	public RevokedInfo (Asn1GeneralizedTime revocationTime_)
	{
		this.revocationTime = revocationTime_;
	}
	
	/**
	 * The string goes unchanged to Asn1GeneralizedTime, and this constructor does not check its
	 * format.
	 */
	public RevokedInfo (String revocationTime_,CRLReason revocationReason_)
	{
		this.revocationTime = new Asn1GeneralizedTime(revocationTime_);
		this.revocationReason = revocationReason_;
	}

	public RevokedInfo (String revocationTime_)
	{
		this.revocationTime = new Asn1GeneralizedTime(revocationTime_);
	}


	/**
	 * decode calls this first, so an object reused for a second decode does not keep an earlier
	 * reason when the optional field is absent.
	 */
	public void init ()
	{
		revocationTime = null;
		revocationReason = null;
	}

	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _expectedLen)
	throws Asn1Exception, IOException
	{
		Asn1BerDecodeContext _c;
		int _len;

		int _mark=0;
		IntHolder _len2 = new IntHolder();

		try {
			// With _explicit, the SEQUENCE tag is read here. Otherwise the caller has already
			// consumed it and passes the content length.
			_len = _explicit ? matchTag (_b, Asn1Tag.SEQUENCE) : _expectedLen;
		}
		catch (Asn1Exception e) {
			throw e;
		}

		init ();
		_c = new Asn1BerDecodeContext (_b, _len);

		/*-------------------------------------------
	     - Decode revocationTime of type GeneralizedTime
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (_c.matchElemTag ((short)0, (short)0, 24, _len2, false)) {
			revocationTime = new Asn1GeneralizedTime (true);
			revocationTime.decode (_b, true, _len2.value);
			// a nonzero error mode reports the field as missing
			if (_ocspValues.errorMode != 0) {
				throw new Asn1MissingRequiredException
				(_b, labels[3]);
			}
		}
		else {
			throw new Asn1MissingRequiredException
			(_b, labels[3]);
		}



		/*-------------------------------------------
		     - Decode revocationReason of type CRLReason
		     -          OPTIONAL
		     - 
		     -------------------------------------------*/
		if (_c.matchElemTag ((short)128, (short)32, 0, _len2, true)) {
			_mark = _b.getByteCount ();
			// The reason sits inside a context-specific constructed [0] wrapper, so the enumerated
			// value is decoded with its own tag inside it.
			revocationReason = CRLReason.valueOf(_b.decodeEnumValue (CRLReason.TAG, true, _len2.value));

			// The inner value must use exactly the wrapper's length, or decoding fails. A length
			// of -9999 skips this check.
			if ((_b.getByteCount () - _mark) != _len2.value &&
					_len2.value != -9999)
				throw new Asn1InvalidLengthException ();

		}

		// Leftover bytes tagged like either field mean a repeated or misplaced field, which raises
		// a sequence-order error. Other leftover tags raise nothing here.
		if (!_c.expired()) {

			Asn1Tag _tag = _b.peekTag();
			if (_tag.equals ((short)0, (short)0, 24) ||

			_tag.equals ((short)128, (short)32, 0)) {
				throw new Asn1SeqOrderException ();
			}

		}
		
	}

	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
	throws Asn1Exception
	{
		int _mark, _tlen=0;

		// Content is written before its tag and length, so the buffer fills back to front: first
		// the reason, which comes last in the output, then the time, then the SEQUENCE header.
		if (revocationReason != null)
		{
			_mark = revocationReason.encode (_b, true);
			_tlen += _mark;
			// Example: a 3-byte reason plus the 2-byte [0] tag and short length gives _tlen 5.
			_tlen += _b.encodeTagAndLength ((short)128, (short)32, 0, _mark);
		}


		/*-------------------------------------------
	     - Encode revocationTime of type GeneralizedTime
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (revocationTime != null) {
			_tlen += revocationTime.encode (_b, true);
			// a nonzero error mode reports the field as missing
			if (_ocspValues.errorMode != 0) {
				throw new Asn1MissingRequiredException
				(labels[4]);
			}
		}
		else {
			throw new Asn1MissingRequiredException
			(labels[4]);
		}



		// Continuing the example, a 17-byte time makes 22. With _explicit, the SEQUENCE header
		// adds 2 and 24 is returned; without it, the caller writes the header.
		_tlen += _explicit ? _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _tlen) : 0;
		return _tlen;
	}


	public void print (PrintStream _out, String _varName,
			int _level)
	{
		// Prints the header at _level and each non-null field one level deeper, then an indented
		// blank line. Absent fields are skipped without notice.
		indent (_out, _level);
		_out.println (_varName + labels[0]);

		/*-------------------------------------------
	     - Print revocationTime of type GeneralizedTime
	     -          REQUIRED
	     - 
	     -------------------------------------------*/
		if (revocationTime != null) {
			revocationTime.print (_out, labels[2], _level+1);
		}

		/*-------------------------------------------
	     - Print revocationReason of type CRLReason
	     -          OPTIONAL
	     - 
	     -------------------------------------------*/
		if (revocationReason != null) {
			revocationReason.print (_out, labels[1], _level+1);
		}

		indent (_out, _level);
		_out.println ("");
	}

}
