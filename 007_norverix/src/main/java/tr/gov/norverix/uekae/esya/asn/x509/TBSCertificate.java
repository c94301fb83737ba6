/*
 * Holds the to-be-signed body of an X.509 certificate as an ASN.1 SEQUENCE and converts it to and
 * from BER through the ASN1J runtime. decode reads the elements front to back in a fixed order. It
 * calls init first, so fields it does not reach stay at their reset values. encode visits the same
 * elements in reverse, and each element's tag is written after its content, so the outer SEQUENCE
 * header ends up in front. equals and hashCode compare field by field, and print writes a labelled
 * tree using names from a static table filled once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class TBSCertificate extends Asn1Type {
	private static final long serialVersionUID = 55L;

/**
 * Set to version 0 by init and by the six-argument constructor; encode leaves it out whenever it
 * equals 0.
 */
public Version version;

public Asn1BigInteger serialNumber;

public AlgorithmIdentifier signature;

public Name issuer;

public Validity validity;

public Name subject;

public SubjectPublicKeyInfo subjectPublicKeyInfo;

/**
 * Optional, carried under the implicit context tag [1] with no universal BIT STRING tag of its
 * own.
 */
public Asn1BitString issuerUniqueID;

/**
 * Optional, carried under the implicit context tag [2], handled the same way as issuerUniqueID.
 */
public Asn1BitString subjectUniqueID;

/**
 * Optional, wrapped in the explicit constructed context tag [3].
 */
public Extensions extensions;


/**
 * Leaves every required field null, so they must all be set before encode or it throws
 * Asn1MissingRequiredException.
 */
public TBSCertificate () {
	init ();
}


/**
 * Stores the given references as they are, with no checks; null marks an optional element as
 * absent.
 */
public TBSCertificate (
	Version version_,
	Asn1BigInteger serialNumber_,
	AlgorithmIdentifier signature_,
	Name issuer_,
	Validity validity_,
	Name subject_,
	SubjectPublicKeyInfo subjectPublicKeyInfo_,
	Asn1BitString issuerUniqueID_,
	Asn1BitString subjectUniqueID_,
	Extensions extensions_
) {
	version = version_;
	serialNumber = serialNumber_;
	signature = signature_;
	issuer = issuer_;
	validity = validity_;
	subject = subject_;
	subjectPublicKeyInfo = subjectPublicKeyInfo_;
	issuerUniqueID = issuerUniqueID_;
	subjectUniqueID = subjectUniqueID_;
	extensions = extensions_;
}

/**
 * Leaves both unique IDs and extensions null, so encode writes none of them. It also skips version
 * 0, which gives a body holding only the six required elements.
 */
public TBSCertificate(Asn1BigInteger serialNum, AlgorithmIdentifier sigAlg,
        Name issuerDN, Validity validity, Name certSubjectDN, SubjectPublicKeyInfo certSubjectKey){
    version = new Version(0L);
    serialNumber = serialNum;
    signature = sigAlg;
    issuer = issuerDN;
    this.validity = validity;
    subject = certSubjectDN;
    subjectPublicKeyInfo = certSubjectKey;
}

/**
 * Same as the ten-argument form but wraps a plain long into a Version.
 */
public TBSCertificate (
	long version_,
	Asn1BigInteger serialNumber_,
	AlgorithmIdentifier signature_,
	Name issuer_,
	Validity validity_,
	Name subject_,
	SubjectPublicKeyInfo subjectPublicKeyInfo_,
	Asn1BitString issuerUniqueID_,
	Asn1BitString subjectUniqueID_,
	Extensions extensions_
) {
	version = new Version(version_);
	serialNumber = serialNumber_;
	signature = signature_;
	issuer = issuer_;
	validity = validity_;
	subject = subject_;
	subjectPublicKeyInfo = subjectPublicKeyInfo_;
	issuerUniqueID = issuerUniqueID_;
	subjectUniqueID = subjectUniqueID_;
	extensions = extensions_;
}


/**
 * Called by decode before reading, so a reused instance keeps nothing from an earlier decode.
 */
public void init () {
	version = new Version(0L);
	serialNumber = null;
	signature = null;
	issuer = null;
	validity = null;
	subject = null;
	subjectPublicKeyInfo = null;
	issuerUniqueID = null;
	subjectUniqueID = null;
	extensions = null;
}


