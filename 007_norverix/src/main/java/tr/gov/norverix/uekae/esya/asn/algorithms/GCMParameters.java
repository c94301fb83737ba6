/*
 * Holds the parameters of an AES-GCM algorithm identifier, a required nonce octet string and an
 * optional integer tag length, and converts them to and from BER as a SEQUENCE. decode reads the
 * two elements in order, encode writes them in reverse and then prepends the SEQUENCE header, and
 * print lists whichever fields are set. decode and encode both require the length to lie between
 * 12 and 16, and init supplies 12 when the element is absent. The static messages table, filled
 * once when the class loads, supplies the error texts and the labels that print writes.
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

public class GCMParameters extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Required: encode throws if it is null, and decode throws if the first element is not an OCTET
   * STRING.
   */
  public Asn1OctetString aes_nonce;
  /**
   * Tag length in bytes; decode and encode accept only 12 through 16, and 12 is the value used
   * when the element is absent.
   */
  public Asn1Integer aes_ICVlen;

  public GCMParameters ()
  {  
    // Leaves the nonce null and the length at 12, so a bare instance fails encode until a nonce is
    // assigned.
    init();
  }
  
  public GCMParameters (Asn1OctetString aes_nonce_, Asn1Integer aes_ICVlen_)
  {  
    aes_nonce = aes_nonce_;
    aes_ICVlen = aes_ICVlen_;
  }
  
  public GCMParameters (Asn1OctetString aes_nonce_)
  {  
    aes_nonce = aes_nonce_;
    // Falls back to the same 12 that init uses.
    aes_ICVlen = new Asn1Integer(12);
  }
  
  public GCMParameters (byte[] aes_nonce_, long aes_ICVlen_)
  {  
    aes_nonce = new Asn1OctetString(aes_nonce_);
    aes_ICVlen = new Asn1Integer(aes_ICVlen_);
  }
  
  public GCMParameters (byte[] aes_nonce_)
  {  
    aes_nonce = new Asn1OctetString(aes_nonce_);
    aes_ICVlen = new Asn1Integer(12);
  }
  
  public void init()
  {
    aes_nonce = null;
    aes_ICVlen = new Asn1Integer(12);
  }

  /**
   * Used by the decode, encode and print paths; each slot is unmasked once, before any instance
   * can run.
   */
  private static final String[] messages;
  static {
    String[] encoded = { "", "", "", "", "", "", "" };
    String[] strings = new String[7];
    for (int p = 0; p < encoded.length; p++) {
      // each string is XOR-masked with a repeating five-value key
      char[] data = encoded[p].toCharArray();
      for (int ch = 0; ch < data.length; ch++) {
        int key;
        // Character position ch picks key ch % 5, so the five keys repeat along the string; e.g.
        // ch 7 gives 7 % 5 = 2 and uses key 86.
        switch (ch % 5) {
          case 0:
            key = 127;
            break;
          case 1:
            key = 67;
            break;
          case 2:
            key = 86;
            break;
          case 3:
            key = 41;
            break;
          default:
            key = 117;
            break;
        }
        data[ch] = (char) (data[ch] ^ key);
      }
      strings[p] = new String(data).intern();
    }
    messages = strings;
    setKey(AlgorithmKeys.key);
	}

  public void decode(Asn1BerDecodeBuffer _decodeBuffer,
          boolean _explicit,
         int implicitLength)            
       throws Asn1Exception, IOException
  {
	boolean b = _algorithmsValues.guardFlag;
    int _length;
    try {
      // With an explicit tag the SEQUENCE header is read here and its length returned; otherwise
      // the caller's implicitLength bounds the contents.
      _length = _explicit ?
                matchTag(_decodeBuffer, Asn1Tag.SEQUENCE) :
                            implicitLength ;
    }
	catch (Asn1Exception asn1Ex)
	{
      throw asn1Ex;
	}
      // Resetting before reading means an absent length element leaves the default 12 rather than
      // a value from an earlier decode.
      init();
    Asn1BerDecodeContext _context =
        new Asn1BerDecodeContext(_decodeBuffer, _length);
    IntHolder elemLen = new IntHolder();

    try {
      // Universal tag 4 (OCTET STRING) must come first; any other tag is a missing-required error.
      if (_context.matchElemTag((short)0,(short)0,4, elemLen,false)) {
        aes_nonce = new Asn1OctetString();
        aes_nonce.decode(_decodeBuffer, true, elemLen.value);
        if(b)
        	throw new Asn1MissingRequiredException(_decodeBuffer, messages[6]);
      }
      else {
        throw new Asn1MissingRequiredException(_decodeBuffer, messages[6]);
      }

      // Universal tag 2 (INTEGER) is optional; if it is not next, the 12 from init stays.
      if (_context.matchElemTag((short)0,(short)0,2, elemLen,false)) {
        aes_ICVlen = new Asn1Integer();
        aes_ICVlen.decode(_decodeBuffer, true, elemLen.value);
        // The nested tests accept exactly 12, 13, 14, 15 and 16; e.g. 11 or 17 raises a constraint
        // violation carrying that value.
        if(aes_ICVlen.value != 12)
        {
            if(aes_ICVlen.value != 13)
            {
                if(aes_ICVlen.value != 14)
                {
                    if(aes_ICVlen.value != 15)
                    {
                        if(aes_ICVlen.value != 16)
                        	throw new Asn1ConsVioException(messages[5], aes_ICVlen.value);
                    }
                }
            }
        }
      }

      // If content remains inside the SEQUENCE and the next tag is one of the two element tags, a
      // field is repeated or out of order.
      if (! _context.expired()) {
        Asn1Tag _peekTag;
        _peekTag = _decodeBuffer.peekTag();
        if ((_peekTag.equals((short)0,(short)0,4)) ||
            (_peekTag.equals((short)0,(short)0,2))) {
          throw new Asn1SeqOrderException();
        }
      }

    }
    catch (Asn1Exception asn1Ex) {
      throw asn1Ex;
    }
  }


  public int encode (Asn1BerEncodeBuffer _encodeBuffer, boolean _explicit)
       throws Asn1Exception
  {
    int _total = 0;

	    try {
	      // A length that compares equal to 12 is not written, so the default stays implicit in
	      // the output.
	      if (aes_ICVlen != null && !aes_ICVlen.equals(12)) {
	        if(aes_ICVlen.value != 12) {
	          if(aes_ICVlen.value != 13) {
	            if(aes_ICVlen.value != 14) {
	              if(aes_ICVlen.value != 15) {
	                if(aes_ICVlen.value != 16)
	                  throw new Asn1ConsVioException(messages[3], aes_ICVlen.value);
	              }
	            }
	          }
	        }
	        try {
	          // The length goes in before the nonce because the buffer is filled from the end,
	          // with the SEQUENCE header added last in front of the contents.
	          _total += aes_ICVlen.encode(_encodeBuffer, true);
	        }
	        catch (Asn1Exception asn1Ex) {
	          throw asn1Ex;
	        }
	      }
	    }
	    catch (Asn1Exception asn1Ex) {
	      throw asn1Ex;
	    }
      
	    if (aes_nonce != null) {
	      try {
	        _total += aes_nonce.encode(_encodeBuffer, true);
	      }
	      catch (Asn1Exception asn1Ex) {
	        throw asn1Ex;
	      }
	      if (_algorithmsValues.guardFlag)
	        throw new Asn1MissingRequiredException(messages[4]);
	    }
	    else
	      throw new Asn1MissingRequiredException(messages[4]);
    if (_explicit) {
      // _total at this point is the summed content length, which becomes the SEQUENCE length.
      int _tmp = _encodeBuffer.encodeTagAndLength (Asn1Tag.SEQUENCE, _total);
      _total += _tmp;
    }

    return _total;
  }

  @Override
  public void print (PrintStream _out,final String _varName, int _level)
  {
    try {
      indent (_out, _level);
      _out.println(_varName + messages[1]);
      if (aes_nonce != null)
        aes_nonce.print(_out, messages[0], _level + 1);

      if (aes_ICVlen != null)
        aes_ICVlen.print(_out, messages[2], _level + 1);

    }
    catch (Asn1MissingRequiredException asn1Ex) {
      throw asn1Ex;
    }
    indent (_out, _level);
    // Ends the block with an empty line at the caller's indent.
    _out.println ("");
  }
}
