/*
 * Holds three certificates as an ASN.1 SEQUENCE and converts them to and from BER with the asn1j
 * runtime. decode reads the sequence header, or takes the caller's length when tagging is
 * implicit. It then requires all three components in a fixed order and hands each one to
 * CMPCertificate, which picks the alternative. encode writes them back under the same all-required
 * rule, and print dumps them as an indented tree.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

public class CAKeyUpdAnnContent extends com.objsys.asn1j.runtime.Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Both decode and encode require all three certificates; null means the component is not set
	 * yet.
	 */
	public CMPCertificate oldWithNew;
	public CMPCertificate newWithOld;
	public CMPCertificate newWithNew;

	public CAKeyUpdAnnContent() {
		init();
	}
	
	public CAKeyUpdAnnContent(CMPCertificate oldWithNewCert, CMPCertificate newWithOldCert
			, CMPCertificate newWithNewCert){
		oldWithNew = oldWithNewCert;
		newWithOld = newWithOldCert;
		newWithNew = newWithNewCert;
	}

	public void init() {
		oldWithNew = null;

		newWithOld = null;

		newWithNew = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
		int seqLength;
		com.objsys.asn1j.runtime.Asn1BerDecodeContext context;
		IntHolder elmtLen = new IntHolder();

		try {
			if (explicit) {
				seqLength = matchTag(buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
			}
			else {
				seqLength = implicitLength;
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
			throw ex;
		}

		// Fields are cleared only after the header has matched. A failure later on leaves the
		// components decoded so far set and the rest null.
		init();
		
		// The context counts consumed bytes against seqLength, and expired() turns true once the
		// whole content is read. For example, a sequence holding only two certificates expires
		// before the third and raises the missing-required error.
		context = new com.objsys.asn1j.runtime.Asn1BerDecodeContext(buffer, seqLength);

		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			
			// Accepts a universal constructed SEQUENCE or an application-class constructed tag 33
			// or 34, the three starts that CMPCertificate.decode handles. Any other tag counts as
			// the component being absent.
			if ( 
					tag.equals((short) 0,  (short) 32,  16) ||
					tag.equals((short) 64,  (short) 32,  33) ||
					tag.equals((short) 64,  (short) 32,  34)
			){
				oldWithNew = new CMPCertificate();
				// elmtLen stays 0 here; CMPCertificate.decode reads its own tag and length and
				// does not use this argument.
				oldWithNew.decode(buffer, true, elmtLen.value);
			}
			else{
				throw new Asn1MissingRequiredException(buffer, messages[8]);
			}
				
			//-------------------------------------------------------NEXT ITEM

			if (!context.expired()) {
				tag = buffer.peekTag();
				if ( 
						tag.equals((short) 0,  (short) 32,  16) ||
						tag.equals((short) 64,  (short) 32,  33) ||
						tag.equals((short) 64,  (short) 32,  34)
				){
					newWithOld = new CMPCertificate();
					newWithOld.decode(buffer, true, elmtLen.value);
				}
				else{
					throw new Asn1MissingRequiredException(buffer, messages[11]);
				}
					
			}
			else {
				throw new Asn1MissingRequiredException(buffer, messages[7]);
			}
			
			//-------------------------------------------------------NEXT ITEM

			if (!context.expired()) {
				tag = buffer.peekTag();
				if ( 
						tag.equals((short) 0,  (short) 32,  16) ||
						tag.equals((short) 64,  (short) 32,  33) ||
						tag.equals((short) 64,  (short) 32,  34)
				){
					newWithNew = new CMPCertificate();
					newWithNew.decode(buffer, true, elmtLen.value);
				}
				else{
					throw new Asn1MissingRequiredException(buffer, messages[12]);
				}
					
			}
			else {
				throw new Asn1MissingRequiredException(buffer, messages[10]);
			
		}
			
			
			
		}
		else {
			throw new Asn1MissingRequiredException(buffer, messages[9]);
		}
	} //decode

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws com.objsys.asn1j.runtime.Asn1Exception {
		int totalSize = 0;

		// The BER encode buffer fills from the end toward the front. The last component is written
		// first and the sequence header last, so the output reads oldWithNew, newWithOld,
		// newWithNew.
		if (newWithNew != null) {
			totalSize += newWithNew.encode(buffer, true);
		}
		else {
			throw new Asn1MissingRequiredException(messages[5]);
		}
		
		if (newWithOld != null) {
			totalSize += newWithOld.encode(buffer, true);
		}
		else {
			throw new Asn1MissingRequiredException(messages[4]);
		}


		if (oldWithNew != null) {
			totalSize += oldWithNew.encode(buffer, true);
		}
		else {
			throw new Asn1MissingRequiredException(messages[6]);
		}

		// Example: components of 300, 310 and 320 bytes total 930, whose length needs the long
		// form 0x82 0x03 0xA2 plus one tag byte, so 4 is added and 934 is returned. With explicit
		// false only the 930 content bytes are counted.
		if (explicit) {
			totalSize += buffer.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, totalSize);
		}

		return (totalSize);
	} //encode

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		// Each present certificate prints one level deeper than this header line; null fields are
		// skipped rather than rejected.
		indent(_out, _level);
		_out.println(_varName + messages[3]);
		if (oldWithNew != null) {
			oldWithNew.print(_out, messages[1], _level + 1);
		}
		if (newWithOld != null) {
			newWithOld.print(_out, messages[2], _level + 1);
		}
		if (newWithNew != null) {
			newWithNew.print(_out, messages[0], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	// Strings are stored masked and unmasked when the class is loaded
	private static String decodeMessage(String encoded) {
		// Each character is XORed with a mask chosen by its index modulo 5, so index 7 takes the
		// mask for case 2, which is 106. The result is interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 98;
				break;
			case 1:
				mask = 20;
				break;
			case 2:
				mask = 106;
				break;
			case 3:
				mask = 96;
				break;
			default:
				mask = 127;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Thirteen entries, matching indices 0 to 12 used above, built in order during class
	 * initialisation before the static block runs.
	 */
	private static final String[] messages = {
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
		decodeMessage(""),
	};

	static {
		// Passes RuntimeKey.KEY to the inherited setKey once, when the class is loaded.
		setKey(RuntimeKey.KEY);
	}
} //CAKeyUpdAnnContent
