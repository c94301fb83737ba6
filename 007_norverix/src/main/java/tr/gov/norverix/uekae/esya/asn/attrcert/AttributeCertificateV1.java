/*
 * Represents a version-1 attribute certificate as a BER SEQUENCE of three required parts:
 * certificate info, signature algorithm and signature bit string. decode clears the fields, then
 * reads the parts in this fixed order through a context bounded by the sequence length. It fails
 * if a part is missing or if a further SEQUENCE or BIT STRING follows. encode writes the parts in
 * reverse because the buffer fills from the end, and prints each non-null part one level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class AttributeCertificateV1 extends Asn1Type {
	private static final long serialVersionUID = 55L;
	/**
	 * Public fields where null means absent; decode fills all three or throws, and encode rejects
	 * any null.
	 */
	public AttributeCertificateInfoV1 acInfo;
	public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signature;

	public AttributeCertificateV1() {
		init();
	}

	/**
	 * Stores the given references directly and does not call init; later changes to these objects
	 * appear in the next encoding.
	 */
	public AttributeCertificateV1(AttributeCertificateInfoV1 acInfo,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier signatureAlgorithm,
			Asn1BitString signature) {
		this.acInfo = acInfo;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signature = signature;
	}

	public void init() {
		acInfo = null;
		signatureAlgorithm = null;
		signature = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean expTag,
			int elemLen) throws Asn1Exception, java.io.IOException {
		// With expTag false the caller has already read the tag, and elemLen is taken as the
		// content length.
		if (expTag) {
			try {
				elemLen = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		// Clears earlier values so parts from a previous decode of this object are not kept.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, elemLen);
		IntHolder lenHolder = new IntHolder();

		try {
			// Universal constructed tag 16 is SEQUENCE; acInfo and signatureAlgorithm share it, so
			// only their order tells them apart.
			if (context.matchElemTag((short) 0,
					(short) 32, 16, lenHolder, false)) {
				acInfo = new AttributeCertificateInfoV1();
				acInfo.decode(buffer, true, lenHolder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer,
						elementLabels[4]);
			}

			if (context.matchElemTag((short) 0,
					(short) 32, 16, lenHolder, false)) {
				signatureAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
				signatureAlgorithm.decode(buffer, true, lenHolder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer,
						elementLabels[6]);
			}

			// Universal primitive tag 3 is BIT STRING.
			if (context.matchElemTag((short) 0, (short) 0,
					3, lenHolder, false)) {
				signature = new Asn1BitString();
				signature.decode(buffer, true, lenHolder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer,
						elementLabels[5]);
			}

			// Only a trailing SEQUENCE or BIT STRING is treated as out of order; other leftover
			// tags are not read here.
			if (context.expired() == false) {
				Asn1Tag nextElemTag_ = buffer.peekTag();

				if (nextElemTag_.equals((short) 0,
						(short) 32, 16)
						|| nextElemTag_.equals((short) 0,
								(short) 0, 3)) {
					throw new Asn1SeqOrderException();
				}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTag_)
			throws Asn1Exception {
		int size_ = 0;

		try {
			
			
			// Signature goes first because each write lands before the previous one; 10 signature
			// bytes, 15 algorithm bytes and 100 info bytes make 125, which is below 128, so the
			// SEQUENCE header adds a one-byte tag and a one-byte length for 127 in all.
			if (signature != null) {
				size_ += signature.encode(buffer, true);
			} else {
				throw new Asn1MissingRequiredException(
						elementLabels[8]);
			}

			if (signatureAlgorithm != null) {
				size_ += signatureAlgorithm.encode(buffer, true);
			} else {
				throw new Asn1MissingRequiredException(
						elementLabels[7]);
			}

			if (acInfo != null) {
				size_ += acInfo.encode(buffer, true);
			} else {
				throw new Asn1MissingRequiredException(
						elementLabels[9]);
			}

			// With explicitTag_ false no SEQUENCE header is written, leaving the tag to an
			// enclosing type.
			if (explicitTag_) {
				size_ += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size_);
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		return size_;
	}

	@Override
	public void print(java.io.PrintStream out_, String varName_, int level_) {
		try {
			indent(out_, level_);
			out_.println(varName_ + elementLabels[1]);

			if (acInfo != null) {
				acInfo.print(out_, elementLabels[3], level_ + 1);
			}

		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			
			if (signatureAlgorithm != null) {
				signatureAlgorithm.print(out_, elementLabels[2], level_ + 1);
			}

		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			
			if (signature != null) {
				signature.print(out_, elementLabels[0], level_ + 1);
			}

		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent(out_, level_);
		out_.println("");
	}

	private static final String[] elementLabels;

	static {
		elementLabels = new String[] { decodeLabel(""), decodeLabel(""),
				decodeLabel(""), decodeLabel(""), decodeLabel(""),
				decodeLabel(""), decodeLabel(""), decodeLabel(""),
				decodeLabel(""), decodeLabel("") };
		setKey(KeyHolder.key);
	}

	// Labels are stored XOR-masked with a repeating five-value key.
	private static String decodeLabel(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 65;
				break;
			case 1:
				mask = 6;
				break;
			case 2:
				mask = 70;
				break;
			case 3:
				mask = 60;
				break;
			default:
				mask = 67;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
