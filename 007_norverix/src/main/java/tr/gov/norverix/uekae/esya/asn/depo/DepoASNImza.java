package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class DepoASNImza extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  public DepoASNKokSertifika imzalanan;
  public DepoASNRawImza imza;

  /**
   * Constructor.  Initializes all fields to null.
   */
  public DepoASNImza ()
  {
    init ();
  }

  /**
   * Constructor.  Initializes every field of this object.
   *
   */
  public DepoASNImza (DepoASNKokSertifika imzalanan_, DepoASNRawImza imza_)
  {
    imzalanan = imzalanan_;
    imza = imza_;
  }

  /**
   * Initializes the fields in this object to their default values.
   */
  public void init ()
  {
    imzalanan = null;
    imza = null;
  }

  /**
   * Decodes a object of this type from an ASN.1 BER encoding.
   * @param _decodeBuf  The buffer used to decode this object.
   * @param explicit  If true, the encoding is "explicit", and
   *   contains an overall identifier octet and length octet(s)
   *   in addition to this object's encoding.  If false, then
   *   this object's encoding follows immediately.
   * @param implicitLength  The length used when the encoding is not explicit.
   */
  public void decode (Asn1BerDecodeBuffer _decodeBuf, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException
  {
    int len;


    if (true /* SEQUENCE */ ) {
      if (explicit)
        len = matchTag (_decodeBuf, Asn1Tag.SEQUENCE);
      else 
        len = implicitLength;
        

      init ();

      Asn1BerDecodeContext rootContext = new Asn1BerDecodeContext (_decodeBuf, len);

/* context-specific, constructed, tag [0] */

      IntHolder l_holder = new IntHolder();
      if (rootContext.matchElemTag 
      ((short) 128, (short) 32, 
        0, l_holder,
        true)) {
        int startCount, stopCount;
          
        startCount = _decodeBuf.getByteCount ();
        imzalanan = new DepoASNKokSertifika ();
        imzalanan.decode (_decodeBuf, false, l_holder.value);
        stopCount = _decodeBuf.getByteCount ();

        // -9999 marks an indefinite length
        if ((stopCount - startCount) != l_holder.value &&
          l_holder.value != -9999) {
          {                                 
            throw new Asn1InvalidLengthException ();
          }                                 
        }
      } else { 
        {                                 
          throw new Asn1MissingRequiredException 
            (_decodeBuf, labels [1]);
        }                                 
      }                                 

/* context-specific, constructed, tag [1] */

      if (rootContext.matchElemTag 
      ((short) 128, (short) 32, 
        1, l_holder,
        true)) {
        {                                 
          int startCount, stopCount;
        
          startCount = _decodeBuf.getByteCount ();
          imza = new DepoASNRawImza ();
          imza.decode (_decodeBuf, false, l_holder.value);
          stopCount = _decodeBuf.getByteCount ();
          
          if ((stopCount - startCount) != l_holder.value && 
            l_holder.value != -9999) {
            {                                 
              throw new Asn1InvalidLengthException ();
            }                                 
          }
        }                                 
      } else 
      { 
        {                                 
          throw new Asn1MissingRequiredException 
            (_decodeBuf, labels [0]);
        }                                 
      }                                 
      if (!rootContext.expired()) {

/* a repeated field tag means the elements are out of order */

        Asn1Tag tag = _decodeBuf.peekTag ();

        if (tag.equals 
        ((short) 128, (short) 32, 
          0) ||
          tag.equals 
          ((short) 128, (short) 32, 
            1)              ) {
          {                                 
            throw new Asn1SeqOrderException ();
          }                                 
        }                                 
      }                                 
    }
  }
    


  /**
   * Encodes a object of this type to an ASN.1 BER encoding.
   * @param _encodeBuf   The buffer used to encode this object.
   * @param explicit  If true, then the encoding will be "explicit",
   *   an overall identifier octet and length octet(s) will be
   *   written after this object's encoding.
   * @return int      The number of encoded bytes.
   */
  public int encode (Asn1BerEncodeBuffer _encodeBuf, boolean explicit)
    throws Asn1Exception
  {
    int encodeLen = 0;
    int elemLen;

    if (true /* SEQUENCE */ ) {

/* encode field */

      if (imza != null) {
        elemLen = imza.encode (_encodeBuf, false);
        encodeLen += elemLen;
        {                                 
          encodeLen += _encodeBuf.encodeTagAndLength 
            ((short) 128, (short) 32, 
            1, elemLen);
        }                                 
      } else  {
        throw new Asn1MissingRequiredException (labels[2]);
      }

/* encode field */

      if (imzalanan != null) {
        elemLen = imzalanan.encode (_encodeBuf, false);
        encodeLen += elemLen;
        {                                 
          encodeLen += _encodeBuf.encodeTagAndLength 
            ((short) 128, (short) 32, 
            0, elemLen);
        }                                 
      } else  {
        throw new Asn1MissingRequiredException (labels[3]);
      }

      if (explicit) {
        encodeLen += _encodeBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, encodeLen);
      }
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
    indent (_out, _level);
    _out.println(_varName + labels[6]);

    if (imzalanan != null) {
      imzalanan.print (_out, labels[5], _level + 1);
    }
    if (imza != null) {
      imza.print (_out, labels[4], _level + 1);
    }
    indent (_out, _level);
    _out.println("");
  }

  // Label strings are stored XOR-masked with this repeating key
  private static final int[] LABEL_KEY = { 46, 20, 98, 80, 102 };

  private static final String[] labels = getLabels();

  static {
    setKey (RuntimeLicense.KEY);
  }

  private static String[] getLabels() {
    final String[] labelChars= new String[] {
      "",
      "",
      "",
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
