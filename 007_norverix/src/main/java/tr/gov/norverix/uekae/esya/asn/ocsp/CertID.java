/*
 * Holds one certificate identifier of four required parts (hash algorithm, issuer name hash,
 * issuer key hash, serial number) and converts it to and from BER through the ASN.1 runtime. The
 * decode method reads the four parts in sequence order and rejects a missing or repeated part,
 * while encode writes them last-to-first into a buffer that grows backwards and then prefixes the
 * SEQUENCE tag and length. The print method writes an indented dump and skips absent parts. A
 * shared string table supplies every element name used in exceptions and printed labels.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

/**
 * OCSP CertID sequence.
*/
public class CertID extends com.objsys.asn1j.runtime.Asn1Type {
	private static final long serialVersionUID = 55;

	public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm;
	public com.objsys.asn1j.runtime.Asn1OctetString issuerNameHash;
	public com.objsys.asn1j.runtime.Asn1OctetString issuerKeyHash;
	public com.objsys.asn1j.runtime.Asn1BigInteger serialNumber;

	public CertID () {
		init ();
	}
	public CertID (tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm_, com.objsys.asn1j.runtime.Asn1OctetString issuerNameHash_, com.objsys.asn1j.runtime.Asn1OctetString issuerKeyHash_, com.objsys.asn1j.runtime.Asn1BigInteger serialNumber_) {
		hashAlgorithm = hashAlgorithm_;
		issuerNameHash = issuerNameHash_;
		issuerKeyHash = issuerKeyHash_;
		serialNumber = serialNumber_;
	}
	/**
	 * Wraps the two raw hash arrays in octet-string objects; the algorithm and serial number are
	 * stored as given.
	 */
	public CertID (tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier hashAlgorithm_, byte[] issuerNameHash_, byte[] issuerKeyHash_, com.objsys.asn1j.runtime.Asn1BigInteger serialNumber_) {
		hashAlgorithm = hashAlgorithm_;
		issuerNameHash = new com.objsys.asn1j.runtime.Asn1OctetString (issuerNameHash_);
		issuerKeyHash = new com.objsys.asn1j.runtime.Asn1OctetString (issuerKeyHash_);
		serialNumber = serialNumber_;
	}

	/**
	 * Clears all four parts to null; decode calls this first so that a reused object keeps no
	 * values from an earlier decode.
	 */
	public void init () {
		hashAlgorithm = null;
		issuerNameHash = null;
		issuerKeyHash = null;
		serialNumber = null;
	}

