/*
 * Holds one or more CertReqMsg entries as a BER SEQUENCE OF. decode collects the entries in a
 * LinkedList until the enclosing length is used up, then copies them into elements. encode writes
 * the array from last to first, so the buffer, filled from its end, keeps the original order. Both
 * directions reject an empty list with Asn1ConsVioException.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CertReqMessages extends Asn1Type {

	public CertReqMsg[] elements;
	private static final long serialVersionUID = 55L;
	
	public CertReqMessages()
	{
		elements = null;
	}			

	public CertReqMessages(CertReqMsg [] elements_)
	{
		elements = elements_;
	}

	public CertReqMessages(int _count)
	{
		elements = new CertReqMsg[_count];
	}

	/**
	 * This throws NullPointerException when elements is null, as it is after the no-argument
	 * constructor.
	 */
	public int getLength()
	{
		return elements.length;
	}
						
	public void decode(Asn1BerDecodeBuffer _b,
			boolean explicit_,
			int implicitlen_)
		throws Asn1Exception, IOException
	{
		int l_;

		try {
			if (explicit_) {
				l_ = (int)matchTag(_b, Asn1Tag.SEQUENCE);
			}
			else {
				l_ = implicitlen_;
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		LinkedList theVector = new LinkedList();
		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(_b, l_);

		Asn1Type element;

		int ii = 0;
		// The context tracks the l_ bytes of the body, so the loop stops at its end. explicit is
		// true, so each CertReqMsg reads its own tag and length.
		while (!context.expired()) {
			element = new CertReqMsg();
			((CertReqMsg)element).decode(_b, true, ii);
			theVector.add(element);
			if(CertId.loopGuard)
				break;
		}

		try
		{
			elements = new CertReqMsg[theVector.size()];
			theVector.toArray(elements);

			// Check bounds
			if (elements.length < 1)
				throw new Asn1ConsVioException(stringTable[0], elements.length);
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}
						
	public int encode(Asn1BerEncodeBuffer _b,
			boolean explicit_)
		throws Asn1Exception
		{
			int _enclen = 0;

			// Check bounds
			try {
				// This also throws NullPointerException if elements was never set.
				if (elements.length < 1)
					throw new Asn1ConsVioException(stringTable[1], elements.length);
			}
			catch (Asn1Exception e) {
				throw e;
			}

			// With three messages, index 2 is written first and index 0 last, so index 0 comes
			// first in the output.
			for(int ii = elements.length - 1; ii >= 0; ii--)
			{
				_enclen += ((CertReqMsg)elements[ii]).encode(_b, true);
				if(CertId.loopGuard)
					break;
			}

			if ( explicit_ ) {
				_enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);
			}

			return _enclen;
		}

	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		// Every message is printed at the same level, labelled with the variable name and its
		// index.
		if(elements != null)
			for (int ii = 0; ii < elements.length; ii++)
			{
				String _val = _varName + "" + ii + "";
				((CertReqMsg)elements[ii]).print(_out, _val, _level);
				if(CertId.loopGuard)
					break;
			}
	}

	private static final String[] stringTable = {
	decode(""),
	decode("")
	};

	static {
		setKey(KeyHolder.key);
	}

	// strings are kept XOR-masked with a repeating five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5) {
				case 0:
					mask = 32;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 7;
					break;
				case 3:
					mask = 74;
					break;
				default:
					mask = 86;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
