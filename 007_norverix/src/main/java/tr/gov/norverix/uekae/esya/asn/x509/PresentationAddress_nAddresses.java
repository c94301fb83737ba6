/*
 * Holds a SET OF octet strings under context tag [3] and converts it to and from BER. decode reads
 * the optional [3] tag, then the SET tag, and collects octet strings until the set's length runs
 * out. encode DER-encodes each element on its own, sorts those encodings and writes them back
 * behind the SET header and the optional [3] header. Both directions reject a set with no
 * elements. The public elements array is the only state they share.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

public class PresentationAddress_nAddresses extends Asn1Type
{
 private static final long serialVersionUID = 55L;

  /**
   * Context-specific constructed tag [3], written and matched only when the explicit flag is set.
   */
  public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 3);

  public Asn1OctetString[] elements;

  public PresentationAddress_nAddresses ()
  {
  }

  /**
   * Allocates a null-filled array of the given size; the caller must fill every slot before encode
   * or print, which dereference each element.
   */
  public PresentationAddress_nAddresses (int size)
  {
    elements = new Asn1OctetString[size];
  }

  public PresentationAddress_nAddresses (Asn1OctetString[] elements)
  {
    this.elements = elements;
  }

  @Override
  public boolean equals (Object obj)
  {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof PresentationAddress_nAddresses)) return false;

    PresentationAddress_nAddresses o = (PresentationAddress_nAddresses)obj;
    // Two null arrays are equal, and a null array never equals a non-null one, even an empty one.
    if (elements == null && o.elements != null) return false;
    if (elements != null && o.elements == null) return false;
    if (elements == null && o.elements == null) return true;

    if (elements.length != o.elements.length) return false;
    for (int i = 0; i < elements.length; i++) {
		// Elements are compared position by position, so the same strings in another order do not
		// compare equal here.
		if (elements[i] == null && o.elements[i] != null) return false;
		if (o.elements[i] == null && elements[i] != null) return false;
		if (elements[i] == null && o.elements[i] == null) continue;
		if (!elements[i].equals(o.elements[i])) return false;
    }
    return true;
  }

  @Override
  public int hashCode ()
  {
    final int prime = 31;
    int result = 1;
	if (elements != null) {
		for (int i = 0; i < elements.length; i++) {
			// Null slots are skipped rather than mixed in, so they add nothing to the hash.
			if (elements[i] != null) result = prime * result + elements[i].hashCode();
		}
	}
	return result;
  }

  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _expLen)
    throws Asn1Exception, IOException
  {
    int implContext = _expLen;
    if (_explicit) implContext = matchTag (_b, TAG);
    // The SET tag is always expected, and its length bounds the loop below.
    int setLen = matchTag (_b, Asn1Tag.SET);
    Asn1BerDecodeContext decodeContext = new Asn1BerDecodeContext (_b, setLen);

		LinkedList<Asn1OctetString> tempList = new LinkedList<Asn1OctetString>();

    Asn1OctetString operand_istr;
    int i = 0;

		// The context expires once the bytes counted by the SET length have been consumed.
		while (!decodeContext.expired()) {
	    operand_istr = new Asn1OctetString();
	    operand_istr.decode (_b, true, i);

	    tempList.add(operand_istr);
    }

    {
			// The list is copied into a right-sized array, replacing any previous elements.
			elements = new Asn1OctetString[tempList.size()];
			tempList.toArray(elements);
    }

		// A SET with no members breaks the at-least-one size constraint, so an exception is raised
		// after the empty array is stored.
		if (elements.length < 1)
		    throw new Asn1ConsVioException (_messages_da[0], elements.length);


  }

  public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception
  {
    int _bytes = 0;

		if (elements.length < 1)
      throw new Asn1ConsVioException (_messages_da[1], elements.length);


		Asn1BerEncodeBuffer jbuf = _b;
		// Each element is written alone into a scratch DER buffer so its complete encoding can be
		// captured and compared.
		_b = new Asn1DerEncodeBuffer();
		Asn1OctetString[] order = new Asn1OctetString[elements.length];

    for (int i = elements.length-1; i >= 0; i--)
    {
      _bytes += elements[i].encode (_b, true);
			// The captured bytes, tag and length included, become the value of a new octet string
			// so they can be sorted; reset empties the scratch buffer for the next element.
			order[i] = new Asn1OctetString(_b.getMsgCopy());
			_b.reset();
    }

		_b = jbuf;

		// Sorting the encodings gives the ascending order DER requires for SET OF members.
		Arrays.sort(order);

    // the content length was already counted while encoding into the DER buffer
    for (int i = elements.length-1; i >= 0; i--)
    {
			// Encoding with false writes just the stored bytes, which are already each element's
			// full encoding; the buffer fills from its end, so going last to first leaves them in
			// ascending order.
			order[i].encode(_b, false);
    }

		// The SET header is sized from the content total gathered in the first loop.
		_bytes += _b.encodeTagAndLength (Asn1Tag.SET, _bytes);

    if (_explicit)
    {
      _bytes += _b.encodeTagAndLength (TAG, _bytes);
    }
    return _bytes;
  }

  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    if (elements != null)
    {
      for (int i = 0; i < elements.length; i++)
      {
        elements[i].print (_out, _varName+""+i+"", _level);
      }
    }
  }

  private static final String[] _messages_da = new String [] {
    decodeMessage(""),
    decodeMessage("")
  };

  static
  {
    setKey(PresentationAddressKey.KEY);
  }

  // XOR-decodes an obfuscated message literal
  private static String decodeMessage (String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int k;
      switch (i % 5)
      {
        case 0:
          k = 5;
          break;
        case 1:
          k = 94;
          break;
        case 2:
          k = 36;
          break;
        case 3:
          k = 90;
          break;
        default:
          k = 108;
          break;
      }
      chars[i] = (char) (chars[i] ^ k);
    }
    // Interning makes equal results share one String instance.
    return new String(chars).intern();
  }
}