@Override
public boolean equals (Object obj) {
			if (this == obj) {
				return true;
					}

			if (obj instanceof TBSCertificate) {
			TBSCertificate obj_TBSCertificate = (TBSCertificate) obj;
			TBSCertificate obj_TBSCertificate1 = obj_TBSCertificate;
			

				if (version == null ) {
					if (obj_TBSCertificate1.version != null) {
						return false;
											}
				} else {
					if (!(version.equals (obj_TBSCertificate1.version))) {
						return false;
											}
				}

				if (serialNumber == null ) {
					if (obj_TBSCertificate1.serialNumber != null) {
						return false;
											}
				} else {
					if (!(serialNumber.equals (obj_TBSCertificate1.serialNumber))) {
						return false;
											}
				}

				if (signature == null ) {
					if (obj_TBSCertificate1.signature != null) {
						return false;
											}
				} else {
					if (!(signature.equals (obj_TBSCertificate1.signature))) {
						return false;
											}
				}

				if (issuer == null ) {
					if (obj_TBSCertificate1.issuer != null) {
						return false;
											}
				} else {
					if (!(issuer.equals (obj_TBSCertificate1.issuer))) {
						return false;
											}
				}

				if (validity == null ) {
					if (obj_TBSCertificate1.validity != null) {
						return false;
											}
				} else {
					if (!(validity.equals (obj_TBSCertificate1.validity))) {
						return false;
											}
				}

				if (subject == null ) {
					if (obj_TBSCertificate1.subject != null) {
						return false;
											}
				} else {
					if (!(subject.equals (obj_TBSCertificate1.subject))) {
						return false;
											}
				}

				if (subjectPublicKeyInfo == null ) {
					if (obj_TBSCertificate1.subjectPublicKeyInfo != null) {
						return false;
											}
				} else {
					if (!(subjectPublicKeyInfo.equals (obj_TBSCertificate1.subjectPublicKeyInfo))) {
						return false;
											}
				}

				if (issuerUniqueID == null ) {
					if (obj_TBSCertificate1.issuerUniqueID != null) {
						return false;
											}
				} else {
					if (!(issuerUniqueID.equals (obj_TBSCertificate1.issuerUniqueID))) {
						return false;
											}
				}

				if (subjectUniqueID == null ) {
					if (obj_TBSCertificate1.subjectUniqueID != null) {
						return false;
											}
				} else {
					if (!(subjectUniqueID.equals (obj_TBSCertificate1.subjectUniqueID))) {
						return false;
											}
				}

				if (extensions == null ) {
					if (obj_TBSCertificate1.extensions != null) {
						return false;
											}
				} else {
					if (!(extensions.equals (obj_TBSCertificate1.extensions))) {
						return false;
											}
				}
				
			return true;

							}
	
			return false;

	}


@Override
public int hashCode () {
	// Equal objects have the same null fields in the same places, so they produce the same hash.
	// With all fields null the result is 1; with only version set to a hash h it is 31 + h.
	int ret_hashCode = 1;

			// absent fields leave the hash untouched
			if (version != null) ret_hashCode = 31*ret_hashCode + version.hashCode();
			if (serialNumber != null) ret_hashCode = 31*ret_hashCode + serialNumber.hashCode();
			if (signature != null) ret_hashCode = 31*ret_hashCode + signature.hashCode();
			if (issuer != null) ret_hashCode = 31*ret_hashCode + issuer.hashCode();
			if (validity != null) ret_hashCode = 31*ret_hashCode + validity.hashCode();
			if (subject != null) ret_hashCode = 31*ret_hashCode + subject.hashCode();
			if (subjectPublicKeyInfo != null) ret_hashCode = 31*ret_hashCode + subjectPublicKeyInfo.hashCode();
			if (issuerUniqueID != null) ret_hashCode = 31*ret_hashCode + issuerUniqueID.hashCode();
			if (subjectUniqueID != null) ret_hashCode = 31*ret_hashCode + subjectUniqueID.hashCode();
			if (extensions != null) ret_hashCode = 31*ret_hashCode + extensions.hashCode();
			
	return ret_hashCode;

}


