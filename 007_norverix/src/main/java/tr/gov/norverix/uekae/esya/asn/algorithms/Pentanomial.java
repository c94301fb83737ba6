/*
 * Holds three required integers k1, k2 and k3 and converts them to and from a BER SEQUENCE in that
 * order. decode reads the three INTEGER elements one after another, encode writes them from k3
 * back to k1 and then prepends the SEQUENCE header, and print lists them as a block closed by a
 * brace. All three fields must be set: init clears them to null, so a default-built instance fails
 * encode until each is assigned. The shared messages table supplies the missing-field error texts
 * and the print labels.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Pentanomial extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Each field is a required SEQUENCE element with no default value.
   */
  public Asn1Integer k1;
  public Asn1Integer k2;
  public Asn1Integer k3;
  
  public Pentanomial ()
  {  
    init();
  }

  public Pentanomial (Asn1Integer k1_, Asn1Integer k2_, Asn1Integer k3_)
  {  
    k1 = k1_;
    k2 = k2_;
    k3 = k3_;
  }
  
  public Pentanomial (long k1_, long k2_, long k3_)
  {  
    k1 = new Asn1Integer (k1_);
    k2 = new Asn1Integer (k2_);
    k3 = new Asn1Integer (k3_);
  }

  public void init()
  {
    // Nulling all three means a reused instance keeps nothing from a previous decode.
    k1 = null;
    k2 = null;
    k3 = null;
  }
	/**
	 * Ten entries: encode uses indices 0 to 2 and decode 3 to 5 for missing-field errors, and
	 * print uses 6 to 9 as labels.
	 */
	private static final String[] messages;
	static {
	    String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
	    String[] strings = new String[10];
	    for (int p = 0; p < encoded.length; p++) {
	      // each string is XOR-masked with a repeating five-value key
	      char[] data = encoded[p].toCharArray();
	      for (int ch = 0; ch < data.length; ch++) {
	        int key;
	        // The key cycles with period five; e.g. ch 0 and ch 5 both use 123, and ch 3 uses 115.
	        switch (ch % 5) {
	          case 0:
	            key = 123;
	            break;
	          case 1:
	            key = 46;
	            break;
	          case 2:
	            key = 34;
	            break;
	          case 3:
	            key = 115;
	            break;
	          default:
	            key = 62;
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
      // With an explicit tag the SEQUENCE header is matched here and its length returned;
      // otherwise implicitLength bounds the contents.
      _length = _explicit ?
                matchTag(_decodeBuffer, Asn1Tag.SEQUENCE) :
                            implicitLength ;
    }
	catch (Asn1Exception asn1Ex)
	{
      throw asn1Ex;
	}
      init();
    Asn1BerDecodeContext _context =
        new Asn1BerDecodeContext(_decodeBuffer, _length);
    IntHolder elemLen = new IntHolder();

    try {
      // All three elements share universal tag 2, so they are told apart only by position: the
      // first INTEGER is k1, the second k2, the third k3.
      if (_context.matchElemTag((short)0,(short)0,2, elemLen,false)) {
        k1 = new Asn1Integer();
        k1.decode(_decodeBuffer, true, elemLen.value);
        if(b)
        	throw new Asn1MissingRequiredException(_decodeBuffer, messages[5]);
      }
      else {
        throw new Asn1MissingRequiredException(_decodeBuffer, messages[5]);
      }

      if (_context.matchElemTag((short)0,(short)0,2, elemLen,false)) {
        k2 = new Asn1Integer();
        k2.decode(_decodeBuffer, true, elemLen.value);
        if(b)
        	throw new Asn1MissingRequiredException(_decodeBuffer, messages[4]);
      }
      else {
        throw new Asn1MissingRequiredException(_decodeBuffer, messages[4]);
      }

      if (_context.matchElemTag((short)0,(short)0,2, elemLen,false)) {
        k3 = new Asn1Integer();
        k3.decode(_decodeBuffer, true, elemLen.value);
        if(b)
        	throw new Asn1MissingRequiredException(_decodeBuffer, messages[3]);
      }
      else {
        // A SEQUENCE with fewer than three INTEGERs fails at the first missing one; e.g. two
        // integers fill k1 and k2, and the error is raised here for k3.
        throw new Asn1MissingRequiredException(_decodeBuffer, messages[3]);
      }

      // A fourth INTEGER left in the SEQUENCE is reported as an order error rather than ignored.
      if (! _context.expired()) {
        Asn1Tag _peekTag;
        _peekTag = _decodeBuffer.peekTag();
        if ((_peekTag.equals((short)0,(short)0,2))) {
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
	  boolean b = _algorithmsValues.guardFlag;
    int _total = 0;
    
    // Encoding starts with k3 because the buffer is filled from the end, so k1 ends up first once
    // the header is prepended.
    if (k3 != null) {
      {
        try {
          _total += k3.encode(_encodeBuffer, true);
        }
        catch (Asn1Exception asn1Ex) {
          throw asn1Ex;
        }
      }
      if(b)
      {
    	  throw new Asn1MissingRequiredException(messages[1]);
      }
    }
    else
      throw new Asn1MissingRequiredException(messages[1]);
    if (k2 != null) {
      {
        try {
          _total += k2.encode(_encodeBuffer, true);
        }
        catch (Asn1Exception asn1Ex) {
          throw asn1Ex;
        }
      }
      if(b)
      {
    	  throw new Asn1MissingRequiredException(messages[0]);
      }
    }
    else
      throw new Asn1MissingRequiredException(messages[0]);
    if (k1 != null) {
      {
        try {
          _total += k1.encode(_encodeBuffer, true);
        }
        catch (Asn1Exception asn1Ex) {
          throw asn1Ex;
        }
      }
      if(b)
      {
    	  throw new Asn1MissingRequiredException(messages[2]);
      }
    }
    else
      throw new Asn1MissingRequiredException(messages[2]);
    if (_explicit) {
      // The header covers the summed element lengths; e.g. three integers each from 0 to 127 take
      // 3 bytes apiece, giving 9 content bytes plus a 2-byte header, so 11 is returned.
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
      // Prints the name with its opening label, then each k that is set, one level deeper.
      _out.println(_varName + messages[8]);
      if (k1 != null)
        k1.print(_out, messages[9], _level + 1);

      if (k2 != null)
        k2.print(_out, messages[7], _level + 1);

      if (k3 != null)
        k3.print(_out, messages[6], _level + 1);

    }
    catch (Asn1MissingRequiredException asn1Ex) {
      throw asn1Ex;
    }
    indent (_out, _level);
    // The closing brace at the caller's indent ends the block.
    _out.println ("}");
  }
}
