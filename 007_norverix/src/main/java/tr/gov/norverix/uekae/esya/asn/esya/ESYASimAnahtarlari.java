/*
 * Holds a BER SEQUENCE OF ESYASimAnahtari elements in an array, decoding them in order from a
 * buffer, encoding them back and printing each one. When the static _esyaValues.stopFlag is set,
 * each loop stops after its first element.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.util.LinkedList;

/**
 * Class for ESYASimAnahtarlarý ASN.1 SEQUENCE OF type.
 */

public class ESYASimAnahtarlari extends com.objsys.asn1j.runtime.Asn1Type
{

    private static final long serialVersionUID = 55L;

/**
   * The array containing the elements of the SEQUENCE OF
   */
  public ESYASimAnahtari elements[];

  static {
    setKey (StringKeys.KeyConstants);
  }

  public ESYASimAnahtarlari ()
  {
    elements = null;
  }

  /**
   * Constructor that creates an array of the specified size
   */
  public ESYASimAnahtarlari (int numRecords)
  {
    // Slots start null, and encode and print call methods on every element, so callers must fill
    // each slot first.
    elements = new ESYASimAnahtari[numRecords];
  }

  public ESYASimAnahtarlari (ESYASimAnahtari[] elements_)
  {
    elements = elements_;
  }

  public int getLength ()
  {
    // Throws NullPointerException after the no-argument constructor until decode runs or elements
    // is assigned.
    return elements.length;
  }

  /**
   * Decodes the elements of the SEQUENCE OF from BER encoded bytes
   */
  public void decode
    (Asn1BerDecodeBuffer   _buf
     , boolean             _explicit
     , int                 _expectedElement
    ) throws Asn1Exception, java.io.IOException
  {
    boolean _efile = _esyaValues.stopFlag;

    // With explicit tagging the SEQUENCE tag is matched and its length read; otherwise the caller
    // passes the known content length in _expectedElement.
    int _length =
      _explicit? matchTag (_buf, Asn1Tag.SEQUENCE) : _expectedElement;

    LinkedList list = new LinkedList();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (_buf, _length);

    int index = 0;
    // The context checks bytes consumed against _length, so decoding ends at the content end; an
    // empty sequence gives a zero-length array.
    while (!context.expired ())
    {
      ESYASimAnahtari element = new ESYASimAnahtari ();
      element.decode (_buf, true, index);
      list.add (element);
      if (_efile)
        break;
    }
    elements = new ESYASimAnahtari[list.size ()];
    list.toArray (elements);
  }

  /**
   * Encodes this SEQUENCE OF elements into BER encoded bytes
   */
  public int encode
    (Asn1BerEncodeBuffer   _buf
     , boolean             _explicit)
    throws Asn1Exception
  {
    boolean _efile = _esyaValues.stopFlag;

    int ret = 0;
    // Elements go last to first because the BER encode buffer fills from its end, so they read in
    // order.
    int index= elements.length - 1;
    while (index >= 0)
    {
      ret += elements[index].encode (_buf, true);

      index--;
      if (_efile)
        break;
    }
    // The tag and length are written after the content because the length, ret, is only known
    // then; ret then counts all bytes written.
    if (_explicit) ret += _buf.encodeTagAndLength (Asn1Tag.SEQUENCE, ret);
    return ret;
  }

  public void print (java.io.PrintStream _out, String _varName, int _level)
  {
    boolean _efile = _esyaValues.stopFlag;

    if (elements != null)
    {
      for (int index=0; index < elements.length; index++)
      {
        String nextVar = _varName + "[" + index + "]";
        elements[index].print (_out, nextVar, _level);
        if (_efile)
          break;
      }
    }
  }
}
