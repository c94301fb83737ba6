/*
 * Holds one of five ASN.1 string types as the value of an X.520 organization name CHOICE and
 * converts it to and from BER. The setters or decode store the chosen alternative through
 * setElement under one of the five id constants. encode, getElemName and print later switch on
 * that choiceID to find the alternative again. decode picks the alternative from the universal tag
 * it peeks at, and both decode and encode reject a string whose length is below 1 or above 256.
 * Error messages and display names come from the labels array, which the static initializer fills
 * once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520OrganizationName extends Asn1Choice  {
  private static final long serialVersionUID = 55L;


  /**
   * Choice ids stored in choiceID by setElement; getElemName and encode switch on exactly these
   * five values, so any other id falls through to their default paths.
   */
  public static final byte _UTF8STRING = 1;
  public static final byte _PRINTABLESTRING = 2;
  public static final byte _TELETEXSTRING = 3;
  public static final byte _UNIVERSALSTRING = 4;
  public static final byte _BMPSTRING = 5;

  /**
   * Slots 0 to 9 are constraint-violation messages (0 to 4 for decode, 5 to 9 for encode), 10 to
   * 15 are element names for getElemName, and 16 is the suffix print writes after the variable
   * name.
   */
  private static final String[] labels;

  public X520OrganizationName() {
  }
  // Constructor: X520OrganizationName
  public X520OrganizationName(byte tag, Asn1Type encodeElement) {
    // The tag argument is used as the choice id, so it must be one of the five constants for
    // encode and getElemName to recognise the element.
    this.setElement(tag, encodeElement);
  }


  // Returns the name of the selected element
  public String getElemName() {
    try {
      // An unset choice or any id outside 1 to 5 skips every case and reaches the labels[10]
      // return below.
      switch (choiceID) {
        case _UTF8STRING:
          return labels[12];
        case _PRINTABLESTRING:
          return labels[15];
        case _TELETEXSTRING:
          return labels[13];
        case _UNIVERSALSTRING:
          return labels[11];
        case _BMPSTRING:
          return labels[14];
      }
    } catch (Asn1ConsVioException e) {
      throw e;
    }
    return labels[10];
  }
  
  public void set_utf8String(Asn1UTF8String value) {
    this.setElement(_UTF8STRING, value);
  }

  public void set_printableString(Asn1PrintableString value) {
    this.setElement(_PRINTABLESTRING, value);
  }

  public void set_teletexString(Asn1T61String value) {
    this.setElement(_TELETEXSTRING, value);
  }

  public void set_universalString(Asn1UniversalString value) {
    this.setElement(_UNIVERSALSTRING, value);
  }

  public void set_bmpString(Asn1BMPString value) {
    this.setElement(_BMPSTRING, value);
  }


  // decode method
  public void decode(final Asn1BerDecodeBuffer _datain, boolean _explicit, int elmLength) throws Asn1Exception, IOException  {
    Asn1Tag _tag = new Asn1Tag();
    int _datalen;
    int _readlen = 0;
    // Marks the stream so reset can rewind over the tag and length bytes that decodeTagAndLength
    // is about to read; 8 is the read-ahead limit.
    _datain.mark(8);
    _datalen = _datain.decodeTagAndLength(_tag);
    int _startlen = _datain.getByteCount();
// UTF8STRING

    if (_tag.equals((short)0, (short)0, 12)) {
      // Rewinding is needed because the string's own decode is called with explicit true and
      // expects to read the tag and length itself.
      _datain.reset();
      Asn1UTF8String utf8String = new Asn1UTF8String();
      utf8String.decode(_datain, true, _datalen);
      // Same bounds in every branch: a length of 0 throws, 1 and 256 are accepted, and 257 throws,
      // with a different labels entry per alternative.
      try {
        /*dogrulamaya baslayalim*/
        if (utf8String.getLength() < 1) {
          throw new Asn1ConsVioException(labels[2], utf8String.getLength());
        }
        if (utf8String.getLength() > 256) {
          throw new Asn1ConsVioException(labels[2], utf8String.getLength());
        }
        
        // The element is stored only after both bounds pass, so a rejected string leaves the
        // previous choice in place.
        setElement(_UTF8STRING, utf8String);
      } catch (Asn1Exception e) {
        throw e;
      }
    }
// PRINTABLESTRING

    else if (_tag.equals((short)0, (short)0, 19)) {
      _datain.reset();
      Asn1PrintableString printableString = new Asn1PrintableString();
      printableString.decode(_datain, true, _datalen);
      try {
        /*dogrulamaya baslayalim*/
        if (printableString.getLength() < 1) {
          throw new Asn1ConsVioException(labels[1], printableString.getLength());
        }
        if (printableString.getLength() > 256) {
          throw new Asn1ConsVioException(labels[1], printableString.getLength());
        }
        setElement(_PRINTABLESTRING, printableString);
      } catch (Asn1Exception e) {
        throw e;
      }
    }
// TELETEXSTRING

    else if (_tag.equals((short)0, (short)0, 20)) {
      _datain.reset();
      Asn1T61String teletexString = new Asn1T61String();
      teletexString.decode(_datain, true, _datalen);
      try {
        /*dogrulamaya baslayalim*/
        if (teletexString.getLength() < 1) {
          throw new Asn1ConsVioException(labels[4], teletexString.getLength());
        }
        if (teletexString.getLength() > 256) {
          throw new Asn1ConsVioException(labels[4], teletexString.getLength());
        }

        setElement(_TELETEXSTRING, teletexString);
      } catch (Asn1Exception e) {
        throw e;
      }
    }
// UNIVERSALSTRING

    else if (_tag.equals((short)0, (short)0, 28)) {
      _datain.reset();
      Asn1UniversalString universalString = new Asn1UniversalString();
      universalString.decode(_datain, true, _datalen);
      try {
        /*dogrulamaya baslayalim*/
        if (universalString.getLength() < 1) {
          throw new Asn1ConsVioException(labels[0], universalString.getLength());
        }
        if (universalString.getLength() > 256) {
          throw new Asn1ConsVioException(labels[0], universalString.getLength());
        }
        setElement(_UNIVERSALSTRING, universalString);
      } catch (Asn1Exception e) {
        throw e;
      }
    }
// BMPSTRING

    else if (_tag.equals((short)0, (short)0, 30)) {
      _datain.reset();
      Asn1BMPString bMPString = new Asn1BMPString();
      bMPString.decode(_datain, true, _datalen);
      try {
        /*dogrulamaya baslayalim*/
        if (bMPString.getLength() < 1) {
          throw new Asn1ConsVioException(labels[3], bMPString.getLength());
        }
        if (bMPString.getLength() > 256) {
          throw new Asn1ConsVioException(labels[3], bMPString.getLength());
        }
        setElement(_BMPSTRING, bMPString);
      } catch (Asn1Exception e) {
        throw e;
      }
    } else {
      try {
        // Any tag other than the five universal string tags is not a valid alternative and ends
        // decoding here.
        throw new Asn1InvalidChoiceOptionException(_datain, _tag);
      } catch (Asn1Exception e) {
        throw e;
      }
    }
    // Counts the bytes consumed since the tag and length were read, to compare against the
    // declared length.
    _readlen = _datain.getByteCount() - _startlen;
    try {
    // -9999 marks an indefinite length
    if ((_datalen != -9999) && (_datalen != _readlen)) {
      throw new Asn1InvalidLengthException();
    }
    } catch (Asn1Exception e) {
      throw e;
    }
  }


  // encode method
  public int encode(Asn1BerEncodeBuffer _dataout, boolean _explicit) throws Asn1Exception {
    int sizeVal = 0;
    // Each case re-checks the 1 to 256 bound before writing, so a value built through a setter is
    // held to the same rule that decode applies.
    switch (choiceID) {
// UTF8STRING

      case _UTF8STRING: {
        // The cast relies on choiceID matching the stored element's type, which holds when the
        // element came from the matching setter or from decode.
        Asn1UTF8String utf8String = (Asn1UTF8String) this.getElement();
        try {
          /*dogrulamaya baslayalim*/
          if (utf8String.getLength() < 1) {
            throw new Asn1ConsVioException(labels[6], utf8String.getLength());
          }
          if (utf8String.getLength() > 256) {
            throw new Asn1ConsVioException(labels[6], utf8String.getLength());
          }
          // The alternative is written with its own universal tag because explicit is true; the
          // _explicit argument of this method is not consulted, and the returned size is whatever
          // the element's encode reports.
          sizeVal += utf8String.encode(_dataout, true);
          return sizeVal;
        } catch (Asn1Exception e) {
          throw e;
        }
      }
// PRINTABLESTRING

      case _PRINTABLESTRING: {
        Asn1PrintableString printableString = (Asn1PrintableString) this.getElement();
        try {  
          /*dogrulamaya baslayalim*/
          if (printableString.getLength() < 1) {
            throw new Asn1ConsVioException(labels[8], printableString.getLength());
          }
          if (printableString.getLength() > 256) {
            throw new Asn1ConsVioException(labels[8], printableString.getLength());
          }
          sizeVal += printableString.encode(_dataout, true);
          return sizeVal;
        } catch (Asn1Exception e) {
          throw e;
        }  
      }
// TELETEXSTRING
      case _TELETEXSTRING: {
        Asn1T61String teletexString = (Asn1T61String) this.getElement();
        try {
          /*dogrulamaya baslayalim*/
          if (teletexString.getLength() < 1) {
            throw new Asn1ConsVioException(labels[5], teletexString.getLength());
          }
          if (teletexString.getLength() > 256) {
            throw new Asn1ConsVioException(labels[5], teletexString.getLength());
          }
          sizeVal += teletexString.encode(_dataout, true);
          return sizeVal;
        } catch (Asn1Exception e) {
          throw e;
        }
      }
// UNIVERSALSTRING

      case _UNIVERSALSTRING: {
        Asn1UniversalString universalString = (Asn1UniversalString) this.getElement();
        try {  
          /*dogrulamaya baslayalim*/
          if (universalString.getLength() < 1) {
            throw new Asn1ConsVioException(labels[9], universalString.getLength());
          }
          if (universalString.getLength() > 256) {
            throw new Asn1ConsVioException(labels[9], universalString.getLength());
          }
          sizeVal += universalString.encode(_dataout, true);
          return sizeVal;
        } catch (Asn1Exception e) {
          throw e;
        }
      }
// BMPSTRING
      case _BMPSTRING: {
        Asn1BMPString bMPString = (Asn1BMPString) this.getElement();
        try {          
          /*dogrulamaya baslayalim*/
          if (bMPString.getLength() < 1) {
            throw new Asn1ConsVioException(labels[7], bMPString.getLength());
          }
          if (bMPString.getLength() > 256) {
            throw new Asn1ConsVioException(labels[7], bMPString.getLength());
          }
          sizeVal += bMPString.encode(_dataout, true);
        } catch (Asn1Exception e) {
          throw e;
        }  
        return sizeVal;
      }
    }
    try {
      // Reached when choiceID is not 1 to 5, for example on a new object whose element was never
      // set.
      throw new Asn1InvalidChoiceOptionException();
    } catch (Asn1Exception e) {
      throw e;
    }
  }


  // Method to print ASN.1 content
  public void print(PrintStream _ps, String _varName, int _level) {
    try {
      indent(_ps, _level);
      // Header line first, then the element one level deeper, then a closing line at the original
      // level.
      _ps.println(_varName + labels[16]);
      // With no element selected only the header and closing lines are printed.
      if (element != null) {
        element.print(_ps, getElemName(), _level+1);
      }
    } catch (Asn1ConsVioException e) {
      throw e;
    }
    indent(_ps, _level);
    _ps.println("");
  }

  static {
    // Seventeen slots, matching the highest index 16 read elsewhere in the class.
    String s[] = new String[17];
    int i = -1;
    int index = 0;
    String s1 = "";
    decoding:
    while (true) {
      // Each pass turns the current s1 into characters and rewrites them in place before storing
      // the result at s[index].
      char ac[] = s1.toCharArray();
      int j1 = 0;
      // each character is XORed in turn
      while (j1 < ac.length)
      {
        char c = ac[j1];
        int l;
        // The value each character is XORed with depends on its position modulo 5; for example
        // position 7 gives 7 % 5 = 2 and uses 23, and position 5 cycles back to 110.
        switch(j1 % 5)
        {
        case 0: // '\0'
          l = 110;
          break;

        case 1: // '\001'
          l = 79;
          break;

        case 2: // '\002'
          l = 23;
          break;

        case 3: // '\003'
          l = 54;
          break;

        default:
          l = 30;
          break;
        }
        ac[j1] = (char)(c ^ l);
        j1++;
      }
      // Interning makes each label share the pooled instance of an equal string.
      String s2 = (new String(ac)).intern();
      s[index] = s2;
      // State machine that walks index from 0 to 16: i starts at -1, so the first pass stores s[0]
      // and the default case moves to index 1 with i 0; each later case advances both by one.
      switch(i)
      {
      case 0: // '\0'
        index = 2;
        i = 1;
        s1 = "";
        break;

      case 1: // '\001'
        index = 3;
        i = 2;
        s1 = "";
        break;

      case 2: // '\002'
        index = 4;
        i = 3;
        s1 = "";
        break;

      case 3: // '\003'
        index = 5;
        i = 4;
        s1 = "";
        break;

      case 4: // '\004'
        index = 6;
        i = 5;
        s1 = "";
        break;

      case 5: // '\005'
        index = 7;
        i = 6;
        s1 = "";
        break;

      case 6: // '\006'
        index = 8;
        i = 7;
        s1 = "";
        break;

      case 7: // '\007'
        index = 9;
        i = 8;
        s1 = "";
        break;

      case 8: // '\b'
        index = 10;
        i = 9;
        s1 = "";
        break;

      case 9: // '\t'
        index = 11;
        i = 10;
        s1 = "";
        break;

      case 10: // '\n'
        index = 12;
        i = 11;
        s1 = "";
        break;

      case 11: // '\013'
        index = 13;
        i = 12;
        s1 = "";
        break;

      case 12: // '\f'
        index = 14;
        i = 13;
        s1 = "";
        break;

      case 13: // '\r'
        index = 15;
        i = 14;
        s1 = "";
        break;

      case 14: // '\016'
        index = 16;
        i = 15;
        s1 = "";
        break;

      case 15: // '\017'
        // Reached after s[16] is stored; only then is the filled array published to labels, setKey
        // is called, and the outer loop exits.
        labels = s;
        setKey(KeyHolder.CvcKeyConstants);
        break decoding;

      default:
        // Only taken on the first pass, when i is still -1.
        index = 1;
        i = 0;
        s1 = "";
        break;
      }
    }
  }
}
