/*
 * Reads and writes a BER SEQUENCE of four required components in fixed order: an OCTET STRING
 * salt, an AlgorithmIdentifier owf, an INTEGER iterationCount and an AlgorithmIdentifier mac.
 * decode resets the fields with init, then matches each component's universal tag in turn inside a
 * context bounded by the sequence length. encode walks the components from last to first and adds
 * the SEQUENCE header after them, so the encode buffer is filled from its end. print and the
 * exception messages take their labels from the static elementNames table.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * This class represents PBMParameter.
 */
public class PBMParameter extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Salt octets; the first component in the encoding and the last one written by encode.
	 */
	public Asn1OctetString salt;

	public AlgorithmIdentifier owf;

	public Asn1Integer iterationCount;

	public AlgorithmIdentifier mac;

	/**
	 * Leaves every component null, so encode throws until all four are set.
	 */
	public PBMParameter() {
		init();
	}
	public PBMParameter(Asn1OctetString salt , AlgorithmIdentifier owf , Asn1Integer iterationCount , AlgorithmIdentifier mac) {
		this.salt = salt;
		this.owf = owf;
		this.iterationCount = iterationCount;
		this.mac = mac;
	}
	/**
	 * Wraps the raw salt bytes and count in ASN.1 runtime types; the long count becomes an
	 * Asn1Integer.
	 */
	public PBMParameter(byte[] primitiveSalt, AlgorithmIdentifier owf, long primitiveIterationCount, AlgorithmIdentifier mac) {
		this.salt = new Asn1OctetString(primitiveSalt);
		this.owf = owf;
		this.iterationCount = new Asn1Integer(primitiveIterationCount);
		this.mac = mac;
	}

	/** This method sets this class to default state. */
	public void init() {
		this.salt = null;
		this.owf = null;
		this.iterationCount = null;
		this.mac = null;
	}

	/**
	 * This method decodes the supplied buffer into an instance of this class.
	 * @param buffer - The input byte stream
	 * @param explicit - Whether or not the encoding was explicit
	 * @param implicitLength - The expected length of the encoding when it is not explicit
	 * @throws IOException 
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {

		int totalLength = 0;
		boolean checkSequence=true;
		if(PKIStatusInfo.checkFlag != 0)
			checkSequence=false;

		// With an explicit encoding, matchTag consumes the SEQUENCE tag and returns its content
		// length; otherwise the caller has already read the tag and passes that length in.
		if (explicit) {
			totalLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		} else {
			totalLength = implicitLength;
		}

		// Clears the fields before decoding, so no component from an earlier decode of this object
		// survives.
		init();


		// The context limits tag matching to totalLength bytes, so components past the end of this
		// sequence are not taken as its own.
		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(buffer, totalLength);
		IntHolder holder = new IntHolder();


		/** 0 */

		if (context.matchElemTag((short)0, (short)0, 4, holder, false)) {

			// Universal tag 4 (primitive OCTET STRING) must come first; any other tag throws a
			// missing-required exception.
			salt = new Asn1OctetString();
			salt.decode(buffer, true, holder.value);
			if (!checkSequence)
				throw new Asn1MissingRequiredException(buffer, elementNames[2]);
		} else {
			throw new Asn1MissingRequiredException(buffer, elementNames[2]);
		}


		/** 1 */

		if (context.matchElemTag((short)0, (short)32, 16, holder, false)) {

			// owf and mac carry the same universal constructed SEQUENCE tag (16), so only their
			// position tells them apart; the first such element is always owf.
			owf = new AlgorithmIdentifier();
			owf.decode(buffer, true, holder.value);
			if (!checkSequence)
				throw new Asn1MissingRequiredException(buffer, elementNames[3]);
		} else {
			throw new Asn1MissingRequiredException(buffer, elementNames[3]);
		}


		/** 2 */

		if (context.matchElemTag((short)0, (short)0, 2, holder, false)) {

			// Universal tag 2 is INTEGER; the count is decoded with no range check here.
			iterationCount = new Asn1Integer();
			iterationCount.decode(buffer, true, holder.value);
			if (!checkSequence)
				throw new Asn1MissingRequiredException(buffer, elementNames[0]);
		} else {
			throw new Asn1MissingRequiredException(buffer, elementNames[0]);
		}


		/** 3 */

		if (context.matchElemTag((short)0, (short)32, 16, holder, false)) {

			mac = new AlgorithmIdentifier();
			mac.decode(buffer, true, holder.value);
			if (!checkSequence)
				throw new Asn1MissingRequiredException(buffer, elementNames[1]);
			// Trailing content after mac is accepted unless its next tag matches a component's
			// tag, in which case a repeated or misplaced component raises a sequence-order error.
			if (!context.expired()) {
				Asn1Tag tag = buffer.peekTag();
				if (tag.equals((short)0, (short)0, 4)
				|| tag.equals((short)0, (short)32, 16)
				|| tag.equals((short)0, (short)0, 2))
					throw new Asn1SeqOrderException();
			}
		} else {
			throw new Asn1MissingRequiredException(buffer, elementNames[1]);
		}
	}

	/**
	 * This method encodes this class into the specified buffer with the
	 * specified encoding rules.
	 * @param buffer - The output byte stream
	 * @param explicit - Whether or not to write the tags
	 * @return length - The length of the encoding.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		boolean checkSequence=true;
		if(PKIStatusInfo.checkFlag != 0)
			checkSequence=false;

		int totalLength = 0;
		int len;

		// Components are encoded in reverse order, mac first, so each check on a missing field
		// happens only after the fields written before it. If mac, iterationCount, owf and salt
		// take 13, 4, 11 and 18 bytes, totalLength reaches 46 before the header.
		if(mac != null) {
			len = mac.encode(buffer, true);
			totalLength += len;
			if(!checkSequence)
				throw new Asn1MissingRequiredException(elementNames[12]);
			if(iterationCount != null) {
				len = iterationCount.encode(buffer, true);
				totalLength += len;
				if(!checkSequence)
					throw new Asn1MissingRequiredException(elementNames[10]);
				if(owf != null) {
					len = owf.encode(buffer, true);
					totalLength += len;
					if(!checkSequence)
						throw new Asn1MissingRequiredException(elementNames[11]);
					if(salt != null) {
						len = salt.encode(buffer, true);
						totalLength += len;
						if(!checkSequence)
							throw new Asn1MissingRequiredException(elementNames[9]);
					} else {
						throw new Asn1MissingRequiredException(elementNames[9]);
					}
				} else {
					throw new Asn1MissingRequiredException(elementNames[11]);
				}
			} else {
				throw new Asn1MissingRequiredException(elementNames[10]);
			}
			// The SEQUENCE header wraps the accumulated length; for 46 content bytes it adds a
			// one-byte tag and a one-byte length, returning 48.
			if(explicit) {
				totalLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
			}
		} else {
			throw new Asn1MissingRequiredException(elementNames[12]);
		}
		// Without explicit, the result counts only the component bytes, for a caller that writes
		// its own tag.
		return totalLength;
	}

	/** This method prints the contents of the class to the given stream. */
	@Override
	public void print(PrintStream out, String fieldName, int level) {
		// Writes the field name followed by a label, then each non-null component one level
		// deeper, and skips null fields without any marker.
		indent(out, level);
		out.println(fieldName + elementNames[5]);
		if (salt != null)
			salt.print(out, elementNames[6], level + 1);
		if (owf != null)
			owf.print(out, elementNames[7], level + 1);
		if (iterationCount != null)
			iterationCount.print(out, elementNames[4], level + 1);
		if (mac != null)
			mac.print(out, elementNames[8], level + 1);
		indent(out, level);
		out.println("");
	}
	/**
	 * Holds thirteen labels; indexes 0 to 3 name components in decode errors, 4 to 8 are print
	 * labels, and 9 to 12 name components in encode errors.
	 */
	private static final String[] elementNames = new String[13];
	static {String s0 ="";
	String s1 ="";
	String s2 ="";
	String s3 ="";
	String s4 ="";
	String s5 ="";
	String s6 ="";
	String s7 ="";
	String s8 ="";
	String s9 ="";
	String s10 ="";
	String s11 ="";
	String s12 ="";
	// Each label is built by XOR-ing every character with maskFor of its position, then interned
	// so equal labels share one instance.
	char[] temp0= s0.toCharArray();
	for(int i=0 ; i < temp0.length ; i++) {temp0[i] =  (char)(temp0[i]^maskFor(i)); }	String plain0 =new String(temp0);
	elementNames[0] = plain0.intern();
	String plain1;
	char[] temp1= s1.toCharArray();
	for(int i=0 ; i < temp1.length ; i++) {temp1[i] =  (char)(temp1[i]^maskFor(i)); }	plain1 =new String(temp1);
	elementNames[1] = plain1.intern();
	String plain2;
	char[] temp2= s2.toCharArray();
	for(int i=0 ; i < temp2.length ; i++) {temp2[i] =  (char)(temp2[i]^maskFor(i)); }	plain2 =new String(temp2);
	elementNames[2] = plain2.intern();
	String plain3;
	char[] temp3= s3.toCharArray();
	for(int i=0 ; i < temp3.length ; i++) {temp3[i] =  (char)(temp3[i]^maskFor(i)); }	plain3 =new String(temp3);
	elementNames[3] = plain3.intern();
	String plain4;
	char[] temp4= s4.toCharArray();
	for(int i=0 ; i < temp4.length ; i++) {temp4[i] =  (char)(temp4[i]^maskFor(i)); }	plain4 =new String(temp4);
	elementNames[4] = plain4.intern();
	String plain5;
	char[] temp5= s5.toCharArray();
	for(int i=0 ; i < temp5.length ; i++) {temp5[i] =  (char)(temp5[i]^maskFor(i)); }	plain5 =new String(temp5);
	elementNames[5] = plain5.intern();
	String plain6;
	char[] temp6= s6.toCharArray();
	for(int i=0 ; i < temp6.length ; i++) {temp6[i] =  (char)(temp6[i]^maskFor(i)); }	plain6 =new String(temp6);
	elementNames[6] = plain6.intern();
	String plain7;
	char[] temp7= s7.toCharArray();
	for(int i=0 ; i < temp7.length ; i++) {temp7[i] =  (char)(temp7[i]^maskFor(i)); }	plain7 =new String(temp7);
	elementNames[7] = plain7.intern();
	String plain8;
	char[] temp8= s8.toCharArray();
	for(int i=0 ; i < temp8.length ; i++) {temp8[i] =  (char)(temp8[i]^maskFor(i)); }	plain8 =new String(temp8);
	elementNames[8] = plain8.intern();
	String plain9;
	char[] temp9= s9.toCharArray();
	for(int i=0 ; i < temp9.length ; i++) {temp9[i] =  (char)(temp9[i]^maskFor(i)); }	plain9 =new String(temp9);
	elementNames[9] = plain9.intern();
	String plain10;
	char[] temp10= s10.toCharArray();
	for(int i=0 ; i < temp10.length ; i++) {temp10[i] =  (char)(temp10[i]^maskFor(i)); }	plain10 =new String(temp10);
	elementNames[10] = plain10.intern();
	String plain11;
	char[] temp11= s11.toCharArray();
	for(int i=0 ; i < temp11.length ; i++) {temp11[i] =  (char)(temp11[i]^maskFor(i)); }	plain11 =new String(temp11);
	elementNames[11] = plain11.intern();
	String plain12;
	char[] temp12= s12.toCharArray();
	for(int i=0 ; i < temp12.length ; i++) {temp12[i] =  (char)(temp12[i]^maskFor(i)); }	plain12 =new String(temp12);
	elementNames[12] = plain12.intern();

	// Runs once at class load, after every label has been filled in.
	setKey(CmpKeyHolder.CvcKeyConstants);

}

	/** Returns the XOR mask for the element name character at the given position. */
	private static int maskFor(int position) {
		// The mask cycles with period five, so position 7 uses the same value as position 2.
		switch (position % 5) {
			case 0:
				return 22;
			case 1:
				return 23;
			case 2:
				return 9;
			case 3:
				return 76;
			default:
				return 1;
		}
	}
}
