/*
 * Holds the issuer GeneralName and the serial number of a certificate, and converts them to and
 * from a BER SEQUENCE. decode reads the issuer first and then the serialNumber, and both are
 * required. encode writes them in reverse order because the encode buffer is filled from its end
 * toward its start. A missing field raises Asn1MissingRequiredException, with its message taken
 * from the static stringTable.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class CertId extends Asn1Type {

	/**
	 * This field is required. decode rejects a first element that lacks a GeneralName choice tag,
	 * and encode throws if this is null.
	 */
	public GeneralName	 issuer;
	public Asn1BigInteger	 serialNumber;
	private static final long serialVersionUID = 55L;
		
	/**
	 * Both fields start as null, so this object must be filled or decoded before encode is called.
	 */
	public CertId()
	{
		init();
	}
	
	public CertId(
			GeneralName issuer_,
			Asn1BigInteger serialNumber_)
		{
			issuer = issuer_;
			serialNumber = serialNumber_;
		}
	
	public void init()
	{
		issuer = null;
		serialNumber = null;
	}

	public void decode(Asn1BerDecodeBuffer _b,
			boolean explicit_, 
			int implicitlen_)
		throws Asn1Exception, IOException
		{
			int l_;

			try {
				// When explicit_ is false, the caller has already consumed the SEQUENCE tag and
				// passes the content length in implicitlen_.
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

			// Clearing the fields first means values from an earlier decode never carry over.
			init();
			Asn1BerDecodeContext context =
				new Asn1BerDecodeContext(_b, l_);
			IntHolder implicitLen = new IntHolder();

			// issuer is required and must start with one of the GeneralName choice tags
			if (!context.expired()) {
				Asn1Tag tag = _b.peekTag();

				try {
					// The context-class tags 0 to 8 cover the nine GeneralName alternatives. Tags
					// 0, 3, 4 and 5 must be constructed (bit 32), and the rest primitive. A tag
					// such as a universal INTEGER here means the issuer is missing.
					if (tag.equals((short)128, (short)32, 0) ||
						tag.equals((short)128, (short)0, 1) ||
						tag.equals((short)128, (short)0, 2) ||
						tag.equals((short)128, (short)32, 3) ||
						tag.equals((short)128, (short)32, 4) ||
						tag.equals((short)128, (short)32, 5) ||
						tag.equals((short)128, (short)0, 6) ||
						tag.equals((short)128, (short)0, 7) ||
						tag.equals((short)128, (short)0, 8))
					{
						issuer = new GeneralName();
						((GeneralName)issuer).decode(_b, true, implicitLen.value);
						if(loopGuard)
							throw new Asn1MissingRequiredException(_b, stringTable[5]);
					}
					else
					{
						throw new Asn1MissingRequiredException(_b, stringTable[5]);
					}
				}
				catch (Asn1Exception e) {
					throw e;
				}
			}
			else
			{
				throw new Asn1MissingRequiredException(_b, stringTable[6]);
			}

			// serialNumber is a required universal INTEGER
			try {
				// This matches a universal, primitive tag number 2, which is an INTEGER. Anything
				// else in this position is reported as a missing serialNumber.
				if (context.matchElemTag((short)0,
						(short)0, 
						2,
						implicitLen,
						false))
				{
					serialNumber = new Asn1BigInteger();
					((Asn1BigInteger)serialNumber).decode(_b, true, implicitLen.value);
					if(loopGuard)
						throw new Asn1MissingRequiredException(_b, stringTable[7]);
				}
				else
				{
					throw new Asn1MissingRequiredException(_b, stringTable[7]);
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}

			// a further INTEGER after serialNumber is out of order
			if (!context.expired()) {
				Asn1Tag tag = _b.peekTag();

				try {
					if (tag.equals((short)0, (short)0, 2))
					{
						throw new Asn1SeqOrderException();
					}
				}
				catch (Asn1Exception e) {
					throw e;
				}
			}
		}

	public int encode(Asn1BerEncodeBuffer _b,
			boolean explicit_)
		throws Asn1Exception
		{
			int _enclen = 0;

			// The serialNumber is written first so that, read forward, the issuer comes before it,
			// as decode expects.
			if(serialNumber != null)
				_enclen += serialNumber.encode(_b, true);
			else
				throw new Asn1MissingRequiredException(stringTable[3]);
			if(loopGuard)
				throw new Asn1MissingRequiredException(stringTable[3]);

			if(issuer != null)
				_enclen += issuer.encode(_b, true);
			else
				throw new Asn1MissingRequiredException(stringTable[4]);
			if(loopGuard)
				throw new Asn1MissingRequiredException(stringTable[4]);

			// The SEQUENCE header is written last and covers both fields. For example, a 20-byte
			// issuer plus a 3-byte serial gives a length of 23.
			if ( explicit_ ) {
				_enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);
			}

			return _enclen;
		}

	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		indent(_out, _level);
		_out.println(_varName+stringTable[1]);
		if(issuer != null)
			issuer.print(_out, stringTable[0], _level+1);

		if(serialNumber != null)
			serialNumber.print(_out, stringTable[2], _level+1);

		indent(_out, _level);
		_out.println("");
	}

	public static boolean loopGuard; /* false */

	// static flags read by the crmf classes; false keeps their normal path
	public static boolean controlFlag;
	public static boolean flag;

	private static final String[] stringTable = {
	decode(""),
	decode(""),
	decode(""),
	decode(""),
	decode(""),
	decode(""),
	decode(""),
	decode("")
	};

	static {
		setKey(KeyHolder.key);
	}

	// strings are kept XOR-masked with a repeating five-value key
	private static String decode(String masked)
	{
		// Each character is XORed with the key value picked by its index mod 5, so index 6 uses 92
		// and index 9 uses 94. Applying the method twice returns the input.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5) {
				case 0:
					mask = 72;
					break;
				case 1:
					mask = 92;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 46;
					break;
				default:
					mask = 94;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
