/*
 * Holds one biometric data entry and converts it to and from a BER SEQUENCE through the ASN.1
 * runtime. The entry has the kind of biometric data, a hash algorithm, the hash bytes and an
 * optional IA5 source URI. decode reads the three required fields in fixed order, fills the URI
 * when its tag follows, and then checks that no known field tag comes after it. encode writes the
 * same fields back, last field first. Both methods read the static flag QCStatement.stopAfterFirst
 * when they start.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class BiometricData extends Asn1Type {

	public TypeOfBiometricData typeOfBiometricData;
	public AlgorithmIdentifier hashAlgorithm;
	public Asn1OctetString biometricDataHash;
	public Asn1IA5String sourceDataUri;

	private static final long serialVersionUID = 55L;

	public BiometricData() {
		init();
	}

	/**
	 * The raw hash bytes and URI text are wrapped in their ASN.1 types here; the constructors
	 * without a URI leave sourceDataUri null, so encode and print skip it.
	 */
	public BiometricData(TypeOfBiometricData typeOfBiometricData, AlgorithmIdentifier hashAlgorithm, byte[] biometricDataHash, String sourceDataUri) {
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = new Asn1OctetString(biometricDataHash);
		this.sourceDataUri = new Asn1IA5String(sourceDataUri);
	}

	public BiometricData(TypeOfBiometricData typeOfBiometricData, AlgorithmIdentifier hashAlgorithm, Asn1OctetString biometricDataHash, Asn1IA5String sourceDataUri) {
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = biometricDataHash;
		this.sourceDataUri = sourceDataUri;
	}

	public BiometricData(TypeOfBiometricData typeOfBiometricData, AlgorithmIdentifier hashAlgorithm, Asn1OctetString biometricDataHash) {
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = biometricDataHash;
	}

	public BiometricData(TypeOfBiometricData typeOfBiometricData, AlgorithmIdentifier hashAlgorithm, byte[] biometricDataHash) {
		this.typeOfBiometricData = typeOfBiometricData;
		this.hashAlgorithm = hashAlgorithm;
		this.biometricDataHash = new Asn1OctetString(biometricDataHash);
	}

	/**
	 * Clearing all four fields lets an object be decoded again without a URI from an earlier input
	 * surviving when the new input has none.
	 */
	public void init() {
		typeOfBiometricData = null;
		hashAlgorithm = null;
		biometricDataHash = null;
		sourceDataUri = null;
	}

	public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		boolean stopAfterFirst = QCStatement.stopAfterFirst;
		int len = implicitLen;
		try {
			if (explicit) {
				// With explicit set, the outer SEQUENCE tag is consumed and its length is read
				// here; otherwise the caller's implicitLen bounds the contents.
				len = matchTag(b, Asn1Tag.SEQUENCE);
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
		init();
		// The context counts down the len content bytes, so matchElemTag and expired only look
		// inside this SEQUENCE; an empty SEQUENCE fails at once because the first field is
		// required.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(b, len);
		IntHolder elemLen = new IntHolder();
		if (context.expired() == true) {
			throw new Asn1MissingRequiredException(b, messages[2]);
		}
		Asn1Tag tag = b.peekTag();
		try {
			// With stopAfterFirst set, each decoded required element is reported as missing.
			if (tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 0, 6)) {
				// The first field is accepted on a universal INTEGER (2) or OBJECT IDENTIFIER (6)
				// tag; only peekTag has run, so its own decode reads that tag, which is why
				// explicit is true.
				typeOfBiometricData = new TypeOfBiometricData();
				typeOfBiometricData.decode(b, true, elemLen.value);
				if (stopAfterFirst) {
					BaseASNWrapper.counter++;
					throw new Asn1MissingRequiredException(b, messages[0]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(b, messages[0]);
			}

			// Universal constructed tag 16 is the SEQUENCE form of the AlgorithmIdentifier; then
			// an OCTET STRING (4) must follow for the hash.
			if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
				hashAlgorithm = new AlgorithmIdentifier();
				hashAlgorithm.decode(b, true, elemLen.value);
				if (stopAfterFirst) {
					throw new Asn1MissingRequiredException(b, messages[3]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(b, messages[3]);
			}

			if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
				biometricDataHash = new Asn1OctetString();
				biometricDataHash.decode(b, true, elemLen.value);
				if (stopAfterFirst) {
					throw new Asn1MissingRequiredException(b, messages[1]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(b, messages[1]);
			}

			// The URI is optional: without an IA5String tag (universal 22) it stays null and
			// decoding goes on.
			if (context.matchElemTag((short) 0, (short) 0, 22, elemLen, false)) {
				sourceDataUri = new Asn1IA5String();
				sourceDataUri.decode(b, true, elemLen.value);
			}

			// If content bytes remain and the next tag is a second hashAlgorithm, hash or URI, a
			// field is repeated or out of order and Asn1SeqOrderException is raised; any other tag
			// just returns.
			if (context.expired() == false) {
				tag = b.peekTag();
				if (tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 4) || tag.equals((short) 0, (short) 0, 22))
				throw new Asn1SeqOrderException();
				return;
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

	}

	public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception {
		boolean stopAfterFirst = QCStatement.stopAfterFirst;
		int total = 0;

		// The encode buffer is filled from its end, so fields are written in reverse order and
		// sourceDataUri ends up last in the output.
		if (sourceDataUri != null)
		total += sourceDataUri.encode(b, true);

		// With stopAfterFirst set, each encoded required element is reported as missing.
		if (biometricDataHash != null)
		total += biometricDataHash.encode(b, true);
		else
		throw new Asn1MissingRequiredException(messages[5]);
		if (stopAfterFirst)
		throw new Asn1MissingRequiredException(messages[5]);

		if (hashAlgorithm != null)
		total += hashAlgorithm.encode(b, true);
		else
		throw new Asn1MissingRequiredException(messages[6]);
		if (stopAfterFirst)
		throw new Asn1MissingRequiredException(messages[6]);

		if (typeOfBiometricData != null)
		total += typeOfBiometricData.encode(b, true);
		else
		throw new Asn1MissingRequiredException(messages[4]);
		if (stopAfterFirst)
		throw new Asn1MissingRequiredException(messages[4]);

		// The header is added only when explicit is set. For example, fields of 3, 15, 34 and 10
		// bytes give 62 content bytes, and a 2-byte tag and length make the result 64.
		if (explicit)
		total += b.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		return total;
	}

	/**
	 * Prints the given name, then each field that is set one level deeper, then a closing blank
	 * line at the original indent.
	 */
	@Override
	public void print(PrintStream o, String n, int level) {
		indent(o, level);
		o.println(n + messages[7]);
		if (typeOfBiometricData != null)
		typeOfBiometricData.print(o, messages[8], level + 1);
		if (hashAlgorithm != null)
		hashAlgorithm.print(o, messages[9], level + 1);
		if (biometricDataHash != null)
		biometricDataHash.print(o, messages[11], level + 1);
		if (sourceDataUri != null) {
			sourceDataUri.print(o, messages[10], level + 1);
		}
		indent(o, level);
		o.println("");
	}

	/**
	 * Indices 0 to 3 serve decode, 4 to 6 serve encode and 7 to 11 serve print; the static
	 * initializer fills the table at class load, before any of them runs.
	 */
	private static final String[] messages;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decodeString(encoded[i]);
		}
		messages = decoded;
		setKey(RuntimeKey.KEY);
	}

	// Reverses the per-character XOR applied to the stored strings.
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask repeats every five characters, so positions 0, 5 and 10 share one mask; XOR
			// with the same mask undoes itself, so one pass restores each character.
			switch (i % 5) {
				case 0:
					mask = 102;
					break;
				case 1:
					mask = 25;
					break;
				case 2:
					mask = 83;
					break;
				case 3:
					mask = 10;
					break;
				default:
					mask = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
