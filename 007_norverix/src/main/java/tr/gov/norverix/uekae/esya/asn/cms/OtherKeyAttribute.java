/*
 * Maps a two-field ASN.1 SEQUENCE to and from BER using the asn1j runtime: an object identifier,
 * then an optional open-type value. decode reads the identifier (universal tag 6) first. It takes
 * any element that remains as the open-type value and rejects a further identifier. encode writes
 * the value before the identifier and then prepends the SEQUENCE header, once the content size is
 * known. decode, encode and print all take field names from the labels array, which the static
 * initializer fills when the class loads.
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

public class OtherKeyAttribute extends Asn1Type
{
	/**
	 * Required: decode throws when it is absent, and encode throws when it is null.
	 */
	public Asn1ObjectIdentifier keyAttrId;
	/**
	 * Optional: it stays null when the sequence ends after the identifier, and it is then left out
	 * of the encoding.
	 */
	public Asn1OpenType keyAttr;

	private static final long serialVersionUID = 55L;
	/**
	 * Text used for error and print output: slots 0 and 4 name the missing identifier in decode
	 * and encode, slot 1 follows the variable name in print, and slots 2 and 3 label the two
	 * fields.
	 */
	private static final String[] labels;

	static {
		// Decode the XOR-masked label strings
		String[] decoded = new String[5];
		String encoded = "";
		// A state of -1 sends the first pass to the default branch, which fills slot 0. Each later
		// state fills the next slot and sets the following state, until state 3 assigns the
		// finished array.
		int nextState = -1;
		do {
			int state = nextState;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			boolean ready = true;
			if (length == 1) {
				ready = false;
			}
			do {
				if (!ready) {
					int index = pos;
					do {
						char ch = chars[index] ;
						char mask;
						// The mask repeats every 5 character positions, so position 7 gets the
						// same mask as position 2.
						switch(pos % 5) {
						case 0:
							mask = 125;
							break;
						case 1:
							mask = 36;
							break;
						case 2:
							mask = 67;
							break;
						case 3:
							mask = 66;
							break;
						default:
							mask = 95;
							break;
						}
						chars[index] = (char)(ch ^ mask);
						++pos;
						ready = pos < length;
						index = pos;
					}
					while (ready);
					ready = true;
				}
				else {
					if (length <= pos) {
						break;
					}
					ready = false;
				}
			}
			while(true);
			String value = new String(chars).intern();
			switch(state) {
			case 0:
				decoded[1] = value;
				encoded = "";
				nextState = 1;
				continue;
			case 1:
				decoded[2] = value;
				encoded = "";
				nextState = 2;
				continue;
			case 2:
				decoded[3] = value;
				encoded = "";
				nextState = 3;
				continue;
			case 3:
				decoded[4] = value;
				labels = decoded;
				break;
			default:
				decoded[0] = value;
				encoded = "";
				nextState = 0;
				continue;
			}
			break;
		}
		while(true);
		setKey(KeyHolder.KeyConstants);
	}

	public OtherKeyAttribute() 
	{
		init();
	}

	public OtherKeyAttribute(Asn1ObjectIdentifier keyAttrId,
			Asn1OpenType keyAttr)
	{
		this.keyAttrId = keyAttrId;
		this.keyAttr = keyAttr;
	}

	public OtherKeyAttribute(Asn1ObjectIdentifier keyAttrId)
	{
		this.keyAttrId = keyAttrId;
	}

	/**
	 * The int[] forms wrap the arcs in a new Asn1ObjectIdentifier; the one-argument forms leave
	 * keyAttr null.
	 */
	public OtherKeyAttribute(int[] keyAttrId,
			Asn1OpenType keyAttr)
	{
		this.keyAttrId = new Asn1ObjectIdentifier(keyAttrId);
		this.keyAttr = keyAttr;
	}

	public OtherKeyAttribute(int[] keyAttrId)
	{
		this.keyAttrId = new Asn1ObjectIdentifier(keyAttrId);
	}

	public void init()
	{
		keyAttrId = null;
		keyAttr = null;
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

		// Clears fields left over from an earlier decode, so an absent keyAttr reads back as null.
		init();

		Asn1BerDecodeContext dc = new Asn1BerDecodeContext(decodeBuffer,
				len);
		IntHolder lh = new IntHolder();

		// In BER, universal class with primitive form and tag 6 is OBJECT IDENTIFIER; lh receives
		// the element's length.
		if (dc.matchElemTag((short)0, (short)0, 6, lh, false)) {
			keyAttrId = new Asn1ObjectIdentifier();
			keyAttrId.decode (decodeBuffer, true, lh.value);
		}
		else
			throw new Asn1MissingRequiredException(decodeBuffer, labels[0]);

		if (! dc.expired()) {
			keyAttr = new Asn1OpenType();
			// Passing explicit true with length 0 makes the open type read a whole element,
			// whatever its tag.
			keyAttr.decode(decodeBuffer, true, 0);
		}

		if (! dc.expired()) {
			Asn1Tag nextTag = decodeBuffer.peekTag();
			if (nextTag.equals((short)0, (short)0, 6))
				throw new Asn1SeqOrderException ();
		}

		// The code treats -9999 as the indefinite-length form, whose contents end with an EOC
		// marker that must be consumed here.
		if (explicit && len == -9999) {
			super.matchTag(decodeBuffer, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
	throws Asn1Exception
	{
		int _bytes = 0;

		// The SEQUENCE header is added after the content, so the buffer grows from the back and
		// the last field goes first. For example, a 10-byte keyAttr plus a 5-byte keyAttrId give
		// 15, and a 2-byte header makes 17.
		if (keyAttr != null)
			_bytes += keyAttr.encode (encodeBuffer, true);

		if (keyAttrId != null) {
			_bytes += keyAttrId.encode (encodeBuffer, true);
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
			// Fields print one level deeper than this header line, and null fields are skipped
			// silently.
			_out.println(_varName + labels[1]);

			if (keyAttrId != null)
				keyAttrId.print (_out, labels[2], _level + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (keyAttr != null)
				keyAttr.print (_out, labels[3], _level + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent(_out, _level);
		_out.println("");
	}
}
