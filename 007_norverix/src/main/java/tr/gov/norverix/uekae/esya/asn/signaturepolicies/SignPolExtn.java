/*
 * Holds a pair of an object identifier and an octet string, read from and written as a BER
 * SEQUENCE through the asn1j runtime. decode requires the identifier first and the octet string
 * second and fails if either is absent. encode writes the same two fields and can add the SEQUENCE
 * header. Error and print labels come from a static table that is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignPolExtn extends Asn1Type 
{
    private static final long serialVersionUID = 55L;
    public Asn1ObjectIdentifier extnID;
    public Asn1OctetString extnValue;

    /**
     * Both fields start null, so encode throws until each has been set.
     */
    public SignPolExtn () {
        init ();
    }

    public SignPolExtn (Asn1ObjectIdentifier extnID_, Asn1OctetString extnValue_)
    {
        this.extnID = extnID_;
        this.extnValue = extnValue_;
}

  public SignPolExtn (int[] extnID_, byte[] extnValue_)
  {
    this.extnID = new Asn1ObjectIdentifier (extnID_);
    this.extnValue = new Asn1OctetString (extnValue_);
}

  public void init ()
  {
    extnID = null;
    extnValue = null;
  }

  /**
   * With explicit true the SEQUENCE tag is matched here and its length used; otherwise the caller
   * has already consumed the tag and passes the content length as implicitLen.
   */
  public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
    throws Asn1Exception, IOException
  {
    int len = 0;
    Asn1BerDecodeContext reclen = null;


    if (explicit) {
        len = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    else
        len = implicitLen;

    // Clears fields left from an earlier decode so a failed decode keeps none of them.
    init ();

    // Limits element matching to the len bytes of this SEQUENCE.
    reclen = new Asn1BerDecodeContext (buf, len);

    IntHolder possLen = new IntHolder();

    // Universal primitive tag 6 is OBJECT IDENTIFIER; the matched element's length is stored in
    // possLen.
    if (reclen.matchElemTag((short)0, (short)0, 6, possLen, false)) {
        extnID = new Asn1ObjectIdentifier ();
        extnID.decode (buf, true, possLen.value);
    }
    else 
        throw new Asn1MissingRequiredException(buf, decodedStrings[5]);

		// Universal primitive tag 4 is OCTET STRING, which must follow the identifier.
		if (reclen.matchElemTag((short)0, (short)0, 4, possLen, false)) {
        extnValue = new Asn1OctetString ();
        extnValue.decode (buf, true, possLen.value);
    }
    else 
        throw new Asn1MissingRequiredException(buf, decodedStrings[6]);
    // A second identifier or octet string left in the sequence is treated as an order error;
    // trailing elements with other tags are not read.
    if (!reclen.expired()) {
        Asn1Tag next = buf.peekTag ();
        if (next.equals((short)0, (short)0, 6) || next.equals((short)0, (short)0, 4))
            throw new Asn1SeqOrderException();
    }

  }

  public int encode (Asn1BerEncodeBuffer _buf, boolean _explicit)
    throws Asn1Exception
  {
    int _len = 0;

    // The runtime's BER buffer fills from the back, so the last field is encoded first and the
    // identifier ends up in front.
    if (extnValue != null) {
        _len += extnValue.encode (_buf, true);
    }
    else 
        throw new Asn1MissingRequiredException(decodedStrings[3]);
    if (extnID != null) {
        _len += extnID.encode (_buf, true);
    }
    else 
        throw new Asn1MissingRequiredException(decodedStrings[4]);

    // Example: 20 bytes of fields take a one-byte SEQUENCE tag and a one-byte length, so 22 is
    // returned.
    if (_explicit)
      _len += _buf.encodeTagAndLength (Asn1Tag.SEQUENCE, _len);

    return _len;
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {
    try {
    	indent (_out, _level);
      _out.println (_varName + decodedStrings[1] );
      
      if (extnID != null ) {
      extnID.print (_out, decodedStrings[0], _level + 1);
    }
    if (extnValue != null ) {
      extnValue.print (_out, decodedStrings[2], _level + 1);
    }
      indent (_out, _level);
    _out.println("");
    }
    catch (Asn1MissingRequiredException _e) {
    	throw _e;
    }
  }

	private static final String[] decodedStrings;

	static {
        // Seven labels, read by index in decode, encode and print.
        String[] strings = new String[7];
        for (int i = 0; i < strings.length; ++i) {
            strings[i] = decodeString("");
        }
        decodedStrings = strings;
        setKey(KeyHolder.KeyConstants);
    }

    // Reverses the XOR masking of the string table
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            // The mask cycles with position modulo 5; index 7, for example, uses the case 2 mask.
            switch (i % 5) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 73;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }
  
}