/**
 * With explicit true it first consumes the outer SEQUENCE tag and takes its length. Otherwise the
 * caller has already read the tag and passes the content length in.
 */
public void decode (
	Asn1BerDecodeBuffer buffer,
	boolean explicit,
	int content_length
) throws
	Asn1Exception,
	IOException
{
	boolean b = AlgorithmIdentifier.controlFlag;

	int explicitLength = 0;
	if (explicit) {
		explicitLength = matchTag (buffer, Asn1Tag.SEQUENCE);
	} else {
		explicitLength = content_length;
	}
	init ();
	// Bounds every element match below to the sequence's content length.
	Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, explicitLength);
	IntHolder lengthHolder = new IntHolder ();

		try {
		// Version is optional under explicit constructed tag [0], so Version decodes its own inner
		// INTEGER tag as well.
		if (context.matchElemTag (
			(short)0x80,
			(short)0x20,
			0,
			lengthHolder,
			true
		)) {
			// Counts the bytes Version consumes so they can be checked against the [0] wrapper
			// length. For example, a wrapper length of 3 passes only if exactly 3 bytes were read.
			int elmt_decode_length1 = buffer.getByteCount ();
			version = new Version ();
			version.decode (buffer, true, lengthHolder.value);
			elmt_decode_length1 = buffer.getByteCount () - elmt_decode_length1;
			// -9999 marks an indefinite length
			if ((elmt_decode_length1 != lengthHolder.value) && (lengthHolder.value != -9999)) {
				throw new Asn1InvalidLengthException ();
								}
		}
		} catch (Asn1Exception e) {
		throw e;
	}

			try {

				// The serial number is required and matched by the universal INTEGER tag 2; if it
				// is not next, decode fails with that element's name.
				if (context.matchElemTag ((short)0x00, (short)0x00, 2, lengthHolder, false)) {
					serialNumber = new Asn1BigInteger ();
					serialNumber.decode (buffer, true, lengthHolder.value);
					if (b) {
BaseASNWrapper.controlCounter++;
						throw new Asn1MissingRequiredException (buffer, strings [11]);
					}
				}
				else throw new Asn1MissingRequiredException (buffer, strings [11]);
			} catch (Asn1Exception e) {
			throw e;
		}

			try {

				// Signature, issuer, validity, subject and subjectPublicKeyInfo all begin with the
				// universal SEQUENCE tag 16. Only their position tells them apart, so these blocks
				// must keep this order.
				if (context.matchElemTag ((short)0x00, (short)0x20, 16, lengthHolder, false)) {
					signature = new AlgorithmIdentifier ();
					signature.decode (buffer, true, lengthHolder.value);
					if (b) {
						throw new Asn1MissingRequiredException (buffer, strings [6]);
					}
				}
				else throw new Asn1MissingRequiredException (buffer, strings [6]);
			} catch (Asn1Exception e) {
			throw e;
		}

			try {

				if (context.matchElemTag ((short)0x00, (short)0x20, 16, lengthHolder, false)) {
					issuer = new Name ();
					issuer.decode (buffer, true, lengthHolder.value);
					if (b) {
						throw new Asn1MissingRequiredException (buffer, strings [9]);
					}
				}
				else throw new Asn1MissingRequiredException (buffer, strings [9]);
			} catch (Asn1Exception e) {
			throw e;
		}

			try {

				if (context.matchElemTag ((short)0x00, (short)0x20, 16, lengthHolder, false)) {
					validity = new Validity ();
					validity.decode (buffer, true, lengthHolder.value);
					if (b) {
						throw new Asn1MissingRequiredException (buffer, strings [7]);
					}
				}
				else throw new Asn1MissingRequiredException (buffer, strings [7]);
			} catch (Asn1Exception e) {
			throw e;
		}

			try {

				if (context.matchElemTag ((short)0x00, (short)0x20, 16, lengthHolder, false)) {
					subject = new Name ();
					subject.decode (buffer, true, lengthHolder.value);
					if (b) {
						throw new Asn1MissingRequiredException (buffer, strings [8]);
					}
				}
				else throw new Asn1MissingRequiredException (buffer, strings [8]);
			} catch (Asn1Exception e) {
			throw e;
		}

			try {

				if (context.matchElemTag ((short)0x00, (short)0x20, 16, lengthHolder, false)) {
					subjectPublicKeyInfo = new SubjectPublicKeyInfo ();
					subjectPublicKeyInfo.decode (buffer, true, lengthHolder.value);
					if (b) {
						throw new Asn1MissingRequiredException (buffer, strings [10]);
					}
				}
				else throw new Asn1MissingRequiredException (buffer, strings [10]);
			} catch (Asn1Exception e) {
			throw e;
		}

		try {
		// Passes explicit false because the context tag [1] replaces the BIT STRING tag, so only
		// the content is read.
		if (context.matchElemTag (
			(short)0x80,
			(short)0x00,
			1,
			lengthHolder,
			true
		)) {
			issuerUniqueID = new Asn1BitString ();
			issuerUniqueID.decode (buffer, false, lengthHolder.value);
		}
		} catch (Asn1Exception e) {
		throw e;
	}

		try {
		// Same pattern as issuerUniqueID, under context tag [2].
		if (context.matchElemTag (
			(short)0x80,
			(short)0x00,
			2,
			lengthHolder,
			true
		)) {
			subjectUniqueID = new Asn1BitString ();
			subjectUniqueID.decode (buffer, false, lengthHolder.value);
		}
		} catch (Asn1Exception e) {
		throw e;
	}

		try {
		// Extensions sit under explicit tag [3] and get the same consumed-length check as version.
		if (context.matchElemTag (
			(short)0x80,
			(short)0x20,
			3,
			lengthHolder,
			true
		)) {
			int elmt_decode_length1 = buffer.getByteCount ();
			extensions = new Extensions ();
			extensions.decode (buffer, true, lengthHolder.value);
			elmt_decode_length1 = buffer.getByteCount () - elmt_decode_length1;
			// -9999 marks an indefinite length
			if ((elmt_decode_length1 != lengthHolder.value) && (lengthHolder.value != -9999)) {
				throw new Asn1InvalidLengthException ();
								}
		}
		} catch (Asn1Exception e) {
		throw e;
	}

			// Runs only when bytes remain inside the sequence after every known element has been
			// tried.
			if (!context.expired ()) {
			Asn1Tag taghold0 = buffer.peekTag ();
				// A tag of one of this sequence's elements here means the elements are out of order
				if (
					taghold0.equals ((short)0x80,(short)0x20, 0)
					|| taghold0.equals ((short)0x00,(short)0x00, 2)
					|| taghold0.equals ((short)0x00,(short)0x20, 16)
					|| taghold0.equals ((short)0x80,(short)0x00, 1)
					|| taghold0.equals ((short)0x80,(short)0x00, 2)
					|| taghold0.equals ((short)0x80,(short)0x20, 3)
				) {
					throw new Asn1SeqOrderException ();
				}
			}

	}


