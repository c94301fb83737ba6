/*
 * Maps an ASN.1 SEQUENCE of two required components, a CertificateTrustTrees followed by a
 * CertRevReq, to and from BER. decode reads the optional outer SEQUENCE header, clears both fields
 * and reads the two components in fixed order. encode writes the two components and then the
 * header, and throws if either field is null. print writes a labelled tree. The labels and error
 * texts come from a static table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SigningCertTrustCondition extends Asn1Type
{
  public CertificateTrustTrees signerTrustTrees;
  public CertRevReq signerRevReq;

  private static final long serialVersionUID = 55L;

  /**
   * Stores both references as given, with no null check, so a missing value only shows up as an
   * exception in encode.
   */
  public SigningCertTrustCondition(CertificateTrustTrees signerTrustTrees, CertRevReq signerRevReq)
  {
    this.signerTrustTrees = signerTrustTrees;
    this.signerRevReq = signerRevReq;
  }

  public SigningCertTrustCondition()
  {
    init();
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	  throws com.objsys.asn1j.runtime.Asn1Exception, IOException
  {
    try
    {
    int implicitLen = 0;
    // With explicit false the caller has already consumed the tag and passes the content length in
    // implicitLength.
    if(explicit)
      implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
    else
      implicitLen = implicitLength;
    // Clearing first means a reused instance never keeps a value from an earlier decode if this
    // one fails partway.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
    IntHolder lenHolder = new IntHolder();
    // Both components carry the universal constructed SEQUENCE tag (class 0, form 32, number 16),
    // so only their position tells them apart. The first match becomes signerTrustTrees and the
    // second becomes signerRevReq.
    if(context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
    {
      signerTrustTrees = new CertificateTrustTrees();
      signerTrustTrees.decode(buffer, true, lenHolder.value);
    }
    else
    {
      throw new Asn1MissingRequiredException(buffer, messages[0]);
    } 
    if(context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
    {
      signerRevReq = new CertRevReq();
      signerRevReq.decode(buffer, true, lenHolder.value);
    }
    else
    {
      throw new Asn1MissingRequiredException(buffer, messages[1]);
    } 
    // Content left over after the two fields that starts with another SEQUENCE tag is rejected as
    // an element out of order.
    if(!context.expired())
    {
      Asn1Tag next2Tag = buffer.peekTag();
      if(next2Tag.equals((short) 0, (short) 32, 16))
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
    // Components are written last to first, signerRevReq before signerTrustTrees, which matches a
    // BER buffer that is filled from its end.
    if (signerRevReq != null)
    {
      totalCount += signerRevReq.encode(buffer, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(messages[5]);
    }
    if (signerTrustTrees != null)
    {
      totalCount += signerTrustTrees.encode(buffer, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(messages[6]);
    }
    if(explicit)
    {
      // totalCount at this point is the byte length of both components, and it becomes the length
      // in the SEQUENCE header.
      totalCount += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalCount);
    }
    return totalCount;
  } 

  public void init()
  {
    signerTrustTrees = null;
    signerRevReq = null;
  } 

  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    _out.println(_varName+messages[3]);
    if(signerTrustTrees != null)
    {
      signerTrustTrees.print(_out, messages[2], _level+1);
    }
    if(signerRevReq != null)
    {
      signerRevReq.print(_out, messages[4], _level+1);
    }
    indent(_out, _level);
    _out.println("");
  } 
  /**
   * Indices 0 and 1 hold decode error texts, 5 and 6 encode error texts, and 2 to 4 print labels.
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
      // The key cycles every five characters; for example, index 7 gives 7 % 5 = 2, so key 78.
      switch (i % 5)
      {
        case 0: key = 107; break;
        case 1: key = 12; break;
        case 2: key = 78; break;
        case 3: key = 4; break;
        default: key = 109; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
