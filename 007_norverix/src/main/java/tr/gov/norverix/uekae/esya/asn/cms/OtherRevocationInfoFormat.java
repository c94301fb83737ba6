/*
 * Holds an ASN.1 SEQUENCE of an object identifier followed by an open type, and converts it to and
 * from BER and to readable text. Decoding optionally matches the outer SEQUENCE tag, clears both
 * fields, then reads the identifier (universal primitive tag 6) and the open type in that order.
 * Encoding writes the open type first and the identifier second, because the runtime's encode
 * buffer fills from the end backwards, then adds the SEQUENCE header when explicit. After each
 * component both directions check the static CMSVersion.flag, and any nonzero value raises a
 * missing-required exception.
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

public class OtherRevocationInfoFormat extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Required identifier that names the format; encode throws if it is null.
	 */
	public Asn1ObjectIdentifier otherRevInfoFormat;
	/**
	 * Required content, kept as raw encoded bytes of whatever type the identifier names.
	 */
	public Asn1OpenType otherRevInfo;

	public OtherRevocationInfoFormat() {
		init();
	}

	public OtherRevocationInfoFormat(Asn1ObjectIdentifier value1, Asn1OpenType value2) {
		otherRevInfoFormat = value1;
		otherRevInfo = value2;
	}

	/**
	 * The int array holds the identifier's arcs, wrapped in a new Asn1ObjectIdentifier.
	 */
	public OtherRevocationInfoFormat(int[] value1, Asn1OpenType value2) {
		otherRevInfoFormat = new Asn1ObjectIdentifier(value1);
		otherRevInfo = value2;
	}

	public void init() {
		otherRevInfoFormat = null;
		otherRevInfo = null;
	}

	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		// The flag is read once here, so a change during this decode is not seen.
		int invalidflag = CMSVersion.flag;
		IntHolder l = new IntHolder();
		int len = implicitLen;
		if (explicit) {
			try {
				len = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}

		// Clears both fields first, so nothing from an earlier decode survives into this one.
		init();

		// The context bounds the element reads to len bytes of content, so expired() reports when
		// the sequence has no more components.
		Asn1BerDecodeContext decodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, len);
		try {
			// The sequence must begin with an OBJECT IDENTIFIER, class 0 and primitive form; any
			// other first tag fails as missing.
			if (decodeContext.matchElemTag((short) 0, (short) 0, 6, l, false)) {
				otherRevInfoFormat = new Asn1ObjectIdentifier();
				otherRevInfoFormat.decode(asn1BerDecodeBuffer, true, l.value);
				if (invalidflag != 0) {
					throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, labels[3]);
				}
				else {
					// Content that ends right after the identifier means the required open type is
					// absent, which is handled below.
					if (!decodeContext.expired()) {
						otherRevInfo = new Asn1OpenType();
						// With explicit true and length 0 the open type takes the whole next
						// tag-length-value, whatever its tag.
						otherRevInfo.decode(asn1BerDecodeBuffer, true, 0);
						if (invalidflag != 0) {
							throw new Asn1MissingRequiredException(asn1BerDecodeBuffer);
						}
						else {
							if (!decodeContext.expired()) {
								// A second identifier after the open type means components are out
								// of order, so it is rejected instead of ignored.
								Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
								if (tag.equals((short) 0, (short) 0, 6)) {
									throw new Asn1SeqOrderException();
								}
							}
							if (explicit) {
								// A length of -9999 marks indefinite-length content, whose
								// end-of-contents octets must be consumed here.
								if (len == -9999) {
									matchTag(asn1BerDecodeBuffer, Asn1Tag.EOC);
								}
							}
						}
					}
					else {
						throw new Asn1MissingRequiredException(asn1BerDecodeBuffer);
					}
				}
			}
			else {
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, labels[3]);
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int invalidflag = CMSVersion.flag;
		int totlen = 0;

		// The last component is encoded first, so the returned length grows from the back of the
		// buffer.
		if (otherRevInfo != null) {
			try {
				totlen += otherRevInfo.encode(asn1BerEncodeBuffer, true);
				if (invalidflag != 0) {
					throw new Asn1MissingRequiredException(labels[5]);
				}
				else {
					if (otherRevInfoFormat != null) {
						try {
							totlen += otherRevInfoFormat.encode(asn1BerEncodeBuffer, true);
							if (invalidflag != 0) {
								throw new Asn1MissingRequiredException(labels[4]);
							}
							else {
								if (explicit) {
									// The header length is totlen, the sum of both component
									// encodings, and it is added to the returned total.
									totlen += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
								}
								return totlen;
							}
						}
						catch (Asn1Exception ex) {
							throw ex;
						}
					}
					else {
						throw new Asn1MissingRequiredException(labels[4]);
					}
				}
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		else {
			throw new Asn1MissingRequiredException(labels[5]);
		}
	}	
	
	/**
	 * Prints the field name with a label, then each non-null component one level deeper, then a
	 * blank indented line.
	 */
	@Override
	public void print(PrintStream printStream, String fieldName, int indentLevel) {
		try {
			indent(printStream, indentLevel);
			printStream.println(fieldName + labels[1]);
			if (otherRevInfoFormat != null) {
				otherRevInfoFormat.print(printStream, labels[0], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException missingException) {
			throw missingException;
		}
		try {
			if (otherRevInfo != null) {
				otherRevInfo.print(printStream, labels[2], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException missingException) {
			throw missingException;
		}
		indent(printStream, indentLevel);
		printStream.println("");
	}
	
//-----------------
//labels
//-----------------
	private static final String labels[];

	// labels are stored XOR-masked with a repeating five-character key
	static {
		char acsii[] = {'\013', '\027', '\024', 'r', 'I'};
		String encoded[] = {"", "", "", "", "", ""};

		String list[] = new String[6];
		for (int t = 0; t < list.length; t++) {
			char decodeStr[] = encoded[t].toCharArray();
			int decodelen = decodeStr.length;
			int loop = 0;
			if (decodeStr.length > 0) do {
				// Position 6 of a string is XORed with acsii[1], since 6 % 5 = 1.
				decodeStr[loop] = (char) (decodeStr[loop] ^ acsii[loop % acsii.length]);
				loop++;
			} while (loop < decodelen);
			list[t] = new String(decodeStr).intern();
		}
		labels = list;
		setKey(CipherKeys.key);
	}
}
