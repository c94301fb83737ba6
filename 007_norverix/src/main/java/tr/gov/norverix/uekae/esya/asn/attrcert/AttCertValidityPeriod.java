/*
 * Holds the validity window of an attribute certificate as a BER SEQUENCE of two GeneralizedTime
 * values, not-before then not-after, and converts it to and from BER. decode reads the SEQUENCE
 * header when asked, clears both fields, then requires the two times in order within the sequence
 * length. encode writes them into a buffer that fills from the end, so the later field goes in
 * first. print writes an indented tree, and the static block builds the name table used by the
 * exceptions and the printout.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AttCertValidityPeriod extends Asn1Type {
	
	private static final long serialVersionUID = 55L;
	
	/**
	 * Both fields are required: decode fails if either is absent, and encode throws while either
	 * is null.
	 */
	public Asn1GeneralizedTime notBeforeTime;
	public Asn1GeneralizedTime notAfterTime;
		
	public AttCertValidityPeriod() {
		init();
	}
	
	/**
	 * Stores the given objects as they are, without init or null checks; a null argument is only
	 * caught when encode runs.
	 */
	public AttCertValidityPeriod(Asn1GeneralizedTime notBeforeTime_,Asn1GeneralizedTime notAfterTime_) {
		notBeforeTime = notBeforeTime_;
		
		notAfterTime = notAfterTime_;
		
	}
	
	public AttCertValidityPeriod(String notBeforeTime_, String notAfterTime_) {
		notBeforeTime = new Asn1GeneralizedTime(notBeforeTime_);
		
		notAfterTime = new Asn1GeneralizedTime(notAfterTime_);
		
	}
	
	public void init() {
		
		notBeforeTime = null;
		
			notAfterTime = null;
		
	}
	
	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		int decodeLen = 0;
	
		// With explicit set, the SEQUENCE tag is matched and its length read here; otherwise the
		// caller has already handled the tag and passes the content length.
		if (explicit) decodeLen = matchTag(_b, Asn1Tag.SEQUENCE);
		else decodeLen = implicitLen;
		// Clearing first keeps fields from an earlier decode out of the new result.
		init();
		Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(_b, decodeLen);
		IntHolder elemLen = new IntHolder();
		// Universal primitive tag 24 is GeneralizedTime, and the two times are told apart only by
		// their position.
		if (ctxt.matchElemTag((short)0, (short)0, 24, elemLen, false)) {
			notBeforeTime = new Asn1GeneralizedTime(true);
			notBeforeTime.decode(_b, true, elemLen.value);
			
		}
		else {
			throw new Asn1MissingRequiredException(_b, strings[6]);
		}
		
		if (ctxt.matchElemTag((short)0, (short)0, 24, elemLen, false)) {
			notAfterTime = new Asn1GeneralizedTime(true);
			notAfterTime.decode(_b, true, elemLen.value);
			
		}
		else {
			throw new Asn1MissingRequiredException(_b, strings[5]);
		}
		
		
		// If bytes remain and the next tag is a third GeneralizedTime, the input is rejected as
		// out of order; a trailing element with any other tag is left unread.
		if (!ctxt.expired()) {
			Asn1Tag tag = _b.peekTag();

			if (tag.equals((short)0, (short)0, 24))  throw new Asn1SeqOrderException();
			
		}
		
		return;
		
	}
	
	@Override
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		int _enclen = 0;
	
			// The encode buffer fills from the end, so notAfterTime is written first to land after
			// notBeforeTime in the output; if each time encodes to 17 bytes, _enclen is 34 before
			// the header.
			if (notAfterTime != null) {
				_enclen += notAfterTime.encode(_b, true);
			}
			else {
				throw new Asn1MissingRequiredException(strings[3]);
			}
		
			if (notBeforeTime != null) {
				_enclen += notBeforeTime.encode(_b, true);
			}
			else {
				throw new Asn1MissingRequiredException(strings[4]);
			}
		
			// The SEQUENCE tag and length wrap the summed contents; for 34 content bytes they add
			// 2, so 36 is returned.
			if (explicit) {			_enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);} 		return _enclen;
	}
	
	@Override
	public void print(PrintStream _ps, String varName, int level) {
		 try {
			indent(_ps, level);
			_ps.println(varName + strings[0]);
			
				if (notBeforeTime != null) 
					notBeforeTime.print(_ps, strings[2], level+1);
			
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		 try {
			if (notAfterTime != null) 
				notAfterTime.print(_ps, strings[1], level+1);
			
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
	
		indent(_ps, level);
		// An indented empty line closes the block after both children are printed at level+1.
		_ps.println("");
	}
	
	// Stored strings are XOR-masked and unmasked once at class load
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 18;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 125;
					break;
				case 3:
					mask = 44;
					break;
				default:
					mask = 46;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	private static final String[]strings;
	static {
	strings = new String[7];
		strings[0] = unmask("");
		strings[1] = unmask("");
		strings[2] = unmask("");
		strings[3] = unmask("");
		strings[4] = unmask("");
		strings[5] = unmask("");
		strings[6] = unmask("");
	setKey(KeyHolder.CvcKeyConstants);
	}
}