/**
 * Returns the total number of bytes written. That count includes the outer SEQUENCE header only
 * when explicit is true.
 */
public int encode (
	Asn1BerEncodeBuffer buffer,
	boolean explicit
)
	 throws Asn1Exception
{
	boolean b = AlgorithmIdentifier.controlFlag;

		int elmt_encode_length1 = 0;
		int dataLength = 0;

		// Optional elements come first because the order is reversed, so extensions, the last
		// element in the sequence, is written before anything else.
		if (extensions != null) {
		int temp_encode_length1 = extensions.encode (buffer, true);
		dataLength += temp_encode_length1;
		dataLength += buffer.encodeTagAndLength ((short)0x80, (short)0x20, 3, temp_encode_length1);
	}

		if (subjectUniqueID != null) {
		// Writes the bit string content without its universal tag, then puts the [2] tag and the
		// content length in front of it.
		int temp_encode_length1 = subjectUniqueID.encode (buffer, false);
		dataLength += temp_encode_length1;
		dataLength += buffer.encodeTagAndLength ((short)0x80, (short)0x00, 2, temp_encode_length1);
	}

		if (issuerUniqueID != null) {
		int temp_encode_length1 = issuerUniqueID.encode (buffer, false);
		dataLength += temp_encode_length1;
		dataLength += buffer.encodeTagAndLength ((short)0x80, (short)0x00, 1, temp_encode_length1);
	}

			// A null required field throws here, after any optional elements above have already
			// been written into the buffer.
			if (subjectPublicKeyInfo == null) throw new Asn1MissingRequiredException (strings [0]);
			dataLength += subjectPublicKeyInfo.encode (buffer, true);
			if (b) throw new Asn1MissingRequiredException (strings [0]);

			if (subject == null) throw new Asn1MissingRequiredException (strings [1]);
			dataLength += subject.encode (buffer, true);
			if (b) throw new Asn1MissingRequiredException (strings [1]);

			if (validity == null) throw new Asn1MissingRequiredException (strings [5]);
			dataLength += validity.encode (buffer, true);
			if (b) throw new Asn1MissingRequiredException (strings [5]);

			if (issuer == null) throw new Asn1MissingRequiredException (strings [2]);
			dataLength += issuer.encode (buffer, true);
			if (b) throw new Asn1MissingRequiredException (strings [2]);

			if (signature == null) throw new Asn1MissingRequiredException (strings [4]);
			dataLength += signature.encode (buffer, true);
			if (b) throw new Asn1MissingRequiredException (strings [4]);

			if (serialNumber == null) throw new Asn1MissingRequiredException (strings [3]);
			dataLength += serialNumber.encode (buffer, true);
			if (b) throw new Asn1MissingRequiredException (strings [3]);

			// the default version 0 is not encoded
			if (version != null && !(version.equals (0L))) {
				elmt_encode_length1 = version.encode (buffer, true);
				dataLength += elmt_encode_length1;
				dataLength += buffer.encodeTagAndLength ((short)0x80, (short)0x20, 0, elmt_encode_length1);
		}

		// The header length covers every element written above, so this step has to come last.
		if (explicit) {
		dataLength += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, dataLength);
	}

		return dataLength;
}


