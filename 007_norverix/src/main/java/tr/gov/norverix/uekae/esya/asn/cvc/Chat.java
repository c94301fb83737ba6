/*
 * Encodes and decodes a constructed value under application tag 76 that holds two required fields
 * in fixed order. The first is algId, the content of a universal tag 6 element; the second is
 * discretionaryDO, exactly one byte under application tag 19. decode resets both fields, reads
 * them in that order within the outer length, and reports a repeat of either tag afterwards as an
 * ordering error. encode works in reverse, writing discretionaryDO before algId because the encode
 * buffer fills from the end, and adds the outer tag only when _explicit is set. print writes an
 * indented dump of whichever fields are set.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Chat extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 0x4C/*UID 76*/);
    /**
     * Content bytes of the universal tag 6 element; null after init() and required by encode.
     */
    public Asn1OctetString algId;
    public Asn1OctetString discretionaryDO;
	public Chat() 
	{
		init();
	} 

	/**
	 * Assigns the given objects directly with no length checks, so a wrong-sized discretionaryDO
	 * is only caught at encode.
	 */
	public Chat(Asn1OctetString algId_, Asn1OctetString discretionaryDO_)
	{
		algId = algId_;
		discretionaryDO = discretionaryDO_;
	}
	
	public Chat(byte[] algId_, byte[] discretionaryDO_) 
	{
		algId = new Asn1OctetString(algId_);
		discretionaryDO = new Asn1OctetString(discretionaryDO_);
	}

	public void init() 
	{
	    algId = null;
	    discretionaryDO = null;
	}
	
    public void decode(Asn1BerDecodeBuffer _in, boolean _explicit, int _len) 
	     throws Asn1Exception, IOException 
	{
		boolean abort = NonSelfDescCVCwithHeader.abortFlag;
		// When _explicit is false, the caller has already consumed the outer tag and passes its
		// content length in _len.
		int _tmplen = (_explicit)
			? matchTag(_in, TAG)
			: _len;
		// Clearing first means a decode that fails partway leaves no field from an earlier decode
		// on a reused instance.
		init();

		// The context bounds element matching to _tmplen bytes, which lets expired() later tell
		// whether content remains.
		Asn1BerDecodeContext _context = 
		    new Asn1BerDecodeContext(_in, _tmplen);
			IntHolder _lenHolder = new IntHolder();
		if(_context.matchElemTag((short)0, (short)0, 6, _lenHolder, true)) {
			
			{int bytesRead = _in.getByteCount();
			algId = new Asn1OctetString();
			algId.decode (_in, false, _lenHolder.value);
			// Bytes consumed must equal the element's declared length; -9999 marks an indefinite
			// length, for which no such count exists.
			bytesRead = _in.getByteCount() - bytesRead;
			try {
				if(bytesRead != _lenHolder.value && _lenHolder.value != -9999)
					throw new Asn1InvalidLengthException();
			}
			catch (Asn1Exception asn1e) {
				try { 
					throw asn1e; 
				}
				catch(Asn1Exception ae) {
					throw ae;
				}
			}
			}
			if(abort)
				throw new Asn1MissingRequiredException(_in, errorMessages[5]);
		}
		else try {
			throw new Asn1MissingRequiredException(_in, errorMessages[5]);
		}
		catch(Asn1Exception ae) {
			throw ae;
		}
		if(_context.matchElemTag((short)64, (short)0, 19, _lenHolder, true)) {
			
			{int bytesRead = _in.getByteCount();
			try {
				discretionaryDO = new Asn1OctetString();
				discretionaryDO.decode (_in, false, _lenHolder.value);
				if(discretionaryDO.getLength() != 1)
					throw new Asn1ConsVioException(errorMessages[4], discretionaryDO.getLength());
			}
			catch(Asn1Exception ae) {
				throw ae;
			}
			bytesRead = _in.getByteCount() - bytesRead;
			try {
				if(bytesRead != _lenHolder.value && _lenHolder.value != -9999)
					throw new Asn1InvalidLengthException();
			}
			catch (Asn1Exception asn1e) {
				try { 
					throw asn1e; 
				}
				catch(Asn1Exception ae) {
					throw ae;
				}
			}
			}
			if(abort)
				throw new Asn1MissingRequiredException(_in, errorMessages[3]);
		}
		else try {
			throw new Asn1MissingRequiredException(_in, errorMessages[3]);
		}
		catch(Asn1Exception ae) {
			throw ae;
		}
		// Content left after both fields is checked only for a repeat of either field's tag, which
		// is reported as a sequence-order error.
		if(!_context.expired()) {
			Asn1Tag _saveTag1 = _in.peekTag();
			if(_saveTag1.equals((short)0, (short)0, 6))
				try { throw new Asn1SeqOrderException(); }catch(Asn1Exception ae) { throw ae; }
			if(_saveTag1.equals((short)64, (short)0, 19))
				try { throw new Asn1SeqOrderException(); }catch(Asn1Exception ae) { throw ae; }
		}
		// An indefinite-length outer value ends with an end-of-contents marker, which must be
		// consumed so the buffer is left after this value.
		if (_explicit && _tmplen == -9999)
			matchTag(_in, Asn1Tag.EOC);
	} 

	public int encode(Asn1BerEncodeBuffer _out, boolean _explicit) 
		throws Asn1Exception 
	{
		boolean abort = NonSelfDescCVCwithHeader.abortFlag;
		int _bytesEncoded = 0;
		// discretionaryDO is validated and written first: the buffer fills from the end, so the
		// field that comes last on the wire goes in first.
		if(discretionaryDO != null) {
			try {
				if(discretionaryDO.getLength() != 1)
					throw new Asn1ConsVioException(errorMessages[7], discretionaryDO.getLength());
			}
			catch(Asn1Exception ae) {
				throw ae;
			}
		} else {
			try {
				throw new Asn1MissingRequiredException(errorMessages[6]);
			}
			catch(Asn1Exception ae) {
				throw ae;
			}
		}
		int _len = discretionaryDO.encode(_out, false);
		// Tag 19 fits in one byte, so a valid discretionaryDO adds 1 + 1 + 1 = 3 bytes.
		_len += _out.encodeTagAndLength((short)64, (short)0, 19, _len);
			_bytesEncoded += _len;
		if(abort)
			throw new Asn1MissingRequiredException(errorMessages[6]);
		if(algId != null) {
		
		_len = algId.encode(_out, false);
		_len += _out.encodeTagAndLength((short)0, (short)0, 6, _len);
			_bytesEncoded += _len;
		if(abort)
			throw new Asn1MissingRequiredException(errorMessages[8]);
		} else {
			try {
				throw new Asn1MissingRequiredException(errorMessages[8]);
			}
			catch(Asn1Exception ae) {
				throw ae;
			}
		}
		// The outer header covers both fields. A 10-byte algId (12 with its header) plus the
		// 3-byte discretionaryDO gives 15 content bytes, and tag 76 takes two bytes plus one
		// length byte, for 18 in total.
		if (_explicit) 
		{
			_len = _bytesEncoded;
			_len += _out.encodeTagAndLength(TAG, _len);
			_bytesEncoded = _len;
		}
	
		return _bytesEncoded;
	}

	
    public void print(PrintStream _out, String _varName, int _level) 
    {
	try {
		indent(_out, _level);
		_out.println(_varName + errorMessages[2]);
		if(algId != null) {
			
		algId.print (_out, errorMessages[0], _level + 1);
		}
	}
	catch(Asn1InvalidLengthException ae) {
		throw ae;
	}
	try {
		if(discretionaryDO != null) {
			
		discretionaryDO.print (_out, errorMessages[1], _level + 1);
		}
	}
	catch(Asn1InvalidLengthException ae) {
		throw ae;
	}
		indent(_out, _level);
		_out.println("");
	}

    private static final String[] errorMessages = {
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		};

    static {
		setKey(KeyHolder.KEY);
	}

    // Reverses the per-position XOR masking of the string table.
    private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 92; break;
				case 1: key = 104; break;
				case 2: key = 19; break;
				case 3: key = 60; break;
				default: key = 97; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
