package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class RecipientInfos extends Asn1Type {
    
  private static final long serialVersionUID = 55L;
  

  /** Holds array elements of RecipientInfos */
  public RecipientInfo[] elements;

  // Size constraint messages (decode, encode), kept encoded
  private static final String[] errorMessages;

  static {
    String[] encoded = new String[] { "", "" };
    errorMessages = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++) {
        int mask;
        switch (k % 5) {
          case 0: mask = 124; break;
          case 1: mask = 110; break;
          case 2: mask = 25; break;
          case 3: mask = 92; break;
          default: mask = 104; break;
        }
        chars[k] = (char) (chars[k] ^ mask);
      }
      errorMessages[n] = new String(chars).intern();
    }
    setKey(RuntimeKey.key);
  }


  /**
   * Constructs an empty object with no data elements.
   */
  public RecipientInfos()  {
    elements = null;
  }

  /**
   * Constructs an object for a specified number of elements.
   *
   * @param n_ Number of elements
   */
  public RecipientInfos(int n_) {
    elements = new RecipientInfo[n_];
  }

  /**
   * Constructs an object from an array.
   *
   * @param elements_
   *   Array of data elements
   */
  public RecipientInfos(RecipientInfo[] elements_) {
    elements = elements_;
  }

  
  /**
   * Decodes the data elements from an ASN.1 encoded stream.
   *
   * @param _b ASN.1 encoded stream
   * @param _explicit <I>true</I> if explicit tagging is used
   * @param _implicitLen Expected length
   * @exception com.objsys.asn1j.runtime.Asn1Exception
   */
  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
    throws Asn1Exception, IOException {
        
    int _explicitLen;
    int _seqOfLen;

    try {
      if (_explicit)
        _explicitLen = matchTag (_b, Asn1Tag.SET);
      else
        _explicitLen = _implicitLen;
    }
    catch (Asn1Exception _ex) {
      throw _ex;
    }

    LinkedList _l = new LinkedList ();
    RecipientInfo _v;
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, _explicitLen);

    
    while (! _context.expired ()) {
      _v = new RecipientInfo(); _seqOfLen = 0;
      _v.decode (_b, true, _seqOfLen);
      _l.add (_v);
    }

    try {
      elements = new RecipientInfo[_l.size ()];
      _l.toArray (elements);
      if (elements.length < 1) throw
        new Asn1ConsVioException(errorMessages[0], elements.length);
    }
    catch (Asn1Exception _ex) {
      throw _ex;
    }

    try {
      // -9999 marks an indefinite length
      if (_explicit && _explicitLen == -9999)
        matchTag (_b, Asn1Tag.EOC);
    }
    catch (Asn1Exception _e) {
      throw _e;
    }
  }

  /**
   * Encodes the data elements to an ASN.1 encoded stream.
   *
   * @param _b ASN.1 encoded stream
   * @param _explicit <I>true</I> if explicit tagging is used
   * @return Length of data encoded to the stream
   * @exception com.objsys.asn1j.runtime.Asn1Exception
   */
  public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception {
    int _bytes = 0;

    int _i = 0;
    try {
      if (elements.length < 1) throw
        new Asn1ConsVioException(errorMessages[1], elements.length);
    }
    catch (Asn1Exception _ex) {
      throw _ex;
    }

    for (_i = elements.length - 1; _i >= 0; _i--) {
      _bytes += elements[_i].encode(_b, true);
    }
    if (_explicit) {
      _bytes += _b.encodeTagAndLength (Asn1Tag.SET, _bytes);
    }
    return _bytes;
  }

  

  /**
   * Prints the value of the data elements.
   *
   * @param _out Output stream
   * @param _varName Tag name
   * @param _level Line indenting level (number of tabulators)
   */
  @Override
  public void print (PrintStream _out, String _varName, int _level) {

    String _fullPrefix = "";

    int _i;

    if (elements != null) {
      for (_i = 0; _i < elements.length; _i++) {

        _fullPrefix = _varName + "" + _i + "";
        elements[_i].print (_out, _fullPrefix, _level);

      }
    }
  }

}
