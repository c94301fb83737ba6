/*
 * Wraps an RsaPuK that holds an RSA modulus and public exponent as octet strings. Keys come in as
 * BigIntegers or an RSAPublicKey, and setModulus and setExponent normalise their two's-complement
 * bytes. getAsPublicKey turns the stored bytes back into a JCA key, and getTagLen builds the
 * headers for the key object and its two fields.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1OctetString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.RsaPuK;

public class ERsaPuK extends BaseASNWrapper<RsaPuK> {
	protected static Logger logger = LoggerFactory.getLogger(ERsaPuK.class);
	private static final String[] messages = new String[] { "", "", "", "", "", "", "", "", "" };
	
	public ERsaPuK(byte[] aEncodedRsaPuk) throws ESYAException {
		super(aEncodedRsaPuk, new RsaPuK());
	}

	public ERsaPuK() {
		super(new RsaPuK());
	}

	/**
	 * Both parts go through the setters, so the size rules there apply to every key built this
	 * way.
	 */
	public ERsaPuK(BigInteger aModulus, BigInteger aExponent) throws ESYAException {
		super(new RsaPuK());
		byte[] modulusBytes = aModulus.toByteArray();
		byte[] exponentBytes = aExponent.toByteArray();
		setModulus(modulusBytes);
		setExponent(exponentBytes);
	}

	public ERsaPuK(RSAPublicKey aRsaPublicKey) throws ESYAException {
		this(aRsaPublicKey.getModulus(), aRsaPublicKey.getPublicExponent());
	}

	public void setModulus(byte[] aModulus) throws ESYAException {
		boolean b = SignatureAndPukRemainder.branchFlag;

		try {
			// Lengths that are a multiple of 32 are kept, and a length one above a multiple loses
			// its first byte. For example, a 2048-bit modulus with its top bit set gives 257 bytes
			// from toByteArray and is stored as 256. Any other length ends at the throw.
			switch (aModulus.length % 32) {
			case 0:
				getObject().modulus = new Asn1OctetString(aModulus);
				// On the two accepted cases the method returns only when the flag is false; every
				// path that leaves the switch reaches the throw.
				if (!b) {
					return;
				}
				break;
			case 1:
				// drop the leading sign byte
				byte[] newModulus = new byte[aModulus.length - 1];
				System.arraycopy(aModulus, 1, newModulus, 0, newModulus.length);
				getObject().modulus = new Asn1OctetString(newModulus);
				if (!b) {
					return;
				}
				break;
			default:
				break;
			}
			throw new ESYAException(messages[8] + aModulus.length);

		} catch (ESYAException e) {
			throw e;
		}
	}

	public void setExponent(byte[] aExponent) throws ESYAException {
		byte[] newExp = new byte[4];
		try {
			if (aExponent.length > 4)
				throw new ESYAException(messages[4] + aExponent.length);

			// Short exponents are left-padded with zeros to four bytes, e.g. 65537 gives 01 00 01
			// from toByteArray and is stored as 00 01 00 01.
			if (aExponent.length < 4) {
				System.arraycopy(aExponent, 0, newExp, 4 - aExponent.length, aExponent.length);
				getObject().exponent = new Asn1OctetString(newExp);
				if (!SignatureAndPukRemainder.branchFlag) {
					return;
				}
			}

			getObject().exponent = new Asn1OctetString(aExponent);
		} catch (ESYAException e) {
			throw e;
		}
	}

	public byte[] getModulus() {
		if (getObject().modulus == null)
			return null;
		else
			return getObject().modulus.value;
	}

	public RSAPublicKey getAsPublicKey() throws InvalidKeyException {
		// Signum 1 reads both byte arrays as unsigned, so a modulus whose first byte is 0x80 or
		// above stays positive. The spec is built before the try, so errors thrown while building
		// it are not converted.
		RSAPublicKeySpec ks = new RSAPublicKeySpec(new BigInteger(1, getModulus()), new BigInteger(1, getExponent()));
		try {
			KeyFactory kf = KeyFactory.getInstance(messages[7], messages[5]);
			return (RSAPublicKey) kf.generatePublic(ks);
		} catch (Exception e) {
			// The cause is not attached, so callers see only the message.
			throw new InvalidKeyException(messages[6]);
		}
	}

	public byte[] getExponent() {
		if (getObject().exponent == null)
			return null;
		else
			return getObject().exponent.value;
	}

	public byte[] getTagLen() {
		Asn1BerEncodeBuffer ebmodT = new Asn1BerEncodeBuffer();
		// Context-specific primitive tags 1 and 2 give 81 and 82, and a 256-byte modulus gets the
		// long-form length 82 01 00.
		ebmodT.encodeTagAndLength((short) 128, (short) 0, 1, getModulus().length);

		Asn1BerEncodeBuffer ebexpT = new Asn1BerEncodeBuffer();
		ebexpT.encodeTagAndLength((short) 128, (short) 0, 2, getExponent().length);

		Asn1BerEncodeBuffer ebt = new Asn1BerEncodeBuffer();
		// Application constructed tag 73 gives 7F 49. The length passed is the sum of the two
		// field headers only, not of the key bytes.
		ebt.encodeTagAndLength((short) 64, (short) 32, 73, ebmodT.getMsgLength() + ebexpT.getMsgLength());

		byte[] retVal = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Headers are written outer first, then modulus, then exponent; an IOException is logged
		// and null is returned.
		try {
			ebt.write(baos);
			ebmodT.write(baos);
			ebexpT.write(baos);
			retVal = baos.toByteArray();
		} catch (IOException e1) {
			logger.warn(messages[2], e1);
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				logger.error(messages[3], e);
			}
		}
		return retVal;
	}

}
