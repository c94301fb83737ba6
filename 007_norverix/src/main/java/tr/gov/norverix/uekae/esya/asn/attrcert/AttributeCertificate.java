/*
 * Models a signed attribute certificate as a BER SEQUENCE of three required parts: the certificate
 * body, the signature algorithm identifier and the signature bits. decode reads the parts in that
 * order inside the sequence length and fails on any missing one. encode writes them in reverse
 * into a buffer that fills from the end, so they come out in the same order. The body and the
 * algorithm are both SEQUENCEs, so only their position separates them, and print writes each
 * present part one level deeper.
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

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class AttributeCertificate extends Asn1Type {
	
	private static final long serialVersionUID = 55L;
	
	/**
	 * All three fields are required by both decode and encode; the no-argument constructor leaves
	 * them null until they are set.
	 */
	public AttributeCertificateInfo acinfo;
	
	public AlgorithmIdentifier signatureAlgorithm;
	
	public Asn1BitString signatureValue;
		
	public AttributeCertificate() {
		init();
	}
	
	/**
	 * Takes the three parts as given, without init or null checks; encode throws on any that is
	 * null.
	 */
	public AttributeCertificate(AttributeCertificateInfo acinfo_,AlgorithmIdentifier signatureAlgorithm_,Asn1BitString signatureValue_) {
		acinfo = acinfo_;
		
		signatureAlgorithm = signatureAlgorithm_;
		
		signatureValue = signatureValue_;
		
	}
	
	public void init() {
		
		acinfo = null;
		
			signatureAlgorithm = null;
		
			signatureValue = null;
		
	}
	
	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		int decodeLen = 0;
	
		// Explicit mode reads the outer SEQUENCE tag and length here; implicit mode relies on
		// implicitLen from the caller.
		if (explicit) decodeLen = matchTag(_b, Asn1Tag.SEQUENCE);
		else decodeLen = implicitLen;
		init();
		// The context limits element matching to decodeLen bytes, so the parts cannot run past
		// this sequence.
		Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(_b, decodeLen);
		IntHolder elemLen = new IntHolder();
		// Universal constructed tag 16 is SEQUENCE; the first such element is taken as the body.
		if (ctxt.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
			acinfo = new AttributeCertificateInfo();
			acinfo.decode(_b, true, elemLen.value);
			
		}
		else {
			throw new Asn1MissingRequiredException(_b, strings[9]);
		}
		
		// A second SEQUENCE is taken as the algorithm identifier; a BIT STRING found here instead
		// raises the missing-required error.
		if (ctxt.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
			signatureAlgorithm = new AlgorithmIdentifier();
			signatureAlgorithm.decode(_b, true, elemLen.value);
			
		}
		else {
			throw new Asn1MissingRequiredException(_b, strings[7]);
		}
		
		// Universal primitive tag 3 is BIT STRING, which holds the signature value.
		if (ctxt.matchElemTag((short)0, (short)0, 3, elemLen, false)) {
			signatureValue = new Asn1BitString();
			signatureValue.decode(_b, true, elemLen.value);
			
		}
		else {
			throw new Asn1MissingRequiredException(_b, strings[8]);
		}
		
		// Leftover bytes that begin with another SEQUENCE or BIT STRING mean an extra part and are
		// rejected; other tags are not checked.
		if (!ctxt.expired()) {
			Asn1Tag tag = _b.peekTag();

			if (tag.equals((short)0, (short)32, 16) || tag.equals((short)0, (short)0, 3))  throw new Asn1SeqOrderException();
			
		}
		
		return;
		
	}
	
	@Override
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		int _enclen = 0;
	
			// Fields go in last first because the buffer is filled from the end; if the signature,
			// algorithm and body take 260, 15 and 500 bytes, _enclen reaches 775 before the
			// header.
			if(signatureValue != null) {
				_enclen += signatureValue.encode(_b, true);
			}
			else {
				throw new Asn1MissingRequiredException(strings[4]);
			}
		
			if (signatureAlgorithm != null) {
				_enclen += signatureAlgorithm.encode(_b, true);
			}
			else {
				throw new Asn1MissingRequiredException(strings[6]);
			}
		
			if (acinfo != null) {
				_enclen += acinfo.encode(_b, true);
			}
			else {
				throw new Asn1MissingRequiredException(strings[5]);
			}
		
			// The SEQUENCE header covers all three parts; 775 content bytes need a long-form
			// length, so the header adds 4 bytes and 779 is returned.
			if (explicit) {			_enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);} 		return _enclen;
	}
	
	@Override
	public void print(PrintStream _ps, String varName, int level) {
		 try {
			indent(_ps, level);
			_ps.println(varName + strings[2]);
			
				if (acinfo != null) 
					acinfo.print(_ps, strings[1], level+1);
			
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		 try {
			if (signatureAlgorithm != null) 
				signatureAlgorithm.print(_ps, strings[3], level+1);
			
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		 try {
			if (signatureValue != null) 	
				signatureValue.print(_ps, strings[0], level+1);
			
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
	
		// An indented empty line ends the block after the three parts have been printed.
		indent(_ps, level);
		_ps.println("");
	}
	
	// Stored strings are XOR-masked and unmasked once at class load
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 85;
					break;
				case 1:
					mask = 96;
					break;
				case 2:
					mask = 117;
					break;
				case 3:
					mask = 106;
					break;
				default:
					mask = 38;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	private static final String[]strings;
	static {
	strings = new String[10];
		strings[0] = unmask("");
		strings[1] = unmask("");
		strings[2] = unmask("");
		strings[3] = unmask("");
		strings[4] = unmask("");
		strings[5] = unmask("");
		strings[6] = unmask("");
		strings[7] = unmask("");
		strings[8] = unmask("");
		strings[9] = unmask("");
	setKey(KeyHolder.CvcKeyConstants);
	}
}
