/*
 * Models an ASN.1 CHOICE between a NumericString and a PrintableString, each limited to 1 to 16
 * characters, and moves it to and from BER. decode picks the alternative from the next tag and
 * stores it through setElement with _NUMERIC or _PRINTABLE. encode and getElemName switch on the
 * literal choice IDs 1 and 2, so those constants must stay equal to the case labels. A table of
 * labels filled at class load supplies every name and error text by fixed index.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class PrivateDomainName extends Asn1Choice
{
	private static final long serialVersionUID = 55L;
	public static final byte _NUMERIC = (byte)1;
	public static final byte _PRINTABLE = (byte)2;
	private static final String[] displayStrings;
	static 
	{
		// The label table keeps raw's order, and callers index it directly: 2 and 1 are element
		// names, 5 and 4 are decode errors, 7 and 6 are encode errors, and 0 is the print header.
		String[] data = new String[8];
		String[] raw = { "", "", "", "", "", "", "", "" };
		for (int slot = 0; slot < raw.length; slot++) {
			char tmpKey[] = raw[slot].toCharArray();
			int len = tmpKey.length;
			int pos = 0;
			// each character is XOR-ed with a five-value rolling key
			while (pos < len) {
				char key;
				switch (pos%5) {
					case 0:
					    key = 52;
					    break;
					case 1:
					    key = 19;
					    break;
					case 2:
					    key = 84;
					    break;
					case 3:
					    key = 111;
					    break;
					default:
					    key = 38;
					    break;
				}
				tmpKey[pos] = (char)(tmpKey[pos]^key);
				pos++;
			}
			data[slot] = (new String(tmpKey)).intern();
		}
		displayStrings = data;
		PrivateDomainName.setKey(KeyHolder.KeyConstants);
	}

	public PrivateDomainName()
	{}

	public PrivateDomainName(byte choiceId_, Asn1Type element_)
	{
		setElement(choiceId_, element_);
	}

	public String getElemName()
	{
		// The label depends only on choiceID: 1 gives slot 2, 2 gives slot 1, and any other value,
		// such as an unset choice, falls to slot 3.
		switch (choiceID)
		{
			case 1 : return PrivateDomainName.displayStrings[2];
			case 2 : return PrivateDomainName.displayStrings[1];
			default : return PrivateDomainName.displayStrings[3];
		}
	}

	public void set_numeric(Asn1NumericString element_)
	{
		setElement(PrivateDomainName._NUMERIC, element_);
	}

	public void set_printable(Asn1PrintableString element_)
	{
		setElement(PrivateDomainName._PRINTABLE, element_);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException
	{
		int elmLen;
		Asn1Tag tag = new Asn1Tag();

		// The mark lets the chosen alternative rewind and decode with explicit true, so it
		// re-reads and checks its own tag; decodeLen is the position just past the header.
		buffer.mark(8);
		elmLen = buffer.decodeTagAndLength(tag);
		int decodeLen = buffer.getByteCount();

		// Universal tag 18 is NumericString and 19 is PrintableString; any other tag raises
		// Asn1InvalidChoiceOptionException and leaves the element unset.
		if (tag.equals((short)0, (short)0, 18))
		{
			buffer.reset();  // restore state to include tag and length
			Asn1NumericString numericString = new Asn1NumericString();
			try {
				numericString.decode(buffer, true, elmLen);
				// A string outside 1 to 16 characters is rejected with its real length before
				// setElement, so the current element is not replaced.
				if (numericString.getLength() < 1) {
					throw new Asn1ConsVioException (PrivateDomainName.displayStrings[5], numericString.getLength());
				} else if (numericString.getLength() > 16) {
					throw new Asn1ConsVioException (PrivateDomainName.displayStrings[5], numericString.getLength());
				} else
					setElement(PrivateDomainName._NUMERIC, numericString);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		else if (tag.equals((short)0, (short)0, 19))
		{
			buffer.reset();  // restore state to include tag and length
			Asn1PrintableString printableString = new Asn1PrintableString();
			try {
				printableString.decode(buffer, true, elmLen);
				if (printableString.getLength() < 1) {
					throw new Asn1ConsVioException (PrivateDomainName.displayStrings[4], printableString.getLength());
				} else if (printableString.getLength() > 16) {
					throw new Asn1ConsVioException (PrivateDomainName.displayStrings[4], printableString.getLength());
				} else
					setElement(PrivateDomainName._PRINTABLE, printableString);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		else
		{
			throw new Asn1InvalidChoiceOptionException(buffer, tag);
		}

		// The header was read twice, so this difference is the content length alone: for a 3-digit
		// string with a 2-byte header, decodeLen is mark+2 and the end is mark+5, so consLen is 3
		// and matches elmLen.
		int consLen = buffer.getByteCount() - decodeLen;

		try {
			if (((elmLen == -9999)) || (elmLen == consLen)) return;
			throw new Asn1InvalidLengthException ();
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	/**
	 * The explicit flag is not consulted; the selected alternative always writes its own universal
	 * tag after the same 1-to-16 length check that decode applies.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int encodedLength = 0;
		switch (choiceID)
		{
			case 1 :
			{
				Asn1NumericString numericString = (Asn1NumericString)getElement();
				try {
					if (numericString.getLength() < 1) {
						throw new Asn1ConsVioException (PrivateDomainName.displayStrings[7], numericString.getLength());
					} else if (numericString.getLength() > 16) {
						throw new Asn1ConsVioException (PrivateDomainName.displayStrings[7], numericString.getLength());
					}
				} catch (Asn1Exception e) {
					throw e;
				}
				encodedLength += numericString.encode(buffer, true);
				break;
			}
			case 2 :
			{
				Asn1PrintableString printableString = (Asn1PrintableString)getElement();
				try {
					if (printableString.getLength() < 1) {
						throw new Asn1ConsVioException (PrivateDomainName.displayStrings[6], printableString.getLength());
					} else if (printableString.getLength() > 16) {
						throw new Asn1ConsVioException (PrivateDomainName.displayStrings[6], printableString.getLength());
					}
				} catch (Asn1Exception e) {
					throw e;
				}
				encodedLength += printableString.encode(buffer, true);
				break;
			}
			default :
			{
				try {
					throw new Asn1InvalidChoiceOptionException();
				} catch (Asn1Exception e) {
					throw e;
				}
			}
		}
		return encodedLength;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			// A null element prints only the header and the closing line.
			_out.println(_varName + PrivateDomainName.displayStrings[0]);
			if (element != null) {
				element.print(_out, getElemName(), _level+1);
			}
		} catch (Asn1ConsVioException e) {
			throw e;
		}
		indent(_out, _level);
		_out.println("");
	}

}