	/**
	 * When explicit is false the caller has already consumed the SEQUENCE tag and passes the
	 * content length as implicitLength.
	 */
	public void decode (com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
	{
		int length;
		int constrained = _ocspValues.constrained;

		try
		{
		if (explicit)
			length = super.matchTag (buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
		else
			length = implicitLength;
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception e)
		{
			throw e;
		}

		init();
		// The context limits element matching to the length bytes of this sequence, so expired()
		// later reports when the contents are used up.
		com.objsys.asn1j.runtime.Asn1BerDecodeContext context = new com.objsys.asn1j.runtime.Asn1BerDecodeContext (buffer, length);
		com.objsys.asn1j.runtime.IntHolder lenHolder = new com.objsys.asn1j.runtime.IntHolder();

		try {
			// Tag class 0, form 32 (constructed), number 16 is a universal SEQUENCE, as the
			// algorithm identifier is itself a sequence.
			if (context.matchElemTag ((short)0, (short)32, 16, lenHolder, false))
			{
				hashAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier ();
				hashAlgorithm.decode (buffer, true, lenHolder.value);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[9]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[9]);

			// Universal primitive tag 4 is OCTET STRING, used for both hashes, so their fixed
			// order is what tells them apart.
			if (context.matchElemTag ((short)0, (short)0, 4, lenHolder, false))
			{
				issuerNameHash = new com.objsys.asn1j.runtime.Asn1OctetString ();
				issuerNameHash.decode (buffer, true, lenHolder.value);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[12]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[12]);

			if (context.matchElemTag ((short)0, (short)0, 4, lenHolder, false))
			{
				issuerKeyHash = new com.objsys.asn1j.runtime.Asn1OctetString ();
				issuerKeyHash.decode (buffer, true, lenHolder.value);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[10]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[10]);

			// Universal primitive tag 2 is INTEGER.
			if (context.matchElemTag ((short)0, (short)0, 2, lenHolder, false))
			{
				serialNumber = new com.objsys.asn1j.runtime.Asn1BigInteger ();
				serialNumber.decode (buffer, true, lenHolder.value);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[11]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buffer, strings[11]);


			/*
			 * check for unrecognized extension
			 */
			if (context.expired ())
				return;

			// Any tag left over that matches one of the four element tags means a part appeared
			// twice or out of order; other tags raise no exception here.
			com.objsys.asn1j.runtime.Asn1Tag tag = buffer.peekTag ();
			if (tag.equals ((short)0, (short)32, 16) ||
				tag.equals ((short)0, (short)0, 4) ||
				tag.equals ((short)0, (short)0, 2))
				throw new com.objsys.asn1j.runtime.Asn1SeqOrderException ();
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception e)
		{
			throw e;
		}
	}


	/**
	 * Returns the number of bytes written, e.g. 20 content bytes plus a 2-byte tag and short-form
	 * length gives 22 when explicit is true.
	 */
	public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buffer, boolean explicit)
	throws com.objsys.asn1j.runtime.Asn1Exception
	{
		int totalCount = 0;
		int constrained = _ocspValues.constrained;

		try {
			// Parts are encoded in reverse order because the buffer fills from its end, so the
			// finished output reads hash algorithm first; a null part aborts with the later parts
			// already written.
			if (serialNumber != null)
			{
				totalCount += serialNumber.encode (buffer, true);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[1]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[1]);

			if (issuerKeyHash != null)
			{
				totalCount += issuerKeyHash.encode (buffer, true);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[3]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[3]);

			if (issuerNameHash != null)
			{
				totalCount += issuerNameHash.encode (buffer, true);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[2]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[2]);

			if (hashAlgorithm != null)
			{
				totalCount += hashAlgorithm.encode (buffer, true);
				if (constrained != 0)
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[0]);
			}
			else
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (strings[0]);


			// The tag and length come after the contents since the length equals the totalCount
			// gathered so far.
			if (explicit)
				totalCount += buffer.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, totalCount);
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception e)
		{
			throw e;
		}

		return totalCount;
	}


	@Override
	public void print (java.io.PrintStream _out, String _varName, int _level)
	{
		try {
			indent (_out, _level);
			_out.println (_varName + strings[6]);

			if (hashAlgorithm != null) {
				hashAlgorithm.print (_out, strings[4], _level + 1);
			}
		} catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (issuerNameHash != null) {
				issuerNameHash.print (_out, strings[7], _level + 1);
			}
		} catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (issuerKeyHash != null) {
				issuerKeyHash.print (_out, strings[5], _level + 1);
			}
		} catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (serialNumber != null) {
				serialNumber.print (_out, strings[8], _level + 1);
			}
		} catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
			throw e;
		}

		indent (_out, _level);
		// Ends the dump with an indented blank line at the caller's level.
		_out.println ("");
	}

	/*
	 * Reverses the XOR scrambling applied to the entries of the string table.
	 */
	private static String unscramble (String text)
	{
		char[] chars = text.toCharArray ();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 75;
					break;
				case 2:
					mask = 71;
					break;
				case 3:
					mask = 55;
					break;
				default:
					mask = 111;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String (chars).intern ();
	}

	/**
	 * Indexes 0 to 3 name the parts in encode errors, 4 to 8 are print labels and 9 to 12 name the
	 * parts in decode errors.
	 */
	private static final String[] strings = {
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble (""),
		unscramble ("")
	};

	static {
		// Runs once when the class loads, after the string table is built, since static
		// initializers run in textual order.
		setKey (KeyHolder.key);
	}
}
