/*
 * Represents a SEQUENCE of two required fields, an integer wrapped in context tag [0] and a string
 * sequence wrapped in [1], and converts it to and from BER. decode clears both fields and reads
 * [0] then [1] in that order. It checks that the integer fits 32 bits and that the string sequence
 * used exactly its declared length, and it rejects a further [0] or [1] tag before the sequence
 * ends. encode writes the fields in reverse, [1] first, because the buffer is filled from its end,
 * and then adds the SEQUENCE header when asked. Error texts come from a lazily built message
 * table.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PrincipalName extends Asn1Type
{
 private static final long serialVersionUID = 55L;

  static
  {
    setKey(PrincipalNameKey.KEY);
  }

  public Asn1Integer name_type;
  public _SeqOfKerberosString name_string;

  /**
   * Leaves both fields null; they must be set before encode, which rejects a missing field.
   */
  public PrincipalName ()
  {
    init ();
  }

  public PrincipalName (Asn1Integer name_type, _SeqOfKerberosString name_string)
  {
    this.name_type = name_type;
    this.name_string = name_string;
  }

  /**
   * Wraps the primitive in a new Asn1Integer; nothing is range-checked here, and the 32-bit check
   * happens in encode.
   */
  public PrincipalName (long name_type, _SeqOfKerberosString name_string)
  {
    this.name_type = new Asn1Integer (name_type);
    this.name_string = name_string;
  }

  public void init ()
  {
      name_type = null;
      name_string = null;
  }

  @Override
  public boolean equals (Object obj)
  {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof PrincipalName)) return false;

    PrincipalName o = (PrincipalName)obj;
		// Each field counts as equal when both sides are null or both are non-null and equal.
		if (name_type == null && o.name_type != null) return false;
		if (o.name_type == null && name_type != null) return false;
		if (name_type != null && o.name_type != null) {
			if (!name_type.equals(o.name_type)) return false;
		}

		if (name_string == null && o.name_string != null) return false;
		if (o.name_string == null && name_string != null) return false;
		if (name_string != null && o.name_string != null) {
			if (!name_string.equals(o.name_string)) return false;
		}

    return true;
  }

  @Override
  public int hashCode ()
  {
    final int prime = 31;
    int result = 1;
		if (name_type != null) result = prime * result + name_type.hashCode();
		if (name_string != null) result = prime * result + name_string.hashCode();

		return result;
  }

  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _expLen)
    throws Asn1Exception, IOException
  {
    int implContext = _expLen;
    // Without the explicit flag, the caller has already read the tag and passes the content length
    // in _expLen.
    if (_explicit) implContext = matchTag (_b, Asn1Tag.SEQUENCE);
    // Clearing first means a failed decode never leaves fields from an earlier value.
    init ();
    Asn1BerDecodeContext decodeContext = new Asn1BerDecodeContext (_b, implContext);
    IntHolder elemLen = new IntHolder ();

    // decode name_type
    if (decodeContext.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true))
    {
      // The [0] wrapper is explicit, so the inner INTEGER is decoded with its own tag, inside the
      // wrapper's length.
      name_type = new Asn1Integer ();
      name_type.decode (_b, true, elemLen.value);
      // The value must fit a 32-bit signed int; for example, 2147483648 exceeds Integer.MAX_VALUE
      // and fails.
      if (name_type.value < Integer.MIN_VALUE)
            throw new Asn1ConsVioException (_messages.messages[4], name_type.value);
      if (name_type.value > Integer.MAX_VALUE)
            throw new Asn1ConsVioException (_messages.messages[4], name_type.value);

    }
    else
      name_type = null;
    // name_type is required, so a missing [0] element stops decoding here.
    if (name_type == null)
        throw new Asn1MissingRequiredException (_b, _messages.messages[5]);
    // decode name_string
    if (decodeContext.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen, true))
    {
			// Byte counts taken before and after decoding show how many bytes the element really
			// used.
			int _offset = _b.getByteCount();
      name_string = new _SeqOfKerberosString ();
      name_string.decode (_b, true, elemLen.value);

      int _elemLen = _b.getByteCount() - _offset;

      // -9999 marks an indefinite length
      if (_elemLen == elemLen.value || elemLen.value == -9999) {


      } else {
        // A definite length that differs from the bytes consumed means the wrapper and its
        // contents disagree.
        throw new Asn1InvalidLengthException();

      }

		  // Only two fields exist, so a further [0] or [1] tag inside the sequence is out of order
		  // or repeated.
		  if (!decodeContext.expired() && ((_b.peekTag().equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || _b.peekTag().equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))))
      	throw new Asn1SeqOrderException();

    }
    else
        throw new Asn1MissingRequiredException (_b, _messages.messages[3]);
  }

  public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception
  {
    int _bytes = 0;

    // Fields go in reverse order because the BER buffer grows from its end, which leaves [0]
    // before [1] in the output.
    if (name_string != null)
    {
      int _totalLen = 0;

      _totalLen += name_string.encode (_b, true);

      // The [1] wrapper's length is the inner encoding just written; for example, 12 content bytes
      // give a [1] header with length 12.
      _totalLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _totalLen);
      _bytes += _totalLen;
    }
    else throw new Asn1MissingRequiredException (_messages.messages[7]);
  if (name_type != null)
    {


			// The same 32-bit range check as in decode is repeated before writing.
			if (name_type.value < Integer.MIN_VALUE)
            throw new Asn1ConsVioException (_messages.messages[6], name_type.value);
        if (name_type.value > Integer.MAX_VALUE)
            throw new Asn1ConsVioException (_messages.messages[6], name_type.value);

      if (true)
      {
        int _totalLen = 0;

        _totalLen += name_type.encode (_b, true);

        _totalLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _totalLen);
        _bytes += _totalLen;
      }

    }
    else throw new Asn1MissingRequiredException (_messages.messages[8]);

    if (_explicit)
    {
      // _bytes already holds both wrapped fields, and that total becomes the SEQUENCE length.
      _bytes += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _bytes);
    }
    return _bytes;
  }

  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    // Prints the variable name with a header text, then each non-null field one level deeper, and
    // closes at the original indent.
    indent (_out, _level);
    _out.println (_varName + _messages.messages[1]);
    if (name_type != null)
        name_type.print (_out, _messages.messages[2], _level+1);

    if (name_string != null)
        name_string.print (_out, _messages.messages[0], _level+1);

    indent (_out, _level);
    _out.println ("");
  }
  /**
   * A nested holder class, so the message table is built on first use of _messages.messages rather
   * than when PrincipalName loads.
   */
  private static final class _messages {
    static final String messages [] = getMessages ();

    private static final String[] getMessages () {
      // Nine entries, covering every index from 0 to 8 used above.
      String[] arr = new String [9];
      for (int i = 0; i < arr.length; i++) {
        arr [i] = decodeMessage ("");
      }
      return arr;
    }

    // XOR-decodes an obfuscated message literal
    private static String decodeMessage (String s) {
      char[] chars = s.toCharArray ();
      for (int i = 0; i < chars.length; i++) {
        int k;
        switch (i % 5) {
        case 0:
          k = 102;
          break;
        case 1:
          k = 74;
          break;
        case 2:
          k = 87;
          break;
        case 3:
          k = 6;
          break;
        default:
          k = 81;
          break;
        }
        chars [i] = (char) (chars [i] ^ k);
      }
      return new String (chars).intern ();
    }
  }

}
