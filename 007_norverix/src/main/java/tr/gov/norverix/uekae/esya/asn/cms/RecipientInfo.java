package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class RecipientInfo extends Asn1Choice {
    
  private static final long serialVersionUID = 55L;
  

  /** CHOICE alternative ID constants. */
  public static final byte _KTRI = 1;
  public static final byte _KARI = 2;
  public static final byte _KEKRI = 3;
  public static final byte _PWRI = 4;
  public static final byte _ORI = 5;

  // Alternative labels, kept encoded; index 6 is printed after the variable name
  private static final String[] choiceLabels;

  static {
    String[] encoded = new String[] { "", "", "", "", "", "", "" };
    choiceLabels = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++) {
        int mask;
        switch (k % 5) {
          case 0: mask = 7; break;
          case 1: mask = 88; break;
          case 2: mask = 54; break;
          case 3: mask = 53; break;
          default: mask = 84; break;
        }
        chars[k] = (char) (chars[k] ^ mask);
      }
      choiceLabels[n] = new String(chars).intern();
    }
    setKey(RuntimeKey.key);
  }


  /** Default constructor. */
  public RecipientInfo() {
  }


  /**
   * Constructs an object with a specified data element.
   *
   * @param choiceId_ Choice ID of the data element
   * @param element_  Data element
   */
  public RecipientInfo(byte choiceId_, Asn1Type element_) {
    setElement (choiceId_, element_);
  }


  /**
   * Gets the choice element name.
   *
   * @return Choice element name as a string.
   */
  public String getElemName() {
    try {
      switch (choiceID) {
        case (byte)1: return choiceLabels[0] ;
        case (byte)2: return choiceLabels[4] ;
        case (byte)3: return choiceLabels[1] ;
        case (byte)4: return choiceLabels[2] ;
        case (byte)5: return choiceLabels[5] ;
      }
    }
    catch (Asn1InvalidChoiceOptionException _ex) {
      throw _ex;
    }
    return choiceLabels[3];
  }


  /**
   * Sets the CHOICE element to alternative name <CODE>ktri</CODE>.
   *
   * @param value CHOICE element
   */
  public void set_ktri(KeyTransRecipientInfo value) {
    setElement (1, value);
  }

  /**
   * Sets the CHOICE element to alternative name <CODE>kari</CODE>.
   *
   * @param value CHOICE element
   */
  public void set_kari(KeyAgreeRecipientInfo value) {
    setElement (2, value);
  }

  /**
   * Sets the CHOICE element to alternative name <CODE>kekri</CODE>.
   *
   * @param value CHOICE element
   */
  public void set_kekri(KEKRecipientInfo value) {
    setElement (3, value);
  }

  /**
   * Sets the CHOICE element to alternative name <CODE>pwri</CODE>.
   *
   * @param value CHOICE element
   */
  public void set_pwri(PasswordRecipientInfo value) {
    setElement (4, value);
  }

  /**
   * Sets the CHOICE element to alternative name <CODE>ori</CODE>.
   *
   * @param value CHOICE element
   */
  public void set_ori(OtherRecipientInfo value) {
    setElement (5, value);
  }



  /**
   * Decodes the CHOICE element from an ASN.1 encoded stream.
   *
   * @param _b ASN.1 encoded stream
   * @param _explicit <I>true</I> if explicit tagging is used
   * @param _implicitLen Expected length
   * @exception com.objsys.asn1j.runtime.Asn1Exception
   */
  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
    throws Asn1Exception, IOException {
        
    int _explicitLen;
    Asn1Tag _tag = new Asn1Tag ();

    _b.mark(8);
    _explicitLen = _b.decodeTagAndLength (_tag);
    int _startLen = _b.getByteCount ();

    try {
      if (_tag.equals((short)0, (short)32, 16)) {
        _b.reset ();
        KeyTransRecipientInfo _v = new KeyTransRecipientInfo();
        _v.decode (_b, true, _explicitLen);
        setElement (1, _v);
      }
      else if (_tag.equals((short)128, (short)32, 1)) {
        KeyAgreeRecipientInfo _v = new KeyAgreeRecipientInfo();
        _v.decode (_b, false, _explicitLen);
        setElement (2, _v);
        // -9999 marks an indefinite length
        if (_explicitLen == -9999)
          matchTag (_b, Asn1Tag.EOC);
      }
      else if (_tag.equals((short)128, (short)32, 2)) {
        KEKRecipientInfo _v = new KEKRecipientInfo();
        _v.decode (_b, false, _explicitLen);
        setElement (3, _v);
        if (_explicitLen == -9999)
          matchTag (_b, Asn1Tag.EOC);
      }
      else if (_tag.equals((short)128, (short)32, 3)) {
        PasswordRecipientInfo _v = new PasswordRecipientInfo();
        _v.decode (_b, false, _explicitLen);
        setElement (4, _v);
        if (_explicitLen == -9999)
          matchTag (_b, Asn1Tag.EOC);
      }
      else if (_tag.equals((short)128, (short)32, 4)) {
        OtherRecipientInfo _v = new OtherRecipientInfo();
        _v.decode (_b, false, _explicitLen);
        setElement (5, _v);
        if (_explicitLen == -9999)
          matchTag (_b, Asn1Tag.EOC);
      }
      else {
        throw new Asn1InvalidChoiceOptionException (_b, _tag);
      }
    }
    catch (Asn1Exception _ex) {
      throw _ex;
    }

    int _realLen = _b.getByteCount () - _startLen;
    try {
      if (_explicitLen != -9999 && _explicitLen != _realLen)
        throw new Asn1InvalidLengthException ();
    }
    catch (Asn1Exception _e) {
      throw _e;
    }
  }

  /**
   * Encodes the CHOICE element to an ASN.1 encoded stream.
   *
   * @param _b ASN.1 encoded stream
   * @param _explicit <I>true</I> if explicit tagging is used
   * @return Length of data encoded to the stream
   * @exception com.objsys.asn1j.runtime.Asn1Exception
   */
  public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception {
    int _len = 0;

    try {
      switch (choiceID) {
        case 1 :
          _len += ((KeyTransRecipientInfo)getElement()).encode (_b, true);
          return _len;
        case 2 :
          _len += ((KeyAgreeRecipientInfo)getElement()).encode (_b, false);
          _len += _b.encodeTagAndLength ((short)128, (short)32, 1, _len);
          return _len;
        case 3 :
          _len += ((KEKRecipientInfo)getElement()).encode (_b, false);
          _len += _b.encodeTagAndLength ((short)128, (short)32, 2, _len);
          return _len;
        case 4 :
          _len += ((PasswordRecipientInfo)getElement()).encode (_b, false);
          _len += _b.encodeTagAndLength ((short)128, (short)32, 3, _len);
          return _len;
        case 5 :
          _len += ((OtherRecipientInfo)getElement()).encode (_b, false);
          _len += _b.encodeTagAndLength ((short)128, (short)32, 4, _len);
          return _len;
      }
      throw new Asn1InvalidChoiceOptionException ();
    }
    catch (Asn1Exception _e) {
      throw _e;
    }
  }

  /**
   * Prints the value of the CHOICE element.
   *
   * @param _out Output stream
   * @param _varName Tag name
   * @param _level Line indenting level (number of tabulators)
   */
  @Override
  public void print (PrintStream _out, String _varName, int _level) {
    try {
      indent (_out, _level); _out.println(_varName  + choiceLabels[6] );
      if (element != null)
        element.print(_out, getElemName(), _level + 1);

    }
    catch (Asn1InvalidChoiceOptionException _ex) {
      throw _ex;
    }
    indent (_out, _level); _out.println ("");
  }

}
