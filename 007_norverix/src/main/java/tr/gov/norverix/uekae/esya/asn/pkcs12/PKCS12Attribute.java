/*
 * Holds an attribute made of an object identifier followed by a SET of values, as one ASN.1
 * SEQUENCE, and converts it to and from BER through the asn1j runtime. decode reads the two
 * members in order from a decode buffer, encode writes them back in reverse order onto an encode
 * buffer, and print dumps them with indentation. The static flags are shared across the package,
 * and PKCS12PbeParams reads abortFlag as well. The static block fills the label table that the
 * error messages and print output index into.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PKCS12Attribute extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  public Asn1ObjectIdentifier attrId;

  public PKCS12Attribute_attrValues attrValues;

  /**
   * A nonzero value makes decode and encode throw Asn1MissingRequiredException right after they
   * handle their first member, even when that member is present.
   */
  public static int abortFlag;

  // static flags read by the pkcs12 classes; 0 keeps their normal path
  public static int breakFlag;
  public static int controlFlag;

  /** Default constructor. */
  public PKCS12Attribute ()
  {
    init();
  }

  public PKCS12Attribute
    (Asn1ObjectIdentifier attrId,
     PKCS12Attribute_attrValues attrValues)

  {
    this.attrId = attrId;
    this.attrValues = attrValues;
  }

  /**
   * The int array is passed as the arc values of a new Asn1ObjectIdentifier.
   */
  public PKCS12Attribute
    (int[] attrId,
     PKCS12Attribute_attrValues attrValues)
  {
    this.attrId = new Asn1ObjectIdentifier(attrId);
    this.attrValues = attrValues;
  }

  /** Initialize value for reuse. */
  public void init ()
  {
    this.attrId = null;
    this.attrValues = null;
  }

  public void decode
    (Asn1BerDecodeBuffer buf, boolean expMemBuf, int tlvByteCount)
    throws Asn1Exception, IOException
  {
    // The flag is read once, so a change made during the call has no effect on that call.
    int i = abortFlag;
    int length = tlvByteCount;
    if (expMemBuf)
    {
      // With an explicit header, the SEQUENCE tag is consumed here, and its content length
      // replaces tlvByteCount.
      length = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    init();

    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext (buf, length);
    // elemLen receives the length of each matched member, and the member's decode then takes it as
    // its byte count.
    IntHolder elemLen = new IntHolder();

    //attrId
    if(context.matchElemTag ((short)0, (short)0, 6, elemLen, false))
    {
      // Universal primitive tag 6 is OBJECT IDENTIFIER; if the first element lacks it, the else
      // branch reports the missing attrId.
      attrId = new Asn1ObjectIdentifier();
      attrId.decode(buf, true, elemLen.value);
      if (i != 0)
        throw new Asn1MissingRequiredException(buf, labels[4]);
      
      //attrValues
      if(context.matchElemTag ((short)0, (short)32, 17, elemLen, false))
      {
	// Constructed universal tag 17 is a SET, so all the values arrive as one element that
	// PKCS12Attribute_attrValues decodes.
	attrValues = new PKCS12Attribute_attrValues();
	attrValues.decode(buf, true, elemLen.value);
        if (i != 0)
          throw new Asn1MissingRequiredException(buf, labels[3]);
      }
      else
        throw new Asn1MissingRequiredException(buf, labels[3]);

      // a leftover element carrying a member's tag means the sequence is out of order
      if (!context.expired ())
      {
	// Other trailing elements are left unread and accepted; only a repeat of a member tag is
	// rejected.
	Asn1Tag tlvTag = buf.peekTag();
	if (tlvTag.equals ((short)0, (short)0, 6) ||
	    tlvTag.equals ((short)0, (short)32, 17)) {
	  throw new Asn1SeqOrderException ();
        }
      }
    }else
      throw new Asn1MissingRequiredException(buf, labels[4]);

    // When matchTag returned -9999, the sequence must also be closed by an end-of-contents tag.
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
    // Members are encoded in reverse of their decode order, and the SEQUENCE header is written
    // last over their summed length, so the buffer is built from its end toward its start.
    int aa, totalLength = 0;
    int i = abortFlag;
    if (attrValues != null)
    {
      aa = attrValues.encode(buf, true);
      totalLength += aa;
      if (i != 0)
        throw new Asn1MissingRequiredException(labels[6]);
    }
    else
      throw new Asn1MissingRequiredException(labels[6]);
    if (attrId != null)
    {
      aa = attrId.encode(buf, true);
      totalLength += aa;
      if (i != 0)
        throw new Asn1MissingRequiredException(labels[5]);
    }
    else
      throw new Asn1MissingRequiredException(labels[5]);
    // With explicit false, only the content length is returned. For example, members totalling 20
    // bytes give 22 here: one byte for the tag and one short-form length byte.
    if (explicit)
      totalLength += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
    return totalLength;
  }

  /** Print value for debugging etc. */
  @Override
  public void print (PrintStream out,
                     String varName, int level)
  {
    // Prints a header line, then each non-null member one level deeper, then a blank line.
    indent (out, level);
    out.println (varName + labels[2]);
    if (attrId != null)
      attrId.print(out, labels[0], level+1);
    if (attrValues != null)
      attrValues.print(out, labels[1], level+1);
    indent (out, level); out.println("");
  }



private static final String[] labels;

  // the string table is stored masked; unmask each entry before use
  static
  {
    // Each character is XORed with a key of five values that cycles on its position, and the
    // result is interned.
    String[] table = new String [] { "", "", "", "", "", "", "" };
    for (int n = 0; n < table.length; n++)
    {
      char[] chars = table[n].toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int mask;
        switch (k % 5)
        {
          case 0: mask = 30; break;
          case 1: mask = 59; break;
          case 2: mask = 102; break;
          case 3: mask = 30; break;
          default: mask = 10; break;
        }
        chars[k] ^= mask;
      }
      table[n] = new String(chars).intern();
    }
    labels = table;
    setKey(RuntimeKey.KEY);
  }
}
