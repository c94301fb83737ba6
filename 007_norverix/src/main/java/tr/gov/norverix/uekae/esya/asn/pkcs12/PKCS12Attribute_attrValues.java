/*
 * Holds the values of a PKCS#12 attribute as a BER SET OF open types, and converts them between a
 * byte buffer and an array. decode reads open types into a list until the length context is used
 * up, then copies the list into elements. encode writes the elements from last to first, then adds
 * the SET tag and length. Each loop reads PKCS12Attribute.breakFlag once on entry and stops after
 * one element when that flag is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PKCS12Attribute_attrValues extends Asn1Type
{
	static
	{
		setKey(KeyHolder.KeyConstants);
	}

	private static final long serialVersionUID = 55;

	public Asn1OpenType[] elements;

	/**
	 * Constructor.  Does NOT initialize data.
	 */
	public PKCS12Attribute_attrValues()
	{
		elements = null;
	}

	/**
	 * Constructor.  Creates component data objects.
	 */
	public PKCS12Attribute_attrValues(int numRecords)
	{
		elements = new Asn1OpenType[numRecords];
	}

	/**
	 * Constructor.  Initializes SequenceOf/SetOf object.
	 */
	public PKCS12Attribute_attrValues(Asn1OpenType[] val)
	{
		elements = val;
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen)
			throws Asn1Exception, IOException
	{
		// When _explicit is false, no tag is read and the caller's _implicitLen is used as the
		// content length.
		int decodedLength = _implicitLen;
		int savedBreakFlag = PKCS12Attribute.breakFlag;
		try

		{
			if (_explicit)

			{
				decodedLength = matchTag(_buf, Asn1Tag.SET);
			}

		}
		catch (Asn1Exception ex)

		{
			throw ex;
		}

		int seqLen = decodedLength;
		Asn1OpenType val;
		LinkedList v = new LinkedList();

		// The context limits the loop to decodedLength bytes of _buf, so decoding ends at the end
		// of this SET.
		Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext(_buf, decodedLength);


		while (!lcxt.expired())
		{
			val = new Asn1OpenType();
			val.decode(_buf, true, 0);
			v.add(val);


			if (savedBreakFlag != 0)
			{
				break;
			}
		}

		try
		{
			elements = new Asn1OpenType[v.size()];
			// The list keeps decode order, so elements matches the order in the input.
			v.toArray((Object[]) elements);

			// An end-of-contents tag is matched only when the SET tag was read here and its length
			// came back as -9999.
			if ((_explicit) && (seqLen == -9999))

			{
				matchTag(_buf, Asn1Tag.EOC);
			}
		}
		catch (Asn1Exception ex)

		{
			throw ex;
		}
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit)
			throws Asn1Exception
	{
		int sizeIndex1 = 0;
		int savedBreakFlag = PKCS12Attribute.breakFlag;


		// Each encode call returns the bytes it wrote, and these are summed; for example, elements
		// of 5 and 7 bytes give 12, and the SET tag and short length add 2 more for 14.
		for (int i = elements.length - 1; i >= 0; i--)
		{
			sizeIndex1 += elements[i].encode(_buf, true);


			if (savedBreakFlag != 0)
			{
				break;
			}
		}


		if (_explicit)

		{
			sizeIndex1 += _buf.encodeTagAndLength(Asn1Tag.SET, sizeIndex1);
		}

		return sizeIndex1;
	}

	public void print(PrintStream _out, String _varName, int _level)
	{
		String lvarName;
		int savedBreakFlag = PKCS12Attribute.breakFlag;

		// A null array prints nothing; each element is printed as _varName[i] at the same level.
		if (elements != null)
		{

			for (int i = 0; i < elements.length; lvarName = null)
			{
				lvarName = _varName + "[" + i + "]";
				elements[i].print(_out, lvarName, _level);


				if (savedBreakFlag != 0)
				{
					break;
				}

				i++;
			}
		}
	}
}
