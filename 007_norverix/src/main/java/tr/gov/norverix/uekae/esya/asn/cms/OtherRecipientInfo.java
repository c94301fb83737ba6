/*
 * Maps a two-field ASN.1 SEQUENCE to and from BER with the asn1j runtime: an object identifier
 * naming a type, followed by a value of open type. Both fields are required in each direction.
 * decode reads the identifier (universal tag 6) and then the value, and rejects a further
 * identifier. encode writes the value first and the identifier second, then prepends the SEQUENCE
 * header. The static initializer fills the labels array that supplies the field names used in
 * error messages and printing.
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

public class OtherRecipientInfo extends Asn1Type
{
	/**
	 * Required: decode and encode both throw when it is missing.
	 */
	public Asn1ObjectIdentifier oriType;
	/**
	 * Also required here: decode throws if the content ends after oriType, and encode throws when
	 * it is null.
	 */
	public Asn1OpenType oriValue;

	private static final long serialVersionUID = 55L;
	/**
	 * Six text slots: 3 and 4 name a missing oriType in decode and encode, 5 names a missing
	 * oriValue in encode, 1 follows the variable name in print, and 0 and 2 label the printed
	 * fields.
	 */
	private static final String[] labels;

	static {
		// Decode the XOR-masked label strings
		String[] decoded = new String[6];
		String encoded = "";
		// A state of -1 sends the first pass to the default branch, which fills slot 0. States 0
		// to 3 each fill the next slot, and state 4 fills slot 5 and assigns the array.
		int nextState = -1;
		l1: do {
			int state = nextState;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			boolean ready = true;
			if (length == 1) {
				ready = false;
			}

			while (true) {
				if (!ready) {
					int index = pos;
					while (true) {
						char ch = chars[index] ;
						char mask;
						// The mask is chosen by character position modulo 5, so positions 1 and 6
						// share a mask.
						switch(pos % 5) {
						case 0:
							mask = 105;
							break;
						case 1:
							mask = 63;
							break;
						case 2:
							mask = 91;
							break;
						case 3:
							mask = 44;
							break;
						default:
							mask = 74;
							break;
						}
						chars[index] = (char)(ch ^ mask);
						++pos;
						ready = pos < length;
						if (!ready) {
							break;
						}

						index = pos;
					}

					ready = true;
					continue;
				}

				if (length > pos) {
					ready = false;
					continue;
				}

				break;
			}

			String value = new String(chars).intern();
			switch(state) {
			case 0:
				decoded[1] = value;
				encoded = "";
				nextState = 1;
				continue l1;
			case 1:
				decoded[2] = value;
				encoded = "";
				nextState = 2;
				continue l1;
			case 2:
				decoded[3] = value;
				encoded = "";
				nextState = 3;
				continue l1;
			case 3:
				decoded[4] = value;
				encoded = "";
				nextState = 4;
				continue l1;
			case 4:
				decoded[5] = value;
				labels = decoded;
				break l1;
			default:
				decoded[0] = value;
				encoded = "";
				nextState = 0;
				continue l1;
			}
		}
		while(true);
		setKey(KeyHolder.KeyConstants);
	}

	public OtherRecipientInfo() 
	{
		init();
	}

	public OtherRecipientInfo(Asn1ObjectIdentifier oriType,
			Asn1OpenType oriValue)
	{
		this.oriType = oriType;
		this.oriValue = oriValue;
	}

	/**
	 * The arcs are wrapped in a new Asn1ObjectIdentifier; oriValue is stored as passed.
	 */
	public OtherRecipientInfo(int[] oriType,
			Asn1OpenType oriValue)
	{
		this.oriType = new Asn1ObjectIdentifier(oriType);
		this.oriValue = oriValue;
	}

	public void init()
	{
		oriType = null;
		oriValue = null;
	}

	public void decode(Asn1BerDecodeBuffer decodeBuffer,
			boolean explicit, int implicitLength)
	throws Asn1Exception, IOException
	{
		int len = -1;

		try {
			if (explicit) {
				len = super.matchTag (decodeBuffer, Asn1Tag.SEQUENCE);
			}
			else {
				len = implicitLength;
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		// Resets both fields, so a failed decode never leaves values from an earlier call.
		init();

		Asn1BerDecodeContext
		dc = new Asn1BerDecodeContext(decodeBuffer, len);
		IntHolder
		lh = new IntHolder();

		// Universal class with primitive form and tag 6 is BER's OBJECT IDENTIFIER; lh receives
		// the element's length.
		if (dc.matchElemTag((short)0, (short)0, 6, lh, false)) {
			oriType = new Asn1ObjectIdentifier();
			oriType.decode (decodeBuffer, true, lh.value);
		}
		else
			throw new Asn1MissingRequiredException(decodeBuffer, labels[3]);

		// Passing explicit true with length 0 lets the open type read one whole element of any
		// tag. If the context has already run out, the required value is missing.
		if (! dc.expired()) {
			oriValue = new Asn1OpenType();
			oriValue.decode(decodeBuffer, true, 0);
		}
		else
			throw new Asn1MissingRequiredException(decodeBuffer);
		// Any leftover element tagged as an identifier is out of order, because both fields have
		// been read.
		if (! dc.expired()) {
			Asn1Tag nextTag = decodeBuffer.peekTag();
			if (nextTag.equals((short)0, (short)0, 6))
				throw new Asn1SeqOrderException ();
		}

		// The code treats a length of -9999 as indefinite form, which needs its EOC terminator
		// consumed.
		if (explicit && len == -9999) {
			super.matchTag(decodeBuffer, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
	throws Asn1Exception
	{
		int _bytes = 0;

		// The buffer grows from the back, so the last field is encoded first. For example, 12
		// bytes of oriValue and 5 of oriType give 17, and a 2-byte SEQUENCE header makes 19.
		if (oriValue != null)
			_bytes += oriValue.encode (encodeBuffer, true);
		else throw new Asn1MissingRequiredException(labels[5]);

		if (oriType != null) {
			_bytes += oriType.encode (encodeBuffer, true);
		}
		else throw new Asn1MissingRequiredException(labels[4]);

		if (explicit) {
			_bytes +=
				encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytes);
		}

		return _bytes;
	}

	@Override
	public void print(PrintStream _out, String _varName,
			int _level)
	{
		try {
			indent(_out, _level);
			// Fields print one indent level deeper than this line, and null fields are skipped.
			_out.println(_varName + labels[1]);

			if (oriType != null)
				oriType.print (_out, labels[0], _level + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (oriValue != null)
				oriValue.print (_out, labels[2], _level + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent(_out, _level);
		_out.println("");
	}
}