/**
 * Prints a header line, then each non-null field one level deeper, then an empty line at the
 * starting indent.
 */
@Override
public void print (
	PrintStream out,
	String varName,
	int level
) {
			indent (out, level);
		out.println (varName + strings [20]);
				if (version != null) {
			version.print (out, strings [21], level + 1);		
		}

				if (serialNumber != null) {
			serialNumber.print (out, strings [22], level + 1);		
		}

				if (signature != null) {
			signature.print (out, strings [12], level + 1);		
		}

				if (issuer != null) {
			issuer.print (out, strings [15], level + 1);		
		}

				if (validity != null) {
			validity.print (out, strings [19], level + 1);		
		}

				if (subject != null) {
			subject.print (out, strings [13], level + 1);		
		}

				if (subjectPublicKeyInfo != null) {
			subjectPublicKeyInfo.print (out, strings [14], level + 1);		
		}

				if (issuerUniqueID != null) {
			issuerUniqueID.print (out, strings [16], level + 1);		
		}

				if (subjectUniqueID != null) {
			subjectUniqueID.print (out, strings [17], level + 1);		
		}

				if (extensions != null) {
			extensions.print (out, strings [18], level + 1);		
		}

		indent (out, level);
		out.println ("");	
}


/**
 * Labels used by print and by the missing-element exceptions, looked up by fixed index.
 */
private static final String[] strings;

static
{

String[] encoded = {
	"", "", "", "", "", "", "", "", "", "", "", "",
	"", "", "", "", "", "", "", "", "", "", ""
};

String[] a = new String[23];

// Each entry is decoded on its own into the slot with the same index, so the indexes used
// elsewhere match the order of this array.
for (int i = 0; i < encoded.length; i++) {

char[] c = encoded[i].toCharArray();

int j = 0;

// each character is XORed with a five-value repeating key
while (j < c.length) {

// The key value depends on the character's position, not on its value. For example, index 7 gives
// 7 % 5 = 2, so that character is XORed with 125.
switch (j % 5){
			
case 0: 
c[j] = (char)(c[j]^106);
		break ;	
	
case 1: 
c[j] = (char)(c[j]^60);
		break ;	
	
case 2: 
c[j] = (char)(c[j]^125);
		break ;	
	
case 3: 
c[j] = (char)(c[j]^68);
		break ;	
	
default: 
c[j] = (char)(c[j]^80);
											
}

j++;

}

// Interned, so equal labels share a single String instance.
a[i] = new String(c).intern();

}

strings = a;

setKey(KeyHolder.CvcKeyConstants);

}
}
