package tr.gov.norverix.uekae.esya.asn.depo;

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

public class DepoASNKokSertifika extends Asn1Choice
{
  private static final long serialVersionUID = 55L;

  public static final byte _EKLENECEKSERTIFIKA = 1;
  public static final byte _SILINECEKSERTIFIKA = 2;

  /**
   * The available values for a choice-id are:
   * <pre>
   * 1 - eklenecekSertifika
   * 2 - silinecekSertifika
   * </pre>
   */

  /**
   * Constructor.  Must call "set" methods before encoding this object.
   */
  public DepoASNKokSertifika ()
  {
  }

  /**
   * Constructor.  Initializes the element with a value.
   * 
   * @param id_ choice-identifier for element
   * @param element_ value to set element to
   */
  public DepoASNKokSertifika (byte id_, Asn1Type element_)
  {
    setElement (id_, element_);
  }

  /**
   * Gets name of one of the possible elements in the choice.
   * @return element name
   */
  public String getElemName ()
  {
    switch (choiceID) {
    case _EKLENECEKSERTIFIKA:
      return (labels[2]);
    case _SILINECEKSERTIFIKA:
      return (labels[0]);
    }
    return (labels[1]);
  }

  public void set_eklenecekSertifika (DepoASNEklenecekKokSertifika element)
  {
    setElement (_EKLENECEKSERTIFIKA, element);
  }

  public void set_silinecekSertifika (DepoASNSilinecekKokSertifika element)
  {
    setElement (_SILINECEKSERTIFIKA, element);
  }

  /**
   * Decodes an object of this type from an ASN.1 BER encoding.
   * 
   * @param _decodeBuf The decode buffer to use.
   * @param explicit  Not used.
   * @param implicitLength  Not used.
   */
  public void decode (Asn1BerDecodeBuffer _decodeBuf, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException
  {
    Asn1Tag tmptag = new Asn1Tag ();

    _decodeBuf.mark (8);
    int len = _decodeBuf.decodeTagAndLength (tmptag);
    int startCount = _decodeBuf.getByteCount ();


    // context-specific, constructed, tag [0]
    if (tmptag.equals 
    ((short) 128, (short) 32, 
      0)) {
      DepoASNEklenecekKokSertifika tmpElement = new DepoASNEklenecekKokSertifika ();
      tmpElement.decode (_decodeBuf, false, len);
      setElement (_EKLENECEKSERTIFIKA, tmpElement);
    } else if (tmptag.equals 
    ((short) 128, (short) 32, 
      1)) {
      DepoASNSilinecekKokSertifika tmpElement = new DepoASNSilinecekKokSertifika ();
      tmpElement.decode (_decodeBuf, false, len);
      setElement (_SILINECEKSERTIFIKA, tmpElement);
    } else  {
      throw new Asn1InvalidChoiceOptionException (_decodeBuf, tmptag);
    }
    int stopCount = _decodeBuf.getByteCount ();
    // -9999 marks an indefinite length
    if ((len != -9999) && (len != (stopCount - startCount))) {
      {                                 
        throw new Asn1InvalidLengthException ();
      }                                 
    }
  }
    


  /**
   * Encodes an object of this type to an ASN.1 BER encoding.
   * 
   * @param _encodeBuf   The buffer to use in encoding this type.
   * @param explicit  Not used.
   * @return int      The number of encoded bytes.
   */
  public int encode (Asn1BerEncodeBuffer _encodeBuf, boolean explicit)
    throws Asn1Exception
  {
    int tmpLen, encodeLen = 0;
    switch (choiceID) {
    case _EKLENECEKSERTIFIKA:
      tmpLen = ((DepoASNEklenecekKokSertifika)getElement()).encode (_encodeBuf, false);
      encodeLen += tmpLen;
      {                                 
        encodeLen += _encodeBuf.encodeTagAndLength 
          ((short) 128, (short) 32, 
          0, tmpLen);
      }                                 
      return encodeLen;
    case _SILINECEKSERTIFIKA:
      tmpLen = ((DepoASNSilinecekKokSertifika)getElement()).encode (_encodeBuf, false);
      encodeLen += tmpLen;
      {                                 
        encodeLen += _encodeBuf.encodeTagAndLength 
          ((short) 128, (short) 32, 
          1, tmpLen);
      }                                 
      return encodeLen;
    default:
      throw new Asn1InvalidChoiceOptionException ();
    }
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
    indent (_out, _level);
    _out.println(_varName + labels[3]);

    if (element != null) {
      element.print (_out, getElemName (), _level + 1);
    }
    indent (_out, _level);
    _out.println("");
  }

  // Label strings are stored XOR-masked with this repeating key
  private static final int[] LABEL_KEY = { 73, 85, 27, 102, 19 };

  private static final String[] labels = getLabels();

  static {
    setKey (RuntimeLicense.KEY);
  }

  private static String[] getLabels() {
    final String[] labelChars= new String[] {
      "",
      "",
      "",
      ""
    };
    String[] labels= new String[labelChars.length];
    char[] labelChar;
    int i, j;
    for (i= 0; i < labelChars.length; i++) {
      labelChar= labelChars[i].toCharArray();
      for (j= 0; j < labelChar.length; j++) {
        labelChar[j]^= LABEL_KEY[j % LABEL_KEY.length];
      }
      labels[i]= new String(labelChar).intern();
    }
    return labels;
  }}
