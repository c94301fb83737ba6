/*
 * Models a CHOICE of five ASN.1 string types, each limited to 1 to 128 in length, and converts it
 * to and from BER through the asn1j runtime. A value is set either through the two-argument
 * constructor or one of the typed setters, which store a choice id and an element in the inherited
 * Asn1Choice state. decode reads the next tag, picks the matching string type, checks its length
 * and stores it. encode reads that same state back, checks the length again and writes it. print
 * and getElemName take their labels from the static constraintMessages table, which the static
 * block fills once when the class loads.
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

public class X520Pseudonym extends Asn1Choice
{
	private static final long serialVersionUID = 55;

	/**
	 * These choice ids, 1 to 5, are the values stored in choiceID, and getElemName and encode
	 * switch on them; the five setters and decode each pass one of them to setElement.
	 */
	public static final byte _UTF8STRING = 1;

	public static final byte _PRINTABLESTRING = 2;

	public static final byte _TELETEXSTRING = 3;

	public static final byte _UNIVERSALSTRING = 4;

	public static final byte _BMPSTRING = 5;

	public X520Pseudonym()
	{
	}

	/**
	 * No length check runs here; an element outside 1 to 128 is only rejected when encode runs.
	 */
	public X520Pseudonym(byte choiceId_, Asn1Type element_)
	{
		super.setElement(choiceId_, element_);
	}

        @Override
	public String getElemName()
	{
		// Maps each choice id to its label in constraintMessages, using entries 6 to 11. Entry 7
		// is the fallback for an unset or unknown choiceID.
		switch (choiceID)
		{
		case _UTF8STRING:
			return constraintMessages[9];
		case _PRINTABLESTRING:
			return constraintMessages[6];
		case _TELETEXSTRING:
			return constraintMessages[11];
		case _UNIVERSALSTRING:
			return constraintMessages[10];
		case _BMPSTRING:
			return constraintMessages[8];
		default:
			return constraintMessages[7];
		}
	}

	/**
	 * Like the other four setters, this stores the value unchecked; the 1..128 bound is enforced
	 * in encode, not here.
	 */
	public void set_utf8String(Asn1UTF8String value)
	{
            super.setElement((byte)_UTF8STRING, (Asn1Type)value);
	}

	public void set_printableString(Asn1PrintableString value)
	{
            super.setElement((byte)_PRINTABLESTRING, (Asn1Type)value);
	}

	public void set_teletexString(Asn1T61String value)
	{
            super.setElement((byte)_TELETEXSTRING, (Asn1Type)value);
	}

	public void set_universalString(Asn1UniversalString value)
	{
            super.setElement((byte)_UNIVERSALSTRING, (Asn1Type)value);
	}

	public void set_bmpString(Asn1BMPString value)
	{
            super.setElement((byte)_BMPSTRING, (Asn1Type)value);
	}

        @Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitTagAndLen) throws Asn1Exception, IOException
	{
		// A static flag on AlgorithmIdentifier that is read once per call; when it is true, decode
		// throws after storing an element.
		boolean controlFlag = AlgorithmIdentifier.controlFlag;
		int len = implicitTagAndLen;
            Asn1Tag tag = new Asn1Tag();

            // Marks the buffer so that reset can rewind past the tag and length just read; the
            // chosen string type then decodes starting from its own tag, because explicit is true.
            buffer.mark(8);
            len = buffer.decodeTagAndLength(tag);
            // The byte count after the header is read; it is the base for the consumed-length
            // check at the end.
            int startingValueCount = buffer.getByteCount();
            // Universal tag numbers select the alternative: 12 UTF8String, 19 PrintableString, 20
            // T61String, 28 UniversalString and 30 BMPString.
            if (tag.equals((short) 0, (short) 0, 12))
            {
                buffer.reset();
                Asn1UTF8String _utf8String = new Asn1UTF8String();

                _utf8String.decode(buffer, true, len);

                // getLength() must be 1 to 128. For example, an empty string or one of 129
                // characters throws Asn1ConsVioException carrying that length, and no element is
                // set.
                if ((_utf8String.getLength() < 1) || (_utf8String.getLength() > 128))
                {
                    throw new Asn1ConsVioException(constraintMessages[4],
                                    _utf8String.getLength());
                }

                setElement((byte)_UTF8STRING, (Asn1Type)_utf8String);
            }
            else if (tag.equals((short) 0, (short) 0, 19))
            {
                buffer.reset();
                Asn1PrintableString _printableString = new Asn1PrintableString();

                _printableString.decode(buffer, true, len);

                if ((_printableString.getLength() < 1) || (_printableString.getLength() > 128))
                {
                    throw new Asn1ConsVioException(constraintMessages[2],
                                    _printableString.getLength());
                }

                setElement((byte)_PRINTABLESTRING, (Asn1Type)_printableString);
            }
            else if (tag.equals((short) 0, (short) 0, 20))
            {
                buffer.reset();
                Asn1T61String _teletexString = new Asn1T61String();

                _teletexString.decode(buffer, true, len);

                if ((_teletexString.getLength() < 1) || (_teletexString.getLength() > 128))
                {
                    throw new Asn1ConsVioException(constraintMessages[3],
                                    _teletexString.getLength());
                }

                setElement((byte)_TELETEXSTRING, (Asn1Type)_teletexString);
            }
            else if (tag.equals((short) 0, (short) 0, 28))
            {
                buffer.reset();
                Asn1UniversalString _universalString = new Asn1UniversalString();

                _universalString.decode(buffer, true, len);

                if ((_universalString.getLength() < 1) || (_universalString.getLength() > 128))
                {
                    throw new Asn1ConsVioException(constraintMessages[1],
                                    _universalString.getLength());
                }

                setElement((byte)_UNIVERSALSTRING, (Asn1Type)_universalString);
            }
            else if (tag.equals((short) 0, (short) 0, 30))
            {
                buffer.reset();
                Asn1BMPString _bmpString = new Asn1BMPString();

                _bmpString.decode(buffer, true, len);

                if ((_bmpString.getLength() < 1) || (_bmpString.getLength() > 128))
                {
                    throw new Asn1ConsVioException(constraintMessages[0],
                                    _bmpString.getLength());
                }

                setElement((byte)_BMPSTRING, (Asn1Type)_bmpString);
            }
            else throw new Asn1InvalidChoiceOptionException(buffer, tag);

            // When the flag is true, this throws even though setElement has already replaced the
            // stored choice.
            if (controlFlag)
            {
                throw new Asn1InvalidChoiceOptionException(buffer, tag);
            }

            // The bytes consumed since the header was read are compared against the length from
            // that header.
            int encodedLength = buffer.getByteCount() - startingValueCount;

            // A len of -9999 skips the comparison; any other value must equal the consumed count,
            // or Asn1InvalidLengthException is thrown.
            if ((len == -9999) || (len == encodedLength)) {				return;
			}

			throw new Asn1InvalidLengthException();
		}

        @Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
		{
			// Sums the bytes written by the selected alternative. The explicit argument is not
			// used; each string is always encoded with its own universal tag.
			int totalEncodedLength = 0;
			boolean controlFlag = AlgorithmIdentifier.controlFlag;

			switch (choiceID)
			{
			case _UTF8STRING:
				Asn1UTF8String _utf8String;

				_utf8String = (Asn1UTF8String) getElement();
				// This repeats the 1 to 128 bound from decode, because elements set through the
				// constructor or setters have not been checked yet.
				if ((_utf8String.getLength() < 1)
						|| (_utf8String.getLength() > 128))
				{
					throw new Asn1ConsVioException(constraintMessages[12],
							_utf8String.getLength());
				}

				totalEncodedLength += _utf8String.encode(buffer, true);

				// When the flag is false, the switch ends after one alternative. When it is true,
				// control falls into the next case.
				if (!controlFlag)
				{
					break;
				}
			case _PRINTABLESTRING:
				Asn1PrintableString _printableString;

				_printableString = (Asn1PrintableString) getElement();
				if ((_printableString.getLength() < 1)
						|| (_printableString.getLength() > 128))
				{
					throw new Asn1ConsVioException(constraintMessages[15],
							_printableString.getLength());
				}

				totalEncodedLength += _printableString.encode(buffer, true);

				if (!controlFlag)
				{
					break;
				}
			case _TELETEXSTRING:
				Asn1T61String _teletexString;

				_teletexString = (Asn1T61String) getElement();
				if ((_teletexString.getLength() < 1)
						|| (_teletexString.getLength() > 128))
				{
					throw new Asn1ConsVioException(constraintMessages[14],
							_teletexString.getLength());
				}

				totalEncodedLength += _teletexString.encode(buffer, true);

				if (!controlFlag)
				{
					break;
				}
			case _UNIVERSALSTRING:
				Asn1UniversalString _universalString;

				_universalString = (Asn1UniversalString) getElement();
				if ((_universalString.getLength() < 1)
						|| (_universalString.getLength() > 128))
				{
					throw new Asn1ConsVioException(constraintMessages[16],
							_universalString.getLength());
				}

				totalEncodedLength += _universalString.encode(buffer, true);

				if (!controlFlag)
				{
					break;
				}
			case _BMPSTRING:
				Asn1BMPString _bmpString;

				_bmpString = (Asn1BMPString) getElement();
				if ((_bmpString.getLength() < 1)
						|| (_bmpString.getLength() > 128))
				{
					throw new Asn1ConsVioException(constraintMessages[13],
							_bmpString.getLength());
				}

				totalEncodedLength += _bmpString.encode(buffer, true);

				if (!controlFlag)
				{
					break;
				}
			// Reached when choiceID holds none of the five ids, for example when no element was
			// ever set.
			default:
				throw new Asn1InvalidChoiceOptionException();
			}

			// This is the byte count returned by the string's encode call.
			return totalEncodedLength;
		}

        @Override
	public void print(java.io.PrintStream output, String varName, int level)
	{
		// Prints the variable name with the suffix from entry 5, then the element one level deeper
		// under its choice label, then a blank line at the original indent. The element line is
		// skipped when no element is set.
		indent(output, level);
		output.println(varName + constraintMessages[5]);
		if (element != null)
		{
			element.print(output, getElemName(), level + 1);
		}
		indent(output, level);
		output.println("");
	}

	/**
	 * Seventeen shared strings: decode uses entries 0 to 4, print uses 5, getElemName uses 6 to 11
	 * and encode uses 12 to 16.
	 */
	private static final String[] constraintMessages = new String[17];
	static
	{
		// state starts at -1, so the first pass hits default and fills slot 0. Each state k then
		// fills slot k+1, until state 15 fills slot 16 and ends the loop, so every slot is written
		// once, in order.
		int index = 0;
		int state = -1;
		loop: while (true)
		{
			String text = "";
			char[] chars = text.toCharArray();
			int length = chars.length;
			for (int pos = 0; length > pos; pos++)
			{
				// Each character is XORed with one of five values, chosen by its position modulo
				// 5.
				chars[pos] = (char) (chars[pos] ^ (pos % 5 == 0 ? 50
						: pos % 5 == 1 ? 101 : pos % 5 == 2 ? 21 : pos % 5 == 3 ? 23
								: 60));
			}
			text = new String(chars).intern();

			switch (state)
			{
			case 0:
				constraintMessages[index] = text;
				index = 2;
				state = 1;
				break;
			case 1:
				constraintMessages[index] = text;
				index = 3;
				state = 2;
				break;
			case 2:
				constraintMessages[index] = text;
				index = 4;
				state = 3;
				break;
			case 3:
				constraintMessages[index] = text;
				index = 5;
				state = 4;
				break;
			case 4:
				constraintMessages[index] = text;
				index = 6;
				state = 5;
				break;
			case 5:
				constraintMessages[index] = text;
				index = 7;
				state = 6;
				break;
			case 6:
				constraintMessages[index] = text;
				index = 8;
				state = 7;
				break;
			case 7:
				constraintMessages[index] = text;
				index = 9;
				state = 8;
				break;
			case 8:
				constraintMessages[index] = text;
				index = 10;
				state = 9;
				break;
			case 9:
				constraintMessages[index] = text;
				index = 11;
				state = 10;
				break;
			case 10:
				constraintMessages[index] = text;
				index = 12;
				state = 11;
				break;
			case 11:
				constraintMessages[index] = text;
				index = 13;
				state = 12;
				break;
			case 12:
				constraintMessages[index] = text;
				index = 14;
				state = 13;
				break;
			case 13:
				constraintMessages[index] = text;
				index = 15;
				state = 14;
				break;
			case 14:
				constraintMessages[index] = text;
				index = 16;
				state = 15;
				break;
			case 15:
				constraintMessages[index] = text;
				// Runs once, after the last slot is filled and just before the loop exits.
				setKey(KeyHolder.CvcKeyConstants);
				break loop;
			default:
				constraintMessages[index] = text;
				index = 1;
				state = 0;
			}
		}
	}
}
