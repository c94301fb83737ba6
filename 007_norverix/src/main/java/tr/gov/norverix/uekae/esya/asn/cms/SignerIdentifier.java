/*
 * Models the CMS signer identifier CHOICE, which holds either an IssuerAndSerialNumber or an
 * octet-string key identifier. Decoding reads one tag and length, picks the option from the tag,
 * decodes it, and checks the bytes consumed against the length. Encoding switches on the choiceID
 * and element set through setElement.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class SignerIdentifier extends Asn1Choice {
	public static final byte _ISSUERANDSERIALNUMBER = 0x01;
	
	public static final byte _SUBJECTKEYIDENTIFIER = 0x02;
	

	public SignerIdentifier() {
	}
	
	/**
	 * Encode casts the element by choiceId, so its type must match that ID.
	 */
	public SignerIdentifier(byte choiceId, Asn1Type element) {
		setElement(choiceId, element);
	}

	private static final long serialVersionUID = 55L;
	
	private static final String[] elementNames;
	static {
		// Index 0 names any other choice ID, 1 and 2 name the two options, and 3 is the suffix
		// that print appends.
		elementNames = new String[] { reveal(""), reveal(""), reveal(""), reveal("") };
		setKey(RuntimeKey.KEY);
	}

	// Strings are stored XOR-masked with a repeating five-value key
	private static String reveal(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 33;
				break;
			case 1:
				mask = 121;
				break;
			case 2:
				mask = 110;
				break;
			case 3:
				mask = 107;
				break;
			default:
				mask = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public String getElemName() {
		switch (choiceID) {
		case _ISSUERANDSERIALNUMBER:
			return elementNames[1];
		case _SUBJECTKEYIDENTIFIER:
			return elementNames[2];
		default:
			return elementNames[0];
		}
	}

	
	public void set_issuerAndSerialNumber(IssuerAndSerialNumber value) {
		setElement(_ISSUERANDSERIALNUMBER, value);
	}
			
	
	public void set_subjectKeyIdentifier(Asn1OctetString value) {
		setElement(_SUBJECTKEYIDENTIFIER, value);
	}
			
	
	public void decode(Asn1BerDecodeBuffer pDecBuf, boolean tagAndLenAlreadyDecoded, int explicitLen) throws Asn1Exception, IOException {
		Asn1Tag elemTag;
		
		elemTag = new Asn1Tag();
		
		pDecBuf.mark(8);

		int elemLen = pDecBuf.decodeTagAndLength(elemTag);
		
		// Marks the start of the content so the bytes used by the chosen option can be counted
		// below.
		int valueOffset = pDecBuf.getByteCount();
		

		// Universal class, constructed form, tag 16 is a SEQUENCE, which selects the
		// issuer-and-serial-number option.
		if (elemTag.equals((short)0, (short)32, 16)) {
			pDecBuf.reset();
			
			IssuerAndSerialNumber pIssuerAndSerialNumber = new IssuerAndSerialNumber();
			
			pIssuerAndSerialNumber.decode(pDecBuf, true, elemLen);
			setElement(_ISSUERANDSERIALNUMBER, pIssuerAndSerialNumber);
		} else if (elemTag.equals((short)128, (short)0, 0)) {
			Asn1OctetString pSubjectKeyIdentifier = new Asn1OctetString();
			
			pSubjectKeyIdentifier.decode(pDecBuf, false, elemLen);
			setElement(_SUBJECTKEYIDENTIFIER, pSubjectKeyIdentifier);
		} else {
			throw new Asn1InvalidChoiceOptionException(pDecBuf, elemTag);
		}

		// For a 20-byte key identifier, elemLen is 20 and the octet string consumes 20, so the
		// check passes.
		int decoded = pDecBuf.getByteCount() - valueOffset;

		// -9999 marks an indefinite length, which is not checked
		if (elemLen != -9999 && elemLen != decoded) {
			throw new Asn1InvalidLengthException();
		}
	} 
  
	
	public int encode(Asn1BerEncodeBuffer pEncBuf, boolean explicit_) throws Asn1Exception {
		int len = 0;

		switch (choiceID) {
		case _ISSUERANDSERIALNUMBER:
			len += ((IssuerAndSerialNumber)getElement()).encode(pEncBuf, true);
		
			break;
		case _SUBJECTKEYIDENTIFIER:
			// The octet string is written without its own tag, then the [0] tag and length wrap
			// its len bytes, as decode expects.
			len += ((Asn1OctetString)getElement()).encode(pEncBuf, false);
		
			len += pEncBuf.encodeTagAndLength((short)128, (short)0, 0, len);
			
			break;
		default:
			// Reached when no element is set or the ID is unknown.
			throw new Asn1InvalidChoiceOptionException();
		}

		return len;
	} 

	
	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		// The element is printed one level deeper, under its option name.
		_out.println(_varName + elementNames[3]);
		if (element != null) {
			element.print(_out, getElemName(), _level + 1);
		}

		indent(_out, _level);
		_out.println("");
	}

	
}
