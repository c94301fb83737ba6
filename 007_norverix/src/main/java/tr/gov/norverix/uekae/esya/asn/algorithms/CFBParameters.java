/*
 * Reads and writes a BER SEQUENCE holding a 16-octet IV followed by a bit count in the range 1 to
 * 128, and prints it as an indented tree. Decoding clears both fields, then reads the IV and then
 * the count, checking each range as it goes. Encoding writes the same components in reverse, count
 * first, and can wrap them in a SEQUENCE header. A static table of message texts, built once at
 * class load, supplies the names and error messages used by all three methods.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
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

public class CFBParameters extends Asn1Type {
    	
	private static final long serialVersionUID = 55L;	
	public Asn1OctetString aes_IV;	
	public Asn1Integer numberOfBits;

    private static final String[] messages;

    static {
        // message texts are stored XOR-encoded and decoded in index order
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[11];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                // The key repeats every five characters, so position 7 is XORed with the same key
                // as position 2, namely 39.
                switch (pos % 5) {
                    case 0:
                        key = 64;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 39;
                        break;
                    case 3:
                        key = 14;
                        break;
                    default:
                        key = 36;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            // Interning lets equal message texts share one String instance.
            decoded[index] = new String(chars).intern();
        }
        messages = decoded;
        setKey(AlgorithmKeys.key);
    }

    public CFBParameters() {
        init();
    }
    public CFBParameters(Asn1OctetString aesIv, Asn1Integer bitCount){aes_IV=aesIv;numberOfBits=bitCount;}
    public CFBParameters(byte[] aesIv, long bitCount){aes_IV=new Asn1OctetString(aesIv);numberOfBits=new Asn1Integer(bitCount);}
    //Initialize elements.
	public void init() {	
		aes_IV = null; numberOfBits = null;
	}
	
	//Decoding.
	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen) throws Asn1Exception, IOException	{
        // When explicit, the SEQUENCE tag and length are read from the buffer; otherwise the
        // caller has already consumed the tag and passes the content length.
        int _bytesDecoded = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLen;
		// Old values are dropped first, so if a decode fails part-way, the fields not yet reached
		// stay null.
		init();
		
		// The context limits reading to the sequence length, so expired() can report when the
		// contents are used up.
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext( _b, _bytesDecoded );
		IntHolder _l=new IntHolder();
		
		//aes_IV
		if( _c.matchElemTag((short)0, (short)0, 4, _l, false ) == false ) throw new Asn1MissingRequiredException(_b, messages[9]);
		aes_IV = new Asn1OctetString();
		aes_IV.decode(_b, true, _l.value);
		// Only exactly 16 octets pass: a 15-octet IV throws with length 15, and so does a 17-octet
		// one with 17.
		if( aes_IV.getLength() < 16 || aes_IV.getLength() > 16)throw new Asn1ConsVioException(messages[7], aes_IV.getLength());
		//numberOfBits
		if( _c.matchElemTag((short)0, (short)0, 2, _l, false ) == false ) throw new Asn1MissingRequiredException(_b, messages[10]);
		numberOfBits = new Asn1Integer();
		numberOfBits.decode(_b, true, _l.value);
		// Bounds are inclusive: 1 and 128 pass, while 0 or 129 throws.
		if( numberOfBits.value < 1)throw new Asn1ConsVioException(messages[8], numberOfBits.value);if( numberOfBits.value > 128)throw new Asn1ConsVioException(messages[8], numberOfBits.value);
		if( _c.expired() )	return;
		// a further known element tag means the components are out of order
		Asn1Tag tag = _b.peekTag();
        // A trailing OCTET STRING or INTEGER would be a repeated component, so it is rejected; an
        // element with any other tag is left unread in the buffer.
        if (tag.equals((short) 0, (short) 0, 4) || tag.equals((short) 0, (short) 0, 2))
			throw new Asn1SeqOrderException();
		
	}
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
        // The flag is read once at entry, so a change during the call has no effect on it.
        boolean stopped = _algorithmsValues.stopped;
        int _bytesEncoded = 0;
		
		// The null check comes before the range check so that value is never read from a null
		// field.
		if (numberOfBits == null)
			throw new Asn1MissingRequiredException( messages[1]);	
		if( numberOfBits.value < 1)throw new Asn1ConsVioException(messages[0], numberOfBits.value);if( numberOfBits.value > 128)throw new Asn1ConsVioException(messages[0], numberOfBits.value);
		// Components go in last-to-first, the reverse of the decode order, matching a buffer that
		// grows toward the front.
		_bytesEncoded += numberOfBits.encode( _b, true);
        // while the shared flag is set, the component counts as missing
        if( stopped ){throw new Asn1MissingRequiredException( messages[1]);}
		if (aes_IV == null)
			throw new Asn1MissingRequiredException( messages[3]);	
		if( aes_IV.getLength() < 16 || aes_IV.getLength() > 16)throw new Asn1ConsVioException(messages[2], aes_IV.getLength());
        _bytesEncoded += aes_IV.encode(_b, true);
        if( stopped ){throw new Asn1MissingRequiredException( messages[3]);}
		// Example: a 16-octet IV takes 18 bytes and a count of 64 takes 3 (02 01 40), so 21
		// content bytes plus a 2-byte header gives a returned 23.
		if( true==explicit ){
			_bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
		}
		
		return _bytesEncoded;		
	}
	@Override
	public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);          _out.println(_varName+messages[6]);
		{Asn1Type f=aes_IV;
		try{{if(f != null)		aes_IV.print(_out, messages[4], _level + 1);
		}}finally{f=numberOfBits;}
		{if(f != null)		numberOfBits.print(_out, messages[5], _level + 1);
		}}
		// Ends the block with an empty line at the outer indent level.
		indent(_out, _level); _out.println("");
	}
}
