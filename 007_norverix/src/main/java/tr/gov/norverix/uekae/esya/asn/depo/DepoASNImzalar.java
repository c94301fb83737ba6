package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class DepoASNImzalar extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  public DepoASNImza[] elements;

  static {
    setKey (RuntimeLicense.KEY);
  }

  /**
   * Constructor.  Leaves the elements unset.
   */
  public DepoASNImzalar ()
  {
    elements = null;
  }

  /**
   * Constructor.  Initializes the array to the given size.
   * 
   * @param  initsize number of elements 
   */
  public DepoASNImzalar (int initsize)
  {
    elements = new DepoASNImza[initsize];
  }

  /**
   * Constructor.  Initializes the elements to the given value.
   * 
   * @param  elements_  value to set elements to
   */
  public DepoASNImzalar (DepoASNImza[] elements_)
  {
    elements = elements_;
  }

  /**
   * Gets number of elements in collection.
   * 
   * @return int    number of elements in collection
   */
  public int getLength ()
  {
    return (elements.length);
  }

  /**
   * Decodes an object of this type from an ASN.1 BER encoding.
   * 
   * @param _decodeBuf   The buffer used to decode this type.
   * @param explicit  If true, the encoding is "explicit", and
   *   contains an overall identifier octet and length octet(s)
   *   in addition to the encoding for each element. If
   *   false, then just the encoding for each element is present.
   * @param implicitLength  The length used when the encoding is not explicit.
   */
  public void decode (Asn1BerDecodeBuffer _decodeBuf, 
    boolean explicit, int implicitLength)
    throws Asn1Exception, IOException
  {
    int len;
    int implicitLenOf;

    if (true /* SEQUENCE OF */) {

      if (explicit)
        len = matchTag (_decodeBuf, Asn1Tag.SEQUENCE);
      else
        len = implicitLength;

      LinkedList elements_list = new LinkedList ();

      Asn1BerDecodeContext context = new Asn1BerDecodeContext (_decodeBuf, len);

      while (!context.expired ()) {
        implicitLenOf = 0;

        DepoASNImza element = new DepoASNImza ();
        element.decode (_decodeBuf, true, implicitLenOf);
        elements_list.add (element);
      }
      elements = new DepoASNImza[elements_list.size()];
      elements_list.toArray (elements);
    }
  }

  /**
   * Encodes an object of this type to an ASN.1 BER encoding.
   * 
   * @param _encodeBuf   The buffer to use in encoding this type.
   * @param explicit  If true, then the encoding will be "explicit",
   *   an overall identifier octet and length octet(s) will be
   *   written in addition to the encoding for each element. All
   *   of the length octets for the elements must be known to compute
   *   the length for the overall encoding.  If false, then just
   *   the encoding for each element is present. 
   * @return int      The number of encoded bytes.
   */
  public int encode (Asn1BerEncodeBuffer _encodeBuf, boolean explicit)
    throws Asn1Exception
  {
    int encodeLen = 0;
    int numElements = elements.length;

    for (int i = numElements - 1; i >= 0; i--) {
      encodeLen += elements[i].encode (_encodeBuf, true);
    }

    if (explicit) {
      encodeLen += _encodeBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, encodeLen);
    }
    return encodeLen;
  }

  /**
   * Prints the value of this object in a readable form to the specified output stream.
   *
   * @param _out the output stream to print to
   * @param _varName the variable name to use, or null to not print one
   * @param _level the indentation level to use
   */
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        String name = _varName + "[" + i + "]";
        elements[i].print (_out, name, _level);
      }
    }
  }
}
