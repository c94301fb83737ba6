package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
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

import tr.gov.norverix.uekae.esya.asn.crmf.CertId;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * This class represents OOBCertHash.
 */
public class OOBCertHash extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public AlgorithmIdentifier hashAlg;

	public CertId certId;

	public Asn1BitString hashVal;

	public OOBCertHash() {
		init();
	}
	public OOBCertHash(AlgorithmIdentifier hashAlg , CertId certId , Asn1BitString hashVal) {
		this.hashAlg = hashAlg;
		this.certId = certId;
		this.hashVal = hashVal;
	}
	public OOBCertHash(Asn1BitString hashVal) {
		this.hashVal = hashVal;
	}

	/** This method sets this class to default state. */
	public void init() {
		hashAlg = null;
		certId = null;
		hashVal = null;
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
		if (explicit) { // Decode the tag

			totalLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		} else {
			totalLength = implicitLength;
		}

		init();


		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(buffer, totalLength);
		IntHolder holder = new IntHolder();


		/** 0 */

		if (context.matchElemTag((short)128, (short)32, 0, holder, true)) {
			int startCount = buffer.getByteCount();
			hashAlg = new AlgorithmIdentifier();
			hashAlg.decode(buffer, true, holder.value);
			// -9999 marks an indefinite length
			if(((buffer.getByteCount() - startCount) != holder.value) && (holder.value != -9999))
				throw new Asn1InvalidLengthException();
		}


		/** 1 */

		if (context.matchElemTag((short)128, (short)32, 1, holder, true)) {
			int startCount = buffer.getByteCount();
			certId = new CertId();
			certId.decode(buffer, true, holder.value);
			if(((buffer.getByteCount() - startCount) != holder.value) && (holder.value != -9999))
				throw new Asn1InvalidLengthException();
		}


		/** 2 */

		if (context.matchElemTag((short)0, (short)0, 3, holder, false)) {

			hashVal = new Asn1BitString();
			hashVal.decode(buffer, true, holder.value);
			if (PKIStatusInfo.checkFlag != 0)
				throw new Asn1MissingRequiredException(buffer, elementNames[4]);
			if (!context.expired()) {
				Asn1Tag tag = buffer.peekTag();
				if (tag.equals((short)128, (short)32, 0)
				|| tag.equals((short)128, (short)32, 1)
				|| tag.equals((short)0, (short)0, 3))
					throw new Asn1SeqOrderException();
			}
		} else {
			throw new Asn1MissingRequiredException(buffer, elementNames[4]);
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
		int totalLength = 0;
		int len;

		if(hashVal != null) {
			len = hashVal.encode(buffer, true);
			totalLength += len;
			if(PKIStatusInfo.checkFlag != 0)
				throw new Asn1MissingRequiredException(elementNames[5]);
			if(certId != null) {
				len = certId.encode(buffer, true);
				totalLength += len + buffer.encodeTagAndLength((short)128, (short)32, 1, len);
			}
			if(hashAlg != null) {
				len = hashAlg.encode(buffer, true);
				totalLength += len + buffer.encodeTagAndLength((short)128, (short)32, 0, len);
			}
			if(explicit) {
				totalLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
			}
		} else {
			throw new Asn1MissingRequiredException(elementNames[5]);
		}
		return totalLength;
	}

	/** This method prints the contents of the class to the given stream. */
	@Override
	public void print(PrintStream out, String fieldName, int level) {
		indent(out, level);
		out.println(fieldName + elementNames[2]);
		if (hashAlg != null)
			hashAlg.print(out, elementNames[1], level + 1);
		if (certId != null)
			certId.print(out, elementNames[0], level + 1);
		if (hashVal != null)
			hashVal.print(out, elementNames[3], level + 1);
		indent(out, level);
		out.println("");
	}
	private static final String[] elementNames = new String[6];
	static {String s0 ="";
	String s1 ="";
	String s2 ="";
	String s3 ="";
	String s4 ="";
	String s5 ="";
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

	setKey(CmpKeyHolder.CvcKeyConstants);

}

	/** Returns the XOR mask for the element name character at the given position. */
	private static int maskFor(int position) {
		switch (position % 5) {
			case 0:
				return 80;
			case 1:
				return 28;
			case 2:
				return 8;
			case 3:
				return 96;
			default:
				return 108;
		}
	}
}
