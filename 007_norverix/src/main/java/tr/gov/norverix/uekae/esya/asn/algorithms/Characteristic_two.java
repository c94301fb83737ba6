/*
 * Reads and writes a BER SEQUENCE made of an INTEGER m, an OBJECT IDENTIFIER basis, and a
 * parameters element whose type is left open, and prints it as an indented tree. Decoding reads
 * the three components in that order, and parameters must be present even though its type is not
 * fixed. Encoding writes them in reverse, parameters first, and can add a SEQUENCE header. A
 * static message table built at class load supplies the names and error texts. Each decode and
 * encode samples a shared flag once at entry and checks it after each component.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 *  Characteristic_two ::= SEQUENCE {
      m           INTEGER,
      basis       OBJECT IDENTIFIER,
      parameters  ANY DEFINED BY basis }
 *
 */
public class Characteristic_two extends Asn1Type {

	private static final long serialVersionUID = 55L;
	
	public Asn1Integer m;
	public Asn1ObjectIdentifier basis;
	public Asn1OpenType parameters;

    private static final String[] messages;

    static {
        // message texts are stored XOR-encoded and decoded in index order
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[6];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                // Same five-position key cycle as the other message table, but with its own keys;
                // positions 0 and 4 both use 124.
                switch (pos % 5) {
                    case 0:
                        key = 124;
                        break;
                    case 1:
                        key = 109;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 47;
                        break;
                    default:
                        key = 124;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        messages = decoded;
        setKey(SecondaryAlgorithmKeys.key);
    }

	//Constructor
	public Characteristic_two() {
		init();
	}
	public Characteristic_two(Asn1Integer mValue, Asn1ObjectIdentifier basisId, Asn1OpenType params) {
		m=mValue;basis=basisId;parameters=params;
	}
	public Characteristic_two(long mValue, int[] basisId, Asn1OpenType params) {
		m=new Asn1Integer(mValue);basis=new Asn1ObjectIdentifier(basisId);parameters=params;
	}
	//Initialize elements.
	public void init() {	
		
		// Clearing all three fields lets decode start from a known state, so after a failure the
		// unread components stay null.
		m=null;
		
		basis=null;
		
		parameters=null;
		
	}
	
	//Decoding begins.
	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen) throws Asn1Exception, IOException
	{
        boolean stopped = _algorithmsValues.stopped;
        // When explicit is false, implicitLen must be the content length, because the tag was
        // consumed elsewhere.
        int _bytesDecoded = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLen;
		
		init();
		
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext( _b, _bytesDecoded );
		IntHolder _l=new IntHolder();
		
		
		//m
		if( _c.matchElemTag((short)0, (short)0, 2, _l, false ) == false )
			throw new Asn1MissingRequiredException(_b, "");
		
		m = new Asn1Integer();
		m.decode(_b, true, _l.value);
        // while the shared flag is set, the component counts as missing
        if( stopped ){throw new Asn1MissingRequiredException(_b, "");}
		
		//basis
		if( _c.matchElemTag((short)0, (short)0, 6, _l, false ) == false )
			throw new Asn1MissingRequiredException(_b, messages[5]);
		
		basis = new Asn1ObjectIdentifier();
		basis.decode(_b, true, _l.value);
        if( stopped ){throw new Asn1MissingRequiredException(_b, messages[5]);}
		
		//parameters
		
		if( _c.expired() )	throw new Asn1MissingRequiredException(_b);
		
		parameters = new Asn1OpenType();
		// No tag is matched beforehand, so whatever element comes next is taken as the parameters,
		// whatever its type.
		parameters.decode(_b, true, 0);
        if( stopped ){throw new Asn1MissingRequiredException(_b);}
		
		if( _c.expired() )	return;
		// a further known element tag means the components are out of order
		Asn1Tag tag = _b.peekTag();
		
        // A trailing INTEGER or OBJECT IDENTIFIER would be a repeated component and is rejected;
        // an element with any other tag is left in the buffer.
        if (tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 0, 6))
			throw new Asn1SeqOrderException();
		
	}
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		boolean stopped = _algorithmsValues.stopped;
		int _bytesEncoded = 0;
		
		if (parameters == null)
			throw new Asn1MissingRequiredException(messages[0]);
		// Encoding runs last-to-first, the reverse of the decode order, so parameters is written
		// before basis and m.
		_bytesEncoded += parameters.encode(_b, true);
        // while the shared flag is set, the component counts as missing
        if( stopped ){throw new Asn1MissingRequiredException(messages[0]);}
		
		if (basis == null)
			throw new Asn1MissingRequiredException(messages[1]);
		_bytesEncoded += basis.encode(_b, true);
        if( stopped ){throw new Asn1MissingRequiredException(messages[1]);}
		
		if (m == null)
			throw new Asn1MissingRequiredException("");
		// Example: m = 163 encodes as 02 02 00 A3, which is 4 bytes, because a leading zero keeps
		// the high bit of A3 from reading as negative.
		_bytesEncoded += m.encode(_b, true);
        if( stopped ){throw new Asn1MissingRequiredException("");}
		
		if( true==explicit ){
			// The header length is the sum of the three component encodings, and the returned
			// count includes the header bytes.
			_bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
		}
		
		return _bytesEncoded;		
	}
	
	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		
		
        indent(_out, _level);          _out.println(_varName+messages[3]);
		
		// Each component is printed one level deeper, and only when it is set, so a partly decoded
		// value still prints.
		if(m != null)
		m.print(_out, "", _level + 1);
		
		if(basis != null)
		basis.print(_out, messages[2], _level + 1);
		
		if(parameters != null)
		parameters.print(_out, messages[4], _level + 1);
		
		indent(_out, _level); _out.println("");
	}
}
