/*
 * Holds a SEQUENCE of an OCTET STRING salt followed by an INTEGER iteration count, and converts it
 * to and from BER through the asn1j runtime. decode reads salt and then iterations, encode writes
 * them in reverse order onto the encode buffer, and print dumps both with indentation. Its abort
 * switch is PKCS12Attribute.abortFlag, so setting that one field changes the behaviour of both
 * classes. Its static block fills its own label table for error messages and printing.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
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

public class PKCS12PbeParams extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  public Asn1OctetString salt;

  public Asn1Integer iterations;

  /** Default constructor. */
  public PKCS12PbeParams ()
  {
    init();
  }

  public PKCS12PbeParams
    (Asn1OctetString salt,
     Asn1Integer iterations)

  {
    this.salt = salt;
    this.iterations = iterations;
  }

  /**
   * Wraps the raw salt bytes and the numeric count in the runtime's OCTET STRING and INTEGER
   * types.
   */
  public PKCS12PbeParams
    (byte[] salt,
     long iterations )
  {
    this.salt = new Asn1OctetString(salt);
    this.iterations = new Asn1Integer(iterations);
  }

  /** Initialize value for reuse. */
  public void init ()
  {
    this.salt = null;
    this.iterations = null;
  }

  public void decode
    (Asn1BerDecodeBuffer buf, boolean expMemBuf, int tlvByteCount)
    throws Asn1Exception, IOException
  {
    // A nonzero shared flag makes decode throw after the salt is read, and makes encode throw
    // after the iterations are written.
    int i = PKCS12Attribute.abortFlag;
    int length = tlvByteCount;
    if (expMemBuf)
    {
      // An explicit header is consumed here, and its length bounds the member matching below.
      length = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    init();

    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext (buf, length);
    IntHolder elemLen = new IntHolder();

    //salt
    if(context.matchElemTag ((short)0, (short)0, 4, elemLen, false))
    {
      // Universal tag 4 is OCTET STRING; if the first element lacks it, the outer else reports the
      // salt as missing.
      salt = new Asn1OctetString();
      salt.decode(buf, true, elemLen.value);
      if (i != 0)
        throw new Asn1MissingRequiredException(buf, labels[0]);
      
      //iterations
      if(context.matchElemTag ((short)0, (short)0, 2, elemLen, false))
      {
	// Universal tag 2 is INTEGER; a salt that is not followed by an INTEGER fails as a missing
	// second member.
	iterations = new Asn1Integer();
	iterations.decode(buf, true, elemLen.value);
        if (i != 0)
          throw new Asn1MissingRequiredException(buf, labels[1]);
      }
      else
        throw new Asn1MissingRequiredException(buf, labels[1]);

      // a leftover element carrying a member's tag means the sequence is out of order
      if (!context.expired ())
      {
	// Trailing elements with other tags are ignored; a second OCTET STRING or INTEGER is treated
	// as a sequence out of order.
	Asn1Tag tlvTag = buf.peekTag();
	if (tlvTag.equals ((short)0, (short)0, 4) ||
	    tlvTag.equals ((short)0, (short)0, 2)) {
	  throw new Asn1SeqOrderException ();
        }
      }
    }else
      throw new Asn1MissingRequiredException(buf, labels[0]);

    // A length of -9999 from matchTag requires a closing end-of-contents tag.
    if (expMemBuf && length == -9999)
    {
      matchTag (buf, Asn1Tag.EOC);
    }
  }

  // Encode data value onto the specified output buffer.
  public int encode
    (Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception
  {
    // Iterations are encoded before salt because the content is built from the end backward, which
    // puts salt first in the output.
    int aa, totalLength = 0;
    int i = PKCS12Attribute.abortFlag;
    if (iterations != null)
    {
      aa = iterations.encode(buf, true);
      totalLength += aa;
      if (i != 0)
        throw new Asn1MissingRequiredException(labels[5]);
    }
    else
      throw new Asn1MissingRequiredException(labels[5]);
    if (salt != null)
    {
      aa = salt.encode(buf, true);
      totalLength += aa;
      if (i != 0)
        throw new Asn1MissingRequiredException(labels[6]);
    }
    else
      throw new Asn1MissingRequiredException(labels[6]);
    // For example, a 10-byte salt encodes as 12 bytes and an iteration count of 2048 as 4 bytes;
    // the sum of 16 gets a 2-byte SEQUENCE header, so the result is 18.
    if (explicit)
      totalLength += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
    return totalLength;
  }

  /** Print value for debugging etc. */
  @Override
  public void print (PrintStream out,
                     String varName, int level)
  {
    // Writes a header line, then each non-null member one level deeper, with salt first to match
    // the encoded order.
    indent (out, level);
    out.println (varName + labels[2]);
    if (salt != null)
      salt.print(out, labels[4], level+1);
    if (iterations != null)
      iterations.print(out, labels[3], level+1);
    indent (out, level); out.println("");
  }



private static final String[] labels;

  // the string table is stored masked; unmask each entry before use
  static
  {
    // Uses the same XOR loop as PKCS12Attribute, but with its own five-value key that cycles on
    // each character's position.
    String[] table = new String [] { "", "", "", "", "", "", "" };
    for (int n = 0; n < table.length; n++)
    {
      char[] chars = table[n].toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int mask;
        switch (k % 5)
        {
          case 0: mask = 39; break;
          case 1: mask = 64; break;
          case 2: mask = 73; break;
          case 3: mask = 8; break;
          default: mask = 69; break;
        }
        chars[k] ^= mask;
      }
      table[n] = new String(chars).intern();
    }
    labels = table;
    setKey(RuntimeKey.KEY);
  }

}
