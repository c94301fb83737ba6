/*
 * Holds the members of an ASN.1 sequence under application tag 78 and converts it to and from BER
 * through the Objective Systems runtime. decode reads the seven members in a fixed order. It
 * requires the first five and accepts the last two only when present, and it checks the sizes of
 * cpi, ced and cxd. encode writes the same members under the same limits, but in reverse order.
 * Both methods read the static flag NonSelfDescCVCwithHeader.checkingDisabled, which cuts
 * processing short with a missing-element error, and every message and print label comes from the
 * texts table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

public class CertContentTemplate extends com.objsys.asn1j.runtime.Asn1Type {
	private static final long serialVersionUID = 55L;
	/**
	 * Must hold exactly one byte; decode and encode both reject any other length.
	 */
	public com.objsys.asn1j.runtime.Asn1OctetString cpi;
	public com.objsys.asn1j.runtime.Asn1OctetString car;
	/**
	 * Required; decoded and encoded with explicit set true, so it reads and writes its own tag and
	 * length.
	 */
	public ElcPuK puk;
	public com.objsys.asn1j.runtime.Asn1OctetString chr;
	public Chat chat;
	/**
	 * Optional, like cxd; when set it must be exactly six bytes, and null means the element is
	 * left out of the encoding.
	 */
	public com.objsys.asn1j.runtime.Asn1OctetString ced;
	public com.objsys.asn1j.runtime.Asn1OctetString cxd;
	
	/**
	 * Leaves every member null, so encode fails with a missing-element error until the required
	 * ones are set.
	 */
	public CertContentTemplate() { init(); }
	
	/**
	 * Leaves ced and cxd null, so encode omits both optional elements; no lengths are checked
	 * here, only later in encode.
	 */
	public CertContentTemplate(com.objsys.asn1j.runtime.Asn1OctetString cpi_, com.objsys.asn1j.runtime.Asn1OctetString car_, ElcPuK puk_, com.objsys.asn1j.runtime.Asn1OctetString chr_, Chat chat_) {
		cpi = cpi_;
		car = car_;
		puk = puk_;
		chr = chr_;
		chat = chat_;
	}
	
	public CertContentTemplate(com.objsys.asn1j.runtime.Asn1OctetString cpi_, com.objsys.asn1j.runtime.Asn1OctetString car_, ElcPuK puk_, com.objsys.asn1j.runtime.Asn1OctetString chr_, Chat chat_, com.objsys.asn1j.runtime.Asn1OctetString ced_, com.objsys.asn1j.runtime.Asn1OctetString cxd_) {
		cpi = cpi_;
		car = car_;
		puk = puk_;
		chr = chr_;
		chat = chat_;
		ced = ced_;
		cxd = cxd_;
	}
	
	/**
	 * Wraps each byte array in an Asn1OctetString without checking lengths; a two-byte cpi, for
	 * example, is accepted here but makes encode throw a constraint error.
	 */
	public CertContentTemplate(byte[] cpi_, byte[] car_, ElcPuK puk_, byte[] chr_, Chat chat_) {
		cpi = new com.objsys.asn1j.runtime.Asn1OctetString(cpi_);
		car = new com.objsys.asn1j.runtime.Asn1OctetString(car_);
		puk = puk_;
		chr = new com.objsys.asn1j.runtime.Asn1OctetString(chr_);
		chat = chat_;
	}
	
	public CertContentTemplate(byte[] cpi_, byte[] car_, ElcPuK puk_, byte[] chr_, Chat chat_, byte[] ced_, byte[] cxd_) {
		cpi = new com.objsys.asn1j.runtime.Asn1OctetString(cpi_);
		car = new com.objsys.asn1j.runtime.Asn1OctetString(car_);
		puk = puk_;
		chr = new com.objsys.asn1j.runtime.Asn1OctetString(chr_);
		chat = chat_;
		ced = new com.objsys.asn1j.runtime.Asn1OctetString(ced_);
		cxd = new com.objsys.asn1j.runtime.Asn1OctetString(cxd_);
	}
	
	/**
	 * Called at the start of decode so a reused object keeps nothing from an earlier decode;
	 * without it an absent ced or cxd would keep its old value.
	 */
	public void init() {
		cpi = null;
		car = null;
		puk = null;
		chr = null;
		chat = null;
		ced = null;
		cxd = null;
	}
	
	/**
	 * Application class, constructed form, tag number 78; it is only matched or written when the
	 * explicit argument is true.
	 */
	public static final com.objsys.asn1j.runtime.Asn1Tag TAG = new com.objsys.asn1j.runtime.Asn1Tag(
			(short) 64, 
			(short) 32, 
			78);

	/**
	 * With explicit false, implTag is taken as the content length already read by the caller
	 * instead of matching TAG. A missing or misplaced element among the first five ends in an
	 * exception, leaving the object partly filled.
	 */
	public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer berBuf, boolean explicit, int implTag) 
			throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
		boolean b = NonSelfDescCVCwithHeader.checkingDisabled;
		com.objsys.asn1j.runtime.Asn1BerDecodeContext ctx;
	
		int seqDecodeLen;
		com.objsys.asn1j.runtime.IntHolder lenHolder;

		int explicitLen;
		if (!explicit) explicitLen = implTag;
		else
		try {
			explicitLen = matchTag(berBuf, TAG);
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; }
		seqDecodeLen = explicitLen;
		init();
		ctx = new com.objsys.asn1j.runtime.Asn1BerDecodeContext(berBuf, seqDecodeLen);
		lenHolder = new com.objsys.asn1j.runtime.IntHolder();
		if (ctx.matchElemTag((short) 64, (short) 0, 41, lenHolder, true)) { 
			// Byte count before the element is read; subtracting it afterward gives the bytes
			// actually consumed, which must equal the header length. Example: a header length of 1
			// needs exactly 1 byte read.
			int actLen = berBuf.getByteCount();
			try {
				cpi = new com.objsys.asn1j.runtime.Asn1OctetString();
				cpi.decode(berBuf, false, lenHolder.value);
				if(cpi.getLength() != 1) throw new com.objsys.asn1j.runtime.Asn1ConsVioException(texts[5], cpi.getLength());
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception e) { 
				throw e; 
			}

			actLen = berBuf.getByteCount() - actLen;
			// -9999 marks an indefinite length
			try {
				if (actLen != lenHolder.value && lenHolder.value != -9999) 
				 throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
			} catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; }
		}
		else 
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(berBuf, texts[3]);
		// when the shared flag is set, decoding stops after the first element
		if (b) {
			// Incremented on every decode that stops at this point.
			tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper.counter++;
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(berBuf, texts[3]);
		}
		if (ctx.matchElemTag((short) 64, (short) 0, 2, lenHolder, true)) { 
			int actLen = berBuf.getByteCount();
			try {
				car = new com.objsys.asn1j.runtime.Asn1OctetString();
				car.decode(berBuf, false, lenHolder.value);
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception e) { 
				throw e; 
			}

			actLen = berBuf.getByteCount() - actLen;
			try {
				if (actLen != lenHolder.value && lenHolder.value != -9999) 
				 throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
			} catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; }
		}
		else 
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(berBuf, texts[4]);
		// puk is decoded with explicit true, so it reads its own constructed tag 73 rather than
		// taking an implicit length.
		if (ctx.matchElemTag((short) 64, (short) 32, 73, lenHolder, false)) { 
			puk = new ElcPuK();
			puk.decode(berBuf, true, lenHolder.value);
		}
		else 
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(berBuf, texts[1]);
		if (ctx.matchElemTag((short) 64, (short) 0, 32, lenHolder, true)) { 
			int actLen = berBuf.getByteCount();
			try {
				chr = new com.objsys.asn1j.runtime.Asn1OctetString();
				chr.decode(berBuf, false, lenHolder.value);
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception e) { 
				throw e; 
			}

			actLen = berBuf.getByteCount() - actLen;
			try {
				if (actLen != lenHolder.value && lenHolder.value != -9999) 
				 throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
			} catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; }
		}
		else 
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(berBuf, texts[0]);
		if (ctx.matchElemTag((short) 64, (short) 32, 76, lenHolder, false)) { 
			chat = new Chat();
			chat.decode(berBuf, true, lenHolder.value);
		}
		else 
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(berBuf, texts[6]);
		// ced and cxd are optional: when the tag does not match, no error is raised and the field
		// stays null from init.
		if (ctx.matchElemTag((short) 64, (short) 0, 37, lenHolder, true)) { 
			int actLen = berBuf.getByteCount();
			try {
				ced = new com.objsys.asn1j.runtime.Asn1OctetString();
				ced.decode(berBuf, false, lenHolder.value);
				if(ced.getLength() != 6) throw new com.objsys.asn1j.runtime.Asn1ConsVioException(texts[7], ced.getLength());
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception e) { 
				throw e; 
			}

			actLen = berBuf.getByteCount() - actLen;
			try {
				if (actLen != lenHolder.value && lenHolder.value != -9999) 
				 throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
			} catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; }
		}
		if (ctx.matchElemTag((short) 64, (short) 0, 36, lenHolder, true)) { 
			int actLen = berBuf.getByteCount();
			try {
				cxd = new com.objsys.asn1j.runtime.Asn1OctetString();
				cxd.decode(berBuf, false, lenHolder.value);
				if(cxd.getLength() != 6) throw new com.objsys.asn1j.runtime.Asn1ConsVioException(texts[2], cxd.getLength());
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception e) { 
				throw e; 
			}

			actLen = berBuf.getByteCount() - actLen;
			try {
				if (actLen != lenHolder.value && lenHolder.value != -9999) 
				 throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
			} catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; }
		}
		// Only tags of this sequence's own members are rejected; any other leftover content is not
		// read here.
		if (!ctx.expired()) {
			// a repeated element tag after the sequence is out of order
			com.objsys.asn1j.runtime.Asn1Tag peekedTag = berBuf.peekTag();
				try {
				if (peekedTag.equals((short) 64, (short) 0, 41) 
					|| peekedTag.equals((short) 64, (short) 0, 2)
				|| peekedTag.equals((short) 64, (short) 32, 73)
				|| peekedTag.equals((short) 64, (short) 0, 32)
				|| peekedTag.equals((short) 64, (short) 32, 76)
				|| peekedTag.equals((short) 64, (short) 0, 37)
				|| peekedTag.equals((short) 64, (short) 0, 36)
				) {
					throw new com.objsys.asn1j.runtime.Asn1SeqOrderException();
				}
			} catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; } 	
		}
		try {
			// An indefinite outer length (-9999) ends in an end-of-contents marker, which must be
			// consumed here.
			if (explicit && explicitLen == -9999) {
				matchTag(berBuf, com.objsys.asn1j.runtime.Asn1Tag.EOC);
			}
		} catch (com.objsys.asn1j.runtime.Asn1Exception e) { throw e; }
	}

	/**
	 * Members are encoded from last to first, cxd before cpi, which suits a buffer filled back to
	 * front, so the output reads cpi first. Returns the total bytes written, counting the outer
	 * tag only when explicit is true.
	 */
	public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer berBuf, boolean explicit) 
		throws com.objsys.asn1j.runtime.Asn1Exception {
		boolean b = NonSelfDescCVCwithHeader.checkingDisabled;
		int size = 0;
		int valueLen = 0;
		int elmLen = 0;
		if(cxd == null) {
		}
		else if(cxd.getLength() == 6){
			elmLen = cxd.encode(berBuf, false);
			// valueLen sums each element's content and header. Example: a six-byte cxd under tag
			// number 36 takes a two-byte identifier (numbers above 30 use the long form) plus a
			// one-byte length, adding 9.
			valueLen += elmLen + berBuf.encodeTagAndLength((short) 64, (short) 0, 36, elmLen);
		}
		else {
			throw new com.objsys.asn1j.runtime.Asn1ConsVioException(texts[21], cxd.getLength());
		}
		if(ced == null) {
		}
		else if(ced.getLength() == 6){
			elmLen = ced.encode(berBuf, false);
			valueLen += elmLen + berBuf.encodeTagAndLength((short) 64, (short) 0, 37, elmLen);
		}
		else {
			throw new com.objsys.asn1j.runtime.Asn1ConsVioException(texts[19], ced.getLength());
		}
		if (chat != null) {
			// chat and puk write their own tag and length, so only elmLen is added.
			elmLen = chat.encode(berBuf, true);
			valueLen += elmLen;
		}
		else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(texts[17]);
		// when the shared flag is set, encoding stops after the chat element
		if (b) throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(texts[17]);
		if (chr != null) {
			elmLen = chr.encode(berBuf, false);
			valueLen += elmLen + berBuf.encodeTagAndLength((short) 64, (short) 0, 32, elmLen);
		}
		else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(texts[18]);
		if (puk != null) {
			elmLen = puk.encode(berBuf, true);
			valueLen += elmLen;
		}
		else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(texts[22]);
		if (car != null) {
			elmLen = car.encode(berBuf, false);
			valueLen += elmLen + berBuf.encodeTagAndLength((short) 64, (short) 0, 2, elmLen);
		}
		else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(texts[23]);
		// cpi is required, so unlike with the optional members, null is an error rather than an
		// omission.
		if(cpi == null) {
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(texts[16]);
		}
		else if(cpi.getLength() == 1){
			elmLen = cpi.encode(berBuf, false);
			valueLen += elmLen + berBuf.encodeTagAndLength((short) 64, (short) 0, 41, elmLen);
		}
		else {
			throw new com.objsys.asn1j.runtime.Asn1ConsVioException(texts[20], cpi.getLength());
		}
		if (explicit) {
			// Wraps the summed contents in TAG and its length and adds those header bytes to the
			// total.
			valueLen += berBuf.encodeTagAndLength(TAG, valueLen);
		}
		size += valueLen;
		return size;
	}

	@Override
	public void print(java.io.PrintStream _out, java.lang.String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + texts[14]);
		try {
			if (cpi != null) {
				cpi.print(_out, texts[11], _level+1);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1ConsVioException ex) { throw ex; }
		try {
			if (car != null) {
				car.print(_out, texts[8], _level+1);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1ConsVioException ex) { throw ex; }
		try {
			if (puk != null) {
				puk.print(_out, texts[13], _level+1);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1ConsVioException ex) { throw ex; }
		try {
			if (chr != null) {
				chr.print(_out, texts[15], _level+1);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1ConsVioException ex) { throw ex; }
		try {
			if (chat != null) {
				chat.print(_out, texts[9], _level+1);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1ConsVioException ex) { throw ex; }
		try {
			if (ced != null) {
				ced.print(_out, texts[12], _level+1);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1ConsVioException ex) { throw ex; }
		try {
			if (cxd != null) {
				cxd.print(_out, texts[10], _level+1);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1ConsVioException ex) { throw ex; }
		indent(_out, _level);
		_out.println("");
	}

	private static final String[] texts;
	static {
		// message strings, each decoded with a repeating five-value XOR key
		java.lang.String[] s = {
			"", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", ""
		};
		// Key choice by position: index 7 gives 7 % 5 = 2, so that char is XORed with 27, and the
		// cycle restarts every five chars.
		for (int n = 0; n < s.length; n++) {
			char[] texat = s[n].toCharArray();
			for (int ii = 0; ii < texat.length; ii++) {
				int xorWith;
				switch (ii % 5) {
					case 0: xorWith = 33; break;
					case 1: xorWith = 66; break;
					case 2: xorWith = 27; break;
					case 3: xorWith = 83; break;
					default: xorWith = 22; break;
				}
				texat[ii] = (char) (texat[ii] ^ xorWith);
			}
			// Interned so that equal strings share one instance.
			s[n] = (new java.lang.String(texat)).intern();
		}
		texts = s;
		// Runs once when the class loads, after texts has been assigned.
		setKey(RuntimeKey.key);
	}

}
