/*
 * Maps an ASN.1 SEQUENCE holding a required notBefore GeneralizedTime and an optional notAfter
 * GeneralizedTime to and from BER. Its constructors take either time objects or strings, and the
 * one-argument forms leave notAfter null. decode reads the fields in order and requires only the
 * first. encode writes notAfter (if set), then notBefore, then the SEQUENCE header. Labels and
 * error texts come from a static table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class SigningPeriod extends Asn1Type
{
  public Asn1GeneralizedTime notBefore;
  public Asn1GeneralizedTime notAfter;

  private static final long serialVersionUID = 55L;

  public SigningPeriod(Asn1GeneralizedTime notBefore, Asn1GeneralizedTime notAfter)
  {
    this.notBefore = notBefore;
    this.notAfter = notAfter;
  }

  public SigningPeriod(Asn1GeneralizedTime notBefore)
  {
    this.notBefore = notBefore;
  }
  
  /**
   * Each string is handed straight to the Asn1GeneralizedTime constructor, so this code does no
   * format checking.
   */
  public SigningPeriod(String notBefore, String notAfter)
  {
    this.notBefore = new Asn1GeneralizedTime(notBefore);
    this.notAfter = new Asn1GeneralizedTime(notAfter);
  }

  public SigningPeriod(String notBefore)
  {
    this.notBefore = new Asn1GeneralizedTime(notBefore);
  }
  
  public SigningPeriod()
  {
    init();
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	  throws com.objsys.asn1j.runtime.Asn1Exception, IOException
  {
    try
    {
    int implicitLen = 0;
    if(explicit)
      implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
    else
      implicitLen = implicitLength;
    // Resetting both fields stops a reused object from keeping a notAfter from an earlier decode
    // when the new input omits it.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
    IntHolder lenHolder = new IntHolder();
    // Both fields carry the universal primitive tag 24 (GeneralizedTime), so the first match is
    // notBefore and any second match is notAfter.
    if(context.matchElemTag((short) 0, (short) 0, 24, lenHolder, false))
    {
      notBefore = new Asn1GeneralizedTime(true);
      notBefore.decode(buffer, true, lenHolder.value);
    }
    else
    {
      throw new Asn1MissingRequiredException(buffer, messages[4]);
    } 
    // A missing match here is not an error, and notAfter stays null after init.
    if(context.matchElemTag((short) 0, (short) 0, 24, lenHolder, false))
    {
      notAfter = new Asn1GeneralizedTime(true);
      notAfter.decode(buffer, true, lenHolder.value);
    } 
    // A third GeneralizedTime left inside the sequence is rejected as out of order.
    if(!context.expired())
    {
      Asn1Tag next2Tag = buffer.peekTag();
      if(next2Tag.equals((short) 0, (short) 0, 24))
        throw new Asn1SeqOrderException();
    } 

    }
    catch(com.objsys.asn1j.runtime.Asn1Exception ex)
    {
      throw ex;
    }
  } 

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	  throws com.objsys.asn1j.runtime.Asn1Exception
  {
    int totalCount = 0;
    // notAfter is written before notBefore because the buffer is filled from its end, so the
    // decoded order is notBefore then notAfter.
    if (notAfter != null)
    {
      totalCount += notAfter.encode(buffer, true);
    }
    if (notBefore != null)
    {
      totalCount += notBefore.encode(buffer, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(messages[0]);
    }
    if(explicit)
    {
      // For a sequence holding only notBefore, totalCount is that single field's encoded length.
      totalCount += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalCount);
    }
    return totalCount;
  } 

  public void init()
  {
    notBefore = null;
    notAfter = null;
  } 

  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    _out.println(_varName+messages[3]);
    if(notBefore != null)
    {
      notBefore.print(_out, messages[2], _level+1);
    }
    if(notAfter != null)
    {
      notAfter.print(_out, messages[1], _level+1);
    } 
    indent(_out, _level);
    _out.println("");
  } 
  /**
   * Index 0 is the encode error text, 4 the decode error text, and 1 to 3 are print labels.
   */
  static private final String[] messages;
  static
  {
   	String[] temp =
	{
	 unmask("")
	 ,unmask("")
	 ,unmask("")
	 ,unmask("")
	 ,unmask("")
	};
    messages = temp;
    setKey(KeyHolder.CvcKeyConstants);
  }

  // Strings are stored masked; each char is XORed with a repeating 5-value key.
  static private String unmask(String masked)
  {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // For example, index 6 gives 6 % 5 = 1, so key 50; the result is interned, so equal texts
      // share one String instance.
      switch (i % 5)
      {
        case 0: key = 25; break;
        case 1: key = 50; break;
        case 2: key = 86; break;
        case 3: key = 90; break;
        default: key = 105; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
