/*
 * Maps an ASN.1 attribute certificate body (a SEQUENCE of version, holder, issuer, signature
 * algorithm, serial number, validity period, attributes, then an optional BIT STRING and optional
 * extensions) to and from BER through the runtime's Asn1Type contract. decode walks the elements
 * in sequence order, delegating each one to its own type's decode and throwing when a required
 * element is absent. encode writes the fields from last to first, because the BER encode buffer
 * fills from the back, and returns the byte count. print dumps the non-null fields, and all three
 * methods take their labels and exception messages from the shared decodedStrings table.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class AttributeCertificateInfo extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	/**
	 * Required in both directions: decode throws if the leading INTEGER is absent, and encode
	 * throws if this is null.
	 */
	public AttCertVersion version;

	public Holder holder;

	public AttCertIssuer issuer;

	public AlgorithmIdentifier signature;

	public Asn1BigInteger serialNumber;

	public AttCertValidityPeriod attrCertValidityPeriod;

	public _SeqOfAttribute attributes;

	/**
	 * Optional, so it may be null: encode then writes nothing for it and decode leaves it null
	 * when no BIT STRING follows the attributes.
	 */
	public Asn1BitString issuerUniqueID;

	public Extensions extensions;




	/**
	 * Leaves every field null, so the object is only usable as a decode target until the required
	 * fields are assigned.
	 */
	public AttributeCertificateInfo()
	{
		init();
	}

	/**
	 * Stores the given references without checks; a null required field is only reported later,
	 * when encode throws Asn1MissingRequiredException.
	 */
	public AttributeCertificateInfo
		(AttCertVersion version, Holder holder, AttCertIssuer issuer,
		 AlgorithmIdentifier signature, Asn1BigInteger serialNumber, AttCertValidityPeriod
		 attrCertValidityPeriod, _SeqOfAttribute attributes, Asn1BitString issuerUniqueID,
		Extensions extensions) {
		this.version = version;
		this.holder = holder;
		this.issuer = issuer;
		this.signature = signature;
		this.serialNumber = serialNumber;
		this.attrCertValidityPeriod = attrCertValidityPeriod;
		this.attributes = attributes;
		this.issuerUniqueID = issuerUniqueID;
		this.extensions = extensions;
	}

	
	/**
	 * The two optional fields keep their default null, so encode omits them from the output.
	 */
	public AttributeCertificateInfo(AttCertVersion version,
			Holder holder,AttCertIssuer issuer,AlgorithmIdentifier signature,
			Asn1BigInteger serialNumber,AttCertValidityPeriod attrCertValidityPeriod,
			_SeqOfAttribute attributes)
	{
		this.version = version;
		this.holder = holder;
		this.issuer = issuer;
		this.signature = signature;
		this.serialNumber = serialNumber;
		this.attrCertValidityPeriod = attrCertValidityPeriod;
		this.attributes = attributes;
	}

	/**
	 * Wraps the plain number in a new AttCertVersion, so callers need not build the version object
	 * themselves.
	 */
	public AttributeCertificateInfo
		(long version, Holder holder, AttCertIssuer issuer,
		 AlgorithmIdentifier signature, Asn1BigInteger serialNumber, AttCertValidityPeriod
		 attrCertValidityPeriod, _SeqOfAttribute attributes, Asn1BitString issuerUniqueID,
		Extensions extensions) {
		this.version = new AttCertVersion(version);
		this.holder = holder;
		this.issuer = issuer;
		this.signature = signature;
		this.serialNumber = serialNumber;
		this.attrCertValidityPeriod = attrCertValidityPeriod;
		this.attributes = attributes;
		this.issuerUniqueID = issuerUniqueID;
		this.extensions = extensions;
	}

	
	public AttributeCertificateInfo(long version,
			Holder holder,AttCertIssuer issuer,AlgorithmIdentifier signature,
			Asn1BigInteger serialNumber,AttCertValidityPeriod attrCertValidityPeriod,
			_SeqOfAttribute attributes)
	{
		this.version = new AttCertVersion(version);
		this.holder = holder;
		this.issuer = issuer;
		this.signature = signature;
		this.serialNumber = serialNumber;
		this.attrCertValidityPeriod = attrCertValidityPeriod;
		this.attributes = attributes;
	}


	/**
	 * decode calls this first, so optional fields left over from an earlier decode of the same
	 * instance are cleared rather than kept.
	 */
	public void init()
	{
		version = null;
		holder = null;
		issuer = null;
		signature = null;
		serialNumber = null;
		attrCertValidityPeriod = null;
		attributes = null;
		issuerUniqueID = null;
		extensions = null;
	}

	public void decode
		(Asn1BerDecodeBuffer __b, boolean __explicit, int __len)
		throws Asn1Exception, java.io.IOException
	{
		int __l;

		// When explicit, the outer SEQUENCE tag is read here and its length is used; otherwise the
		// caller has already consumed the tag and passes the length in.
		if (__explicit) {
			 __l = matchTag(__b, Asn1Tag.SEQUENCE);
		} else __l = __len;

		
		init();
		
		{
			// Limits element matching to __l bytes; expired() turns true once that many bytes have
			// been consumed.
			Asn1BerDecodeContext __t = new Asn1BerDecodeContext(__b, __l);
			IntHolder __il = new IntHolder();
	
			// Universal, primitive, tag 2 is INTEGER; matchElemTag consumes the tag and stores the
			// content length in __il.
			if (__t.matchElemTag((short)0,(short)0,2, __il, false))
			{
				version = new AttCertVersion();
				version.decode(__b, true,__il.value);
			}
			else
			  throw new Asn1MissingRequiredException(__b, decodedStrings[17]);
			
			if (__t.matchElemTag((short)0,(short)32,16, __il, false))
			{
				holder = new Holder();
				holder.decode(__b, true,__il.value);
			}
			else
			  throw new Asn1MissingRequiredException(__b, decodedStrings[23]);

			// The issuer may be a SEQUENCE or a context-specific constructed [0], so the tag is
			// only peeked rather than consumed, and issuer.decode is left to read it itself.
			if (!__t.expired()) 
			{
				Asn1Tag __Tag = __b.peekTag();
				if(
					__Tag.equals((short)0,(short)32,16) ||
					__Tag.equals((short)128,(short)32,0))
				{
					issuer = new AttCertIssuer();
					issuer.decode(__b, true,__il.value);

				}
				else
					throw new Asn1MissingRequiredException(__b, decodedStrings[21]);
			}
			else
				throw new Asn1MissingRequiredException(__b, decodedStrings[20]);
		
			// Universal constructed tag 16 is SEQUENCE, the same tag used for the validity period,
			// attributes and extensions, so each is recognised only by its position in the
			// sequence.
			if (__t.matchElemTag((short)0,(short)32,16, __il, false))
			{
				signature = new AlgorithmIdentifier();
				signature.decode(__b, true,__il.value);
			}
			else
			  throw new Asn1MissingRequiredException(__b, decodedStrings[19]);
			
			if (__t.matchElemTag((short)0,(short)0,2, __il, false))
			{
				serialNumber = new Asn1BigInteger();
				serialNumber.decode(__b, true,__il.value);
			}
			else
			  throw new Asn1MissingRequiredException(__b, decodedStrings[18]);
			
			if (__t.matchElemTag((short)0,(short)32,16, __il, false))
			{
				attrCertValidityPeriod = new AttCertValidityPeriod();
				attrCertValidityPeriod.decode(__b, true,__il.value);
			}
			else
			  throw new Asn1MissingRequiredException(__b, decodedStrings[24]);
			
			if (__t.matchElemTag((short)0,(short)32,16, __il, false))
			{
				attributes = new _SeqOfAttribute();
				attributes.decode(__b, true,__il.value);
			}
			else
			  throw new Asn1MissingRequiredException(__b, decodedStrings[22]);
			
			// Universal primitive tag 3 is BIT STRING; when it is absent, matching moves on to
			// extensions without error.
			if (__t.matchElemTag((short)0,(short)0,3, __il, false))
			{
				issuerUniqueID = new Asn1BitString();
				issuerUniqueID.decode(__b, true,__il.value);
			}
			
			if (__t.matchElemTag((short)0,(short)32,16, __il, false))
			{
				extensions = new Extensions();
				extensions.decode(__b, true,__il.value);
			}
			
			// a trailing element that belongs earlier in the sequence is out of order
			if (!__t.expired())
			{ 
				// Tags other than these three are not checked here, and decoding simply returns.
				Asn1Tag __Tag = __b.peekTag();
				if (__Tag.equals((short)0,(short)0,2) || 
					__Tag.equals((short)0,(short)32,16) || 
					__Tag.equals((short)0,(short)0,3))
				{ 
				  throw new Asn1SeqOrderException();
				}
			} 
		}
	}
	public int encode
		(Asn1BerEncodeBuffer __b, boolean __explicit)
		throws Asn1Exception
	{
		int __r;

		__r = 0;

		// Optional fields are only skipped when null, while each required field throws when null;
		// because writing runs last to first, extensions are already in the buffer before a
		// missing required field is detected.
		if (extensions != null)
			__r += extensions.encode(__b, true);
		if (issuerUniqueID != null)
			__r += issuerUniqueID.encode(__b,true);
		if (attributes != null)
			__r += attributes.encode(__b, true);
		else
			throw new Asn1MissingRequiredException(decodedStrings[2]);
		if (attrCertValidityPeriod != null)
			__r += attrCertValidityPeriod.encode(__b,true);
		else
			throw new Asn1MissingRequiredException(decodedStrings[6]);
		if (serialNumber != null)
			__r += serialNumber.encode(__b,true);
		else
			throw new Asn1MissingRequiredException(decodedStrings[0]);
		if (signature != null)
			__r += signature.encode(__b, true);
		else
			throw new Asn1MissingRequiredException(decodedStrings[1]);
		if (issuer != null)
			__r += issuer.encode(__b, true);
		else
			throw new Asn1MissingRequiredException(decodedStrings[5]);
		if (holder != null)
			__r += holder.encode(__b, true);
		else
			throw new Asn1MissingRequiredException(decodedStrings[3]);
		if (version != null)
			__r += version.encode(__b, true);
		else
			throw new Asn1MissingRequiredException(decodedStrings[4]);

		// Example: if the fields total 180 bytes, the SEQUENCE tag takes one byte and the
		// long-form length takes two (0x81 0xB4), so 183 is returned.
		if (__explicit)
			__r += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __r);

		return __r;
	}

	/**
	 * Unlike encode, null fields, required ones included, are skipped silently; each field is
	 * printed one indent level deeper under a label from decodedStrings.
	 */
	@Override
	public void print
		(java.io.PrintStream ps, String varName, int indent)
	{
		// Each catch rethrows the same exception unchanged, so a failure while printing one field
		// stops the output of the fields after it.
		try {
			indent(ps, indent);
			ps.println(varName + decodedStrings[13]);
	
			if (version != null)
				version.print(ps, decodedStrings[9], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		try {
			if (holder != null)
				holder.print(ps, decodedStrings[14], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		try {
			if (issuer != null)
				issuer.print(ps, decodedStrings[16], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
			
		try {
			if (signature != null)
				signature.print(ps, decodedStrings[8], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
			
		try {
			if (serialNumber != null)
				serialNumber.print(ps, decodedStrings[10], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
			
		try {
			if (attrCertValidityPeriod != null)
				attrCertValidityPeriod.print(ps, decodedStrings[11], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
			
		try {
			if (attributes != null)
				attributes.print(ps, decodedStrings[15], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
			
		try {
			if (issuerUniqueID != null)
				issuerUniqueID.print(ps, decodedStrings[7], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
			
		try {
			if (extensions != null)
				extensions.print(ps, decodedStrings[12], indent+1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
			
		// Ends the dump with an empty line at the outer indent.
		indent(ps, indent);
		ps.println("");
	}



	/**
	 * Shared message and label table, indexed by fixed positions in decode, encode and print, and
	 * filled once when the class loads.
	 */
	private static final String[] decodedStrings;

	static {
		// Sized to match the encoded array, so every index from 0 to 24 used above gets a value.
		String[] strs = new String[25];
		{
			String[] encoded = {
				"", "", "", "", "",
				"", "", "", "", "",
				"", "", "", "", "",
				"", "", "", "", "",
				"", "", "", "", ""
			};
			int i, j;
			char [] ds;

			// each string is XOR-decoded with a repeating five-value key
			for (int k = 0; k < encoded.length; k++) {
				ds = encoded[k].toCharArray();

				for (j = 0; j < ds.length; j++) {
					// The key value is chosen by the character's position modulo five; for
					// example, position 7 gives 7 % 5 = 2 and so uses the third case.
					switch(j % 5) {
					case 0:i=20;break;
					case 1:i=57;break;
					case 2:i=10;break;
					case 3:i=48;break;
					default:i=1;break;
					}
					ds[j] ^= i;
				}
				// intern makes each decoded string share one canonical instance with any equal
				// string in the JVM.
				strs[k] = (new String(ds)).intern();
			}

		}
		decodedStrings = strs;
		setKey(KeyHolder.CvcKeyConstants); 
	}
}
